package cn.ralravik.baseActivity;

import common.ActivityStack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.common.util.PreferenceStore;

import cn.ralravik.Login.LoginActivity;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

/**
 * Handles a broadcast that ends the session. Unless the login screen is already in front, it shows
 * a dialog that cannot be cancelled on the current activity. Its confirm button finishes every
 * stacked activity, clears stored user data and opens LoginActivity.
 */
public class ForceExitReceiver extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        Activity activity = ActivityStack.getCurrent();
        // A broadcast that arrives while the login screen is current shows nothing.
        if(activity instanceof LoginActivity) {
            return;
        }
        L.logDebugWithTag("activity", ""+activity);
        // The dialog is built on ActivityStack's current activity, not on the receiver's context,
        // so it appears over the screen in front.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Warning")
                .setMessage(R.string.forceExit)
                .setCancelable(false)
                .setPositiveButton(R.string.complete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityStack.finishAll();
                        PreferenceStore.getInstance().clearUserData();
                        Intent newIntent = new Intent(activity, LoginActivity.class);
                        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(newIntent);
                    }
                });

        builder.create().show();
    }
}
