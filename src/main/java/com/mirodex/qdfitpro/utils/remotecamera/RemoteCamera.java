/*
 * Runs a full-screen camera preview that only stays open when CameraState.canResume is set.
 * onResume opens the default camera and hands it to a CameraPreview. The screen finishes itself on
 * pause, on an open failure, on a camera error or when onExitRequested is called. rebuildViews
 * releases any open camera and recreates the preview plus an overlay whose button reopens camera 1
 * or 0 in turn. On destroy it sends a KEY_EXIT display-mode command over BLE unless the exit came
 * from the peer.
 */
package com.mirodex.qdfitpro.utils.remotecamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.ble.command.BleCommandManager;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

/**
 * The CameraCallback methods are onExitRequested and updatePreviewRotation below; onCreate passes
 * this instance to CameraState.setActivity and onPause clears it.
 */
public class RemoteCamera extends Activity implements CameraState.CameraCallback {
    private final String logTag = "AppManager/Camera";
    private CameraPreview preview;
    private Camera camera;
    private int cameraCount;
    private boolean notifiedToCloseByBtDialer = false;
    /**
     * Set by finish() and checked by onPause, the camera error callback and onCreate, so a close
     * that is already under way does not call finish again.
     */
    private boolean finishing = false;
    /**
     * True only when onExitRequested was called with fromPeer true; onDestroy then skips sending
     * KEY_EXIT back.
     */
    private boolean closeRequested = false;
    /**
     * Holds the id the switch button opens next, not the one in use: true opens id 1 mirrored,
     * false opens id 0 unmirrored.
     */
    private boolean frontCamera = true;
    /**
     * Static, written by the orientation handler and passed to preview.startAutoFocus in
     * updatePreviewRotation.
     */
    static int displayRotation = 0;
    public RelativeLayout overlayContainer;
    public RelativeLayout bottomContainer;
    public static Context appContext;

    @SuppressLint("HandlerLeak")
    private final Handler orientationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 of message 123 is read as an angle in degrees; for example 100 falls in 45..135
            // and maps to 270, while the exact bounds 45, 135, 225, 315 and 0 match no branch and
            // keep the earlier value.
            switch (msg.what) {
                case 123:
                    int value = msg.arg1;
                    if (value > 45 && value < 135)
                        displayRotation = 270;
                    else if (value > 135 && value < 225)
                        displayRotation = 180;
                    else if (value > 225 && value < 315)
                        displayRotation = 90;
                    else if ((value > 315 && value < 360) || (value > 0 && value < 45))
                        displayRotation = 0;
                    // the computed rotation is always overridden with 0
                    displayRotation=0;
                    break;
            }
        }
    };
    private final SensorOrientationListener orientationListener = new SensorOrientationListener(orientationHandler);

    /**
     * Releases the current camera before building anything, because the switch button opens
     * another camera right after this call and the old one must be free. setContentView replaces
     * all earlier views with a new CameraPreview, and addContentView then layers the two overlay
     * layouts on top.
     */
    private void rebuildViews() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            preview.setCamera(null);
            camera.stopPreview();
            camera.release();

            camera = null;
        }
        if (preview != null) {
            preview = null;
        }
        if (overlayContainer != null) {
            overlayContainer = null;
        }
        if (bottomContainer != null) {
            bottomContainer = null;
        }
        preview = new CameraPreview(this);
        setContentView(preview);
        cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo camInfo = new Camera.CameraInfo();
        for (int i = 0; i < cameraCount; i++) {
            Camera.getCameraInfo(i, camInfo);
        }

        // Each rebuild makes a new 100 by 100 pixel button, since setContentView above dropped the
        // old one.
        Button cameraSwitch = new Button(this);
        cameraSwitch.setBackgroundResource(R.drawable.btncamerachange);
        ViewGroup.LayoutParams BtnCameraSwitchLayout = new ViewGroup.LayoutParams(100, 100);
        cameraSwitch.setLayoutParams(BtnCameraSwitchLayout);
        cameraSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // frontCamera starts true, so the first click opens id 1 mirrored and sets
                // frontCamera to false; the second click opens id 0 unmirrored. If openCamera
                // fails it has already called finish, so the listener just stops.
                rebuildViews();
                if (!openCamera(frontCamera ? 1 : 0)) {
                    return;
                }
                preview.setMirrored(frontCamera);
                frontCamera = !frontCamera;
                if (preview != null) {
                    preview.setCamera(camera);
                    // The same CameraState flags onResume sets once a camera is attached.
                    CameraState.previewActive = true;
                    CameraState.closing = false;
                    CameraState.canResume = false;
                }
            }
        });

        // A black strip 150 pixels high at 0.2 alpha, held at the bottom by overlayContainer's
        // BOTTOM gravity.
        View translucentView = new View(this);
        translucentView.setBackgroundColor(Color.BLACK);
        ViewGroup.LayoutParams reLayParamsTranslucent = new ViewGroup.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                150);
        translucentView.setLayoutParams(reLayParamsTranslucent);
        translucentView.setAlpha((float) 0.2);

        overlayContainer = new RelativeLayout(this);
        overlayContainer.setGravity(Gravity.BOTTOM);
        RelativeLayout.LayoutParams overlayContainerX = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayContainerX.setMargins(0, 0, 0, 0);
        addContentView(overlayContainer, overlayContainerX);
        overlayContainer.addView(translucentView);

        bottomContainer = new RelativeLayout(this);
        bottomContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        RelativeLayout.LayoutParams bottomContainerX = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 40 pixel bottom margin lifts the horizontally centred switch button off the bottom
        // edge.
        bottomContainerX.setMargins(0, 0, 0, 40);
        addContentView(bottomContainer, bottomContainerX);
        bottomContainer.addView(cameraSwitch);
    }

    @Override
    public void onExitRequested(boolean fromPeer) {
        // Stored before finish so onDestroy, which runs later, can read it.
        closeRequested = fromPeer;
        finish();
    }

    @Override
    public void updatePreviewRotation() {
        if (preview != null)
            preview.startAutoFocus(displayRotation);
    }

    @Override
    public void finish() {
        Log.i(logTag, "finish");
        // Set before releasing so onPause and the camera error callback skip their own finish
        // call. The release order matches rebuildViews: drop the preview callback and detach the
        // preview before stopPreview and release.
        finishing = true;
        if (camera != null) {
            camera.setPreviewCallback(null);
            preview.setCamera(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        CameraState.closing = false;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(logTag, "onCreate");
        super.onCreate(savedInstanceState);
        // A fresh instance has finishing false, so this finishes at once unless
        // CameraState.canResume is true. onResume clears canResume after a successful open, so a
        // later onCreate also closes until canResume is set true again.
        if (!CameraState.canResume && !finishing) {
            finish();
            return;
        }
        finishing = false;
        appContext = this;
        CameraState.setActivity(this);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must run before any content is set, so it comes before rebuildViews
        // and its setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        rebuildViews();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.BLACK);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(logTag, "onDestroy: isNotifiedToCloseByBTDialer is:" + notifiedToCloseByBtDialer);
        {
            // onDestroy runs after onPause, which cleared closing, so closing ends up true.
            notifiedToCloseByBtDialer = true;
            CameraState.closing = true;
            // When the peer asked for the exit nothing is sent; otherwise the KEY_EXIT code goes
            // to the peer as a display mode.
            if (!closeRequested) {
                BleCommandManager.getInstance().getCommandProxy().setDisplayMode(
                        BleConstants.SYSTEM_CONTROL_COMMAND.KEY_EXIT.getCode());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(logTag, "onPause: isNotifiedToCloseByBTDialer is:" + notifiedToCloseByBtDialer);
        // Any pause ends the screen; the check avoids a second finish when one already ran.
        if (!finishing)
            finish();
        if (notifiedToCloseByBtDialer) {
            notifiedToCloseByBtDialer = false;
        }
        // Unregisters this instance from CameraState and resets previewActive and closing.
        CameraState.setActivity(null);
        CameraState.previewActive = false;
        CameraState.closing = false;
    }

    @Override
    protected void onResume() {
        Log.i(logTag, "onResume");
        super.onResume();
        // An id of -1 opens the default back-facing camera; on failure openCamera has already
        // finished the screen.
        if (!openCamera(-1)) {
            return;
        }
        if (preview != null) {
            preview.setCamera(camera);
            CameraState.previewActive = true;
            CameraState.closing = false;
            CameraState.canResume = false;
            // openCamera(-1) above opens the back-facing camera, which is never mirrored.
            preview.setMirrored(false);
        }
    }

    /**
     * Opens the camera with the given id, or the back-facing one for -1. After a first failure it
     * waits one second on the calling thread and tries again; after the second, or when there is
     * no back-facing camera, it clears canResume, closes the screen and returns false.
     */
    private boolean openCamera(int id) {
        for (int i = 0; i < 2; i++) {
            try {
                // Camera.open() returns null when the device has no back-facing camera; that case
                // breaks out without the retry.
                camera = id < 0 ? Camera.open() : Camera.open(id);
                if (camera == null) {
                    Log.i(logTag, "Can't open the camera");
                    break;
                }
                // A camera error at any later point closes the screen and does the same
                // CameraState cleanup as onPause.
                camera.setErrorCallback(new Camera.ErrorCallback() {
                    @Override
                    public void onError(int errorType, Camera camera) {
                        Log.e(logTag, "Got camera error callback, error=" + errorType);
                        Log.i(logTag, "exit app if receive camera error");
                        if (!finishing) {
                            finish();
                        }
                        CameraState.setActivity(null);
                        CameraState.previewActive = false;
                        CameraState.closing = false;
                    }
                });
                return true;
            } catch (Exception e) {
                Log.i(logTag, "onResume, i = " + i + ", e = " + e);
                // Only the first failure waits and retries; the second leaves the loop for the
                // failure path below.
                if (i == 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        // Clearing canResume means a new onCreate will finish at once instead of trying the camera
        // again.
        notifiedToCloseByBtDialer = false;
        CameraState.canResume = false;
        finish();
        return false;
    }

    class SensorOrientationListener implements SensorEventListener {
        private final Handler handler;

        public SensorOrientationListener(Handler _handler) {
            handler = _handler;
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The three readings are negated, and magnitude is the squared length of the reading
            // in the x/y plane.
            float x = -event.values[0];
            float y = -event.values[1];
            float z = -event.values[2];

            float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= z * z) {
                // Degrees per radian, 180 divided by pi.
                float oneEightyOverPi = 57.29577957855f;
                // For a reading of (0, 9.8, 0), x=0 and y=-9.8, so atan2(9.8, 0) is 90 degrees and
                // orientation is 0. For (9.8, 0, 0) the angle is 180, giving -90.
                float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                int orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }
        }

    }


}
