package cn.ralravik.baseActivity;

import android.os.Bundle;
import android.os.Message;

import app.device.PhoneMessageHandler;

import com.jalrarel.main.BTNotificationApplication;

/**
 * Registers the activity with the application as a Bluetooth message listener, from before
 * super.onCreate until onDestroy. onMessage ignores every message unless a subclass overrides it.
 */
public class BaseBlueActivity extends BaseActivity implements PhoneMessageHandler.MessageListener {


	@Override
	public void onMessage(Message msg) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		BTNotificationApplication.getInstance().addBlueListener(this);
		super.onCreate(savedInstanceState);
	}
	

	@Override
	protected void onDestroy() {
		BTNotificationApplication.getInstance().removeBlueListener(this);
		super.onDestroy();
	}

}
