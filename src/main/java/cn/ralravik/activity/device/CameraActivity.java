/*
 * Runs the phone camera screen: a CameraSurfaceView preview takes photos, records video and
 * switches cameras, and the newest photo or video is shown as a clickable thumbnail. Photos are
 * taken from the shutter button or when the base activity delivers a matching message. The
 * timerHandler serves two jobs on the main thread: message 111 drives the once-a-second recording
 * clock, and message 112 carries the thumbnail path from the background media lookup. onCreate
 * raises ShareState.hasPendingShare and BtConnectionManager camera mode, and onDestroy clears
 * both. The preview is released in onPause and rebuilt in onResume, which also reloads the
 * thumbnail.
 */
package cn.ralravik.activity.device;

import bluetooth.BtConnectionManager;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.util.L;
import cn.ralravik.view.CameraSurfaceView;

import com.mirodex.qdfitpro.R;

import app.common.util.ShareState;
import app.common.util.PreferenceStore;
import app.common.util.CoordinateConverter;

public class CameraActivity extends BaseBlueActivity implements CameraSurfaceView.SavePictureListener, CameraSurfaceView.RecordingListener {

    private CameraSurfaceView cameraView;
    private ImageView photoView;
    private TextView timeView;
    /**
     * The 45 dp size is converted to pixels once and used as the target bounds for both decoded
     * photos and video thumbnails.
     */
    private int thumbWidth = CoordinateConverter.dpToPx(45);
    private int thumbHeight = CoordinateConverter.dpToPx(45);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        cameraView = (CameraSurfaceView) findViewById(R.id.camera_view);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        timeView = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.btn_photo).setOnClickListener(this);
        findViewById(R.id.btn_switch).setOnClickListener(this);
        findViewById(R.id.base_left_imgBtn).setOnClickListener(this);
        findViewById(R.id.btn_video).setOnClickListener(this);
        photoView.setOnClickListener(this);
        cameraView.setOnSavePictureListener(this);
        cameraView.setVideroStatus(this);
        // This flag and camera mode stay set for the activity's whole life, because onDestroy
        // resets both.
        ShareState.hasPendingShare = true;
        BtConnectionManager.setCameraMode(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        BtConnectionManager.setCameraMode(false);
        ShareState.hasPendingShare = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraView.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading the thumbnail on every resume picks up files that were added while the
        // activity was paused.
        cameraView.refreshPreview();
        loadLatestMedia();
    }

    /**
     * elapsedSeconds is the clock shown while recording. timerStopped lets a tick that is already
     * being handled end the chain instead of scheduling the next one.
     */
    private int elapsedSeconds = 0;
    private boolean timerStopped;

    /**
     * Raises the flag and drops the pending 111 message, and that ends the tick chain.
     */
    private void stopTimer() {
        timerStopped = true;
        timerHandler.removeMessages(111);
        elapsedSeconds = 0;
    }

    private void startTimer() {
        // The flag must be cleared before the first tick is posted, or the handler would drop it.
        // The first tick arrives after one second and shows a count of 1.
        timerStopped = false;
        elapsedSeconds = 0;

        timerHandler.sendEmptyMessageDelayed(111, 1000);
    }

    /**
     * Looks up the newest image and the newest video and shows the more recent one as thumbnail.
     */
    public void loadLatestMedia() {
        // The MediaStore queries run on a worker thread. The result goes back through timerHandler
        // because only the main thread may touch photoView.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ContentResolver contentResolver = getContentResolver();
                String[] projection = {MediaStore.MediaColumns.DATE_MODIFIED, MediaStore.MediaColumns.DATA};

                long imageModified = 0;
                String imageFile = "";
                long videoModified = 0;
                String videoFile = "";
                // Putting "limit 1" after the descending sort makes the provider return only the
                // newest row.
                String sortOrderOne = MediaStore.Images.Media.DATE_MODIFIED + " desc limit 1";
                // Only JPEG and PNG images are matched. The video query that follows has no MIME
                // filter.
                Cursor imageCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
                        new String[]{"image/jpeg", "image/png"}, sortOrderOne);
                if (imageCursor != null && imageCursor.moveToFirst()) {
                    imageFile = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    imageModified = imageCursor.getLong(imageCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                }
                if (imageCursor != null) {
                    imageCursor.close();
                }
                String sortOrderTwo = MediaStore.Video.VideoColumns.DATE_MODIFIED + " desc limit 1";
                Cursor videoCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, sortOrderTwo);
                if (videoCursor != null && videoCursor.moveToFirst()) {
                    videoFile = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA));
                    videoModified = videoCursor.getLong(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_MODIFIED));
                }
                Message message = new Message();
                message.what = 112;
                // The comparison is strict, so a tie goes to the video. If neither query found a
                // row, both times are 0 and the empty video path is sent; the handler then ignores
                // it. For example, an image time of 1700 and a video time of 1600 send the image
                // with arg1 = 1.
                if (imageModified > videoModified) {
                    message.obj = imageFile;
                    message.arg1 = 1;
                } else {
                    message.obj = videoFile;
                    message.arg1 = 2;
                }
                timerHandler.sendMessage(message);
                if (videoCursor != null) {
                    videoCursor.close();
                }
            }
        }).start();
    }

    @Override
    public void onMessage(Message message) {
        L.logErrorWithTag("PHOTO_CA", "有指令来了");
        // A message with this code takes a photo, just as the shutter button does.
        if (message.what == -661392495) {
            L.logErrorWithTag("photo:", "拍照啦！！");
            cameraView.takePhoto();
        }
    }

    @Override
    public void onPictureSaved(String path, int type) {
        L.logWithTag("rd96", "保存的图片路径：：" + path);
        // The stored type decides whether tapping the thumbnail opens an image picker or a video
        // picker. Type 1 is treated as an image and any other value as a video.
        PreferenceStore.getInstance().setLastImgFileType(type);
        if (type == 1) {
            photoView.setImageBitmap(CoordinateConverter.decodeSampledBitmap(path, thumbWidth, thumbHeight));
        } else {
            photoView.setImageBitmap(CoordinateConverter.getVideoThumbnail(path, thumbWidth, thumbHeight, 1));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        L.logWithTag("rd96", "CameraActivity:" + requestCode + ";" + resultCode + ";" + data);
    }

    @Override
    public void onSingleClick(View view) {
        super.onSingleClick(view);
        switch (view.getId()) {
            case R.id.base_left_imgBtn:
                finish();
                break;
            case R.id.btn_photo:
                cameraView.takePhoto();
                break;
            case R.id.btn_switch:
                cameraView.switchCamera();
                break;
            case R.id.btn_video:
                cameraView.toggleRecording();
                break;
            case R.id.iv_photo: {
                // Opens the gallery for the type of the last shown file
                Intent intent = new Intent("android.intent.action.PICK");
                if (PreferenceStore.getInstance().getLastImgFileType() == 1) {
                    intent.setType("image/*");
                } else {
                    intent.setType("video/*");
                }
                // Request code 11 is passed here, but onActivityResult only logs the result.
                startActivityForResult(intent, 11);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onRecordingChanged(boolean recording) {
        L.logWithTag("rd96", "isRecording:::" + recording);
        // When recording stops, the label is reset to the zero-time string and hidden, and
        // stopTimer removes any queued tick.
        if (recording) {
            timeView.setVisibility(View.VISIBLE);
            startTimer();
        } else {
            timeView.setText(R.string.time_zero);
            timeView.setVisibility(View.GONE);
            stopTimer();
        }
    }

    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The time spent updating the label is subtracted from the next delay so ticks stay
            // about one second apart. For example, 4 ms of work gives a 996 ms delay.
            long startTime = System.currentTimeMillis();
            if (msg.what == 111) {
                // Returning without rescheduling is what ends the tick chain after stopTimer.
                if (timerStopped)
                    return;
                timeView.setText(CoordinateConverter.secondsToHms(++elapsedSeconds));
                long endTime = System.currentTimeMillis();
                long diffTime = (endTime - startTime);
                timerHandler.sendEmptyMessageDelayed(111, 1000 - diffTime);
            } else if (msg.what == 112) {
                int type = msg.arg1;
                final String imageFile = (String) msg.obj;
                // An empty path means no media was found, so the current thumbnail is left as it
                // is.
                if (TextUtils.isEmpty(imageFile))
                    return;
                // The type is saved here as well, so the gallery button matches the thumbnail
                // loaded on resume.
                PreferenceStore.getInstance().setLastImgFileType(type);
                if (type == 1) {
                    photoView.setImageBitmap(CoordinateConverter.decodeSampledBitmap(imageFile, thumbWidth, thumbHeight));
                } else {
                    photoView.setImageBitmap(CoordinateConverter.getVideoThumbnail(imageFile, thumbWidth, thumbHeight, 1));
                }
            }
        }
    };

}
