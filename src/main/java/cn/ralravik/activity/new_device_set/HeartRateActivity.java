/*
 * Shows a heart-rate screen that, on creation, only inflates activity_heart_rate on top of
 * BaseActivity.
 */
package cn.ralravik.activity.new_device_set;

import android.os.Bundle;

import cn.ralravik.baseActivity.BaseActivity;

import com.mirodex.qdfitpro.R;

public class HeartRateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heart_rate);
    }
}
