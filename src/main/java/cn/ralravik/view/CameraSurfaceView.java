/*
 * Shows a live camera preview on its surface, takes JPEG photos and records video. The constructor
 * opens camera cameraId and registers for surface events. Preview starts when the surface is
 * created or changed, and the camera is freed when it is destroyed. getCamera reopens the camera
 * lazily after any release, so switchCamera and refreshPreview can rebuild the preview. Saved
 * photos and videos go to the SavePictureListener and to a media-scanner broadcast. Recording
 * unlocks the camera for MediaRecorder, and stopRecording locks it back.
 */
package cn.ralravik.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import cn.ralravik.util.L;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import app.common.util.MediaFileUtil;

public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {


    /**
     * 视频录制状态回调
     */
    public interface RecordingListener {
        /**
         * Called each time setRecording runs, including repeated calls with the same value.
         */
        public void onRecordingChanged(final boolean isRecording);
    }

    /**
     * 保存图片回调
     */
    public interface SavePictureListener {
        /**
         * type is 1 for photos and 2 for videos, the same values passed to MediaFileUtil.
         */
        public void onPictureSaved(String path, int type);
    }

    private int cameraCount;
    /**
     * Only 0 or 1; id 0 uses the unmirrored orientation formula in getPreviewDegree and every
     * other id uses the mirrored one.
     */
    private int cameraId = 0;
    private Camera camera;
    private MediaRecorder mediaRecorder;
    private Context context;
    private File videoFile;
    private SavePictureListener savePictureListener;//保存图片回调
    private RecordingListener recordingListener;//视频录制状态回调
    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initCamera();
    }

    /**
     * One callback serves every takePhoto call; the file is written before the preview restarts,
     * so a slow write delays the next shot.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        // This is where we save image to disk
        @Override
        public void onPictureTaken(byte[] data, Camera _camera) {
            saveJpeg(data);
            // Restart the preview so that we can take another picture
            _camera.startPreview();
        }
    };

    // getting camera info that is support by device
    private void initCamera() {
        // The count decides whether switchCamera may toggle the id.
        cameraCount = Camera.getNumberOfCameras();
        // Opens the camera before any surface exists; surfaceCreated then reuses this instance.
        getCamera();
        this.getHolder().setKeepScreenOn(true);
        this.getHolder().addCallback(this);
    }


    /**
     * 切换前置后置摄像头
     */
    public void switchCamera() {
        // With a single camera the id stays 0 and only a log line is written.
        if (cameraCount > 1) {
            // This swaps between the front-facing and back-facing camera
            cameraId = cameraId == 0 ? 1 : 0;
            // Don't forget to release the camera before trying to open again
            releaseCamera();
            // Then redraw the preview with new camera id
            restartPreview(getHolder());
        } else {
            L.logDebugWithTag("rd96", "手机不支持前置摄像头");
        }
    }

    /**
     * releases the camera so other applications can use it.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();        // release the camera for other applications
            camera = null;
        }
    }

    /**
     * Reopens the camera for the current id if it was released, then applies format, size and
     * rotation before binding the holder. If binding fails, the IOException is only logged and the
     * preview stays stopped.
     */
    private void restartPreview(SurfaceHolder holder) {
        getCamera();
        try {
            final int degree = getPreviewDegree();
            setupCaptureParameters();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(degree);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始预览
     */
    private void startPreview(SurfaceHolder holder) {
        getCamera();
        try {
            final int degree = getPreviewDegree();
            configurePictureSize();
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(degree);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void getCamera() {
        if (camera == null) {
            // Opens only when no camera is held, so repeated calls share one instance until
            // releaseCamera.
            camera = Camera.open(cameraId);
        }
    }

    /**
     * Trace: display rotation 90 with sensor orientation 90 on id 0 gives (90-90+360)%360 = 0.
     * Display rotation 0 with orientation 270 on id 1 gives (360-270)%360 = 90.
     */
    private int getPreviewDegree() {
        // 获得手机的方向
        int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        Log.d("rd96", "rotation:::" + rotation);
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }

        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int result;
        if (cameraId == 0) {
            result = (info.orientation - degree + 360) % 360;
        } else {
            // The other camera's image is mirrored, so orientation and display angle are added and
            // the sum is turned the other way.
            result = (360 - (info.orientation + degree) % 360) % 360;
        }

        Log.d("rd96", "getPreviewDegree:::" + result);
        return result;
    }

    /**
     * The listener hears first, then the broadcast asks the media scanner to index the new file.
     */
    private void notifySaved(File outputFile, int type) {
        if (savePictureListener != null) {
            savePictureListener.onPictureSaved(outputFile.getPath(), type);
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outputFile)));
    }

    // 保存拍照图片
    private void saveJpeg(byte[] data) {
        File pictureFile = MediaFileUtil.getOutputMediaFile(context, 1);

        // When no output file can be made, the photo is dropped and no listener is told.
        if (pictureFile == null) {
            L.logErrorWithTag("rd96", "拍照文件生成失败！！！");
            return;
        }

        // close runs in finally even if the write fails; on either error the method returns before
        // notifySaved.
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            try {
                fos.write(data);
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            Log.d("ContentValues", "File not found: " + e.getMessage());
            return;
        } catch (IOException e) {
            Log.d("ContentValues", "Error accessing file: " + e.getMessage());
            return;
        }
        notifySaved(pictureFile, 1);
    }

    private void setupCaptureParameters() {
        getCamera();
        Camera.Parameters params = camera.getParameters();
        // Saved JPEGs always get rotation 270, whatever the device orientation or camera id.
        params.setRotation(270);
        params.setPictureFormat(ImageFormat.JPEG);

        List<Camera.Size> list = params.getSupportedPictureSizes();
        // Picks the middle of the supported list; with 7 sizes that is index 3.
        Camera.Size size = list.get(list.size() / 2);
        Log.d("rd96", "dddd    size width::" + size.width + "  height::" + size.height);
        params.setPictureSize(size.width, size.height);

        camera.setParameters(params);

    }

    private void configurePictureSize() {
        getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setRotation(270);
        parameters.setPictureFormat(ImageFormat.JPEG);
        List<Camera.Size> list = parameters.getSupportedPictureSizes();
        Camera.Size size = list.get(list.size() / 2);
        Log.d("rd96", "dddd    size width::" + size.width + "  height::" + size.height);
        parameters.setPictureSize(size.width, size.height);
        camera.setParameters(parameters);
    }

    /**
     * Read by takePhoto and toggleRecording; changed only through setRecording.
     */
    private boolean recording = false;

    private void setRecording(boolean isRecording) {
        recording = isRecording;
        if (recordingListener != null) {
            recordingListener.onRecordingChanged(isRecording);
        }
    }

    /**
     * Order matters: the camera must be unlocked before the recorder can use it, and the sources
     * go before the profile. The output file is set before prepare. On any failure stopRecording
     * releases the recorder and relocks the camera before false is returned.
     */
    private boolean prepareRecorder() {
        getCamera();
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setOrientationHint(90);
        camera.unlock();
        mediaRecorder.setCamera(camera);

        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        videoFile = MediaFileUtil.getOutputMediaFile(context, 2);
        if (videoFile == null) {
            L.logErrorWithTag("rd96", "Video file could not be created");
            stopRecording();
            return false;
        }
        mediaRecorder.setOutputFile(videoFile.toString());
        mediaRecorder.setPreviewDisplay(getHolder().getSurface());

        try {
            mediaRecorder.prepare();
        } catch (IllegalStateException e) {
            Log.d("ContentValues", "IllegalStateException preparing MediaRecorder: " + e.getMessage());
            stopRecording();
            return false;
        } catch (IOException e) {
            Log.d("ContentValues", "IOException preparing MediaRecorder: " + e.getMessage());
            stopRecording();
            return false;
        }
        return true;
    }

    /**
     * @param holder The SurfaceHolder whose surface is being updated.
     * @param format The new PixelFormat of the surface.
     * @param width  The new width of the surface.
     * @param height The new height of the surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("rd96", "surfaceChanged");

        // Without a surface there is nothing to show, so the preview is left as is.
        if (this.getHolder().getSurface() == null) {
            return;
        }

        try {
            // Errors here are ignored, for example when no preview is running or the camera is
            // null; startPreview then reopens as needed.
            camera.stopPreview();
        } catch (Exception e) {

        }
        startPreview(holder);
    }

    /**
     * @param holder The SurfaceHolder whose surface is being created.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("rd96", "surfaceCreated");
        startPreview(holder);
    }

    /**
     * @param holder The SurfaceHolder whose surface is being destroyed.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("rd96", "surfaceDestroyed");
        // Recording stops before the camera is released, because stopRecording locks the camera.
        stopRecording();
        releaseCamera();
    }

    /**
     * Does nothing when no recorder exists, so its several callers can call it without checking.
     */
    private void stopRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
            setRecording(false);
        }
    }

    /**
     * @return true 正在录制， false 录制结束
     */
    public boolean toggleRecording() {
        if (recording) {
            //stop recording and save file
            mediaRecorder.stop();
            stopRecording();
            camera.lock();
            setRecording(false);
            notifySaved(videoFile, 2);
        } else {
            // When prepare fails the recorder is already cleaned up, so false is returned and
            // recording stays off.
            if (prepareRecorder()) {
                mediaRecorder.start();
                setRecording(true);
            } else {
                stopRecording();
            }
        }
        // Returns the new state: true after a start, false after a stop or a failed start.
        return recording;
    }


    /**
     * Lets the owner stop recording and free the camera without waiting for the surface to be
     * destroyed.
     */
    public void release() {
        stopRecording();
        releaseCamera();
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Photos are refused while recording, because the recorder holds the unlocked camera.
        if (recording) {
            L.logDebugWithTag("rd96", "正在录像，不能拍照！！");
            return;
        }
        if (camera != null) {
            camera.takePicture(null, null, pictureCallback);
        } else {
            Log.d("rd96", "takePicture  no camera!!!");
        }
    }

    /**
     * Reapplies parameters and restarts the preview on the current holder, opening the camera
     * first if it was released.
     */
    public void refreshPreview() {
        SurfaceHolder surfaceHolder = getHolder();
        startPreview(surfaceHolder);
    }

    public void setOnSavePictureListener(SavePictureListener savePictureListener) {
        this.savePictureListener = savePictureListener;
    }

    public void setVideroStatus(RecordingListener videroStatus) {
        this.recordingListener = videroStatus;
    }
}
