/*
 * Shows the About screen with a version label and two links that open WebViewActivity, and hides a
 * test entry behind a tap sequence. Taps on the app name and on the logo each build a streak
 * counter through isRepeatedClick. Tapping the agreement link with both streaks at three or more
 * resets them and opens TestDataActivity; otherwise it opens the agreement page.
 */
package com.mirodex.qdfitpro.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

import debug.DebugLog;

public class AboutActivity extends BaseTitleBlueActivity {

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }


    /**
     * Streak counters, reset to 0 whenever a tap comes too long after the previous one.
     */
    private int appNameClickCount = 0;
    private int logoClickCount = 0;
    /**
     * Time of the last tap on either the app name or the logo. Both streaks share it, so
     * alternating between the two views within the window still counts.
     */
    private long lastClickTime = 0;

    /**
     * Returns true when this call comes 1 to 1799 ms after the previous one, and always stores the
     * current time. The first call compares against 0, so it returns false. For example, taps at
     * t, t+1000, t+2000 and t+3000 give false, true, true, true, which is a streak of 3.
     */
    public boolean isRepeatedClick() {
        long currentTimeMillis = System.currentTimeMillis();
        long interval = currentTimeMillis - lastClickTime;
        lastClickTime = currentTimeMillis;
        return 0 < interval && interval < 1800;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initImmersionBar();
        // Binding wires onViewClick to the four clickable views through AboutActivity_ViewBinding.
        unbinder = ButterKnife.bind(this);
        setTitle(getString(R.string.liu_about));
        TextView version_tv = findViewById(R.id.version_tv);
        version_tv.setText(getVersionText());

    }

    @OnClick({R.id.tv_privacy_item_agreement, R.id.tv_privacy_item_policy, R.id.tv_about_app_name, R.id.iv_logo})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_about_app_name:
                if (isRepeatedClick()) {
                    appNameClickCount++;
                } else {
                    appNameClickCount = 0;
                }

                break;
            case R.id.iv_logo:
                if (isRepeatedClick()) {
                    logoClickCount++;
                } else {
                    logoClickCount = 0;
                }

                break;
            case R.id.tv_privacy_item_agreement:
                DebugLog.log("qslabout","=clickCountLogo=="+logoClickCount+"=clickCount="+appNameClickCount);
                // Each streak needs three counted taps, which means at least four quick taps on
                // each view.
                if (logoClickCount >= 3 && appNameClickCount >= 3) {
                    logoClickCount = 0;
                    appNameClickCount = 0;
                    startActivity(new Intent(context, TestDataActivity.class));
                } else {
                    Intent agreementIntent = new Intent(context, WebViewActivity.class);
                    agreementIntent.putExtra("url", "http://www.vendor.example/download/app/property.html");
                    // The two links send the same url and differ only in this type extra: 0 here
                    // and 1 for the policy.
                    agreementIntent.putExtra("type", 0);
                    startActivity(agreementIntent);
                }
                break;
            case R.id.tv_privacy_item_policy:
                Intent policyIntent = new Intent(context, WebViewActivity.class);
                policyIntent.putExtra("url", "http://www.vendor.example/download/app/property.html");
                policyIntent.putExtra("type", 1);
                startActivity(policyIntent);
                break;
        }

    }

    public String getVersionText(){
         // Puts a localized prefix in front of a fixed version literal, not the package's version
         // data.
         return context.getString(R.string.CE_VersionNum) + "V2.13.9";
    }

}
