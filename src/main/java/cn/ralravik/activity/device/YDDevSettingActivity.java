/*
 * Device basic-settings screen built around one shared K6_SendDevSettingStruct, devSetting.
 * loadSettings restores it from preferences, or creates it with ofLanguage(0) when none is stored,
 * then sets the raise-to-wake switch and the time-format label and mirrors both values into
 * AppLanguage. The switch and the time-style dialog edit devSetting. saveDevSetting sets the
 * language from the locale, sends devSetting over Bluetooth and stores it; it runs when the time
 * dialog is confirmed and on back press. onMessage updates the version label and the OTA badge,
 * and three click handlers start firmware update, restart or the time dialog.
 */
package cn.ralravik.activity.device;

import device.AppFlags;

import bluetooth.BtConnectionManager;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ce.com.cenewbluesdk.entity.k6.K6_DevInfoStruct;
import ce.com.cenewbluesdk.entity.k6.K6_SendDevSettingStruct;
import debug.DebugLog;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.ota.YDOtaActivity;
import cn.ralravik.util.L;
import cn.ralravik.view.MySwitchButton;

import com.mirodex.qdfitpro.R;

import java.util.Locale;

import app.common.util.AppLanguage;
import app.common.util.PreferenceStore;

/**
 * 手环基础设置界面
 */
public class YDDevSettingActivity extends BaseTitleBlueActivity {

	@BindView(R.id.setting_screen_switch)
	MySwitchButton mScreenSwitch;
	@BindView(R.id.setting_timestyle)
	TextView mTimestyleName;
	@BindView(R.id.setting_versionnum)
	TextView mVersionNumTv;
	@BindView(R.id.iv_ota_updateflag)
	ImageView mOtaUpdateFlagIv;

	/**
	 * Choice pending in the open time dialog; it is copied into devSetting only when the positive
	 * button is pressed.
	 */
	private int clockDispType;
	/**
	 * Set in loadSettings during onCreate; every handler below dereferences it, so none may run
	 * before that.
	 */
	private K6_SendDevSettingStruct devSetting;

	private void saveDevSetting() {
		int lan_type = 0;
		// 判断语言版本获取对应数据
		String language = Locale.getDefault().getLanguage();
		// Checks the default locale's language code, so "zh" gives 1 and, for example, "en" gives
		// 0; this overwrites whatever language value was stored before.
		if (language.contains("zh")) {
			lan_type = 1; // 中文
		} else {
			lan_type = 0; // 非中文
		}
		devSetting.setLanguage(lan_type);

		L.logError("devsetting_save: " + devSetting.toString());

		// The whole struct is sent and then persisted, so a switch change reaches the device and
		// storage only when this method runs.
		BtConnectionManager.sendDevSetting(devSetting);

		PreferenceStore.saveObject(this, "DEV_SETTING", devSetting);
	}

	// 设置时间显示方式
	private void showTimeStyleDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(createDialogContext());
		builder.setTitle(R.string.CE_TimeShowType);
		final String[] cities = {
				getString(R.string.CE_TimeShowType12),
				getString(R.string.CE_TimeShowType24) };
		DebugLog.log("devSetting.getClock_disp_type() " + devSetting.getClockDispType());
		// The dialog opens on the stored format, and the checked index comes from
		// getClockDispType.
		clockDispType = devSetting.getClockDispType();
		builder.setSingleChoiceItems(cities, devSetting.getClockDispType(),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("qob", "onClick which : " + which);
						// Index 0 is the 12-hour item and any other index the 24-hour item,
						// matching the order of the array; tapping only previews the choice in the
						// label.
						if (which == 0) {
							clockDispType = 0;
							mTimestyleName.setText(R.string.CE_TimeShowType12);
						} else {
							clockDispType = 1;
							mTimestyleName.setText(R.string.CE_TimeShowType24);
						}
					}
				});
		builder.setPositiveButton(R.string.CE_Affirm,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						AppLanguage.setTimeDisplay("" + clockDispType);
						devSetting.setClockDispType(clockDispType);
						saveDevSetting();
					}
				});
		// Cancel restores the label from devSetting, undoing the preview; clockDispType keeps the
		// previewed value, but it is read again only on a later confirm, after being reset when
		// the dialog reopens.
		builder.setNegativeButton(R.string.CE_Cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (devSetting.getClockDispType() == 0) {
					mTimestyleName.setText(R.string.CE_TimeShowType12);
				} else {
					mTimestyleName.setText(R.string.CE_TimeShowType24);
				}
			}
		});
		// Dismissing by back or an outside tap is handled the same way as the cancel button.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (devSetting.getClockDispType() == 0) {
					mTimestyleName.setText(R.string.CE_TimeShowType12);
				} else {
					mTimestyleName.setText(R.string.CE_TimeShowType24);
				}
			}
		});
		builder.show();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Saves on every back press, so switch changes made on this screen are sent even if the
		// dialog was never used.
		saveDevSetting();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
			// 设备信息
			case -166844377:
				Log.e("YAN_DEVINFO_device", "收到设备信息");
				// The payload is a K6_DevInfoStruct stored under the key "data"; its software
				// version replaces the label loaded from preferences.
				K6_DevInfoStruct devInfo = (K6_DevInfoStruct) msg.getData()
						.getSerializable("data");
				mVersionNumTv.setText(devInfo.getSoftwareVersion());
				break;
			case 6:
			case 66:
				// These two messages can only hide the OTA badge, when arg1 is not 1; they never
				// show it.
				if (msg.arg1 != 1) {
					mOtaUpdateFlagIv.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yddev_setting);
		setTitle(getString(R.string.CE_BaseSetting));
		ButterKnife.bind(this);
		loadSettings();
	}

	/**
	 * 固件升级
	 */
	@OnClick(R.id.setting_upgrades)
	public void settingOtaUpdateClick() {
		// If either storage permission is missing, a toast is shown and, on API 23 or later, both
		// are requested with request code 33; below API 23 only the toast appears. The update is
		// not started in this branch, so the user has to tap again.
		if (checkCallingOrSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
				|| checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			Toast.makeText(YDDevSettingActivity.this, getString(R.string.yd_ota_externalstorage_tip),
					Toast.LENGTH_SHORT).show();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				requestPermissions(new String[] { android.Manifest.permission.READ_EXTERNAL_STORAGE,
						android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 33);
			}
		} else {

			// The OTA screen opens only when an update is flagged and the connection state equals
			// 1; otherwise a toast explains why it did not open.
			if (AppFlags.hasOtaUpdate) {
				if (BtConnectionManager.getConnectionState() == 1) {
					Intent intent = new Intent(YDDevSettingActivity.this, YDOtaActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(YDDevSettingActivity.this, getString(R.string.CE_BLEDisConnect), Toast.LENGTH_SHORT)
							.show();
				}
			} else { // 告诉用户当前版本是最新版本
				Toast.makeText(YDDevSettingActivity.this, getString(R.string.CE_latest_version), Toast.LENGTH_SHORT)
						.show();
			}
		}

	}

	// 设备重启
	@OnClick(R.id.setting_restart)
	public void settingRestartClicked() {
		showRestartDialog();
	}

	// 显示设备重启Dialog
	private void showRestartDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(createDialogContext());
		builder.setTitle(R.string.Comment_Tip);
		builder.setMessage(R.string.setting_restart_msg);
		builder.setPositiveButton(R.string.CE_Affirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The restart command is sent only after the user confirms.
				BtConnectionManager.restartDevice();

			}
		});
		builder.setNegativeButton(R.string.CE_Cancel, null);
		builder.show();
	}

	@OnClick(R.id.setting_timetoshow)
	public void settingTimetoShowClicked() {
		// 设置
		showTimeStyleDialog();
	}

	private ContextThemeWrapper createDialogContext() {
		// Dialogs use this themed wrapper rather than the activity's own theme.
		return new ContextThemeWrapper(this, R.style.AppThemeOverlay_Light);
	}

	/**
	 * Relies on the views bound by ButterKnife.bind in onCreate, so it must run after that call.
	 */
	void loadSettings()
	{
		devSetting = (K6_SendDevSettingStruct) PreferenceStore
				.loadObject(this, "DEV_SETTING");
		if (devSetting == null) {
			devSetting = K6_SendDevSettingStruct.ofLanguage(0);
		}

		// A handRise value of 0 turns the switch off and sets "0"; any other value turns it on and
		// sets "1".
		if (devSetting.getHandRise() == 0) {
			mScreenSwitch.setOpen(false);
			AppLanguage.setRightScreen("0");
		} else {
			AppLanguage.setRightScreen("1");
			mScreenSwitch.setOpen(true);
		}

		if (devSetting.getClockDispType() == 0) {
			mTimestyleName.setText(R.string.CE_TimeShowType12);
			AppLanguage.setTimeDisplay("0");
		} else {
			mTimestyleName.setText(R.string.CE_TimeShowType24);
			AppLanguage.setTimeDisplay("1");
		}

		// The stored version is cast to String, so a stored value of any other type would throw
		// here.
		mVersionNumTv.setText((String) PreferenceStore.loadObject(YDDevSettingActivity.this,
				"SOFT_WARE_VERSION"));

		// Switch changes only edit devSetting and AppLanguage; nothing is sent until
		// saveDevSetting runs.
		mScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {
					devSetting.setHandRise(1);
					AppLanguage.setRightScreen("1");
				} else {
					devSetting.setHandRise(0);
					AppLanguage.setRightScreen("0");
				}
			}
		});
		if (AppFlags.hasOtaUpdate) {
			mOtaUpdateFlagIv.setVisibility(View.VISIBLE);
		} else {
			mOtaUpdateFlagIv.setVisibility(View.GONE);
		}
	}
}
