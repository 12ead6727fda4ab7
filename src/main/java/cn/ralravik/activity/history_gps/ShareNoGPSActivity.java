/*
 * Shows the statistics of one sport session without a map, plus the user avatar, then opens the
 * share dialog right away. onCreate reads the session from the intent extra sport and fills the
 * views. The dialog's targets send a screenshot image to a fixed activity of another app via
 * launchShare and shareToApp. Dismissing the dialog finishes the activity.
 */
package cn.ralravik.activity.history_gps;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.data.sql.entity.DevMixSport;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirodex.qdfitpro.R;

import java.io.File;

import app.common.util.CoordinateConverter;
import app.common.util.FontUtil;
import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;
import app.common.util.UnitConverter;
import event.ScreenshotPath;

public class ShareNoGPSActivity extends BaseActivity {
    DevMixSport sport;
    /**
     * Set to the screenshot path on the first share and reused after that.
     */
    private String imagePath = "";
    private ImageView userIcon;

    private void showShareDialog() {

        // Each callback names one activity of another app by package and class name and shares
        // through launchShare.
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show();
        shareDialog.setListener(new ShareDialog.ShareListener() {
            @Override
            public void onQqFriendClick() {
                ComponentName componentName = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
                launchShare(ShareNoGPSActivity.this, componentName);
            }

            @Override
            public void onQqZoneClick() {
                ComponentName componentName = new ComponentName("com.qzone", "com.qzonex.module.operation.ui.QZonePublishMoodActivity");
                launchShare(ShareNoGPSActivity.this, componentName);
            }

            @Override
            public void onWeiboClick() {
                ComponentName componentName = new ComponentName("com.sina.weibo", "com.sina.weibo.composerinde.ComposerDispatchActivity");
                launchShare(ShareNoGPSActivity.this, componentName);
            }

            @Override
            public void onFriendsClick() {
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                launchShare(ShareNoGPSActivity.this, componentName);
            }

            @Override
            public void onWeixinClick() {
                ComponentName componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                launchShare(ShareNoGPSActivity.this, componentName);
            }

        });

        // Closing the dialog in any way ends the activity, so the summary never stays on screen
        // without it.
        shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
    }

    /**
     * Static bridge so the anonymous listener can call the private shareToApp on this instance.
     */
    static void launchShare(ShareNoGPSActivity activity, ComponentName componentName) {
        activity.shareToApp(componentName);
    }

    /**
     * Needs setContentView and sport set first. A zero max speed, average speed or heart rate
     * shows as --. Calories are divided by 1000 and average speed by 100, so a stored speed of 850
     * reads 8.5.
     */
    private void fillViews() {
        userIcon = (ImageView) findViewById(R.id.usericon);
        // The sport font is applied to the distance view before its text is set on the next line.
        FontUtil.setSportFont((TextView) findViewById(R.id.tv_distance));
        ((TextView) findViewById(R.id.tv_distance)).setText(StringFormatter.formatTwoDecimals(UnitConverter.convertDistance(sport.getDistance())));
        ((TextView) findViewById(R.id.tv_steps)).setText(sport.getCount() + "");
        ((TextView) findViewById(R.id.tv_time)).setText(sport.getTotalTime() + "");
        ((TextView) findViewById(R.id.tv_start_time)).setText(StringFormatter.formatTimestamp(sport.getStartTime(), "HH:mm"));
        ((TextView) findViewById(R.id.tv_end_time)).setText(StringFormatter.formatTimestamp(sport.getEndTime(), "HH:mm"));
        ((TextView) findViewById(R.id.tv_calorie)).setText(StringFormatter.formatQuotient(sport.getCalories(), 1000));
        ((TextView) findViewById(R.id.tv_max_speed)).setText(sport.getMaxSpeed() == 0.0f ? "--" : (sport.getMaxSpeed()+""));
        ((TextView) findViewById(R.id.tv_avg_speed)).setText(sport.getSpeed() == 0.0f ? "--" : (sport.getSpeed() / 100.0f)+"");
        ((TextView) findViewById(R.id.tv_avg_hr)).setText(sport.getAvgBmp() == 0 ? "--" : sport.getAvgBmp()+"");
        ImageView imageView = (ImageView) findViewById(R.id.iv_sport_type);
        // Resource id 0 clears the sport type image.
        imageView.setImageResource(0);
    }

    /**
     * Sends the image as a file Uri to the given component through a chooser with a fixed title;
     * the path is looked up only once and then cached.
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

    private void loadUserIcon() {
        String iconUrl = PreferenceStore.getInstance().getHeadIcon();
        // No avatar is loaded when the stored URL is empty.
        if (!iconUrl.equals("")) {
            ImageLoader.getInstance().displayImage(iconUrl, userIcon, CoordinateConverter.buildAvatarDisplayOptions());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_nogps);
        sport = (DevMixSport) getIntent().getSerializableExtra("sport");
        // fillViews reads sport, so it must come after the intent is read.
        fillViews();
        loadUserIcon();
        showShareDialog();
    }
}
