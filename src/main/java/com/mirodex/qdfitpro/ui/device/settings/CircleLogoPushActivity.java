/*
 * Lets the user pick or photograph an image, crop it to the watch's stored pixel size, show it as
 * the background of a preview layout, and push a rendering of that layout to the connected watch
 * as its logo. onCreate binds the views, loads the typed arrays and calls initData, which reads
 * the stored size and saved path before configureImagePicker uses them. Picked or cropped images
 * come back through onActivityResult, which hands the first path to setCustomPath. Tapping send
 * calls deleteOpenLogo and shows a progress dialog. The actual render, write and BLE transfer only
 * happen when a bus event with index 100111 arrives.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.ble.command.BleCommandManager;
import app.ble.command.BleDataSync;

import app.common.util.PreferenceStore;

import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;
import app.cyvefen.PrefsHelper;

import app.holder.IndexedValue;

import util.log.Logger;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.ota.BitmapUtils;
import app.ota.BleFileSender;
import app.ota.FirmwareTransfer;
import app.ota.WatchFaceImageWriter;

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

import java.io.File;
import java.util.ArrayList;

import com.lzy.imagepicker.ImagePicker;

/**
 * 圆形logo
 */
public class CircleLogoPushActivity extends BaseTitleBlueActivity {

    /**
     * Passed to CommonUtils.checkPermissions for both the album and camera buttons;
     * onRequestPermissionsResult only forwards to super, so after a grant the user must tap again.
     */
    private final int permissionRequestCode = 21;   //权限请求码
    private ImagePicker pendingPicker = new ImagePicker();

    RequestOptions requestOptions;

    /**
     * Replaced on every send; both the 5-second timeout and the 100111 handler dismiss whichever
     * instance is current when they run.
     */
    private FirmwareUpdateDialog progressDialog3;


    /**
     * All six arrays are obtained in loadDialResources during onCreate and recycled in onDestroy,
     * so each is non-null for the activity's whole life.
     */
    TypedArray dialControlTextDrawables;
    TypedArray dialPointerDrawables;
    TypedArray dialScaleDrawables;
    TypedArray dialDigitalDrawables;
    TypedArray dialDigitalBgDrawables;
    TypedArray dialControlTextColors;

    @BindView(R.id.btn_custom_dial_send)
    Button btn_custom_dial_send;

    @BindView(R.id.rl_custom_dial_element)
    RelativeLayout rl_custom_dial_element;

    @BindView(R.id.rl_watch_product_pic)
    RelativeLayout rl_watch_product_pic;


    private Activity mActivity;
    private ImagePicker imagePicker;
    ArrayList<ImageItem> selectedImages = null;
    private String customPath = "";

    /**
     * String forms of the stored size, parsed again in setCustomPath and configureImagePicker. A
     * non-numeric stored value throws NumberFormatException, which is caught in setCustomPath but
     * not in configureImagePicker.
     */
    private String deviceWidthText = "";
    private String deviceHeightText = "";

    int dialHeightPx = 633;

    int dialWidthPx = 747;

    /**
     * Field defaults only; initData replaces both with the stored values, which default to 240 by
     * 284.
     */
    int deviceWidth = 240;
    int deviceHeight = 240;

    int elementWidth = 184;
    int elementHeight = 202;

    private String macName = "";

    private boolean initialized = true;
    private final Handler handler = new Handler();

    /**
     * Saves the path to the field and to the "dial_custom_path" preference first, then applies the
     * image only if its pixel size exactly equals the stored device size. Otherwise it shows a
     * toast and deletes the file.
     */
    private void setCustomPath(String path) {
        try {
            customPath = path;
            DevicePrefs.setStringPreference(context, "dial_custom_path", path);
            Logger.d("qslwall", "substring: =path=" + path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("qslwall", "=loacalPath=" + customPath + "=path=" + path);

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels. If the
            // file can't be decoded, both are -1, so the size check fails and the file is deleted.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            // With a stored size of 240 by 284, a 240x284 crop is applied, while a 240x240 image
            // is rejected. The picker's output size is set to these same numbers, so its crops
            // normally pass.
            if (options.outWidth == Integer.parseInt(deviceWidthText)
                    && options.outHeight == Integer.parseInt(deviceHeightText)) {

                applyCustomBackground();
            } else {
                //图片太小需要处理
                Toast.makeText(context, "选择图片太小！", Toast.LENGTH_SHORT).show();
                File file = new File(path);

                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    DialElementView[] elementViews = new DialElementView[4];

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    private void loadDialResources() {
        dialControlTextDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_drawable);
        dialPointerDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_pointer_drawable);
        dialScaleDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_scale_drawable);
        dialDigitalDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_drawable_array);
        dialDigitalBgDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_bg_drawable_array);
        dialControlTextColors = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_color);
    }

    /**
     * Sends the current selection (null before the first pick) with request code 100.
     * onActivityResult picks the branch by resultCode, not by this code.
     */
    private void openImageGrid() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, 100);
    }

    /**
     * An empty path leaves the background unchanged. Drawable.createFromPath returns null for an
     * unreadable file, and setBackground(null) then clears the preview background.
     */
    private void applyCustomBackground() {

        if (!TextUtils.isEmpty(customPath)) {

            File file1 = new File(customPath);
            Drawable drawable = Drawable.createFromPath(customPath);
            rl_custom_dial_element.setBackground(drawable);
        }
    }

    /**
     * Without the CAMERA permission it requests it with code 2 and does not open the camera. Once
     * the permission is granted, it captures with request code 1001, which onActivityResult sends
     * on to cropping.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            imagePicker.takePicture(activity, 1001);
        }
    }

    /**
     * Sets up the shared ImagePicker instance for single selection with rectangular cropping. It
     * reads deviceWidthText and deviceHeightText, so it must run after initData has filled them.
     */
    private void configureImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);

        Integer width = Integer.valueOf(deviceWidthText);
        Integer hight = Integer.valueOf(deviceHeightText);

        // Treats the stored pixel size as dp for the on-screen crop box. For example, 240 at
        // display density 3.0 gives a 720-pixel focus width.
        Integer focusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        Integer focusHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, hight, getResources().getDisplayMetrics());

        imagePicker.setFocusWidth(focusWidth);

        imagePicker.setFocusHeight(focusHeight);

        imagePicker.setCrop(true);

        imagePicker.setSelectLimit(1);
        imagePicker.setSaveRectangle(true);

        // The saved crop is scaled to exactly the stored pixel size, which is what setCustomPath
        // checks against.
        imagePicker.setOutPutX(Integer.valueOf(deviceWidthText));
        imagePicker.setOutPutY(Integer.valueOf(deviceHeightText));

        imagePicker.setSubFolder(macName);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();

    }

    /**
     * Only prepares the push: it calls deleteOpenLogo, disables send and shows the transfer
     * dialog. The image itself is sent later, from onBusEvent on index 100111.
     */
    private void pushLogoToWatch() {

        BleDataSync.getInstance().deleteOpenLogo();

        progressDialog3 = new FirmwareUpdateDialog(context);
        Button btn_sync = findViewById(R.id.btn_custom_dial_send);
        btn_sync.setEnabled(false);
        progressDialog3.setCanceledOnTouchOutside(false);
        // 设置提示信息
        progressDialog3.setTitleText(context.getString(R.string.device_push_transfering));


        progressDialog3.showDownloading();
        progressDialog3.show();


        // This timeout runs after 5000 ms whatever the transfer state, dismissing the dialog and
        // re-enabling send.
        new Handler().postDelayed(new Runnable() {

            public void run() {

                FirmwareUpdateDialog progressDialog = progressDialog3;

                if (progressDialog != null) {

                    progressDialog.dismiss();
                }

                findViewById(R.id.btn_custom_dial_send).setEnabled(true);
            }
        }, 5000);
    }

    /**
     * Only index 100111 is handled here. Every event, including that one, still goes to
     * super.onBusEvent afterwards.
     */
    @Override
    protected void onBusEvent(IndexedValue event) {
        Logger.d("V2EquipmentFragment", "receiveEvent=" + event.getIndex());

        final int index = event.getIndex();


        if (index == 100111) {

            new Handler().postDelayed(new Runnable() {

                public void run() {

                    // The same static logo path is cleared, written by writeLogo, sent, and then
                    // measured. Steps after this depend on that order.
                    String filePath = WatchFaceImageWriter.logoPath;
                    File file = new File(filePath);

                    // Clears the logo path so writeLogo below starts from an empty file.
                    FileUtil.deleteRecursively(file);


                    // Blocks send for 3000 ms so a second push can't start at once.
                    findViewById(R.id.btn_custom_dial_send).setEnabled(false);
                    //延迟3秒防连续点击
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.btn_custom_dial_send).setEnabled(true);
                        }
                    }, 3000);

                    FirmwareUpdateDialog progressDialog = progressDialog3;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    // The rendered bitmap uses deviceWidth by deviceHeight, the stored size that the
                    // picker uses too (initData).
                    byte[] bytes = BitmapUtils.viewToBytes(rl_custom_dial_element, deviceWidth, deviceHeight);

                    WatchFaceImageWriter.writeLogo(bytes, deviceWidth, deviceHeight);

                    // Must come after writeLogo, because it reads the file at filePath.
                    BleFileSender.sendWatchFaceOld2(filePath);

                    // The size is measured after the write and given to setTransferred before
                    // pushData starts.
                    long file_size = FileUtil.getFileSize(filePath);

                    //设置要发送的文件大小
                    FirmwareTransfer.getInstance(context).setTransferred(file_size);

                    //最后同步中 开启
                    BleCommandManager.getInstance().syncing = Boolean.TRUE;
                    FirmwareTransfer.getInstance(context).pushData(context.getString(R.string.device_logo_push_transfer_success));
                }
            }, 1000);
        }

        super.onBusEvent(event);

    }

    /**
     * Reads the device size, MAC name and last custom path from preferences, then configures the
     * picker. The saved path is loaded into customPath but is not applied to the preview here.
     */
    private void initData() {
        mActivity = this;

        // Integer.valueOf throws on a non-numeric stored value. With nothing stored, the size
        // becomes 240 by 284.
        deviceWidth = Integer.valueOf(DevicePrefs.readStringPreference(context, "device_width", "240"));
        int deviceHeightInt = Integer.valueOf(DevicePrefs.readStringPreference(context, "device_height", "284"));

        deviceHeight = deviceHeightInt;

        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);

        macName = PrefsHelper.getString(context, "USER", "MACNAME");
        customPath = DevicePrefs.readStringPreference(context, "dial_custom_path", "");

        deviceWidthText = DevicePrefs.readStringPreference(context, "device_width", "240");
        deviceHeightText = DevicePrefs.readStringPreference(context, "device_height", "284");

        configureImagePicker();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        Logger.d("qslwall", "==resultCode=" + resultCode);


        // This branch is chosen by ImagePicker.RESULT_CODE_ITEMS alone, whatever the requestCode. A null
        // selectedImages list would throw on size().
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    Logger.d("qslwall", "=path=" + selectedImages.get(0).path);
                    setCustomPath(selectedImages.get(0).path);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            String absolutePath = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = absolutePath;
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true); //选中当前拍摄的图片
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, 1002);  //单选需要裁剪，进入裁剪界面
            }
        }
    }

    /**
     * ButterKnife.bind must come before anything that touches the bound views. loadDialResources
     * must run before onDestroy can recycle the arrays.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_circle_logo_push_dial);

        setTitle(getString(R.string.device_logo_setting));

        initImmersionBar();

        ButterKnife.bind(this);
        loadDialResources();
        initData();
    }

    /**
     * Each array was obtained in onCreate, so each is recycled here exactly once before the base
     * class tears down.
     */
    @Override
    protected void onDestroy() {
        dialControlTextDrawables.recycle();
        dialPointerDrawables.recycle();
        dialScaleDrawables.recycle();
        dialDigitalDrawables.recycle();
        dialDigitalBgDrawables.recycle();
        dialControlTextColors.recycle();
        super.onDestroy();
    }


    /**
     * The album and camera buttons both require storage and camera permissions and continue only
     * when checkPermissions returns true. Send requires a connected device that is not charging.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.btn_custom_dial_send, R.id.rl_choice_album, R.id.rl_choice_camera})
    void onViewClick(View view) {

        switch (view.getId()) {

            case R.id.rl_choice_album:

                String[] REQUIRED_PERMISSION_LIST = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                };

                boolean b = CommonUtils.checkPermissions(this, permissionRequestCode, REQUIRED_PERMISSION_LIST);
                if (b) {
                    openImageGrid();
                }

                break;

            case R.id.rl_choice_camera:

                String[] REQUIRED_PERMISSION_LIST1 = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                };

                boolean c = CommonUtils.checkPermissions(this, permissionRequestCode, REQUIRED_PERMISSION_LIST1);
                if (c) {
                    openCamera();
                }

                break;

            case R.id.btn_custom_dial_send:

                if (BTNotificationApplication.getInstance().isConnected()) {
                    // A missing charge status (null) counts as not charging, so the push goes
                    // ahead.
                    Object isCharge = PreferenceStore.loadObject(this, "BATTERY_CHARGE_STATUS");
                    if (isCharge != null && (boolean) isCharge) {
                        Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
                    } else {
                        pushLogoToWatch();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();
                }
                break;

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
