package device;

import app.common.util.PreferenceStore;
import app.device.MessageListener;

import bluetooth.BtConnectionManager;

import cn.ralravik.util.L;

import ota.OtaPresenter;
import ota.OtaView;
import ota.UpdateInfo;

/**
 * Presenter of the older device tab (EquipmentFragment): hands the band's connection state and
 * battery level to the screen. When the band connects it asks for the band's device info and sets
 * devInfoPending, which the screen clears once that info has arrived; hasOtaUpdate says whether the
 * server offers newer firmware than the band reported (the device settings screen shows it).
 */
public class AppFlags {
    public static boolean devInfoPending = false;
    public static boolean hasOtaUpdate = false;

    private final MessageListener view;

    public AppFlags(MessageListener view) {
        this.view = view;
    }

    /**
     * Shows the state and the last stored battery level before any band message arrives.
     */
    public void start() {
        syncDevice(BtConnectionManager.getConnectionState());
        updateBattery(PreferenceStore.getInstance().getDeviceBattery());
    }

    public void syncDevice(int state) {
        if (state == 1) {
            devInfoPending = true;
            BtConnectionManager.requestDeviceInfo();
        }
        view.onConnectionStateChanged(state);
    }

    public void updateBattery(int battery) {
        view.onBatteryChanged(battery);
    }

    /**
     * The band's firmware version (already stored as SOFT_WARE_VERSION) is checked with the server.
     */
    public void updateVersion(String version) {
        L.logErrorWithTag("device", "firmware version " + version);
        new OtaPresenter(new OtaView() {
            @Override
            public void onStatusChanged(int status) {
                if (status == 1) {
                    hasOtaUpdate = false;
                }
            }

            @Override
            public void onUpdateAvailable(UpdateInfo updateInfo, String devVer) {
                hasOtaUpdate = true;
            }
        }).checkVersion();
    }
}
