package com.mirodex.qdfitpro.ui.home.map.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mirodex.qdfitpro.R;

import cyvefen.NotificationHelper;

/**
 * A started service that runs in the foreground while it works: it shows its notification when it
 * is created (the subclass removes it with stopForeground when its work is done). Not bindable.
 */
public abstract class NotiService extends Service {
    private static final int NOTIFICATION_ID = 123322;

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper helper = new NotificationHelper(this, getString(com.whieenz.R.string.app_name));
        startForeground(NOTIFICATION_ID, helper.buildNotification(getString(com.whieenz.R.string.app_name),
                getString(R.string.GSP_location), R.drawable.ic_vector_app_icon_about, null));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
