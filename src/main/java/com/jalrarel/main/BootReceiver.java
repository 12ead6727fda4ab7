package com.jalrarel.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.mirodex.common.utils.OSUtils;

/**
 * Starts MainService for any broadcast delivered to it.
 */
public class BootReceiver
	extends BroadcastReceiver
{
 public BootReceiver()
 {
   Log.i("App/BootReceiver", "BootReceiver(), BootReceiver created!");
 }
 
 @Override
 public void onReceive(Context context, Intent intent)
 {
   Log.i("App/BootReceiver", "onReceive(), action=" + intent.getAction());
   Log.i("App/BootReceiver", "start MainService!");
   // The action is only logged, so every action leads to the same start.
   // From API 26 a receiver may only start it as a foreground service.
   OSUtils.startServiceCompat(context, new Intent(context, MainService.class));
 }
}
