package cn.dradanor.utils.notification_helper;

import android.content.BroadcastReceiver;

/**
 * Base of the manifest receivers that take a tap on the workout notification;
 * V2GpsSportActivity.findClickReceiverName looks for a subclass of it.
 */
public abstract class BaseClickBroadcast extends BroadcastReceiver {
}
