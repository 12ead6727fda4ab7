package cn.ralravik.activity.device.notification.music;

import android.content.BroadcastReceiver;

/**
 * 声明公共广播接收器
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
