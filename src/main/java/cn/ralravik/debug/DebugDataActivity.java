/*
 * Provides a developer screen whose buttons generate fake sport and sleep records, push GPS assist
 * data to the watch, export or analyse the database, test dialogs and open other test screens and
 * system settings. onCreate inflates the layout and calls initViews, which fills the server fields
 * from PreferenceStore and routes every button's click to the single onClick switch. Most cases
 * run directly on the UI thread. Sleep-text parsing goes to the workerThread handler instead, and
 * the A-GPS download runs on the RxJava io scheduler. The dialog field is shared between the
 * show-loading, auto-dismiss and dismiss cases, and onResume re-reads the server settings that
 * SetUrlActivity can change.
 */
package cn.ralravik.debug;

import debugtools.DebugDataTools;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import ce.com.cenewbluesdk.entity.k6.K6_GpsArgument;
import ce.com.cenewbluesdk.entity.k6.K6_Sport;

import cn.ralravik.activity.account.UpdateActivity2;
import cn.ralravik.activity.device.DebugNoticeMsgActivity;
import cn.ralravik.activity.new_main_activity.NewMainActivity;
import cn.ralravik.baseActivity.BaseActivity;
import cn.ralravik.data.sql.entity.SleepData;
import ce.com.cenewbluesdk.entity.k6.SleepRawData;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import app.download.VersionHelper;

import ota.OtaService;

import app.function.ThrowingFunction;
import app.function.ValueConsumer;

import app.db.dao.DevDaySportDao;
import app.db.dao.DevSportDao;
import app.db.dao.SleepSourceDao;

import app.sport.DataManagerRegistry;

import app.common.util.PreferenceStore;
import app.common.util.StringFormatter;

import app.sleep.DateUtil;
import app.sleep.SleepAnalyzer;

import app.network.RetrofitClient;

import app.dialog.ActionDialogBuilder;

import io.reactivex.schedulers.Schedulers;

import bluetooth.BtConnectionManager;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DebugDataActivity extends BaseActivity {
    /**
     * Bound to workerThread's looper, so messages sent here run off the UI thread; it only acts on
     * messages whose what is the tv_parse_sleep_txt view id.
     */
    Handler messageHandler;
    /**
     * Loading dialog shared by the show, delayed auto-dismiss and manual dismiss cases; it keeps
     * the last one shown and is never cleared.
     */
    Dialog dialog;
    HandlerThread workerThread;
    /**
     * Current wall-clock time read as a four-digit HHmm number, used as the base for the fake
     * sport values.
     */
    int hhmm = 0;
    TextView checkAndUpButton;
    TextView generateADataButton;
    EditText gpsStartEditText;
    EditText gpsEndEditText;
    EditText numEditText;
    private TextView urlText;
    private TextView portText;
    private TextView appVersionText;
    private Switch wwwSwitch;

    private int loadCount = 0;
    private void initViews() {
        urlText = (TextView) findViewById(R.id.tv_url);
        portText = (TextView) findViewById(R.id.tv_port);
        String url = PreferenceStore.getInstance().getUrl();
        String port = PreferenceStore.getInstance().getPort();

        urlText.setText(url);
        portText.setText(port);

        appVersionText = (TextView) findViewById(R.id.tv_app_version);
        appVersionText.setText(VersionHelper.getVersionName(this));

        wwwSwitch = (Switch) findViewById(R.id.sw_iswww);
        wwwSwitch.setChecked(PreferenceStore.getInstance().isEnabled());
        // Both branches store the new checked state; only the toast text differs.
        wwwSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton CompoundButton, boolean isChecked) {
                if (isChecked) {
                    PreferenceStore.getInstance().setUseCelink(isChecked);
                    Toast.makeText(DebugDataActivity.this,"设置外网域名成功",Toast.LENGTH_SHORT).show();
                } else {
                    PreferenceStore.getInstance().setUseCelink(isChecked);
                    Toast.makeText(DebugDataActivity.this,"设置本地IP成功",Toast.LENGTH_SHORT).show();
                }
            }
        });

        checkAndUpButton = (TextView) findViewById(R.id.tv_checkandup);
        generateADataButton = (TextView) findViewById(R.id.tv_generateAdata);
        gpsStartEditText = (EditText) findViewById(R.id.et_gps_start);
        gpsEndEditText = (EditText) findViewById(R.id.et_gps_end);
        numEditText = (EditText) findViewById(R.id.et_num);

        // Default button mode for the custom dialog case, which parses this field.
        numEditText.setText("2");
        // Both GPS fields start at the current epoch milliseconds; onClick does not read them.
        gpsStartEditText.setText(System.currentTimeMillis() + "");
        gpsEndEditText.setText(System.currentTimeMillis() + "");

        // BaseActivity is passed as the click listener, so each of these views lands in the
        // onClick switch, keyed by its view id.
        checkAndUpButton.setOnClickListener(this);
        generateADataButton.setOnClickListener(this);
        findViewById(R.id.tv_generateAsleep).setOnClickListener(this);

        findViewById(R.id.tv_outputDataBase).setOnClickListener(this);
        findViewById(R.id.tv_parse_sleep_txt).setOnClickListener(this);

        findViewById(R.id.tv_analyse_sleep).setOnClickListener(this);
        findViewById(R.id.tv_show_dialog).setOnClickListener(this);
        findViewById(R.id.tv_show_dialog_loading).setOnClickListener(this);
        findViewById(R.id.tv_show_dialog_loading_dismiss).setOnClickListener(this);
        findViewById(R.id.btn_main).setOnClickListener(this);
        findViewById(R.id.tv_update_test).setOnClickListener(this);
        findViewById(R.id.tv_test_homechart).setOnClickListener(this);
        findViewById(R.id.btn_set_url).setOnClickListener(this);
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_notif1).setOnClickListener(this);
        findViewById(R.id.btn_notif2).setOnClickListener(this);
        findViewById(R.id.btn_notif3).setOnClickListener(this);
        findViewById(R.id.btn_floatwin).setOnClickListener(this);
        findViewById(R.id.clear_data).setOnClickListener(this);
        findViewById(R.id.gps_btn).setOnClickListener(this);
        findViewById(R.id.btn_rulerview).setOnClickListener(this);
        findViewById(R.id.btn_clear_today).setOnClickListener(this);
        findViewById(R.id.agps_req_btn).setOnClickListener(this);

        // Started here and quit in onDestroy, so the looper exists for the activity's whole life.
        workerThread = new HandlerThread("tough work");
        workerThread.start();
        messageHandler = new Handler(workerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == R.id.tv_parse_sleep_txt) {
                    // Runs on the worker thread, so a long parse does not block the UI.
                    DebugDataTools.parseSleepTxt();
                }
            }
        };

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestOverlayPermission() {
        // Only asks when permission is missing; request code 100 is matched in onActivityResult.
        if (!Settings.canDrawOverlays(DebugDataActivity.this)) {
            Toast.makeText(this, "当前无权限，请授权！", Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 100);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rechecks the permission after the settings screen returns, because the result code does
        // not report whether the user granted it.
        if (requestCode == 100) {
            if (!Settings.canDrawOverlays(this)) {
                Toast.makeText(DebugDataActivity.this, "权限授予失败，无法开启悬浮窗", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private int tickCount = 0;
    private int tempCount = 0;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        String userId;
        switch (v.getId()) {
            case R.id.tv_checkandup:
                DataManagerRegistry.getInstance().getDataManager().checkAndUpdate(3);
                break;
            case R.id.tv_generateAdata:
                SimpleDateFormat format = new SimpleDateFormat("HHmm", Locale.ENGLISH);
                // Formats the current time as HHmm and parses it, so 14:35 gives 1435 and 09:05
                // gives 905, because parseInt drops the leading zero.
                hhmm = Integer.parseInt(format.format(new Date()));
                K6_Sport K6_Sport = new K6_Sport();
                // Start time is in epoch seconds, not milliseconds.
                K6_Sport.setStartTime((int)(System.currentTimeMillis()/1000));
                // With hhmm = 1435 this gives distance 1148, calories 1004 (1004.5 truncated),
                // duration 861 and 1435 steps.
                K6_Sport.setDistance((int) (0.8 * hhmm));
                K6_Sport.setCalories((int) (0.7 * hhmm));
                K6_Sport.setDuration((int) (0.6 * hhmm));
                K6_Sport.setWalkSteps(hhmm);
                DataManagerRegistry.getInstance().getSportManager().saveSport(K6_Sport);
                break;
            case R.id.tv_generateAsleep:
                L.logErrorWithTag("rd95", "onClick: tv_generateAsleep");

                SleepData sleepData = new SleepData();
                long currentTimeMillis = System.currentTimeMillis();
                // Sleep day is the start of today in seconds.
                sleepData.setSleepDay(StringFormatter.todayStartMillis() / 1000L);
                // Appending "" turns the stored numeric user id into the string the entity
                // expects.
                userId = PreferenceStore.getInstance().getUserId() + "";
                sleepData.setUserId(userId);
                // Light 70 plus deep 120 equals the 190 minutes of sleep time.
                sleepData.setLightTime(70);
                sleepData.setDeepTime(120);
                sleepData.setSleepTime(190);
                // Start is 3 h 10 min (11400 s) before now, which matches the 190-minute sleep
                // time.
                sleepData.setStartTime(currentTimeMillis / 1000L -3*3600L- 10 * 60L);
                sleepData.setEndTime(currentTimeMillis / 1000L);
                sleepData.setSleepRemark(PreferenceStore.getInstance().getBlueAddress());
                // Each entry maps a single key to a minute count, and the counts 10+40+50+20+70
                // add up to the same 190 minutes.
                JSONArray sleepDetail = new JSONArray();
                try {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("1", 10);
                    JSONObject jsonObject2 = new JSONObject();
                    jsonObject2.put("4", 40);
                    JSONObject jsonObject3 = new JSONObject();
                    jsonObject3.put("8", 50);
                    JSONObject jsonObject4 = new JSONObject();
                    jsonObject4.put("4", 20);
                    JSONObject jsonObject5 = new JSONObject();
                    jsonObject5.put("8", 70);

                    sleepDetail.put(jsonObject1);
                    sleepDetail.put(jsonObject2);
                    sleepDetail.put(jsonObject3);
                    sleepDetail.put(jsonObject4);
                    sleepDetail.put(jsonObject5);

                } catch (JSONException e) {
                    L.logErrorWithTag("rd95", "onClick: tv_generateAsleep JSONException data =" + sleepData);
                }

                sleepData.setSleepDetail(sleepDetail.toString());
                L.logErrorWithTag("rd95", "onClick: tv_generateAsleep data =" + sleepData);
                DataManagerRegistry.getInstance().getDaySportDao().saveSleepData(sleepData);
                break;
            case R.id.gps_btn:
                InputStream inputStream = null;
                try {
                    AssetManager assetManager = DebugDataActivity.this.getResources().getAssets();
                    inputStream = assetManager.open("mgaonline.ubx");
                    // The buffer is sized from available(), the byte count the stream reports it
                    // can read without blocking.
                    int lenght = inputStream.available();
                    byte[] buffer = new byte[lenght];

                    inputStream.read(buffer);

                    // Wraps the whole asset with offset 0 and the current time in milliseconds
                    // before sending it over Bluetooth.
                    K6_GpsArgument gpsArgument = new K6_GpsArgument(buffer,  0, System.currentTimeMillis());
                    BtConnectionManager.sendGpsArgument(gpsArgument);
                    Log.e("qob", "mgaonline lenght " + lenght);
                } catch (Exception e) {

                } finally {
                    // The stream is closed whether or not the read or send succeeded, and close
                    // errors are ignored.
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                break;
            case R.id.clear_data:
                userId = PreferenceStore.getInstance().getUserId() + "";
                DevSportDao devSportDao = new DevSportDao();
                long startOfToday1 = StringFormatter.todayStartMillis();
                long currentDate1 = System.currentTimeMillis();
                // Counts the user's sport records from local midnight to now, with both bounds
                // passed as millisecond strings.
                devSportDao.countDevSports(userId, startOfToday1 + "", currentDate1 + "");
                break;
            case R.id.agps_req_btn:
                // Builds the OTA service from the shared Retrofit instance.
                OtaService netService = RetrofitClient.getInstance().getRetrofit().create(OtaService.class);
                netService.downloadMgaFile()
                        .map(new ThrowingFunction<ResponseBody, K6_GpsArgument>() {
                            @Override
                            public K6_GpsArgument apply(ResponseBody body) throws IOException {
                                Log.e("qob", "network download file, save to file " + body.contentLength());
                                int len = (int) body.contentLength();
                                Log.e("qob", "lenght : " + len);
                                byte[] buf = body.bytes();
                                // Bodies of 1000 bytes or fewer produce null instead of a GPS
                                // argument.
                                if (buf.length > 1000) {
                                    K6_GpsArgument gpsArgument = new K6_GpsArgument(buf,  0, System.currentTimeMillis());
                                    return gpsArgument;
                                }
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .subscribe(new ValueConsumer<K6_GpsArgument>() {
                            @Override
                            public void accept(K6_GpsArgument gpsArgument) {
                                Log.e("qob", "获取Agps");
                                BtConnectionManager.sendGpsArgument(gpsArgument);
                            }
                        }, new ValueConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // Download and mapping errors are only logged here; nothing is
                                // sent to the device.
                                Log.e("qob", "获取Agps throwable " + throwable);
                            }
                        });
                break;
            case R.id.btn_clear_today:
                userId = PreferenceStore.getInstance().getUserId() + "";
                DevDaySportDao daySportDao = new DevDaySportDao();
                // Deletes today's day-sport row, keyed by the date as yyyy-MM-dd and by the user
                // id, then counts today's sport records the same way as clear_data.
                daySportDao.delete(StringFormatter.formatDate(StringFormatter.currentDate(), "yyyy-MM-dd"), "" + PreferenceStore.getInstance().getUserId());

                DevSportDao devSportDao1 = new DevSportDao();
                long startOfToday2 = StringFormatter.todayStartMillis();
                long currentDate2 = System.currentTimeMillis();
                devSportDao1.countDevSports(userId, startOfToday2 + "", currentDate2 + "");
                break;
            case R.id.tv_outputDataBase:
                DebugDataTools.exportDatabase();
                Toast.makeText(this, "已导出到k6_android目录！", Toast.LENGTH_SHORT).show();
                break;
            case R.id.tv_parse_sleep_txt:
                Message msg = new Message();
                // The view id doubles as the message code, which the worker handler in initViews
                // matches.
                msg.what = R.id.tv_parse_sleep_txt;

                messageHandler.sendMessage(msg);
                break;
            case R.id.tv_analyse_sleep:
                String s = "2016-11-30";
                Date date2 = DateUtil.parseDate(s, "yyyy-MM-dd");
                // Fixed test date: tt is that date's parsed midnight in seconds minus 8 h, so the
                // window tt to tt + 32 h (115200 s) runs from 16:00 of the previous day to the
                // next midnight on the parse's clock.
                long tt = (date2.getTime() / 1000L - 8 * 3600);
                List<SleepRawData> sleepDatas = SleepSourceDao.findRange(PreferenceStore.getInstance().getUserId() + "", tt+"", (tt + 32 * 3600)+"", PreferenceStore.getInstance().getBlueAddress());
                L.logErrorWithTag("rd95", "onClick: tv_analyse_sleep" + sleepDatas);
                // Analyses the raw records found in that window for the same fixed date string.
                SleepAnalyzer.getInstance().analyzeSleep("2016-11-30", sleepDatas);
                break;
            case R.id.tv_show_dialog_loading:
                // Overwrites any earlier dialog reference without dismissing it.
                dialog = ActionDialogBuilder.createLoadingDialog(this, "加载中...");

                dialog.show();

                // Created on the UI thread, so the delayed dismissal after 5000 ms runs on the
                // main looper.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Reads the field when the delay fires, so it dismisses whichever dialog
                        // is stored at that moment.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }, 5000);


                break;
            case R.id.tv_show_dialog_loading_dismiss:
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case R.id.tv_show_dialog:

                // Empty or non-numeric text shows no dialog.
                int mode;
                try {
                    // Uses the number typed in et_num, "2" by default, as the dialog's button
                    // mode.
                    mode = Integer.parseInt(numEditText.getText().toString());
                } catch (NumberFormatException e) {
                    break;
                }

                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflated without a parent because the dialog builder supplies the container.
                View customView = inflater.inflate(R.layout.item_gps_record, null);
                ActionDialogBuilder dialogBuilder = new ActionDialogBuilder(DebugDataActivity.this)
                        .setButtonMode(mode)
                        .setCustomView(customView)
                        .setCancelText("left")
                        .setCancelListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setConfirmText("right")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                dialogBuilder
                        .create()
                        .show();

                break;
            case R.id.tv_update_test:
                Intent intent1 = new Intent(this, TestUpdateAnim.class);
                startActivity(intent1);
                break;
            case R.id.tv_test_homechart:
                Intent intent5 = new Intent(this, TestHomeChartActivity.class);
                startActivity(intent5);
                break;
            case R.id.btn_set_url:
                Intent intent2 = new Intent(this, SetUrlActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_update:
                startActivity(new Intent(this, UpdateActivity2.class));
                break;
            case R.id.btn_notif1:
                // Opens the system accessibility settings; btn_notif2 opens notification-listener
                // settings through the static helper below.
                startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                break;
            case R.id.btn_notif2:
                openNotificationListenerSettings(this);
                break;
            case R.id.btn_notif3:
                startActivity(new Intent(this, DebugNoticeMsgActivity.class));
                break;
            case R.id.btn_floatwin:
                requestOverlayPermission();
                break;
            case R.id.btn_main:
                // Sets a fixed user id before the main screen opens, so the main screen loads data
                // for that id.
                PreferenceStore.getInstance().setUserId(1_000_000_000);
                Intent intent = new Intent(this, NewMainActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_rulerview:
                startActivity(new Intent(this, TestRulerViewActivity.class));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_data_activity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-read on each resume so that changes made in SetUrlActivity show up when the user
        // returns.
        String url = PreferenceStore.getInstance().getUrl();
        String port = PreferenceStore.getInstance().getPort();

        // If the stored value differs from the switch, setChecked fires the listener set in
        // initViews, which writes the value back and shows its toast.
        wwwSwitch.setChecked(PreferenceStore.getInstance().isEnabled());
        urlText.setText(url);
        portText.setText(port);
    }

    /**
     * Static so that any Context can open the system notification-listener settings screen.
     */
    public static void openNotificationListenerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Quitting the looper drops any sleep-parse messages still queued, and one that is already
        // running finishes first.
        workerThread.quit();
        super.onDestroy();
    }
}
