/*
 * Update dialog driven by a JSON string in the "msg" extra, with the keys platform, url and
 * netVer. When platform is "android", the APK at url is downloaded silently, and progressHandler
 * gets Float fractions and closes the screen at 100%. For any other platform, url, netVer and the
 * stored device version are sent over Bluetooth with BtConnectionManager.sendOtaInfo, and progress
 * returns through onMessage as whole percentages in arg1. A message with what 6 and arg1 0 also
 * closes the screen.
 */
package cn.ralravik.activity.account;

import bluetooth.BtConnectionManager;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.view.UpdateProgress;

import com.mirodex.qdfitpro.R;

import app.download.Downloader;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.PreferenceStore;

public class UpdateActivity2 extends BaseBlueActivity {
    /**
     * Set in onCreate, so it points at the most recently created instance of this screen.
     */
    public static UpdateActivity2 instance;
    private Button startButton;
    private UpdateProgress progressView;
    private TextView progressTv;
    private ImageView closeIcon;
    /**
     * These default to "" so that the equals check and the JSON built later still work when the
     * extra is missing or cannot be parsed.
     */
    private String message = "";
    private String url = "";
    private String platform = "";
    private String netVersion = "";
    float progress = 0;

    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                progressView.setCurrentPr((Float) msg.obj);
                progressTv.setText((int) (((Float) msg.obj) * 100) + "%");
                // The screen closes once the truncated percentage reaches 100. 1.0f closes it;
                // 0.996f gives 99 and keeps it open.
                if ((int) (((Float) msg.obj) * 100) >= 100) {
                    finish();
                }

            }

        }
    };

    private void initViews() {
        startButton = (Button) findViewById(R.id.btn_startdown);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        progressTv = (TextView) findViewById(R.id.tv_pb);
        startButton.setOnClickListener(this);
        progressView = (UpdateProgress) findViewById(R.id.countdownProgress);
    }

    private void resetProgress() {
        progressView.setCurrentPr(0.0F);
        progressTv.setText(0 + "%");
    }

    @Override
    public void onMessage(Message msg) {
        // The base class handles the message first; this class then acts only on what 6 and what
        // 908292122.
        super.onMessage(msg);
        if (msg.what == 6) {
            if (msg.arg1 == 0) {
                finish();
            }
        }
        if (msg.what == 908292122) {
            // arg1 is shown as the percentage as it arrives; for example, 42 shows "42%".
            float percent = msg.arg1;
            progressView.setCurrentPr(percent);
            progressTv.setText((int) percent + "%");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The display is cleared before finishing so the view is at zero if this instance
                // is shown again.
                resetProgress();
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update2);
        instance = this;
        initViews();
        // Without the extra, message stays "": the parse fails and the device branch runs.
        if (getIntent().hasExtra("msg")) {
            message = getIntent().getStringExtra("msg");
        }
        // getString throws on the first missing key. Values parsed before that key are kept, and
        // the rest stay "".
        try {
            JSONObject jsonObject = new JSONObject(message);
            platform = jsonObject.getString("platform");
            url = jsonObject.getString("url");
            netVersion = jsonObject.getString("netVer");


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Any platform value other than "android", including the empty default, takes the
        // Bluetooth branch.
        if (platform.equals("android")) {
            startDownload(url);
        } else {
            // The device version comes from PreferenceStore under SOFT_WARE_VERSION and is sent
            // together with the server's netVer, so both versions go out in one message.
            String version = (String) PreferenceStore.loadObject(UpdateActivity2.this, "SOFT_WARE_VERSION");
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("netVer", netVersion);
                jsonObject.put("devVer", version);
                BtConnectionManager.sendOtaInfo(jsonObject.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume shows 0%, so progress from an earlier visit is not left on screen.
        resetProgress();

    }

    private void startDownload(String apkUrl) {
        Downloader.getInstance().setSilent(true).startDownload(this,
                apkUrl, getResources().getString(com.whieenz.R.string.app_name), progressHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
