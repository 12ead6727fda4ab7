/*
 * Relays phone-call events from Android broadcasts to a K6 device reached through CEProxyManager.
 * On an incoming ring it turns the caller's number into a contact name and sends it as a message
 * notice. If the device is not connected, the notice is stored in pendingNotice and
 * reConnectWithNtf is called instead. The ringing field links the broadcasts: after a ring, going
 * off-hook sends call state 1 and returning to idle sends call state 2. When
 * AppLanguage.getPushPhone() is 0, every broadcast is ignored apart from a call to
 * reConnectWithNtf.
 */
package cn.ralravik.activity.device.notification;

import app.util.DateUtils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import ce.com.cenewbluesdk.proxy.CEProxyManager;
import ce.com.cenewbluesdk.uitl.BaseBroadcastReceiver;
import debug.DebugLog;

import app.common.util.AppLanguage;

public class PhoneStatReceiver extends BaseBroadcastReceiver {

    /**
     * True from a RINGING broadcast until the next IDLE or outgoing-call broadcast, so call states
     * 1 and 2 are sent only for calls that rang here.
     */
    private boolean ringing;

    public PhoneStatReceiver() {
        ringing = false;
    }


    /**
     * Returns the number unchanged when READ_CONTACTS is not granted or nothing matches; otherwise
     * it prefers the PhoneLookup display name, then the structured name from the matched id's data
     * rows.
     */
    private String getContactName(String num, Context context) {
        Cursor cursor = null;
        String mobile = num;
        // 通过电话号码匹配
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return mobile;
        }
        // 类似内容观察者 查询手机 ContentProvider 数据
        cursor = context.getContentResolver().query(
                // 数据库 表
                Uri.withAppendedPath(
                        ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(mobile)), new String[]{
                        "_id",
                        "display_name"}, null, null, null);
        // 获取数据库查询的内容
        String mPhoneName = "";
        long mPhoneId = 0;

        // Each row overwrites the previous values, so when several contacts match the number the
        // last row wins; a row whose read throws is only logged.
        while (cursor != null && cursor.moveToNext()) {
            try {
                mPhoneId = cursor.getLong(0);
                mPhoneName = cursor.getString(1);
            } catch (Exception e) {
                Log.e("qob", "cursor.getString Exception " + e);
            }
        }
        // 本地电话薄有该电话号码
        if (mPhoneName != null && mPhoneName.length() > 0) {
            if (cursor != null) {
                cursor.close();
            }
            return mPhoneName;
        }

        // 本地电话薄没有该电话号码
        if (mPhoneId == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return mobile;
        }
        Log.e("qob", "tPhoneId " + mPhoneId + " tPhoneName " + mPhoneName);
        // 通过联系人 id 读取其数据行
        Uri personUri = Uri.parse("content://com.android.contacts/raw_contacts/" + mPhoneId + "/data");
        Cursor contactDataCursor = context.getContentResolver().query(personUri, null, null, null, null);
        String contactName = "";
        String pn = "";
        // Data rows hold different kinds, told apart by the MIMETYPE column; later rows of the
        // same kind overwrite earlier ones, and pn is only logged.
        while (contactDataCursor.moveToNext()) {
            String data1 = contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE));

            if (data1.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                //phone
                pn = contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            } else if (data1.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)) {
                //name
                contactName = contactDataCursor.getString(contactDataCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
            }
            Log.e("qob", "type: " + data1 + " aa " + contactName + " bb " + pn);
        }


        if (cursor != null) {
            cursor.close();
        }
        contactDataCursor.close();
        // An empty or missing structured name falls back to the raw number.
        if (contactName != null && contactName.length() > 0) {
            return contactName;
        } else {
            return mobile;
        }
    }

    @Override
    public IntentFilter createIntentFilter() {
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("android.intent.action.PHONE_STATE");
        localIntentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        return localIntentFilter;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // With the setting at 0 the ringing flag is not updated either, so a call that rang
        // earlier gets no later call state.
        if (AppLanguage.getPushPhone()==0){
            Log.e("qob", "电话通知开关开闭，不推送");
            CEProxyManager.getInstance().getK6Proxy().reConnectWithNtf();
            return;
        }

        String action = intent.getAction();
        Log.e("phone", "PhoneStatReceiver onReceive: action = " + action);
        // Clearing ringing here keeps the OFFHOOK broadcast of a dialled call from sending call
        // state 1.
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(action)) {//监听去电
            String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Log.e("电话.去电", number);
            ringing = false;
            return;
        }
        if ("android.intent.action.PHONE_STATE".equals(action)) {//来电
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // The state is read from TelephonyManager, not from an intent extra.
            int callState = tm.getCallState();
            Log.e("phone", "tm.getCallState() = " + callState);
            switch (callState) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //无任何状态时
                    Log.e("phone", "PhoneStatReceiver onReceive: CALL_STATE_IDLE  ");
                    // Example: RINGING, then IDLE without answering sends state 2 only. Clearing
                    // pendingNotice drops a stored notice for a call that has ended.
                    if (ringing) {
                        CEProxyManager.getInstance().getK6Proxy().getSender().sendCallState(2);
                    }

                    ringing = false;

                    CEProxyManager.getInstance().getK6Proxy().pendingNotice = null;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //接听电话时
                    Log.e("phone", "PhoneStatReceiver onReceive: CALL_STATE_OFFHOOK  ");
                    // ringing is left true, so an answered call sends 1 here and then 2 on the
                    // following IDLE.
                    if (ringing) {
                        Log.e("phone", "CALL_STATE_OFFHOOK");
                        CEProxyManager.getInstance().getK6Proxy().getSender().sendCallState(1);

                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //电话响时
                    Log.e("phone", "CALL_STATE_RINGING    来电");

                    String incoming_number = intent.getStringExtra("incoming_number");
                    // The flag is set before the number check, so call states are still sent when
                    // the caller's number is missing.
                    ringing = true;
                    if (incoming_number == null || incoming_number.trim().equals("")) {
                        Log.e("phone", "incoming_number is  null      或者是空串 返回了 不会发送");
                        return;
                    }
                    String name = getContactName(incoming_number, context);
                    Log.e("phone", "联系人: " + name + "|电话号码:" + incoming_number + "开始发送消息");

                    // Both paths use DateUtils.now() and type byte 1; the stored struct gets its
                    // content through setContent(name, (byte) 2, "").
                    if (CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                        CEProxyManager.getInstance().getK6Proxy().getSender().sendMessageNotice(DateUtils.now(), name, "", (byte) 1);
                    } else {
                        DebugLog.log("liu","监听电话消息 蓝牙没有连接  不发送");
                        K6_MessageNoticeStruct message = new K6_MessageNoticeStruct(DateUtils.now(), (byte) 1);
                        message.setContent(name, (byte) 2, "");
                        CEProxyManager.getInstance().getK6Proxy().pendingNotice = message;
                        CEProxyManager.getInstance().getK6Proxy().reConnectWithNtf();
                    }

                    Log.e("phone", "发送了来电信息");
                    break;
                // Other call states are only logged and leave ringing unchanged.
                default:
                    Log.e("phone", "onReceive: " + callState);
                    break;

            }

        }


    }
}
