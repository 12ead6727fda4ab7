/*
 * Callbacks through which OtaPresenter reports check status and an available update.
 */
package ota;

public interface OtaView {
    void onStatusChanged(int status);

    void onUpdateAvailable(UpdateInfo updateInfo, String devVer);
}
