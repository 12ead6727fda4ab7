package com.mirodex.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import permission.NotificationPermissionUtil;

/** Runtime permission checks and the settings pages where the user grants what the app needs. */
public class CommonUtils {

    /** The answer of a permission request made through PermissionDialogs. */
    public static abstract class PermissionCallback {
        public abstract void onGranted();

        public abstract void onDenied();

        /** The user closed the explaining dialog. */
        public void onCancel() {
        }

        /** The system will not ask again; only the app's settings page can grant it. */
        public void onNeverAsk() {
        }

        /** The system advises to explain why the permission is needed. */
        public void onShowRationale() {
        }
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Scanning for the band: BLUETOOTH_SCAN and BLUETOOTH_CONNECT from API 31, fine location before. */
    public static boolean hasBluetoothPermission(Context context) {
        if (Build.VERSION.SDK_INT >= 31) {
            return isGranted(context, "android.permission.BLUETOOTH_SCAN") && isGranted(context, "android.permission.BLUETOOTH_CONNECT");
        }
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasLocationPermission(Context context) {
        return isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public static boolean hasCameraPermission(Context context) {
        return isGranted(context, Manifest.permission.CAMERA);
    }

    /** Notification access for the app's notification listener. */
    public static boolean hasNotificationPermission(Context context) {
        return NotificationPermissionUtil.hasPermission(context);
    }

    public static boolean checkOverlayPermission(Context context) {
        return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
    }

    /**
     * True when every permission is granted; otherwise asks for the missing ones with requestCode
     * (the answer comes to the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean checkPermissions(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(activity, permission)) missing.add(permission);
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        return false;
    }

    /** The system page of this app, where its permissions are switched. */
    public static Intent getAppDetailIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /** Notification access (the app reads the phone's notifications for the band). */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationPermissionUtil.hasPermission(context);
    }

    /** Whether the app's own notifications show in the status bar. */
    public static boolean isStatusBarNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification settings (its detail page before API 26). */
    public static void openStatusBarSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= 26) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = getAppDetailIntent(activity);
        }
        activity.startActivity(intent);
    }
}
