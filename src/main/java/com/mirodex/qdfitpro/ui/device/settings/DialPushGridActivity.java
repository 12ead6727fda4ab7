/*
 * Shows the watch faces available for the connected device in a three-column grid and lets the
 * user start sending one to the watch. On creation the layout is bound and initViews wires the
 * adapter to clockList. loadWatchFaces then fetches the face list, expands its id ranges into
 * sorted items with image and archive addresses, and refreshes the shared list in place;
 * pull-to-refresh repeats that fetch. Tapping an item opens the push dialog: its download progress
 * and completion arrive through onBusEvent, and BLE events can close it. The header button opens
 * one of two custom-dial screens depending on the stored device type.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.adapter.DialPushAdapter;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;

import app.weather.api.ApiClient;
import app.ble.command.BleCommandManager;
import app.ble.command.ClockPushDialog;
import org.greenrobot.eventbus.Subscribe;
import app.holder.IndexedValue;
import app.common.util.PreferenceStore;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;
import app.cyvefen.IntentLauncher;
import app.cyvefen.NetworkUtil;

import util.log.Logger;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mirodex.common.widget.loading.AVLoadingIndicatorView;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.SlideRvtemBean;
import com.mirodex.qdfitpro.bean.event.BleEvent;
import com.mirodex.qdfitpro.http.bean.DownloadBean;
import com.mirodex.qdfitpro.http.bean.Zxhd8762WatchFaceListBean;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class DialPushGridActivity extends BaseTitleBlueActivity {
  @BindView(R.id.base_right_btn)
  Button base_right_btn;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.fl_wallpaper_push)
  FrameLayout fl_wallpaper_push;
  @BindView(R.id.avi)
  AVLoadingIndicatorView avi;
  @BindView(R.id.tv_no_data)
  TextView tv_no_data;
  @BindView(R.id.fl_loading)
  FrameLayout fl_loading;
  private RecyclerView recyclerView;
  private DialPushAdapter adapter;
  /**
   * The same instance the adapter renders. It is cleared and refilled in place rather than
   * replaced, because the adapter keeps this reference.
   */
  private List<SlideRvtemBean> clockList;
  private FirmwareUpdateDialog dialog;
  /**
   * Set when a progress event reports all bytes received, so the delayed success call is scheduled
   * once per completion; any other progress event clears it.
   */
  boolean downloadDone = false;
  /**
   * Grid index of the face most recently tapped for sending; it is set before the push dialog
   * opens.
   */
  private int selectedPosition;
  /**
   * Container for the current list request. It is replaced on each loadWatchFaces call and handed
   * to disposeSubscription in onDestroy.
   */
  private CompositeDisposable requestTask = new CompositeDisposable();
  /**
   * True between onResume and onStop; event 100112 is ignored while it is false.
   */
  boolean isVisible = false;
  /**
   * Message 0 is sent 2000 ms after a pull-to-refresh and ends the refresh state with
   * finishRefresh(true), even if the request is still running. The null check covers a layout already
   * released.
   */
  @SuppressLint("HandlerLeak")
  Handler refreshHandler = new Handler() {
    @Override
    public void handleMessage(@NonNull Message msg) {
      if (msg.what == 0) {
        if (refreshLayout != null) {
          refreshLayout.finishRefresh(true);
        }
      }
      super.handleMessage(msg);
    }
  };
  private Activity activity2;

  /**
   * 获取网络数据
   */
  private void loadWatchFaces() {
    // Without a network no request is attempted, and the error text is shown instead of the grid
    // and the spinner.
    if (!NetworkUtil.isNetworkAvailable(context)) {
      tv_no_data.setVisibility(View.VISIBLE);
      tv_no_data.setText(context.getText(R.string.device_dial_push_network_error));
      fl_wallpaper_push.setVisibility(View.GONE);
      fl_loading.setVisibility(View.GONE);
      avi.hide();
      return;
    }
    tv_no_data.setVisibility(View.GONE);
    fl_wallpaper_push.setVisibility(View.GONE);
    fl_loading.setVisibility(View.VISIBLE);
    avi.show();
    Logger.d("qsldial", "==get8762WatchFaceList=111111=");
    // The earlier request's container is passed to disposeSubscription before a new one is
    // created. The callbacks capture task, not the field, so each disposes its own container even
    // after a later call has replaced requestTask.
    ApiClient.disposeSubscription(requestTask);
    requestTask = new CompositeDisposable();
    final CompositeDisposable task = requestTask;
    ApiClient.getWatchFaceList(context,task, new ApiClient.WatchFaceCallback() {
      @Override
      public void onFailure(String msg) {
        Logger.d("qsldial", "==onGetClockFail=msg=" + msg);
        if (tv_no_data != null) {
          showNoData();
        }
        ApiClient.disposeSubscription(task);
        refreshLayout.finishRefresh(false);
      }

      @Override
      public void onSuccess(Zxhd8762WatchFaceListBean bean) {
        Logger.d("qsldial", "==get8762WatchFaceList==" + bean.toString());
        ApiClient.disposeSubscription(task);
        // A null data list falls through to the no-data state. An empty list or a non-numeric id
        // throws inside the try and ends the same way through the catch.
        if (bean.getData() != null) {
          try {
            Map<String, String> clockMap = new HashMap<>();
            // 表盘编号以逗号分隔，"a-b" 表示区间
            String[] strings = bean.getData().get(0).getFaceIdString().split(",");

            // Each comma-separated token becomes one or more entries, keyed by the id and valued
            // by the id padded to six digits. For example, 3,5-7 gives keys 3, 5, 6 and 7 with
            // values 000003, 000005, 000006 and 000007. The map drops duplicate ids, and a range
            // whose start exceeds its end adds nothing.
            for (int i = 0; i < strings.length; i++) {
              if (strings[i].contains("-")) {
                String[] strings1 = strings[i].split("-");
                int start = Integer.parseInt(strings1[0]);
                int end = Integer.parseInt(strings1[1]);
                for (int j = start; j <= end; j++) {
                  clockMap.put("" + j, String.format("%06d", j));

                }

              } else {
                clockMap.put(strings[i], String.format("%06d", Integer.parseInt(strings[i])));
              }

            }

            // Compared below with the padded six-digit id, so a stored id marks an item only when
            // it is stored in that form. The default 0 never matches, since every padded id has at
            // least six characters.
            String sendId = DevicePrefs.readStringPreference(context, "clock_send_id", "0");
            Logger.d("qsldial", "==sendId==" + sendId);
            List<Map.Entry<String, String>> list1 = new ArrayList(clockMap.entrySet());
            //通过比较器来实现排序
            Collections.sort(list1, new Comparator<Map.Entry<String, String>>() {
              @Override
              public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                //按照value值，从大到小排序
                return o2.getValue().compareTo(o1.getValue());
              }
            });
            // Empties the shared list before refilling it; the adapter is notified only after all
            // items are added.
            clockList.removeAll(clockList);
            for (Map.Entry<String, String> entry : list1) {
              String clockId = entry.getValue();
              String splitStr = File.separator;
//发送到手表端地址
              String path = PreferenceStore.getInstance().getServerUrl("http://www.watchfaces.example") + "/download/watch_manager/" + DevicePrefs.getDevicePlatform(context)
                      + splitStr + "WatchFace" + splitStr + DevicePrefs.getDeviceModel(context) + "_square" + splitStr + clockId;
              Logger.d("qsldial", "=clockId==" + clockId + "==url==" + path);
              // Every item uses the same base path, built from the server address, the device
              // platform, the model with a _square suffix and the padded id. The preview image and
              // the archive differ only in the .png and .zip ending.
              SlideRvtemBean testBean = new SlideRvtemBean();
              testBean.setLeftDrawableUrl(path + ".png");
              testBean.setClockUUID(clockId);
              Logger.d("qsldialLeftDrawableUrl", "=clockId==" + clockId + "==url==" + testBean.getLeftDrawableUrl());
              testBean.setLeftTitle("");
              testBean.setClockFilepath(path + ".png");
              testBean.setClockZipUrl(path + ".zip");
              if (clockId.equals(sendId)) {
                testBean.setClockSend(true);
              } else {
                testBean.setClockSend(false);
              }
              clockList.add(testBean);
            }
            adapter.notifyDataSetChanged();
            tv_no_data.setVisibility(View.GONE);
            fl_wallpaper_push.setVisibility(View.VISIBLE);
            fl_loading.setVisibility(View.GONE);
            avi.hide();
            // Marks the refresh successful; the subtitle then shows the count of distinct ids.
            refreshLayout.finishRefresh(true);
            // The count is the number of distinct ids after ranges are expanded, for example four
            // for 3,5-7.
            String s = String.format(context.getApplicationContext().getResources()
                    .getString(R.string.device_dial_list_total), String.valueOf(list1.size()));
            setSubTitle(s);

          } catch (Exception e) {
            e.printStackTrace();
            showNoData();
            refreshLayout.finishRefresh(false);
          }
        } else {
          showNoData();
          refreshLayout.finishRefresh(false);
        }
      }
    });

  }

  /** The no-data state: its text shows, the face grid and the loading spinner are hidden. */
  private void showNoData() {
    tv_no_data.setVisibility(View.VISIBLE);
    tv_no_data.setText(context.getString(R.string.home_details_no_data));
    fl_wallpaper_push.setVisibility(View.GONE);
    fl_loading.setVisibility(View.GONE);
    avi.hide();
  }

  private void initViews() {
    activity2 = this;
    avi.setIndicator("BallSpinFadeLoaderIndicator");
    setTitle(getString(R.string.str_device_watch_face_settings_title));
    // The custom-dial button shows only while the BLE command manager reports enabled; its text is
    // set in both branches.
    boolean enable = BleCommandManager.getInstance().isEnabled();
    if (enable) {
      base_right_btn.setVisibility(View.VISIBLE);
      base_right_btn.setText(R.string.dial_push_custom);
    } else {
      base_right_btn.setVisibility(View.GONE);
      base_right_btn.setText(R.string.dial_push_custom);
    }
    recyclerView = (RecyclerView) findViewById(R.id.slide_recycler_dial_push);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    // The list and the adapter must exist before loadWatchFaces runs, because its success callback
    // fills this list and notifies the adapter.
    clockList = new ArrayList<>();
    adapter = new DialPushAdapter(this, clockList);
    recyclerView.setAdapter(adapter);

    adapter.setClickListener(new DialPushAdapter.OnSendClickListener() {
      @Override
      public void onSendClick(View view, int position) {
        // A missing stored charge state counts as not charging; while charging, the send is
        // refused with a toast.
        Boolean chargeState = (Boolean) PreferenceStore.loadObject(context, "BATTERY_CHARGE_STATUS");
        if (chargeState != null && chargeState) {
          Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
          return;
        }
        selectedPosition = position;
        // The archive is named after the item's padded id and stored at the path FileUtil gives
        // for that name. The dialog receives the item's zip address along with that name and path.
        String clockZipFilename = clockList.get(selectedPosition).getClockUUID() + ".zip";
        String clockZipPath = FileUtil.getClockPath(context, clockZipFilename);
        ClockPushDialog.getInstance(context).showClockPushDialog(clockList.get(selectedPosition).getClockZipUrl(), clockZipFilename, clockZipPath,0);
        Logger.d("qsldial", "=onRightDrawableClick=position===" + clockList.get(position).getClockZipUrl());
      }
    });


    loadWatchFaces();


    refreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        Logger.d("qslsync", "=setOnRefreshListener=onRefresh=");
        // The delayed message ends the refresh indicator after 2000 ms whatever the request does;
        // loadWatchFaces also ends it on success or failure.
        refreshHandler.sendEmptyMessageDelayed(0, 2000);
        loadWatchFaces();
      }
    });
  }

  @Override
  protected void onBusEvent(IndexedValue event) {
    if (event != null) {
      switch (event.getIndex()) {
        case 11054:
          // 更新表盘下载进度
          DownloadBean bean = (DownloadBean) event.getValue();
          // Progress is forwarded on every event; completion is when the bytes received equal the
          // total.
          long total = bean.getTotal();
          long receive = bean.getBytesReaded();
          ClockPushDialog.getInstance(this).updateProgress(receive, total);
          if (receive == total && !downloadDone) {
            // Success is reported 2000 ms later on the main thread, and downloadDone stops an
            // immediately repeated completion event from scheduling it again.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
              @Override
              public void run() {
                ClockPushDialog.getInstance(context).onDownloadSuccess();
              }
            }, 2000);

            downloadDone = true;
          } else {
            downloadDone = false;
          }
          break;
        case 11055:
          // Re-marks which item was sent by reading the stored id again, so at most one item shows
          // as sent, since the ids in the list are distinct.
          String sendId = DevicePrefs.readStringPreference(context, "clock_send_id", "0");
          for (int i = 0; i < clockList.size(); i++) {
            if (clockList.get(i).getClockUUID().equals(sendId)) {
              clockList.get(i).setClockSend(true);
            } else {
              clockList.get(i).setClockSend(false);
            }
          }
          adapter.notifyDataSetChanged();
          break;
        case 100112:
          // Returns before super.onBusEvent, so while the screen is hidden the base class does not
          // receive this event either.
          if (!isVisible) return;
          if (dialog != null) {
            dialog.dismiss();
          }
          break;
        default:
          break;
      }
    }
    // Every other event, including the ones handled above, is also passed to the base class.
    super.onBusEvent(event);
  }

  @Override
  public void initImmersionBar() {
    ImmersionBar.with(this)
            .titleBar(findViewById(R.id.root_view))
            .init();
  }

  @Override
  protected boolean isEventBusEnabled() {
    // Opts in to the event bus handling in the base class.
    return true;
  }

  @Override
  protected void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
    // The layout must be set before ButterKnife.bind, and binding must happen before initViews,
    // which uses the bound views.
    setContentView(R.layout.z_activity_device_dial_push);
    initImmersionBar();
    unbinder = ButterKnife.bind(this);
    initViews();
  }

  @Override
  protected void onDestroy() {
    // Passes the live request container to disposeSubscription before the activity is torn down.
    ApiClient.disposeSubscription(requestTask);
    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();
    isVisible = true;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onServiceEventMainThread(BleEvent data) {
    String order = data.getOrder();
    // An event with no order closes the push dialog.
    if (TextUtils.isEmpty(data.getOrder())) {
      ClockPushDialog.getInstance(this).dismissDialog();
      return;
    }

    // The order is matched by its hash code, and only one value is handled. For that value the
    // dialog closes only when the connection state is 5; states 1 to 4 leave it open.
    int hashCode = order.hashCode();
    Logger.d("qsl", "BleData=DialPushGridActivity=hashCode=" + hashCode);
    switch (hashCode) {
      case 1088923053:
        int devConnState = BTNotificationApplication.getInstance().getConnectState();
        Logger.d("qsl", "BleData=DialPushGridActivity=devConnState=" + devConnState);

        switch (devConnState) {
          case 1:
          case 2:
          case 3:
          case 4:
            break;
          case 5:
            Logger.d("qsl", "BleData=DialPushGridActivity=devConnState=" + devConnState);
            ClockPushDialog.getInstance(this).dismissDialog();
            break;
          default:
            break;
        }
        break;
      default:
        break;

    }
  }

  @Override
  protected void onStop() {
    super.onStop();
    isVisible = false;
  }

  @OnClick(value = {R.id.base_right_btn})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.base_right_btn:// 个性化DIAL
        // Device type 0 opens CustomDialActivity; any other value opens CustomCircleDialActivity.
        if (DevicePrefs.getDeviceType2(context) == 0) {
          Intent intent = new Intent(context, CustomDialActivity.class);
          IntentLauncher.startActivitySafely(context, intent);
        } else {
          Intent intent = new Intent(context, CustomCircleDialActivity.class);
          IntentLauncher.startActivitySafely(context, intent);
        }
        break;
    }
  }
}
