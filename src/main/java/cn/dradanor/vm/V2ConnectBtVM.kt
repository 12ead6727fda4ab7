/*
 * Runs the watch pairing screen. On creation it clears the stored address, resets the connection
 * manager, sets the protocol version from watchType, and then either scans or waits for the
 * adapter to turn on. Scan results move to the main thread, are kept only if the advertisement
 * parses into BleDeviceInfo, are deduplicated by address and are published strongest signal first.
 * A scan timeout can set state to Failed, after which a back press rescans. connectDevice stops
 * scanning, starts a connection and waits on the app's message stream before saving the device and
 * setting Connected.
 */
package cn.dradanor.vm

import app.ble.scan.ScanRecord
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import scan.BluetoothScanner
import scan.BluetoothScannerImpl
import ce.com.cenewbluesdk.entity.k6.K6_SendAlarmInfoStruct
import cn.ralravik.activity.k6_search.ActivityConnectBT
import cn.dradanor.utils.ktx.observeActions
import com.jalrarel.main.BTNotificationApplication
import extensions.DataRepository
import extensions.runOnHandler
import extensions.toLiveData
import bluetooth.BtConnectionManager
import app.util.BleDeviceInfo
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import navigation.BackPressHandler
import io.reactivex.schedulers.Schedulers
import app.common.util.AppLanguage
import app.common.util.PreferenceStore
import java.util.concurrent.TimeUnit

/**
 * watchType is written into the static K6_SendAlarmInfoStruct.protocolVersion during init, so it
 * affects code outside this class.
 */
class V2ConnectBtVM(appContext: Application, private val watchType: Int) : AndroidViewModel(appContext), BackPressHandler{
    private val app = appContext
    private val pref = PreferenceStore.getInstance()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * onLeScan is the scanner's callback, and it switches to mainHandler itself before touching
     * any state.
     */
    private val scanner: BluetoothScanner = BluetoothScannerImpl(appContext, ::onLeScan)
    private var scanDisposable: Disposable? = null
    private var stateDisposable: Disposable? = null
    private var timeoutSubject: PublishSubject<Any>? = null

    sealed class ViewState {
        object Failed : ViewState()
        object Connected : ViewState()
        object Connecting : ViewState()
        object Scanning : ViewState()
    }

    /**
     * Equality and hash use only address, so a set keeps the first item seen per device, and later
     * adverts from that device never update its rssi.
     */
    class DeviceItem(val name: String?, val address: String, var rssi: Int, val info: BleDeviceInfo) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DeviceItem) return false

            if (address != other.address) return false

            return true
        }

        override fun hashCode(): Int = address.hashCode()
    }

    /**
     * Rebuilt in onLeScan only when a new address joins foundDevices, ordered by rssi descending.
     */
    val devices: MutableLiveData<List<DeviceItem>> = emptyList<DeviceItem>().toLiveData()
    val state = MutableLiveData<ViewState>()

    /**
     * Holds one DeviceItem per address for the current scan, and startScan empties it.
     */
    private val foundDevices = mutableSetOf<DeviceItem>()

    init {
        // Clearing the address here means onCleared resets the manager unless onDeviceConnected
        // saves an address in between.
        saveAddress("")
        BtConnectionManager.reset()
        AppLanguage.setLanguage("0")
        K6_SendAlarmInfoStruct.protocolVersion = watchType

        // A broadcast without EXTRA_STATE maps to 0, which matches no branch in
        // onAdapterStateChanged and is ignored.
        stateDisposable = appContext.observeActions(BluetoothAdapter.ACTION_STATE_CHANGED)
                .map { it.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) }
                .subscribe(::onAdapterStateChanged)
        // The current adapter state is checked once here, and later changes arrive through the
        // subscription above.
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled) {
            onBluetoothDisabled()
        } else {
            startScan()
        }
    }

    private fun onAdapterStateChanged(integer: Int?) {
        when (integer) {
            BluetoothAdapter.STATE_TURNING_ON -> {
                Log.i("YAN_AXXXXX", "蓝牙正在开启")
            }
            BluetoothAdapter.STATE_ON -> {
                Log.i("YAN_AXXXXX", "蓝牙已开启，开始连接")
                startScan()
            }
            BluetoothAdapter.STATE_TURNING_OFF -> {
                Log.i("YAN_AXXXXX", "蓝牙正在关闭")
            }
            BluetoothAdapter.STATE_OFF -> {
                Log.i("YAN_AXXXXX", "蓝牙已关闭")
                onBluetoothDisabled()
            }
        }
    }

    private fun onBluetoothDisabled() {
    }

    private fun saveAddress(address: String) {
        pref.blueAddress = address
        BtConnectionManager.setDeviceAddress(address)
    }

    private fun getSavedAddress(): String = pref.blueAddress

    private fun startScan() {
        // Emptying both lets a restart after Failed list devices that were already seen.
        foundDevices.clear()
        devices.value = emptyList()

        scanner.stopScan()
        scanner.startScan()
        state.value = ViewState.Scanning

        // Completing the old subject ends its timeout chain, so a timer from an earlier scan
        // cannot fail this one.
        timeoutSubject?.onComplete()
        timeoutSubject = PublishSubject.create()

        // Fails the scan when nothing has been found within 12 seconds
        timeoutSubject!!.timeout(12, TimeUnit.SECONDS, Schedulers.computation())
                .subscribe({ DataRepository.handle(it) }, { onScanTimeout(it) })
    }

    private fun onScanTimeout(it: Throwable) {
        // A timeout with at least one device listed leaves the state at Scanning. The timeout
        // comes on the computation scheduler, so the check and state update run on the main thread.
        mainHandler.post {
            if (foundDevices.isEmpty()) {
                state.value = ViewState.Failed
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // A null state lets the back press pass through unhandled.
        when (state.value ?: return false) {
            is ViewState.Failed -> {
                // Only Failed consumes the back press, and it does so by restarting the scan.
                startScan()
                return true
            }
            else -> return false
        }
    }

    fun connectDevice(device: DeviceItem) {
        scanner.stopScan()
        // Cancels the pending scan timeout so it cannot switch the state to Failed while
        // connecting.
        timeoutSubject?.onComplete()
        timeoutSubject = null

        state.value = ViewState.Connecting
        Log.d("qsltest", "==device.address=" + device.address)
        BtConnectionManager.connect(device.address)
        // Disposing an earlier attempt's subscription means only the most recently chosen device
        // can reach onDeviceConnected.
        scanDisposable?.let { if (!it.isDisposed) it.dispose() }
        scanDisposable = BTNotificationApplication.getInstance().observeBlueData()
            .filter(::isConnectMessage)
            .subscribe {
                onDeviceConnected(device, it)
            }
    }

    private fun onDeviceConnected(device: DeviceItem, m: Message?) {
        ActivityConnectBT.saveDeviceSetting(app)

        // A non-empty saved address makes onCleared skip BtConnectionManager.reset, which keeps
        // the connection alive.
        saveAddress(device.address)
        pref.deviceName = device.name

        state.value = ViewState.Connected
    }

    override fun onCleared() {
        super.onCleared()
        stateDisposable?.let { if (!it.isDisposed) it.dispose() }
        timeoutSubject?.onComplete()
        scanDisposable?.let { if (!it.isDisposed) it.dispose() }
        scanner.stopScan()

        // The address was cleared in init, so it is empty here unless a connection completed on
        // this screen.
        if (getSavedAddress().isEmpty()) {
            BtConnectionManager.reset()
        }
    }

    private fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        mainHandler.runOnHandler {
            // Devices without a name are dropped before their scan record is parsed.
            if (device.name == null) return@runOnHandler
            Log.d("qslble", device.name + "=mac=address=" + device.address)
            // A record that fails to parse, or that yields no BleDeviceInfo, keeps the device off
            // the list.
            val parsed = ScanRecord.parse(scanRecord) ?: return@runOnHandler
            val info = BleDeviceInfo.parseScanRecord(parsed.serviceUuids, parsed.manufacturerData)
            Log.d("qslble", "==.info=" + info)
            if (info == null) return@runOnHandler
            val item = DeviceItem(device.name, device.address, rssi, info)
            // add returns false for a known address. For example, A at -60 followed by new B at
            // -45 publishes [B, A], while a repeat of A changes nothing.
            if (foundDevices.add(item)) {
                devices.value = foundDevices.toList().sortedWith(
                        Comparator { o1, o2 ->
                            compareValues(o2.rssi, o1.rssi)
                        })
            }
        }
    }

    // Message code posted once the link to the watch is established
    private fun isConnectMessage(it: Message): Boolean = it.what == -2051982863

}
