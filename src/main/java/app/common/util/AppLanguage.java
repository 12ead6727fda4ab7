package app.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrarel.main.BTNotificationApplication;

public class AppLanguage {

    public static int getPushSmsSwitch(){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_pushsms");
        ContentResolver resolver= BTNotificationApplication.getInstance().getContentResolver();

        String type  = resolver.getType(uri);
        util.log.Logger.log("qsltest","=tPushPhoneSwitch=="+type);

        if(TextUtils.isEmpty(type)){
            return 1;
        }
        return Integer.valueOf(type);

    }

    public static String getPushMessage(){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_pushmessage");
        ContentResolver resolver= BTNotificationApplication.getInstance().getContentResolver();

        String type  = resolver.getType(uri);
        return type;

    }

    public static int getPushPhone(){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_pushphone");
        ContentResolver resolver= BTNotificationApplication.getInstance().getContentResolver();

        String type  = resolver.getType(uri);
        return Integer.valueOf(type);

    }

    public static void setPushSmsSwitch(String switchStatus){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_pushsms");
        ContentValues values = new ContentValues();
        values.put("key_pushsms",switchStatus);

        //使用上下文来获取 Application中的内容提供者
        BTNotificationApplication.getInstance().getContentResolver().update(uri,values,null,null);
    }
    public static void setPushPhone(String switchStatus){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_pushphone");
        ContentValues values = new ContentValues();
        values.put("key_pushphone",switchStatus);
        //使用上下文来获取 Application中的内容提供者
        BTNotificationApplication.getInstance().getContentResolver().update(uri,values,null,null);
    }

    public static void setPairFinish(String switchStatus){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_pairfinish");
        ContentValues values = new ContentValues();
        values.put("key_pairfinish",switchStatus);
        //使用上下文来获取 Application中的内容提供者
        BTNotificationApplication.getInstance().getContentResolver().update(uri,values,null,null);
    }
    public static void setRightScreen(String switchStatus){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_rrightScreen");
        ContentValues values = new ContentValues();
        values.put("key_rrightScreen",switchStatus);
        //使用上下文来获取 Application中的内容提供者
        BTNotificationApplication.getInstance().getContentResolver().update(uri,values,null,null);
    }

    public static void setEnterFront(String switchStatus){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_enterfront");
        ContentValues values = new ContentValues();
        values.put("key_enterfront",switchStatus);
        //使用上下文来获取 Application中的内容提供者
        BTNotificationApplication.getInstance().getContentResolver().update(uri,values,null,null);
    }

    public static void setUserInfo(String switchStatus){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_userinfo");
        ContentValues values = new ContentValues();
        values.put("key_userinfo",switchStatus);
        //使用上下文来获取 Application中的内容提供者
        BTNotificationApplication.getInstance().getContentResolver().update(uri,values,null,null);
    }

    public static void setTimeDisplay(String switchStatus){
        Uri uri = Uri.parse("content://com.mirodex.qdfitpro/key_timedisplay");
        ContentValues values = new ContentValues();
        values.put("key_timedisplay",switchStatus);
        //使用上下文来获取 Application中的内容提供者
        BTNotificationApplication.getInstance().getContentResolver().update(uri,values,null,null);
    }

}
