package com.jalrarel.app.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.util.Log;

import app.ble.command.BleCommandManager;
import app.common.util.AppLanguage;

import com.jalrarel.main.BTNotificationApplication;
import com.mediatek.ctrl.notification.NotificationData;

import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;

/**
 * Registered by MainService.startSmsService2 (the home tab starts it once the band is linked) for the
 * platform's SMS broadcast and the app's one in its format: sends each received message to the band,
 * the sender as title and the text as content, while the SMS reminder is on and a band is connected.
 */
public class SmsService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null || messages.length == 0) {
            return;
        }
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null) body.append(message.getMessageBody());
        }
        String sender = messages[0] == null ? "" : messages[0].getOriginatingAddress();
        Log.i("App/SmsService", "onReceive(), sms from " + sender);
        if (AppLanguage.getPushSmsSwitch() != 1 || !BTNotificationApplication.getInstance().isConnected()) {
            return;
        }
        // sent as the messaging app that the band's notification allow list names for SMS
        NotificationData data = new NotificationData(K6_MessageNoticeStruct.APP_PACKAGE_11, body.toString(),
                new String[]{sender, body.toString()}, messages[0] == null ? System.currentTimeMillis() : messages[0].getTimestampMillis());
        BleCommandManager.getInstance().getCommandProxy().sendNotification(data);
    }
}
