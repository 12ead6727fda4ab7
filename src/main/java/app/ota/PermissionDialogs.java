/*
 * Shows explanation dialogs for permissions and settings, and runs the matching action when the
 * user taps OK: either opening a settings page or making a runtime request through request().
 * request() first checks whether everything is already granted. When a callback is given and the
 * activity is a FragmentActivity, it routes the request through one tagged RequestFragment per
 * activity, whose stored callback is cleared when the answer arrives. Any other request goes
 * straight to the activity, and the answer reaches only the activity's own result handler.
 */
package app.ota;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import app.cyvefen.IntentLauncher;

import com.mirodex.common.utils.CommonUtils;
import com.mirodex.qdfitpro.R;

import permission.NotificationPermissionUtil;

/**
 * The dialogs that tell the user why a permission or a setting is needed, and the runtime requests
 * behind them. A request made with a callback gets its answer through a headless fragment, so the
 * callback hears onGranted, onDenied or onNeverAsk.
 */
public class PermissionDialogs {
    private static final PermissionDialogs instance = new PermissionDialogs();
    /**
     * The tag lets later requests find and reuse the fragment already added, so an activity holds
     * at most one.
     */
    private static final String FRAGMENT_TAG = "PermissionDialogs";
    /**
     * Both request paths use this code, and the fragment ignores results that carry any other
     * code.
     */
    private static final int REQUEST_CODE = 0x5e;

    public static PermissionDialogs getInstance() {
        return instance;
    }

    /** GPS is off: offers the location settings. */
    public void showGpsDialog(final Activity activity) {
        show(activity, R.string.permission_gps_tips, new Runnable() {
            @Override
            public void run() {
                IntentLauncher.startActivitySafely(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
    }

    public void showLocationDialog(final Activity activity) {
        show(activity, R.string.YD_LocationOpenTips, new Runnable() {
            @Override
            public void run() {
                // With no callback, the answer goes to the activity's own
                // onRequestPermissionsResult.
                requestLocationPermission(activity);
            }
        });
    }

    public void requestLocationPermission(Activity activity) {
        request(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, null);
    }

    public void showCallServiceDialog(final Activity activity) {
        show(activity, R.string.permission_call_tips, new Runnable() {
            @Override
            public void run() {
                request(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE}, null);
            }
        });
    }

    public void showCameraDialog(final Activity activity) {
        show(activity, R.string.permission_camera_tips, new Runnable() {
            @Override
            public void run() {
                request(activity, new String[]{Manifest.permission.CAMERA}, null);
            }
        });
    }

    /** Notification access can only be granted on its settings page. */
    public void showNotificationDialog(final Activity activity) {
        show(activity, R.string.YD_NtfOpenTips, new Runnable() {
            @Override
            public void run() {
                NotificationPermissionUtil.openNotificationSettings(activity);
            }
        });
    }

    /** Nearby devices (scan and connect) from API 31, location before. */
    public void requestPermission(final Activity activity, final CommonUtils.PermissionCallback callback) {
        show(activity, R.string.permission_nearby_tips, new Runnable() {
            @Override
            public void run() {
                requestBluetoothPermission(activity, callback);
            }
        });
    }

    public void requestBluetoothPermission(Activity activity, CommonUtils.PermissionCallback callback) {
        // For example, API 31 asks for scan and connect, while API 30 asks for fine and coarse
        // location.
        String[] permissions = Build.VERSION.SDK_INT >= 31
                ? new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        request(activity, permissions, callback);
    }

    public void requestStoragePermission(Activity activity, CommonUtils.PermissionCallback callback) {
        request(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, callback);
    }

    private void show(Activity activity, int message, final Runnable onOk) {
        // Showing a dialog on a finishing activity can fail with a window token error, so the
        // dialog is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_dialog_title)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.permission_dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onOk.run();
                    }
                })
                .show();
    }

    /**
     * Calls onGranted at once when everything is granted. Otherwise asks, through the headless
     * fragment when the activity has a fragment manager (then the callback hears the answer).
     */
    private void request(Activity activity, String[] permissions, CommonUtils.PermissionCallback callback) {
        if (activity == null) {
            return;
        }
        // &= does not short-circuit, so every permission is checked. An empty array stays true and
        // goes straight to onGranted.
        boolean granted = true;
        for (String permission : permissions) {
            granted &= CommonUtils.isGranted(activity, permission);
        }
        if (granted) {
            if (callback != null) callback.onGranted();
            return;
        }
        // A callback given with a plain Activity is never called, because that answer goes to the
        // activity instead.
        if (callback != null && activity instanceof FragmentActivity) {
            FragmentManager manager = ((FragmentActivity) activity).getSupportFragmentManager();
            RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new RequestFragment();
                // The commit is synchronous so the fragment is attached before requestPermissions
                // below, which would throw on an unattached fragment.
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            // This replaces any earlier callback, so a request still pending loses its listener.
            fragment.callback = callback;
            fragment.requestPermissions(permissions, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        }
    }

    /** Receives the answer of one request and hands it to its callback. */
    public static class RequestFragment extends Fragment {
        /**
         * Set by request() and cleared on the first answer. It holds only the latest caller.
         */
        CommonUtils.PermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Taking and clearing the callback first means it fires at most once, and a late or
            // repeated result finds null.
            CommonUtils.PermissionCallback answer = callback;
            callback = null;
            if (answer == null || requestCode != REQUEST_CODE) {
                return;
            }
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // The first denied permission decides the answer. If the system will no longer
                    // show a rationale, the user chose not to be asked again, so onNeverAsk is
                    // called. A detached fragment falls back to onDenied.
                    if (getActivity() != null && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                        answer.onNeverAsk();
                    } else {
                        answer.onDenied();
                    }
                    return;
                }
            }
            // An empty result, as from an interrupted request, calls nothing, and the callback has
            // already been cleared.
            if (grantResults.length > 0) answer.onGranted();
        }
    }
}
