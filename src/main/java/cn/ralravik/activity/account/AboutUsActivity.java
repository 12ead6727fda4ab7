/*
 * Shows the about screen with its layout and title, and fills the version label with the name that
 * VersionHelper.getVersionName returns for this context.
 */
package cn.ralravik.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

import app.download.VersionHelper;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        setTitle(R.string.CE_AboutWe);
        TextView mAppVersion = (TextView) findViewById(R.id.tv_app_version);
        mAppVersion.setText(VersionHelper.getVersionName(this));
    }
}
