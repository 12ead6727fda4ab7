/*
 * Personal-center screen. It shows the stored avatar and nickname, routes its row clicks to the
 * activity itself through BaseActivity, and shows best records for the current user: fastest
 * speed, longest time and farthest distance. The statistics are read once, in onCreate. Avatar and
 * nickname are refreshed in each onResume. A broadcast receiver registered in onCreate and
 * unregistered in onDestroy calls onResume directly when it gets ICO_CHANGED equal to 0.
 */
package cn.ralravik.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.util.L;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mirodex.qdfitpro.R;

import app.download.VersionHelper;

import java.text.DecimalFormat;

import app.sport.data.MaxSportData;

import app.sport.DataManagerRegistry;

import app.common.util.PreferenceStore;
import app.common.util.CoordinateConverter;

public class AccountActivity extends BaseActivity {

    private RelativeLayout medalLayout;// 运动奖章
    private RelativeLayout dayTargetLayout;// 每日目标
    private RelativeLayout sportLayout;
    private RelativeLayout planLayout;
    private RelativeLayout recordLayout;
    private TextView maxSpeedTv;
    private TextView maxDistanceTv;
    private TextView maxTimeHourTv;
    private TextView maxTimeMinTv;
    private RelativeLayout serviceLayout;
    private RelativeLayout supportLayout;
    private RelativeLayout updateLayout;
    private ImageView userIconIv;
    private TextView nicknameTv;
    private LinearLayout nicknameLayout;
    private TextView updateTv;

    private IcoChangedReceiver icoReceiver;
    private long[] timestamps = new long[7];

    public class IcoChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            // Bundle.getInt returns 0 when the key is absent, so a broadcast without ICO_CHANGED
            // also takes the refresh branch.
            int what = bundle.getInt("ICO_CHANGED");
            if (what == 0) {
                // Calling onResume by hand redraws only the avatar and nickname, because that is
                // all onResume reads; the statistics stay as loaded in onCreate.
                AccountActivity.this.onResume();
            }
        }
    }
    private void registerIcoReceiver() {
        // The null check keeps a second call from registering another receiver; the action string
        // must equal the one the sender broadcasts.
        if (icoReceiver == null) {
            icoReceiver = new IcoChangedReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("CN.RALRAVIK.ACTIVITY.ACCOUNT.ACCOUNTACTIVITY");
            this.registerReceiver(icoReceiver, filter);
        }
    }

    private void unregisterIcoReceiver() {
        if (null != icoReceiver) {
            this.unregisterReceiver(icoReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterIcoReceiver();
    }

    private void refreshStatistics() {
        // The user id is turned into a string by concatenation, because the query takes the id as
        // text.
        MaxSportData maxdata = DataManagerRegistry.getInstance().getDataManager()
                .queryMaxSportData(PreferenceStore.getInstance().getUserId() + "");
        int maxDistance = maxdata.getMaxDistance();
        int maxTotalTime = maxdata.getMaxTotalTime();
        float maxspeed = maxdata.getMaxSpeed();
        L.logError("- maxDistance -" + maxDistance);
        L.logError("- maxTotalTime -" + maxTotalTime);
        L.logError("- maxSpeed -" + maxspeed);

        /**
         * 最快速度
         */
        DecimalFormat speedDecimalFormat = new DecimalFormat("0.0");//保留一位小数,不足以0补足.
        // The stored speed is divided by 100 and shown with one decimal. For example, 1234 becomes
        // 12.34 and is shown as "12.3".
        String maxSpeed = speedDecimalFormat.format(maxspeed / 100);
        maxSpeedTv.setText(maxSpeed + "");
        /**
         * 最长时间
         */
        if (maxTotalTime < 60) {
            maxTimeHourTv.setText("0");
            maxTimeMinTv.setText(maxTotalTime + "");
        } else if (maxTotalTime >= 60) {
            int maxMinute = maxTotalTime / 60;
            maxTimeHourTv.setText(maxMinute + "");
            maxTimeMinTv.setText((maxTotalTime - (maxMinute * 60)) + "");
        }

        /**
         * 最远距离
         */
        DecimalFormat distanceDecimalFormat = new DecimalFormat("0.0");//保留一位小数,不足以0补足.
        // The cast to float keeps the fraction. 1500 becomes 1.5 and is shown as "1.5"; integer
        // division would give 1.
        String maxDistanceStr = distanceDecimalFormat.format((float) maxDistance / 1000);
        maxDistanceTv.setText(maxDistanceStr + "");
    }

	/**
	 * Each clickable row registers the activity as its listener, so the clicks go to the
	 * activity's onClick. updateLayout is looked up here but gets no listener.
	 */
	private void initViews() {
		nicknameLayout = (LinearLayout) findViewById(R.id.rv_usernickname);
        nicknameLayout.setOnClickListener(this);
		maxSpeedTv = (TextView) findViewById(R.id.tv_max_speed_value);
		maxDistanceTv = (TextView) findViewById(R.id.tv_max_lengh_value);
		maxTimeHourTv = (TextView) findViewById(R.id.tv_max_time_h_value);
		maxTimeMinTv = (TextView) findViewById(R.id.tv_max_time_min_value);
		sportLayout = (RelativeLayout) findViewById(R.id.rv_sport);
		sportLayout.setOnClickListener(this);
		planLayout = (RelativeLayout) findViewById(R.id.rv_plan);
        planLayout.setOnClickListener(this);
		medalLayout = (RelativeLayout) findViewById(R.id.rv_medal);
        medalLayout.setOnClickListener(this);
		recordLayout = (RelativeLayout) findViewById(R.id.rv_record);
        recordLayout.setOnClickListener(this);
		dayTargetLayout = (RelativeLayout) findViewById(R.id.rv_daytaget);
        dayTargetLayout.setOnClickListener(this);
		serviceLayout = (RelativeLayout) findViewById(R.id.rv_service);
		serviceLayout.setOnClickListener(this);
		supportLayout = (RelativeLayout) findViewById(R.id.rv_support);
		supportLayout.setOnClickListener(this);
		updateTv = (TextView) findViewById(R.id.tv_update);
		updateTv.setText(VersionHelper.getVersionName(this));
		updateLayout = (RelativeLayout) findViewById(R.id.rv_update);
		userIconIv = (ImageView) findViewById(R.id.usericon);
		nicknameTv = (TextView) findViewById(R.id.tv_usernickname);
	}

	private void refreshUserInfo() {
		String headIcon = PreferenceStore.getInstance().getHeadIcon();
		// The avatar is loaded only when a non-empty path is stored; otherwise the image the
		// layout defines stays in place. The nickname check below works the same way.
		if (!headIcon.equals("")) {
			ImageLoader.getInstance().displayImage(headIcon, userIconIv,
					CoordinateConverter.buildAvatarDisplayOptions());
		}
		if (!PreferenceStore.getInstance().getNickName().equals("")) {
			nicknameTv.setText(PreferenceStore.getInstance().getNickName());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);
        setTitle(getResources().getString(R.string.CE_Personal_center));
        setLeftImage(R.drawable.back_white);
        setTitleColor(getResources().getColor(R.color.white));
		// initViews must run before refreshUserInfo and refreshStatistics, because both write into
		// the view fields it fills.
		initViews();
		refreshUserInfo();
		initData();
		refreshStatistics();
		registerIcoReceiver();
	}

	private void initData() {
	}

	@Override
	public void onResume() {
		// This repeats refreshUserInfo, so changes made on other screens appear on return; the
		// receiver also relies on it. super.onResume runs after the views are updated.
		String headIcon = PreferenceStore.getInstance().getHeadIcon();
		if (!headIcon.equals("")) {
			ImageLoader.getInstance().displayImage(headIcon, userIconIv,
					CoordinateConverter.buildAvatarDisplayOptions());
		}
		if (!PreferenceStore.getInstance().getNickName().equals("")) {
			nicknameTv.setText(PreferenceStore.getInstance().getNickName());
		}
		super.onResume();
	}

}
