/*
 * Shows a camera preview on a SurfaceView whose surface may become valid before or after the
 * camera is set. setCamera stores the camera and also hands it to CameraState. The preview starts
 * from whichever of the two comes last: from setCamera when the surface is already valid, or else
 * from surfaceCreated. surfaceDestroyed stops the preview but keeps the camera, so a recreated
 * surface starts it again.
 */
package com.mirodex.qdfitpro.utils.remotecamera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The RemoteCamera screen's preview: shows the camera it is given on its surface, mirrored for the
 * front camera, and focuses on request.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Starts the preview of camera, or stops the current one when camera is null. */
    public void setCamera(Camera camera) {
        this.camera = camera;
        CameraState.setCamera(camera);
        if (camera != null && getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            startPreview();
        }
    }

    public void setMirrored(boolean mirrored) {
        // A negative x scale flips the view horizontally around its centre.
        setScaleX(mirrored ? -1f : 1f);
    }

    public void startAutoFocus(int rotation) {
        if (camera == null) {
            return;
        }
        try {
            // The display orientation is set before each focus request, and a RuntimeException
            // from either call is logged, not thrown.
            camera.setDisplayOrientation(rotation);
            camera.autoFocus(null);
        } catch (RuntimeException e) {
            Log.i("AppManager/CameraPreview", "autoFocus failed: " + e);
        }
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            Log.i("AppManager/CameraPreview", "startPreview failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
