/*
 * Lets the user pick one picture from the album, accepts it only if it is exactly 300 x 300
 * pixels, shows it as the background of the dial layout and later hands that layout to the QR code
 * writer and the BLE file sender. Picking runs through openImageGrid, onActivityResult,
 * handleSelectedPicture and showDialBackground, and the chosen path is saved under
 * dial_custom_path so initDialConfig reads it back into customDialPath on the next visit. Sending
 * has two steps: the send button only calls deleteQrCode and shows a transfer dialog, and the
 * image is written and pushed only when bus event 100114 arrives. onCreate must run
 * loadDialResources, because onDestroy recycles the six typed arrays it fills.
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

import app.holder.IndexedValue;

import app.common.util.PreferenceStore;

import util.log.Logger;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.lzy.imagepicker.ImagePicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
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

public class QRCodePushActivity extends BaseTitleBlueActivity {
    @BindView(R.id.btn_custom_dial_send)
    Button btn_custom_dial_send;
    @BindView(R.id.rl_custom_dial_element)
    RelativeLayout rl_custom_dial_element;
    @BindView(R.id.rl_watch_product_pic)
    RelativeLayout rl_watch_product_pic;


    /**
     * Six typed arrays of dial drawables and colours. loadDialResources obtains them and onDestroy
     * recycles them.
     */
    TypedArray digitalDrawables;
    TypedArray digitalBgDrawables;
    TypedArray scaleDrawables;
    TypedArray pointerDrawables;
    TypedArray controlTextDrawables;
    TypedArray controlTextColors;

    private Activity currentActivity;


    /**
     * Path of the chosen picture. Empty means no picture, and then showDialBackground draws
     * nothing.
     */
    private String customDialPath = "";
    /**
     * The crop size is kept as decimal strings and parsed where it is used. These must be set
     * before configureImagePicker or handleSelectedPicture runs, because parsing an empty string
     * throws NumberFormatException.
     */
    private String cropWidth = "";
    private String cropHeight = "";
    /**
     * Read from the USER preferences and used as the picker's sub-folder name.
     */
    private String macName = "";

    int largeDialWidth = 633;
    int largeDialHeight = 747;

    /**
     * 发送到设备的二维码图片宽高
     */
    int dialWidth = 230;
    int dialHeight = 230;

    int smallDialWidth = 184;
    int smallDialHeight = 202;

    private ImagePicker imagePicker;
    private boolean ready = true;

    private final Handler uiHandler = new Handler();

    DialElementView[] dialElementViews = new DialElementView[4];

    /**
     * Request code passed to CommonUtils.checkPermissions. onRequestPermissionsResult here only
     * forwards to super, so this class does not reopen the album itself after a grant.
     */
    private final int permissionRequestCode = 21;//选择照片

    private ImagePicker cachedPicker = new ImagePicker();
    ArrayList<ImageItem> selectedImages = null;
    /**
     * Each showTransferDialog call creates a new dialog. It is closed by that call's 5 second
     * timer or by the 100114 handler, and both check for null first.
     */
    private FirmwareUpdateDialog transferDialog;



    /**
     * 获取自定义表盘资源
     */
    private void loadDialResources() {
        // Every obtainTypedArray here needs its matching recycle in onDestroy.
        controlTextDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_drawable);
        pointerDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_pointer_drawable);
        scaleDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_scale_drawable);
        digitalDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_drawable_array);
        digitalBgDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_bg_drawable_array);
        controlTextColors = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_color);
    }

    /**
     * 表盘信息
     */
    private void initDialConfig() {
        currentActivity = QRCodePushActivity.this;
        dialWidth = 230;
        dialHeight = 230;
        pictureConfig = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        macName = PrefsHelper.getString(context, "USER", "MACNAME");
        // Restores the last saved picture path, or empty if none was saved. The picture is not
        // drawn here.
        customDialPath = DevicePrefs.readStringPreference(context, "dial_custom_path", "");
        // These must be set before configureImagePicker, called next, parses them.
        cropWidth = "300";
        cropHeight = "300";
        configureImagePicker();
    }

    private void showTransferDialog(){
        // Clears the QR code through BleDataSync before showing the dialog. The new image is
        // written and sent only from the 100114 bus event.
        BleDataSync.getInstance().deleteQrCode();
        transferDialog = new FirmwareUpdateDialog(context);
        // Looks up the same send button by id. Disabling it for 5 seconds blocks repeated sends
        // while the dialog is up.
        Button btn_custom_dial_send =findViewById(R.id.btn_custom_dial_send);
        btn_custom_dial_send.setEnabled(false);
        // Outside touches do not close the dialog, so it stays until the timer or the 100114 event
        // dismisses it.
        transferDialog.setCanceledOnTouchOutside(false);
        transferDialog.setTitleText(context.getString(R.string.device_push_transfering));

        transferDialog.showDownloading();
        transferDialog.show();
        Handler handler=new Handler();
        // After 5000 ms the dialog closes and the button is enabled again, whether or not a 100114
        // event arrived.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(transferDialog!=null){
                    transferDialog.dismiss();
                }
                btn_custom_dial_send.setEnabled(true);
            }
        },5000);
    }
    /**
     * Saves the path first, then keeps the picture only if its pixel size equals the crop size
     * exactly. Any other size shows a toast and deletes the file.
     */
    private void handleSelectedPicture(String path) {
        try {
            customDialPath = path;
            DevicePrefs.setStringPreference(context, "dial_custom_path", customDialPath);
            Logger.d("qslwall", "substring: =path=" + path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("qslwall", "=loacalPath=" + customDialPath + "=path=" + path);

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decode: it fills outWidth and outHeight without allocating pixels. If
            // the file can't be decoded, both are -1, so the check below fails and the file is
            // deleted.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int hight = options.outHeight;
            int width = options.outWidth;
            // Example: with both crop values "300", a 300 x 300 picture is shown, while 299 x 300
            // or 600 x 600 is rejected.
            if(hight==Integer.parseInt(cropHeight)&&width==Integer.parseInt(cropWidth)){
                showDialBackground();
            }else {
                Toast.makeText(context,getString(R.string.picture_small), Toast.LENGTH_SHORT).show();
                File writeFile = new File(path);
                if (writeFile.exists()) {
                    writeFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialBackground() {
        // A null result from createFromPath (an unreadable file) is passed to setBackground, which
        // then removes the layout's background.
        if (!TextUtils.isEmpty(customDialPath)) {
            File appFile = new File(customDialPath);
            Drawable drawableOut =
                    Drawable.createFromPath(customDialPath);

            rl_custom_dial_element.setBackground(drawableOut);
        }
    }

    /**
     * 选择相册
     */
    private void openImageGrid()
    {
        // Passes the last selection, which is null before the first pick. The result is recognised
        // in onActivityResult by its result code, not by request code 100.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, 100);
    }

    private void configureImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);
        //裁剪样式
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        //裁剪尺寸由 dp 换算为 px
        Integer width = Integer.valueOf(cropWidth);
        Integer height = Integer.valueOf(cropHeight);
        // The focus frame is given in screen pixels. applyDimension multiplies by the display
        // density, so 300 dp becomes 900 px at density 3.0. The saved output stays 300 x 300 px
        // through setOutPutX and setOutPutY below.
        Integer outputX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, getResources().getDisplayMetrics());
        Integer outputY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(outputX);
        imagePicker.setFocusHeight(outputY);
        imagePicker.setCrop(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setSaveRectangle(true);
        imagePicker.setOutPutX(Integer.valueOf(cropWidth));
        imagePicker.setOutPutY(Integer.valueOf(cropHeight));
        imagePicker.setSubFolder(macName);
    }

    @Override
    protected void onBusEvent(IndexedValue indexedValue) {
        Logger.d("V2EquipmentFragment", "receiveEvent=" + indexedValue.getIndex());
        switch (indexedValue.getIndex()) {
            // Event 100114 is handled after a 1000 ms delay. Every other index only reaches
            // super.onBusEvent below.
            case 100114:
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String pathS = WatchFaceImageWriter.qrCodePath;

                        File file = new File(pathS);
                        // Removes any old file at qrCodePath. The same path is later sent and
                        // measured after writeQrCode runs.
                        FileUtil.deleteRecursively(file);
                        Button btn_custom_dial_send =findViewById(R.id.btn_custom_dial_send);
                        // Disables send for 3000 ms so a new push can't start right after this one
                        // begins.
                        btn_custom_dial_send.setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                btn_custom_dial_send.setEnabled(true);
                            }
                        },3000);

                        if(transferDialog!=null){
                            transferDialog.dismiss();
                        }
                        // Uses the dial layout, whose background is the chosen picture, at
                        // dialWidth x dialHeight, which is 230 x 230. The layout is used even if
                        // no picture was ever accepted.
                        byte[] pixels  = BitmapUtils.viewToBytes(rl_custom_dial_element, dialWidth, dialHeight);
                        WatchFaceImageWriter.writeQrCode(pixels, dialWidth, dialHeight);
                        BleFileSender.sendQrCodeOld(pathS);
                        // The size is read after sending and given to FirmwareTransfer. The
                        // syncing flag is set to true before pushFile starts the transfer.
                        long fileSize = FileUtil.getFileSize(pathS);
                        FirmwareTransfer.getInstance(context).setTransferred(fileSize);
                        BleCommandManager.getInstance().syncing =true;
                        FirmwareTransfer.getInstance(context).pushFile(getString(R.string.qrcode_send_success));
                    }
                }, 1000);

                break;
        }
        // Runs after the switch, so the base class also receives 100114.
        super.onBusEvent(indexedValue);
    }
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        //单独特殊处理
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view)).init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("qslwall", "==resultCode=" + resultCode);
        // Picker results are recognised by ImagePicker.RESULT_CODE_ITEMS for any request code. Only the first
        // selected image is used, and an empty list does nothing.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    Logger.d("qslwall", "=path=" + selectedImages.get(0).path);
                    handleSelectedPicture(selectedImages.get(0).path);
                }

            } else {
                Toast.makeText(this, getString(R.string.gps_detail_no_data), Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            String isStrachPhotoPath = imagePicker.getTakeImageFile().getAbsolutePath();

            ImageItem imageItem = new ImageItem();
            imageItem.path = isStrachPhotoPath;

            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            if (imagePicker.isCrop()) {
                //裁剪后返回
                Intent intentCat = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intentCat, 1002);
            }
        }
    }

    RequestOptions pictureConfig;

    @SuppressLint("NewApi")
    @OnClick({R.id.btn_custom_dial_send, R.id.rl_choice_album})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_custom_dial_send://发送到设备
                // Sending requires a connection and a charge status that is not true. A missing
                // BATTERY_CHARGE_STATUS counts as not charging.
                if (BTNotificationApplication.getInstance().isConnected()) {
                    Object chargeStatus = PreferenceStore.loadObject(QRCodePushActivity.this,
                            "BATTERY_CHARGE_STATUS");
                    if (chargeStatus != null && (boolean) chargeStatus) {
                        Toast.makeText(context, context.getString(R.string.text_is_charging),
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    showTransferDialog();
                } else {
                    Toast.makeText(context, context.getString(R.string.device_not_yet_bound),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_choice_album://选择相册
                // Opens the album only when checkPermissions returns true for the storage and
                // camera permissions.
                if (CommonUtils.checkPermissions(QRCodePushActivity.this, permissionRequestCode,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA})) {
                    openImageGrid();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, @NonNull String[] strings,
                                           @NonNull int[] ints) {
        super.onRequestPermissionsResult(i, strings, ints);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_push_dial);
        setTitle(R.string.qrcode_rna);
        initImmersionBar();
        // Views must be bound before any code touches the bound fields. loadDialResources must run
        // so onDestroy has arrays to recycle.
        ButterKnife.bind(this);
        loadDialResources();
        initDialConfig();
    }

    @Override
    protected void onDestroy() {
        // Releases the arrays obtained in loadDialResources. Each one is recycled exactly once
        // here.
        controlTextDrawables.recycle();
        pointerDrawables.recycle();
        scaleDrawables.recycle();
        digitalDrawables.recycle();
        digitalBgDrawables.recycle();
        controlTextColors.recycle();
        super.onDestroy();
    }
}
