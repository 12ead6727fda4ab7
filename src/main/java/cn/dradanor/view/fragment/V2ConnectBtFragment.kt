/*
 * Runs a Bluetooth scan-and-connect screen from a V2ConnectBtVM. The fragment registers the view
 * model as a callback on its host BaseActivity, then observes two LiveData streams. The state
 * stream changes the title, description, icon, radar animation and visible layout, and finishes
 * the activity once connected. The device stream fills three fixed slots whose taps call
 * connectDevice. The callback added in onActivityCreated is removed in onDestroyView, and the
 * device type reaches the view model through the "key_device_type" argument.
 */
package cn.dradanor.view.fragment

import extensions.applicationOf
import extensions.getValue

import app.databinding.HomeRadarBinding

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import cn.dradanor.view.activity.base.BaseActivity
import cn.dradanor.view.activity.base.ContainerActivity
import cn.dradanor.view.fragment.base.BaseFragment
import cn.dradanor.vm.V2ConnectBtVM

import com.mirodex.qdfitpro.R

class V2ConnectBtFragment : BaseFragment<V2ConnectBtVM, HomeRadarBinding>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (activity as BaseActivity<*, *>).addCallback(viewModel)
        binding.cancelButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.state.observe(this, Observer {
            // Non-null assertion, so posting null to state throws NullPointerException.
            val state = it!!
            val activity = requireActivity()
            if (state == V2ConnectBtVM.ViewState.Scanning) {

                activity.setTitle(R.string.connect_bt_scan_title)
                binding.stateDescription.setText(R.string.connect_bt_scan_description)
                binding.pairLayout.visibility = View.GONE
                binding.scanLayout.visibility = View.VISIBLE
                binding.stateDescription.visibility = View.VISIBLE
                binding.centerIcon.setImageResource(R.mipmap.ico_search_band_bluetooth)
                binding.radarDiffuseView.start()
            } else if (state == V2ConnectBtVM.ViewState.Failed) {

                activity.setTitle(R.string.connect_bt_scan_failed_title)
                binding.stateDescription.setText(R.string.connect_bt_scan_failed_description)
                binding.centerIcon.setImageResource(R.mipmap.ico_search_failed)
                binding.radarDiffuseView.stopAnimation()
                binding.cancelButton.setText(R.string.search_again)
            } else if (state == V2ConnectBtVM.ViewState.Connecting) {

                // Connecting swaps the scan layout for the pair layout, and Scanning swaps them
                // back, so a new scan restores the scan view.
                binding.pairLayout.visibility = View.VISIBLE
                binding.scanLayout.visibility = View.GONE
                binding.stateDescription.visibility = View.GONE
            } else if (state == V2ConnectBtVM.ViewState.Connected) {
                // Connected closes the whole host activity, not just this fragment.
                activity.finish()
            }
        })
        // There are only three slots. With five devices, indices 0 to 2 are shown and 3 and 4 are
        // never bound. With one device, slots two and three get null.
        val deviceViews = arrayOf(
            DeviceViewHolder(binding.deviceIcon1, binding.deviceName1),
            DeviceViewHolder(binding.deviceIcon2, binding.deviceName2),
            DeviceViewHolder(binding.deviceIcon3, binding.deviceName3)
        )
        viewModel.devices.observe(this, Observer {
            val list = it!!
            // An empty list keeps the scanning title and leaves the radar running, but still
            // clears all three slots below.
            if (list.isNotEmpty()) {

                val activity = requireActivity()
                activity.setTitle(R.string.connect_bt_scan_found_title)
                binding.stateDescription.setText(R.string.connect_bt_scan_found_description)
                binding.centerIcon.setImageResource(R.mipmap.ico_found_band)
                binding.radarDiffuseView.stopAnimation()
            }

            // Slots without a found device get null and are hidden
            deviceViews.forEachIndexed { index, viewHolder ->
                val item = list.getOrNull(index)
                viewHolder.bindItem(item)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        (activity as BaseActivity<*, *>).removeCallback(viewModel)
    }

    override fun getLayoutId(): Int = R.layout.v2_fragment_connect_bt

    override fun createViewModel(): V2ConnectBtVM {
        return ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            // The unchecked cast holds because this factory only ever builds V2ConnectBtVM.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // If the argument is absent, for example when the fragment was not opened through
                // start, the device type defaults to 4.
                return V2ConnectBtVM(
                    applicationOf(),
                    arguments.getValue("key_device_type", 4)
                ) as T
            }
        }).get(V2ConnectBtVM::class.java)
    }

    companion object {

        // Opens this fragment inside a ContainerActivity
        fun start(context: Context, deviceType: Int) {
            val extras = Bundle().apply {
                putInt("key_device_type", deviceType)
            }
            ContainerActivity.startFragment(context, V2ConnectBtFragment::class.java, extras)
        }
    }

    /**
     * This is an inner class so it can reach the fragment's viewModel and getString.
     */
    inner class DeviceViewHolder(private val iconView: View, private val nameView: TextView) :
        View.OnClickListener {

        private var item: V2ConnectBtVM.DeviceItem? = null

        init {
            iconView.setOnClickListener(this)
        }

        fun bindItem(item: V2ConnectBtVM.DeviceItem?) {
            this.item = item
            val visible = item != null
            iconView.visibility = if (visible) View.VISIBLE else View.GONE
            nameView.visibility = if (visible) View.VISIBLE else View.GONE
            if (visible) {
                // A bound item whose info or name is null shows the unknown label.
                nameView.text = item?.info?.name ?: getString(R.string.unknown)
            }
        }

        override fun onClick(v: View) {
            val item = this.item
            // Taps on a hidden or cleared slot do nothing, because item is null there.
            if (item != null) {
                viewModel.connectDevice(item)
            }
        }
    }
}
