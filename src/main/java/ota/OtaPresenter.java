/*
 * Checks a server for an update to the stored device version and reports the outcome to an
 * OtaView. checkVersion sends status 0, then queries OtaService on the io scheduler; results
 * arrive on the main thread either as status 1, when nothing is offered or the call fails, or as
 * onUpdateAvailable with the UpdateInfo kept in a field. reportVersion sends that stored info plus
 * the device version over Bluetooth, so it relies on a prior successful check.
 */
package ota;

import android.util.Log;

import app.common.util.PreferenceStore;
import app.network.ItemList;
import app.network.RetrofitClient;
import app.function.ValueConsumer;

import com.jalrarel.main.BTNotificationApplication;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Locale;

import bluetooth.BtConnectionManager;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaPresenter {
    private OtaView view;
    private static String TAG = "OtaPresenter";
    private UpdateInfo updateInfo;

    public OtaPresenter(OtaView view) {
        this.view = view;
    }

    public void reportVersion() {
        String devVer = (String) PreferenceStore.loadObject(BTNotificationApplication.getInstance(), "SOFT_WARE_VERSION");
        JSONObject json = new JSONObject();
        try {
            // updateInfo is only set by a successful check, so this needs onUpdateAvailable to
            // have fired first.
            json.put("url", this.updateInfo.url);
            json.put("netVer", this.updateInfo.version);
            json.put("devVer", devVer);
            BtConnectionManager.sendOtaInfo(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty stored version sends no request and reports status 1.
     */
    private void requestUpdate(final String devVer) {
        if (devVer != null && devVer.length() > 0) {
            String lan = "en";
            // The first character of the version is sent as the customer id, e.g. "A1.2" gives
            // "A".
            String customerId = devVer.substring(0, 1);
            if (Locale.getDefault().getLanguage().contains("zh")) {
                lan = "chs";
            }
            String product = "YD818";
            // Bind device type 1 selects the other product name; any other value keeps the
            // default.
            if (PreferenceStore.getInstance().getBindDeviceType() == 1) {
                product = "YD618";
            } else {
                product = "YD818";
            }
            RetrofitClient.getInstance().getRetrofit().create(OtaService.class)
                    .getAppInfo(product, customerId, lan, "2.13.9", devVer)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ValueConsumer<ItemList<UpdateInfo>>() {
                        @Override
                        public void accept(ItemList<UpdateInfo> otaModelResult) {
                            UpdateInfo res = otaModelResult.getFirst();
                            Log.e(OtaPresenter.TAG, "otaModel " + res);
                            // A missing first item or an updateFlag of zero or less counts as no
                            // update.
                            if (res == null || res.updateFlag <= 0) {
                                OtaPresenter.this.view.onStatusChanged(1);
                                return;
                            }
                            OtaPresenter.this.updateInfo = res;
                            OtaPresenter.this.view.onUpdateAvailable(res, devVer);
                        }
                    }, new ValueConsumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.e(OtaPresenter.TAG, "throwable " + throwable);
                            // Network or parse errors end the same way as no update, so the view
                            // sees only status 1.
                            OtaPresenter.this.view.onStatusChanged(1);
                        }
                    });
        } else {
            this.view.onStatusChanged(1);
        }
    }

    public void checkVersion() {
        this.view.onStatusChanged(0);
        requestUpdate((String) PreferenceStore.loadObject(BTNotificationApplication.getInstance(), "SOFT_WARE_VERSION"));
    }
}
