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

/**
 * Registered by MainService.startSmsService2 for the app's SMS broadcast (the platform's SMS
 * intent format): sends each received message, sender and text, to the band while the SMS reminder
 * is on and a band is connected.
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
        String smsPackage = Telephony.Sms.getDefaultSmsPackage(context);
        NotificationData data = new NotificationData(smsPackage == null ? "sms" : smsPackage, sender,
                new String[]{sender, body.toString()}, messages[0] == null ? System.currentTimeMillis() : messages[0].getTimestampMillis());
        BleCommandManager.getInstance().getCommandProxy().sendNotification(data);
    }
}
