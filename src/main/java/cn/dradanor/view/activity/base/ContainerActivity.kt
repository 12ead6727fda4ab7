/*
 * Hosts a fragment whose class name arrives in the launching intent. onCreate picks a layout from
 * the has_title_bar extra, which defaults to true, and applies the ImmersionBar title-bar margin
 * only for the titled layout. On first creation it instantiates the fname class with the arguments
 * bundle and adds it to fragmentContainer.
 */
package cn.dradanor.view.activity.base

import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v4.app.Fragment
import cn.dradanor.vm.base.NoViewModel
import com.gyf.barlibrary.ImmersionBar
import com.mirodex.qdfitpro.R
import launcher.ActivityLauncher

class ContainerActivity : BaseActivity<NoViewModel, ViewDataBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)
        val has_title_bar = intent.getBooleanExtra("has_title_bar", true)


        setContentView(
                if (has_title_bar)
                    R.layout.activity_container
                else
                    R.layout.activity_container_without_title)
        if (has_title_bar) {
            ImmersionBar.with(this).titleBarMarginTop(R.id.base_titleView_top).init()
        }
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            val fname = intent.getStringExtra("fname")
            val bundle = intent.getBundleExtra("arguments")
            // 实例化一个新的 Fragment
            val fragment = Fragment.instantiate(this, fname, bundle)
            supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commit()
        }
    }

    companion object Companion : ActivityLauncher(ContainerActivity::class.java)
}
