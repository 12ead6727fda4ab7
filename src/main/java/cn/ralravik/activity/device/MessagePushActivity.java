/*
 * Shows which notification types are pushed to the device, using a saved bitmask. On back, it
 * reads the current mask from PushSettingAdapter, saves it to PreferenceStore, and sends it to the
 * device. onMessage only logs when a message with the matching code arrives.
 */
package cn.ralravik.activity.device;

import bluetooth.BtConnectionManager;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import ce.com.cenewbluesdk.entity.k6.K6_Send_Watch_Face_And_Notification_Set;

import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import ui.adapter.PushSettingAdapter;

import app.common.util.PreferenceStore;

public class MessagePushActivity extends BaseBlueActivity{

    ListView listView;
    PushSettingAdapter adapter;
    int settingFlags=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_pushmsg);
        setTitle(getString(R.string.CE_MessagePush));
        // The saved mask must be read before initList, because the adapter is built from it.
        settingFlags= PreferenceStore.getInstance().getPushSettingValue();

        initList();
    }

    private void initList(){
        listView=(ListView) findViewById(R.id.pushSettingList);
        adapter=new PushSettingAdapter(this,settingFlags);
        listView.setAdapter(adapter);

    }

    @Override
    public void onMessage(Message message) {
        if(message.what==780581602){
            L.logErrorWithTag("rd95","OnDataReceived: + message = message.what=RCVD_Watch_Face_And_Notification_Set_k6");
        }

    }

    public void sendSettings(){
        // The adapter holds the current toggle state as a mask. It is saved first and then sent.
        settingFlags=adapter.getEnabledMask();
        PreferenceStore.getInstance().setPushSettingValue(settingFlags);

         BtConnectionManager.sendWatchFaceAndNotificationSet(new K6_Send_Watch_Face_And_Notification_Set(settingFlags));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Settings are sent after super.onBackPressed, so they go out as the screen closes rather
        // than on each toggle.
        sendSettings();
    }
}
