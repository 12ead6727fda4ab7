package cn.ralravik.baseActivity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.SimpleImmersionOwner;
import com.mirodex.qdfitpro.R;

/**
 * A Bluetooth-listening base activity whose status bar handling leaves room above the title bar.
 * ImmersionBar is set up in onPostCreate, after the subclass's onCreate has set a layout
 * containing base_titleView_top, and it is destroyed once more after super.onDestroy.
 */
public class BaseTitleBlueActivity extends BaseBlueActivity implements SimpleImmersionOwner {
    @Override
    public void initImmersionBar() {

        // titleBarMarginTop moves the view with this id down by the status bar height so the title
        // is not drawn under it.
        ImmersionBar.with(this).titleBarMarginTop(R.id.base_titleView_top).init();
    }

    @Override
    public boolean immersionBarEnabled() {

        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (immersionBarEnabled()) {
            ImmersionBar.with(this).destroy();
        }
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (immersionBarEnabled()) {
            initImmersionBar();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }
}
