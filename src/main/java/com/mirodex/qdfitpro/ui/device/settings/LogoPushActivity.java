/*
 * Lets the user pick a picture from the album or the camera, cropped by the picker to the device's
 * stored width and height, and shows it as the background of the dial layout. Later it renders
 * that layout to bytes and sends it to the connected device as a logo file. onCreate must run
 * loadDrawableResources and loadSettings before any click, because the picker and the size strings
 * are set there. Pressing send only deletes the device logo through BleDataSync and shows a
 * progress dialog for five seconds. The rendering, file write and BLE send run in onBusEvent when
 * an event with index 100111 arrives.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.ble.command.BleCommandManager;
import app.ble.command.BleDataSync;

import app.ota.BitmapUtils;
import app.ota.BleFileSender;
import app.ota.FirmwareTransfer;
import app.ota.WatchFaceImageWriter;

import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;
import app.cyvefen.PrefsHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.common.utils.CommonUtils;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.utils.GlideImageLoader;
import com.mirodex.qdfitpro.widget.DialElementView;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;

import app.holder.IndexedValue;
import app.common.util.PreferenceStore;

import util.log.Logger;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;

import com.lzy.imagepicker.ImagePicker;

public class LogoPushActivity extends BaseTitleBlueActivity {
  /**
   * Request code given to CommonUtils.checkPermissions for both the camera and the album choices.
   */
  private final int permissionRequestCode = 21;
  RequestOptions imageRequest;
  /**
   * Start values only. loadSettings overwrites them from the device_width and device_height
   * preferences, and onBusEvent renders the frame at this size.
   */
  int dialWidth = 240;
  int dialHeight = 280;
  int previewWidthSmall = 184, previewHeightSmall = 202;
  int maxPreviewWidth = 747, maxPreviewHeight = 633;
  /**
   * 图片保存路径
   */
  private String localPath = "";
  /**
   * 自定义表盘背景图
   */
  @BindView(R.id.rl_watch_product_pic)
  RelativeLayout rl_watch_product_pic;
  /**
   * 自定义表盘
   */
  @BindView(R.id.rl_custom_dial_element)
  RelativeLayout rl_custom_dial_element;
  private Activity activity;


  /**
   * The six TypedArrays below are obtained in loadDrawableResources and each is recycled in
   * onDestroy, so all must be set by the time the activity is destroyed.
   */
  DialElementView[] elementViews = new DialElementView[4];
  TypedArray controlTextDrawables;
  TypedArray pointerDrawables;
  TypedArray scaleDrawables;
  TypedArray digitalDrawables;
  TypedArray digitalBgDrawables;
  TypedArray controlTextColors;


  @BindView(R.id.btn_custom_dial_send)
  Button btn_custom_dial_send;
  private ImagePicker imagePicker;//图片选择器

  /**
   * Created anew by each startTransfer and dismissed either by its own 5000 ms timer or by
   * onBusEvent.
   */
  private FirmwareUpdateDialog firmwareDialog;
  private boolean initialized = true;
  private final Handler uiHandler = new Handler();
  private ImagePicker imagePicker2 = new ImagePicker();
  /*已选择的图片*/
  ArrayList<ImageItem> images = null;

  private String macName = "";
  /**
   * Parsed at each use with Integer.parseInt or Integer.valueOf, so they must hold decimal
   * integers such as the defaults 240 and 284.
   */
  private String deviceWidth = "";
  private String deviceHeight = "";

  /**
   * 图片选择相关处理
   */
  private void handleSelectedImage(String stringExtra) {
    // The path is stored under dial_custom_path before the size check runs, and loadSettings reads
    // it back into localPath on the next start.
    try {
      localPath = stringExtra;
      DevicePrefs.setStringPreference(context, "dial_custom_path", stringExtra);
      Logger.log("qslwall", "substring: =path=" + stringExtra);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.log("qslwall", "=loacalPath=" + localPath + "=path=" + stringExtra);
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // With inJustDecodeBounds only outWidth and outHeight are filled and no bitmap is allocated.
      // An undecodable file reports -1 for both.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(stringExtra, options);
      // On a 240×284 device, a cropped 240×284 image reaches showCustomBackground. Any other size,
      // including -1 from a failed decode, takes the first branch.
      if (options.outWidth != Integer.parseInt(deviceWidth) || options.outHeight != Integer.parseInt(deviceHeight)) {
        Toast.makeText(context, "选择图片太小！", Toast.LENGTH_SHORT).show();

        // A mismatched file is removed from disk and the dial background is left as it was.
        File tempFile = new File(stringExtra);
        if (tempFile.exists()) {
          tempFile.delete();
        }

      } else {
        showCustomBackground();
      }


    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /*加载drawable文件*/
  private void loadDrawableResources() {
    // Arrays from obtainTypedArray must be released with recycle, which onDestroy does for all
    // six.
    controlTextDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_drawable);
    pointerDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_pointer_drawable);
    scaleDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_scale_drawable);
    digitalDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_drawable_array);
    digitalBgDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_bg_drawable_array);
    controlTextColors = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_color);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logo_push_dial);
    setTitle(getString(R.string.device_logo_setting));
    initImmersionBar();
    // 绑定 ButterKnife
    ButterKnife.bind(this);

    // 初始化控件和数据
    loadDrawableResources();  // 加载 drawable 资源到 TypedArray 中
    // loadSettings also configures the shared ImagePicker, so it has to finish before any camera
    // or album click.
    loadSettings();      // 初始化相关数据和路径
  }





  @Override
  public void initImmersionBar() {
    ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();   //解决状态栏和布局重叠问题
  }


  @SuppressLint("NewApi")
  @OnClick({R.id.btn_custom_dial_send, R.id.rl_choice_camera, R.id.rl_choice_album})
  void onViewClick(View view) {
    // Camera and album both ask for storage and camera permissions with request code 21, and they
    // continue only when checkPermissions returns true.
    switch (view.getId()){
      case R.id.rl_choice_camera:
        if (CommonUtils.checkPermissions(LogoPushActivity.this, permissionRequestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
          // requestCameraPermission checks CAMERA again on its own and requests it with code 2 if
          // it is missing.
          requestCameraPermission();
        }
        break;
      case R.id.rl_choice_album:
        if (CommonUtils.checkPermissions(LogoPushActivity.this, permissionRequestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
          openImageGrid();
        }
        break;
      case R.id.btn_custom_dial_send:
        // Without a connection, device_not_yet_bound is shown and nothing is sent.
        if (BTNotificationApplication.getInstance().isConnected()) {
          Boolean aBoolean = (Boolean) PreferenceStore.loadObject(this, "BATTERY_CHARGE_STATUS");
          // A missing (null) or false value under BATTERY_CHARGE_STATUS lets the send go ahead. A
          // stored true shows text_is_charging instead.
          if (aBoolean == null || !aBoolean) {
            startTransfer();
          } else {
            Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();

          }
        } else {
          Toast.makeText(context, context.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();
        }
        break;
      default:
        break;
    }
  }

  private void openImageGrid() {
    Intent intent = new Intent(this, ImageGridActivity.class);
    intent.putExtra("IMAGES", images);
    // Request code 100 is not matched in onActivityResult. The grid's result is recognised there
    // by ImagePicker.RESULT_CODE_ITEMS.
    startActivityForResult(intent, 100);
  }

  /**
   * 显示背景图
   */
  private void showCustomBackground() {
    if (!TextUtils.isEmpty(localPath)) {
      File file = new File(localPath);
      // Drawable.createFromPath returns null when the file cannot be decoded, and
      // setBackground(null) then clears the dial background.
      Drawable background = Drawable.createFromPath(localPath);
      rl_custom_dial_element.setBackground(background);
    }
  }

  //---------------------------------------------------------------------------
  //|    动态申请权限
  //---------------------------------------------------------------------------

  // 动态申请摄像头
  private void requestCameraPermission() {
    // When CAMERA is missing, only the request (code 2) is made; the picture is taken on a later
    // call once permission is granted.
    if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(hostActivity, new String[]{android.Manifest.permission.CAMERA}, 2);
    } else {
      // Request code 1001 is what onActivityResult matches to turn the shot into the selected
      // item.
      imagePicker.takePicture(hostActivity, 1001);
    }
  }

  /**
   * 图片选择器-设置照片大小
   */
  private void configureImagePicker() {
    // ImagePicker.getInstance is the shared picker instance, so these settings also apply to the
    // grid and crop screens opened later.
    imagePicker = ImagePicker.getInstance();
    imagePicker.setMultiMode(false);//是否启用多选模式
    imagePicker.setImageLoader(new GlideImageLoader());
    imagePicker.setShowCamera(false);  //是否显示相机
    imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    Integer widthCrop = Integer.valueOf(deviceWidth);
    Integer heightCrop = Integer.valueOf(deviceHeight);
    // The crop frame is sized in dp equal to the device's pixel size. On a density-2.0 screen a
    // 240×284 device gives a 480×568 px frame, while setOutPutX/Y below save the result at exactly
    // 240×284 px.
    Integer widthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthCrop, getResources().getDisplayMetrics());
    Integer heightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightCrop, getResources().getDisplayMetrics());
    imagePicker.setFocusWidth(widthPx);//自定义裁剪框宽px
    imagePicker.setFocusHeight(heightPx);//自定义裁剪框高px
    imagePicker.setCrop(true);
    imagePicker.setSelectLimit(1);
    imagePicker.setSaveRectangle(true);//是否按矩形区域保存
    imagePicker.setOutPutX(Integer.valueOf(deviceWidth));//保存图片宽px
    imagePicker.setOutPutY(Integer.valueOf(deviceHeight));//保存图片高px
    imagePicker.setSubFolder(macName);
  }

  /**
   * 发送开机表盘
   */
  private void startTransfer() {
    // In this class the image is rendered and sent only in onBusEvent on index 100111. This method
    // asks BleDataSync to delete the logo and blocks the button meanwhile.
    BleDataSync.getInstance().deleteOpenLogo();
    firmwareDialog = new FirmwareUpdateDialog(context);
    // Kept final so the delayed Runnable below can re-enable it.
    final Button btn_custom_dial_send = (Button) findViewById(R.id.btn_custom_dial_send);
    btn_custom_dial_send.setEnabled(false);  // 禁用按钮
    firmwareDialog.setCanceledOnTouchOutside(false);
    firmwareDialog.setTitleText(context.getString(R.string.device_push_transfering));
    firmwareDialog.showDownloading();
    firmwareDialog.show();
    // After 5000 ms the dialog is dismissed and the button re-enabled, with no check on whether
    // the transfer has finished.
    new Handler().postDelayed(new Runnable() {
      public void run() {
        if (firmwareDialog != null) {
          firmwareDialog.dismiss();  // 关闭对话框
        }
        // 启用按钮，恢复其状态
        btn_custom_dial_send.setEnabled(true);
      }
    }, 5000);  // 5秒的延迟
  }


  /**
   * 初始化
   */
  private void loadSettings() {
    activity = this;
    // Integer.valueOf throws NumberFormatException if a stored size is not numeric. The defaults
    // passed here are 240 and 284.
    dialWidth = Integer.valueOf(DevicePrefs.readStringPreference(context, "device_width", "240"));
    dialHeight = Integer.valueOf(DevicePrefs.readStringPreference(context, "device_height", "284"));
    // DiskCacheStrategy.RESOURCE makes Glide cache only the transformed resource on disk.
    imageRequest = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    macName = PrefsHelper.getString(context, "USER", "MACNAME");
    localPath = DevicePrefs.readStringPreference(context, "dial_custom_path", "");
    deviceWidth = DevicePrefs.readStringPreference(context, "device_width", "240");
    deviceHeight = DevicePrefs.readStringPreference(context, "device_height", "284");
    // Must come after the deviceWidth and deviceHeight reads above, since configureImagePicker
    // parses them.
    configureImagePicker();
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @Override
  protected void onBusEvent(IndexedValue receiveEvent) {
    Logger.log("V2EquipmentFragment", "receiveEvent=" + receiveEvent.getIndex());

    // Only index 100111 starts the send. Every event, matched or not, still reaches
    // super.onBusEvent at the end.
    if (receiveEvent.getIndex() == 100111) {  //开始发送
      new Handler().postDelayed(new Runnable() {
        public void run() {
          // Any file left at WatchFaceImageWriter.logoPath is removed before writeLogo writes the
          // new one there.
          String fmwFileName = WatchFaceImageWriter.logoPath;
          //删除开机logo的文件
          FileUtil.deleteRecursively(new File(fmwFileName));

          // Disables the button for 3000 ms from this point, independently of the 5000 ms timer
          // set in startTransfer.
          final Button btn_custom_dial_send = (Button) findViewById(R.id.btn_custom_dial_send);
          btn_custom_dial_send.setEnabled(false);  // 禁用按钮
          new Handler().postDelayed(new Runnable() {
            public void run() {
              // 启用按钮，恢复其状态
              btn_custom_dial_send.setEnabled(true);
            }
          }, 3000);  // 3秒的延迟


          // 如果对话框存在则关闭它
          if (firmwareDialog != null) {
            firmwareDialog.dismiss();
          }

          // 将布局中的视图转换为字节数组并写入文件
          byte[] frameBuffer = BitmapUtils.viewToBytes(rl_custom_dial_element, dialWidth, dialHeight);
          WatchFaceImageWriter.writeLogo(frameBuffer, dialWidth, dialHeight);



          // 使用BLE文件发送器发送表盘图像
          BleFileSender.sendWatchFaceOld2(fmwFileName);

// 获取传输的文件大小
          long fileSize = FileUtil.getFileSize(fmwFileName);

          // The written file's size is passed to FirmwareTransfer and syncing is set to true
          // before pushData is called with the success text.
          FirmwareTransfer.getInstance(context).setTransferred(fileSize);
          BleCommandManager.getInstance().syncing = true;
          FirmwareTransfer
                  .getInstance(context)
                  .pushData(context.getString(R.string.device_logo_push_transfer_success));
        }
      }, 1000);  // 1秒延迟后执行相应逻辑
    }
    super.onBusEvent(receiveEvent);

  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    Logger.log("qslwall", "==resultCode="+resultCode);
    // ImagePicker.RESULT_CODE_ITEMS is the picker's result code for selected items, not RESULT_OK. The list is kept in
    // images and passed back when the grid reopens.
    if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

      if (data != null) {

        images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

        // Only the first item is used, and setSelectLimit(1) limits the picker to one selection.
        if (images.size() > 0) {
          Logger.log("qslwall", "=path="+images.get(0).path);

          handleSelectedImage(images.get(0).path);
        }
      } else {
        Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
      }
    } else {
      if (resultCode == RESULT_OK) {
        // A camera shot replaces any selection and, with crop on, opens the crop screen under
        // request code 1002. Only ImagePicker.RESULT_CODE_ITEMS then reaches handleSelectedImage.
        if (requestCode == 1001) {
          // The file written by takePicture becomes the single selected item at index 0 before
          // cropping starts.
          String imgPath = imagePicker.getTakeImageFile().getAbsolutePath();
          ImageItem item = new ImageItem();
          item.path = imgPath;
          imagePicker.clearSelectedImages();
          imagePicker.addSelectedImageItem(0, item, true);
          if (imagePicker.isCrop()) {
            startActivityForResult(new Intent(this, ImageCropActivity.class), 1002);
          }

        }
      }
    }


  }

  @Override
  protected void onDestroy() {
    // Releases the six arrays from loadDrawableResources. A recycled TypedArray must not be read
    // afterwards.
    controlTextDrawables.recycle();
    pointerDrawables.recycle();
    scaleDrawables.recycle();
    digitalDrawables.recycle();
    digitalBgDrawables.recycle();
    controlTextColors.recycle();
    super.onDestroy();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Only forwards to the base class; neither code 21 nor code 2 is handled here.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

}
