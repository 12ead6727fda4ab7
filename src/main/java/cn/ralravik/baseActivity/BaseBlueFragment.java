package cn.ralravik.baseActivity;

import android.os.Bundle;
import android.os.Message;

import app.device.PhoneMessageHandler;

import com.jalrarel.main.BTNotificationApplication;

/**
 * Does the same registration for a fragment, adding it after super.onCreate and removing it before
 * super.onDestroy, so it listens only while the fragment is created. onMessage stays empty until
 * overridden.
 */
public class BaseBlueFragment extends BaseFragment implements PhoneMessageHandler.MessageListener {
	
	@Override
	public void onMessage(Message msg) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BTNotificationApplication.getInstance().addBlueListener(this);
	}
	
	@Override
	public void onDestroy() {
		BTNotificationApplication.getInstance().removeBlueListener(this);
		super.onDestroy();
	}

}
