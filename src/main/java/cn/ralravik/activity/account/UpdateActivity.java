/*
 * Update screen. Pressing the start button begins a silent download from ApiUrls.appDownloadUrl
 * through Downloader, which gets progressHandler as its callback. Each message with what 0 carries
 * a Float fraction, and that fraction drives both the progress view and a percentage label.
 */
package cn.ralravik.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.view.UpdateProgress;

import com.mirodex.qdfitpro.R;

import app.download.Downloader;

import app.common.util.ApiUrls;

public class UpdateActivity extends BaseActivity {
    private Button startButton;
    private UpdateProgress progressView;
    private TextView progressTv;

    /**
     * The handler is created while the activity is constructed, so it runs on that thread's looper
     * and may touch the views directly.
     */
    public Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0){
                progressView.setCurrentPr((Float) msg.obj);
                // msg.obj must be a Float fraction. The cast truncates, so 0.37f shows "37%" and
                // 0.999f shows "99%".
                progressTv.setText((int)((Float)msg.obj * 100) + "%");
            }

        }
    };

    private void initViews() {
        setTitle("升级");
        startButton = (Button) findViewById(R.id.btn_startdown);
        progressTv = (TextView) findViewById(R.id.tv_pb);
        // The button reports to this activity's onClick, where only btn_startdown is handled.
        startButton.setOnClickListener(this);
        progressView = (UpdateProgress) findViewById(R.id.countdownProgress);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_startdown:
                startDownload();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        initViews();
    }

    private void startDownload() {
        // The display name passed to the downloader comes from com.whieenz.R string resources, not
        // this app's R.
        Downloader.getInstance().setSilent(true).startDownload(this,
                ApiUrls.appDownloadUrl, getResources().getString(com.whieenz.R.string.app_name), progressHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
