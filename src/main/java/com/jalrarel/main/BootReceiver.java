package com.jalrarel.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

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
   context.startService(new Intent(context, MainService.class));
 }
}
