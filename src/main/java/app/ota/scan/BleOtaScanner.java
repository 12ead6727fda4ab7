/*
 * Drives the device-search stage of a Bluetooth LE over-the-air update and loads the image files
 * to be sent. Construction gets the system BluetoothManager and adapter, then creates a
 * ScannerPresenter whose callbacks go to the inner ScanEventHandler. findRemoteDevice and
 * scanLeDevice each set a process state, start LE scanning, then block on scanLock until
 * handleScanResult matches a device or the timeout passes. handleScanResult picks its match rule
 * from that process state, records the target name and address, stops scanning and wakes the
 * waiter. loadImageFiles builds an ImageConfig from the DfuConfig and stores the returned images,
 * and prepareNextFile then selects the current and next image by the progress file index.
 */
package app.ota.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import app.ota.scan.AddressFormatter;
import app.ota.scan.OtaBaseHandler;
import app.ota.scan.OtaEventListener;
import com.realsil.sdk.core.bluetooth.scanner.ScannerParams;
import com.realsil.sdk.core.bluetooth.scanner.ScannerPresenter;
import com.realsil.sdk.dfu.exception.LoadFileException;
import com.realsil.sdk.dfu.exception.OtaException;
import com.realsil.sdk.dfu.model.DfuConfig;
import com.realsil.sdk.dfu.model.OtaDeviceInfo;
import app.registry.HeaderDumper;
import ota.image.ImageConfig;
import ota.image.ImageTaskFactory;
import cache.CachedImage;
import util.log.Logger;
import app.ble.scan.ScanCallback;
import app.ble.scan.ScanRecord;
import app.ble.scan.ScanResult;

import java.util.Arrays;
import java.util.List;

/**
 * OTA流程中的扫描中间层：管理BluetoothAdapter、LE扫描与目标设备查找，以及待升级镜像文件的加载
 */
public abstract class BleOtaScanner extends OtaBaseHandler {

    /**
     * Fetched from the Context's Bluetooth system service in initialize2 only while still null, so
     * a manager set earlier is kept.
     */
    public BluetoothManager bluetoothManager;
    /**
     * Null when no adapter is available; getBondStateByAddress then reports BOND_NONE.
     */
    public BluetoothAdapter bluetoothAdapter;
    public ScannerPresenter scannerPresenter;
    /**
     * Monitor shared by the waiting search methods and handleScanResult. deviceFound is set and
     * notifyAll called while holding it, and the waiters test the flag while holding it, so a
     * match that arrives before the wait begins is not missed.
     */
    public final Object scanLock = new Object();
    /**
     * Cleared at the start of each search and set true by handleScanResult on a match.
     */
    public volatile boolean deviceFound = false;
    /**
     * Scan results are processed only while this is true. startLeScan sets it, and stopScan and
     * destroyScanner clear it, so results arriving after a match are dropped.
     */
    public volatile boolean scanning;
    /**
     * Created once and reused by every ScannerPresenter that startScan builds.
     */
    public ScanEventHandler scanCallback;
    /**
     * Allocated in loadImageFiles with one slot per loaded image, and only when the next file
     * index is 0.
     */
    public int[] fileResults;
    /**
     * Wait limit in milliseconds (31 seconds) used by findRemoteDevice; scanLeDevice takes its own
     * timeout instead.
     */
    protected static final long SCAN_TIMEOUT = 31000;

    public BleOtaScanner(Context context, DfuConfig config, OtaEventListener listener) {
        super(context, config, listener);
        // Runs the adapter setup and the initial scan at construction time.
        initialize2();
    }

    @Override
    public void initialize2() {
        super.initialize2();
        // Every call replaces the device info with a new one built from otaMode and 2.
        otaDeviceInfo = new OtaDeviceInfo(otaMode, 2);
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // A missing manager or adapter makes the method return early with no presenter
            // created; startLeScan later builds one if it is still null.
            if (bluetoothManager == null) {
                Logger.warn("Unable to initialize BluetoothManager.");
                return;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Logger.warn("Unable to obtain a BluetoothAdapter.");
            return;
        }
        // Subclasses supply parameters by overriding createScannerParams; the default passes null.
        startScan(createScannerParams());
    }

    /**
     * 子类可覆盖以提供初始化时使用的扫描参数
     *
     * @return 本次扫描用的参数，默认返回null
     */
    public ScannerParams createScannerParams() {
        return null;
    }

    /**
     * 用给定的扫描参数创建ScannerPresenter
     */
    public final void startScan(ScannerParams scannerParams) {
        // Because the callback is reused, repeated calls only replace the presenter.
        if (scanCallback == null) {
            scanCallback = new ScanEventHandler();
        }

        // Each call drops the previous presenter reference without calling anything on it.
        scannerPresenter = new ScannerPresenter(context, scannerParams, scanCallback);

        scannerPresenter.lIi丨I();
    }

    public class ScanEventHandler extends ScanCallback {
        @Override
        public void onScanResult(ScanResult scanResult) {
            super.onScanResult(scanResult);
            // Results that arrive after stopScan are ignored, so handleScanResult runs only during
            // an active search.
            if (scanning) {
                if (scanResult == null) {
                    if (debugEnabled) {
                        Logger.debug("ignore, device == null");
                    }
                    return;
                }
                handleScanResult(scanResult);
            } else {
                if (debugEnabled) {
                    Logger.debug("is already stop the scan, do nothing");
                }
            }
        }

        @Override
        public void onScanFailed(int state) {
            super.onScanFailed(state);
            if (debugEnabled) {
                Logger.verbose("state= " + state);
            }
        }
    }

    /**
     * 分析扫描结果，按厂商自定义数据或地址过滤目标设备
     */
    public void handleScanResult(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        // The advertisement bytes are parsed once. The parsed record may be null, and only the
        // manufacturer-data branches need it.
        ScanRecord specScanRecord = ScanRecord.parse(result.getScanRecordBytes());
        boolean found;
        // State 519 is set by scanLeDevice and 515 by findRemoteDevice; a result arriving in any
        // other state is ignored.
        if (processState == 519) {
            if (specScanRecord == null) {
                Logger.debug("ignore , specScanRecord is null");
                return;
            }
            if (debugEnabled) {
                Logger.verbose(specScanRecord.toString());
            }
            byte[] filterData;
            filterData = specScanRecord.getManufacturerData(getDfuConfig().getManufacturerId());
            if (filterData == null) {
                Logger.debug("no match manufacture data found");
                return;
            }
            if (debugEnabled) {
                Logger.verbose("manufacturerSpecificData=" + HeaderDumper.formatBytes(filterData));
            }

            // For icType values 4 through 10, the manufacturer data must equal the stored device
            // MAC byte for byte. Other types convert the data to an address string and compare it
            // with deviceAddress.
            if (getDeviceInfo().icType == 5 || getDeviceInfo().icType == 9 || getDeviceInfo().icType == 4 || getDeviceInfo().icType == 6
                    || getDeviceInfo().icType == 7 || getDeviceInfo().icType == 8 || getDeviceInfo().icType == 10) {
                //这里比较的是target address, (filterData = mac address)
                if (debugEnabled) {
                    Logger.verbose("deviceMac= " + HeaderDumper.formatBytes(getDeviceInfo().getDeviceMac()));
                }
                found = Arrays.equals(filterData, getDeviceInfo().getDeviceMac());
            } else {
                //根据mac地址判断是否是目标设备
                String manufacturerAddr = AddressFormatter.toAddress(filterData);

                if (debugEnabled) {
                    Logger.verbose("manufacturerAddr= " + manufacturerAddr + ", mDeviceAddress= " + deviceAddress);
                }

                // A null conversion result never matches.
                found = manufacturerAddr != null && manufacturerAddr.equals(deviceAddress);
            }
        } else {
            if (processState != 515) {
                Logger.verbose("ignore process state: " + processState);
                return;
            }
            // With scanMode 18, the manufacturer data is converted to an address and compared with
            // a fixed address literal rather than deviceAddress. Otherwise the advertiser's own
            // address must equal deviceAddress.
            if (scanMode == 18) {
                if (specScanRecord == null) {
                    Logger.debug("ignore , specScanRecord is null");
                    return;
                }
                if (debugEnabled) {
                    Logger.verbose(specScanRecord.toString());
                }
                byte[] manufacturerSpecificData;
                manufacturerSpecificData = specScanRecord.getManufacturerData(getDfuConfig().getManufacturerId());
                if (manufacturerSpecificData == null) {
                    return;
                }
                if (debugEnabled) {
                    Logger.verbose("manufacturerSpecificData=" + HeaderDumper.formatBytes(manufacturerSpecificData));
                }

                String manufacturerAddr = AddressFormatter.toAddress(manufacturerSpecificData);
                if (debugEnabled) {
                    Logger.verbose("manufacturerAddr= " + manufacturerAddr + ", mDeviceAddress= " + deviceAddress);
                }

                found = "00:E0:12:34:77:88".equals(manufacturerAddr);
            } else {
                //过滤目标设备mac地址
                found = deviceAddress != null && deviceAddress.equals(device.getAddress());
            }
        }

        // onProfileStateChanged later compares device addresses against the targetAddress recorded
        // here.
        if (found) {
            targetName = result.getDeviceName();
            targetAddress = device.getAddress();
            if (debugEnabled) {
                Logger.debug("find target device: name=" + targetName + " addr=" + targetAddress);
            }
            // Scanning stops before the waiter is woken, so no later result can overwrite
            // targetName and targetAddress.
            stopScan();
            synchronized (scanLock) {
                deviceFound = true;
                scanLock.notifyAll();
            }
        }
    }

    /**
     * 扫描ota的目标设备
     */
    public void findRemoteDevice(ScannerParams scannerParams) throws OtaException {
        // Aborting before the search throws at once with code 4128, without changing the process
        // state.
        if (aborted) {
            throw new OtaException("user aborted", 4128);
        }

        // Sets the state that selects the address-match branch of handleScanResult.
        updateProcessState(515);
        errorCode = 0;
        // Reset before scanning so that a match from an earlier search does not end this one.
        deviceFound = false;
        startLeScan(scannerParams);
        try {
            synchronized (scanLock) {
                // Waits only when nothing has been found or failed yet; after a single wait the
                // flags below decide the outcome. Example: with no match within 31000 ms,
                // deviceFound stays false, errorCode becomes 265, and an OtaException carries that
                // code.
                if (errorCode == 0 && !deviceFound) {
                    scanLock.wait(SCAN_TIMEOUT);
                }
            }
        } catch (InterruptedException e) {
            Logger.error("findRemoteDevice interrupted, e = " + e.toString());
            // An interruption is reported as error 259 instead of being rethrown.
            errorCode = 259;
        }
        if (errorCode == 0 && !deviceFound) {
            Logger.warn("didn't find the remote device");
            errorCode = 265;
        }
        if (errorCode != 0) {
            throw new OtaException("Error while scan remote device", errorCode);
        }
    }

    /**
     * 在指定超时时间内扫描ota设备
     */
    public void scanLeDevice(ScannerParams scannerParams, long timeout) throws OtaException {
        if (aborted) {
            throw new OtaException("user aborted", 4128);
        }

        // Follows the same wait-and-check sequence as findRemoteDevice, but state 519 selects
        // manufacturer-data matching and the caller sets the timeout. A timeout of 0 makes
        // Object.wait block until notified.
        updateProcessState(519);
        errorCode = 0;
        deviceFound = false;
        startLeScan(scannerParams);
        try {
            synchronized (scanLock) {
                if (errorCode == 0 && !deviceFound) {
                    scanLock.wait(timeout);
                }
            }
        } catch (InterruptedException e) {
            Logger.warn("scanLeDevice interrupted, e = " + e.toString());
            errorCode = 259;
        }
        if (errorCode == 0 && !deviceFound) {
            Logger.warn("didn't find the special device");
            errorCode = 265;
        }
        if (errorCode != 0) {
            throw new OtaException("Error while scan remote ota device", errorCode);
        }
    }

    @Override
    public void abortScan() {
        super.abortScan();
        // The presenter is released only if one was created.
        if (scannerPresenter != null) {
            scannerPresenter.LlLI1();
        }
    }

    public int getBondStateByAddress(String address) {
        // Without an adapter no lookup is possible, so BOND_NONE is reported.
        if (bluetoothAdapter == null) {
            return BluetoothDevice.BOND_NONE;
        }

        BluetoothDevice remoteDevice = getRemoteDevice(address);
        if (remoteDevice != null) {
            return remoteDevice.getBondState();
        } else {
            return BluetoothDevice.BOND_NONE;
        }
    }

    public BluetoothDevice getRemoteDevice(String address) {
        BluetoothDevice bluetoothDevice = null;
        try {
            // The adapter's getRemoteDevice throws IllegalArgumentException for a malformed
            // address. That exception is logged and null is returned, which getBondStateByAddress
            // maps to BOND_NONE.
            bluetoothDevice = bluetoothAdapter.getRemoteDevice(address);
        } catch (Exception e) {
            Logger.error(e.toString());
        }
        return bluetoothDevice;
    }

    public boolean startLeScan(ScannerParams scannerParams) {
        if (debugEnabled) {
            Logger.verbose("start le scan");
        }
        // Set before starting so that results arriving immediately are accepted.
        scanning = true;
        // The first call builds the presenter with these parameters; later calls pass the
        // parameters to the existing presenter.
        if (scannerPresenter == null) {
            startScan(scannerParams);
        } else {
            scannerPresenter.丨lL(scannerParams);
        }
        // Returns the presenter call's boolean result, whereas stopScan always returns true.
        return scannerPresenter.lI丨lii(true);
    }

    public boolean stopScan() {
        scanning = false;
        if (scannerPresenter != null) {
            scannerPresenter.lI丨lii(false);
        }
        return true;
    }

    /**
     * 停止扫描并释放ScannerPresenter
     */
    public void destroyScanner() {
        // Unlike stopScan, this also calls LlLI1 on the presenter, the same call that abortScan
        // makes.
        scanning = false;
        if (scannerPresenter != null) {
            scannerPresenter.LlLI1();
        }
    }

    /**
     * 已找到的目标设备profile连上后通知父类
     */
    public void onProfileStateChanged(BluetoothDevice device, int state) {
        if (device != null) {
            // Only a connected state for the address found by the last successful scan triggers
            // notifyProfileConnected; other devices and states are ignored.
            if (targetAddress != null && targetAddress.equals(device.getAddress())
                    && state == BluetoothProfile.STATE_CONNECTED) {
                Logger.verbose("profile connected");
                notifyProfileConnected();
            }
        }
    }

    public void waitForRemoteIdle() {
        synchronized (remoteBusyLock) {
            // Waits once, for at most 60000 ms, and only if remoteBusy is set when checked. An
            // interrupt is printed and the method returns.
            if (remoteBusy) {
                Logger.debug("Remote busy now, just wait!");
                try {
                    remoteBusyLock.wait(60000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (debugEnabled) {
                    Logger.verbose("Remote idle now, just go!");
                }
            }
        }
    }

    /**
     * 切到下一个待升级文件：更新当前索引，取出当前和下一个镜像
     */
    public void prepareNextFile() {
        int maxCount = getProgressInfo().getMaxFileCount();
        int nextIndex = getProgressInfo().getNextFileIndex();
        // An out-of-range index falls back to 0. Example: with maxCount 3, a nextIndex of 5 gives
        // current image 0 and next image 1, while a nextIndex of 2 gives current image 2 and no
        // next image.
        if (nextIndex < 0 || nextIndex >= maxCount) {
            Logger.debug("invalid FileIndex: " + nextIndex + ", reset to 0");
            nextIndex = 0;
        }
        getProgressInfo().setCurrentFileIndex(nextIndex);

        // pendingImageInputStreams must hold maxCount entries; loadImageFiles ensures this by
        // setting maxCount from the list size.
        curBinInputStream = pendingImageInputStreams.get(nextIndex);
        final CachedImage proc = curBinInputStream;
        if (proc != null) {
            // Progress totals come from the selected image's id, version and sizes, plus the
            // throughput setting.
            getProgressInfo().initialize(proc.getImageId(), proc.getImageVersion(), proc.getImageSize(), proc.getPayloadSize(), getDfuConfig().isThroughputEnabled());
        } else {
            Logger.debug("mCurBinInputStream == null");
        }
        // The pre-increment moves to the index that follows the current image.
        if (++nextIndex < maxCount) {
            nextBinInputStream = pendingImageInputStreams.get(nextIndex);
        } else {
            nextBinInputStream = null;
        }

        if (debugEnabled) {
            Logger.verbose(getProgressInfo().toString());
        }
    }

    @Override
    public int validateParams() {
        int retValue = super.validateParams();
        if (retValue != 0) {
            return retValue;
        }

        // Base validation runs first and its nonzero code wins; a bad address then returns 4112.
        // The address itself is logged only in debug mode.
        if (!BluetoothAdapter.checkBluetoothAddress(deviceAddress)) {
            if (debugEnabled) {
                Logger.warn("invalid address: " + deviceAddress);
            } else {
                Logger.warn("invalid address: ");
            }
            return 4112;
        }

        return 0;
    }

    /**
     * 根据配置加载待升级的镜像文件
     *
     * @throws LoadFileException 没有可用的文件
     */
    public void loadImageFiles() throws LoadFileException {
        // The previous current image is closed before the list is replaced.
        closeInputStream(curBinInputStream);

        ImageConfig pathCnf = new ImageConfig.Builder()
                .setPrimaryIcType(getDfuConfig().getPrimaryIcType())
                .setLocation(getDfuConfig().getFileLocation())
                .setFilePath(filePath)
                .setFileType(getDfuConfig().getFileSuffix())
                .setContext(context)
                .setIndicator(indicator)
                .setDeviceInfo(getDeviceInfo())
                .setIcCheck(getDfuConfig().isIcCheckEnabled())
                .setSectionSizeCheck(getDfuConfig().isSectionSizeCheckEnabled())
                .setVersionCheck(getDfuConfig().isVersionCheckEnabled())
                .build();
        // The image options combine DfuConfig settings with the current file path, indicator and
        // device info.
        List<CachedImage> list = ImageTaskFactory.collectItems(pathCnf);
        pendingImageInputStreams = list;

        // A null or empty list throws LoadFileException with code 4097 and leaves imageFilesLoaded
        // unchanged.
        if (list == null || list.size() <= 0) {
            Logger.warn("pendingImageInputStreams == null || pendingImageInputStreams.size() <= 0");
            throw new LoadFileException("no available file to update", 4097);
        }
        // The result array is reset only when starting from the first file; otherwise the existing
        // array is kept.
        if (getProgressInfo().getNextFileIndex() == 0) {
            fileResults = new int[pendingImageInputStreams.size()];
        }
        // maxCount must be set before prepareNextFile, which uses it to bound the index.
        getProgressInfo().setMaxFileCount(pendingImageInputStreams.size());
        prepareNextFile();
        imageFilesLoaded = true;
    }

}
