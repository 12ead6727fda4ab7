/*
 * Registers the activity with the application as a Bluetooth message listener in onCreate and
 * removes it in onDestroy, so onMessage reaches it only between those calls; the base onMessage
 * ignores every message.
 */
package cn.ralravik.activity.k6_search;

import android.os.Bundle;
import android.os.Message;

import app.device.PhoneMessageHandler;

import cn.ralravik.baseActivity.BaseActivity;

import com.jalrarel.main.BTNotificationApplication;

public class BlueBaseActivity extends BaseActivity implements PhoneMessageHandler.MessageListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BTNotificationApplication.getInstance().addBlueListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BTNotificationApplication.getInstance().removeBlueListener(this);
    }

    @Override
    public void onMessage(Message msg) {

    }
}
