/*
 * Shows the firmware update screen for the bound device and implements the OtaView callbacks that
 * drive it. onCreate binds the views, shows a device label from the stored bind type, creates an
 * OtaPresenter and asks it to check the version. onStatusChanged and onUpdateAvailable switch
 * between a blank state, a tip and an update button. The button calls reportVersion and shows the
 * progress bar, and progress then arrives through onMessage. The progress bar's visibility doubles
 * as the "update running" flag that showDownloadProgress and onUpdateAvailable test.
 */
package cn.ralravik.ota;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseBlueActivity;

import com.mirodex.qdfitpro.R;

import app.common.util.PreferenceStore;

import ota.OtaPresenter;
import ota.OtaView;
import ota.UpdateInfo;

public class YDOtaActivity extends BaseBlueActivity implements OtaView {
    @BindView(R.id.ota_update_tip)
    TextView otaUpdateTipTv;

    @BindView(R.id.ota_update_bt)
    TextView otaUpdateTv;

    @BindView(R.id.ota_progressbar)
    ProgressBar otaProgressBar;

    @BindView(R.id.ota_progress_tv)
    TextView otaProgressTv;

    @BindView(R.id.ota_curVersion_value)
    TextView otaCurVersionTv;

    @BindView(R.id.ota_updateLog_value)
    TextView otaUpdateLogTv;

    @BindView(R.id.ota_devicename)
    TextView otaDeviceName;
    private OtaPresenter otaPresenter;


    /**
     * Only the first progress update swaps the button for the bar, because the bar is still GONE
     * at that point; later calls just move it. For example, 42 sets the label to "42%" and the bar
     * to 42.
     */
    public void showDownloadProgress(int downloadProgress) {
        if (otaProgressBar.getVisibility() == View.GONE) {
            otaUpdateTv.setVisibility(View.GONE);
            otaProgressBar.setVisibility(View.VISIBLE);
            otaUpdateTipTv.setText(getString(R.string.yd_ota_update_tip));
        }
        if (otaProgressTv.getVisibility() == View.GONE)
            otaProgressTv.setVisibility(View.VISIBLE);
        otaProgressTv.setText(downloadProgress + "%");
        otaProgressBar.setProgress(downloadProgress);
    }

    @Override
    public void onStatusChanged(int curState) {
        // Every state starts from a cleared screen with no button, bar, percent or log text; only
        // state 0 puts a tip back.
        otaUpdateTv.setVisibility(View.GONE);
        otaProgressBar.setVisibility(View.GONE);
        otaProgressTv.setVisibility(View.GONE);
        otaUpdateLogTv.setText("");
        if (curState == 0) {
            otaUpdateTipTv.setText(getString(R.string.ota_checkupdate_tip));
        } else {
            otaUpdateTipTv.setText("");
        }
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // A message with what 6 and arg1 0 closes the screen; the progress message carries its
        // percent in arg1.
        if (msg.what == 6 && msg.arg1 == 0)
            finish();
        if (msg.what == 908292122)
            showDownloadProgress(msg.arg1);
    }

    @Override
    public void onUpdateAvailable(UpdateInfo updateInfo, String lastVersion) {
        // While the bar is visible an update is running, so only the version and log fields
        // refresh and the progress display is not replaced by the button.
        if (otaProgressBar.getVisibility() == View.VISIBLE) {//正在ota提示有更新
            otaCurVersionTv.setText(lastVersion);
            otaUpdateLogTv.setText(updateInfo.downloadUrl);
        } else {
            otaCurVersionTv.setText(lastVersion);
            otaUpdateLogTv.setText(updateInfo.downloadUrl);
            otaUpdateTipTv.setText(getString(R.string.ota_tip_newVersion));
            otaUpdateTv.setVisibility(View.VISIBLE);
            otaProgressBar.setVisibility(View.GONE);
            otaProgressTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ydota);
        ButterKnife.bind(this);
        setTitle(getString(R.string.YD_setting_upgrades));
        // A bind type of 1 gives the first label, and any other value gives the second.
        String deviceName = PreferenceStore.getInstance().getBindDeviceType() == 1 ? "YD618 Music" : "YD818 GPS";
        otaDeviceName.setText(deviceName);
        // The presenter must exist before checkVersion runs and before the button can be clicked,
        // since onOtaUpdateClick uses it.
        otaPresenter = new OtaPresenter(this);
        otaPresenter.checkVersion();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("qob", "YDOtaActivity onDestroy");
    }

    @OnClick({R.id.ota_update_bt})
    public void onOtaUpdateClick() {
        otaPresenter.reportVersion();
        otaUpdateTv.setVisibility(View.GONE);
        otaProgressBar.setVisibility(View.VISIBLE);
        // The percent label stays hidden until the first progress message, which shows it again
        // because it is GONE.
        otaProgressTv.setVisibility(View.GONE);
        otaProgressBar.setProgress(0);
        otaUpdateTipTv.setText(getString(R.string.yd_ota_update_tip));
    }
}
