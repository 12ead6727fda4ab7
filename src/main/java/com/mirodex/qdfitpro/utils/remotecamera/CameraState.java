package com.mirodex.qdfitpro.utils.remotecamera;

import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * State shared between MainService (the band's camera commands) and the RemoteCamera screen:
 * canResume lets the screen open, previewActive and closing follow its preview, and the band's
 * "take picture" and "exit" commands are handed to the open screen and its camera.
 */
public class CameraState {
    private static final String TAG = "AppManager/CameraState";
    private static final CameraState instance = new CameraState();
    /** Set before RemoteCamera is started; the screen finishes at once without it. */
    public static boolean canResume;
    public static boolean previewActive;
    public static boolean closing;
    private static CameraCallback activity;
    private static Camera camera;

    public static CameraState getInstance() {
        return instance;
    }

    public static void setActivity(CameraCallback callback) {
        activity = callback;
    }

    /** The camera that the preview shows (null when none). */
    static void setCamera(Camera previewCamera) {
        camera = previewCamera;
    }

    public void onExitRequested(boolean fromPeer) {
        if (activity != null) {
            activity.onExitRequested(fromPeer);
        }
    }

    /** Takes a picture with the previewing camera and saves it under the pictures folder. */
    public void takePicture() {
        if (activity == null || !previewActive || camera == null) {
            Log.i(TAG, "takePicture(), no preview");
            return;
        }
        activity.updatePreviewRotation();
        final Camera current = camera;
        try {
            current.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    savePicture(data);
                    cam.startPreview();
                }
            });
        } catch (RuntimeException e) {
            Log.e(TAG, "takePicture() failed", e);
        }
    }

    private static void savePicture(byte[] data) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Log.e(TAG, "savePicture() failed", e);
        }
    }

    public interface CameraCallback {
        void onExitRequested(boolean fromPeer);

        void updatePreviewRotation();
    }
}
