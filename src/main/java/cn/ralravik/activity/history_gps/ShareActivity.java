/*
 * Shows a summary of one GPS-tracked sport session with its map image and the user avatar, then
 * opens a share dialog at once. onCreate reads the session from the intent, takes the map bitmap
 * left in ShareState, queries the session's GPS points and fills the views. Choosing a target in
 * the dialog sends a screenshot image to a fixed activity of another app, and dismissing the
 * dialog finishes this activity. onDestroy empties the screenshot cache folder.
 */
package cn.ralravik.activity.history_gps;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.data.sql.entity.DevMixSport;
import cn.ralravik.data.sql.entity.GpsPoint;

import com.jalrarel.main.BTNotificationApplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirodex.qdfitpro.R;

import java.io.File;
import java.util.List;

import app.common.util.CoordinateConverter;
import app.common.util.PreferenceStore;
import app.common.util.ShareState;
import app.common.util.StringFormatter;
import app.common.util.UnitConverter;
import event.ScreenshotPath;
import app.sport.DataManagerRegistry;

public class ShareActivity extends BaseActivity {
    DevMixSport sport;
    List<GpsPoint> points;
    private Bitmap shareBitmap;
    private ImageView mapView;
    /**
     * Empty until the first share; then it caches the screenshot path so later shares reuse the
     * same file.
     */
    private String imagePath = "";
    private ImageView userIcon;

    /**
     * Builds an explicit ACTION_SEND intent carrying the image as a file Uri and wraps it in a
     * chooser with a fixed title.
     */
    private void shareToApp(ComponentName componentName) {
        if (imagePath.equals("")) {
            imagePath = ScreenshotPath.getScreenshotPath(this);
        }
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, "分享图片"));

    }


    private void showShareDialog() {

        // Each callback below names one activity of another app by package and class, and goes
        // through launchShare.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show();
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onQqFriendClick() {
                ComponentName componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                launchShare(ShareActivity.this, componentName);
            }

            @Override
            public void onQqZoneClick() {
                ComponentName componentName = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                launchShare(ShareActivity.this, componentName);
            }

            @Override
            public void onWeiboClick() {
                ComponentName componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
                launchShare(ShareActivity.this, componentName);
            }

            @Override
            public void onFriendsClick() {
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                launchShare(ShareActivity.this, componentName);
            }

            @Override
            public void onWeixinClick() {
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                launchShare(ShareActivity.this, componentName);

            }

        });

        // Closing the dialog in any way, even without choosing a target, ends the activity.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Static bridge so the anonymous listener can reach the private shareToApp on this instance.
     */
    static void launchShare(ShareActivity activity, ComponentName componentName) {
        activity.shareToApp(componentName);
    }

    private void loadUserIcon() {
        String iconUrl = PreferenceStore.getInstance().getHeadIcon();
        // An empty stored URL leaves the layout's default image in place.
        if (!iconUrl.equals("")) {
            ImageLoader.getInstance().displayImage(iconUrl, userIcon, CoordinateConverter.buildAvatarDisplayOptions());
        }
    }


    private void fillViews() {
        userIcon = (ImageView) findViewById(R.id.usericon);
        mapView = (ImageView) findViewById(R.id.iv_map);
        TextView textView = (TextView) findViewById(R.id.tv_distance);
        // Distance goes through the unit converter and shows two decimals; time and average heart
        // rate below show as raw numbers.
        textView.setText(StringFormatter.formatTwoDecimals(UnitConverter.convertDistance(sport.getDistance())));
        ((TextView) findViewById(R.id.tv_time)).setText(sport.getTotalTime() + "");
        ((TextView) findViewById(R.id.tv_hr)).setText(sport.getAvgBmp() + "");
        ImageView imageView = (ImageView) findViewById(R.id.iv_sport_type);
        // Resource id 0 clears any image set in the layout.
        imageView.setImageResource(0);
        // Uses the bitmap taken over in onCreate, so fillViews must run after that hand-over.
        mapView.setImageBitmap(shareBitmap);

    }

    /**
     * Removes everything inside the folder but leaves the folder itself. listFiles returns null
     * for a missing path or a plain file, which ends that branch. A subfolder's children go first
     * because a non-empty directory cannot be deleted. Delete failures are ignored.
     */
    static void deleteRecursive(File fileOrDirectory) {
        File[] files = fileOrDirectory.listFiles();
        if (null != files)
            for (File child : files) {
                if (child.isDirectory()) {
                    deleteRecursive(child);
                    try {
                        child.delete();
                    } catch (Exception ex) {
                    }
                } else {
                    // Recursing on a file returns at once, so this branch just deletes it.
                    if (child.exists()) {
                        deleteRecursive(child);
                        try {
                            child.delete();
                        } catch (Exception ex) {
                        }
                    }
                }
            }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The caller must put a serializable session under the key sport; everything below reads
        // it.
        sport = (DevMixSport) getIntent().getSerializableExtra("sport");
        // take over the shared map bitmap and release the static reference
        shareBitmap = ShareState.shareBitmap;
        ShareState.shareBitmap = null;
        // Start and end are stored in milliseconds and divided by 1000 to query by seconds, scoped
        // to the user id and the stored device address.
        points = DataManagerRegistry.getInstance().getGpsPointManager().queryGpsPoints(PreferenceStore.getInstance().getUserId() + "",
                sport.getStartTime() / 1000L,
                sport.getEndTime() / 1000L,
                PreferenceStore.getInstance().getBlueAddress());
        fillViews();

        loadUserIcon();
        showShareDialog();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        File cacheDir = new File(BTNotificationApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath() + "/CEScreenShot/");
        deleteRecursive(cacheDir);
    }


}
