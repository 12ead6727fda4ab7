/*
 * Lets the user pick an image of a payment QR code, rebuild it with a pay-type logo in the middle,
 * and send the result to the connected watch. onCreate reads the pay type from the "type" extra,
 * which every later step branches on. Picking an image runs onViewClick, then openImageGrid,
 * onActivityResult, handleImagePath and composeQrBackground; a successful decode sets hasQrCode.
 * The send button runs sendQrCodeToDevice, which stores the pay type, asks BleDataSync to delete
 * the old code and shows a progress dialog. The view is only rendered, written to a file and
 * pushed when onBusEvent receives event index 100115.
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

import util.log.Logger;
import qrcode.QrCodeUtils;
import debug.DebugLog;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.holder.IndexedValue;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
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

import com.lzy.imagepicker.ImagePicker;

import app.common.util.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MoneyQRCodePushActivity extends BaseTitleBlueActivity {
    private Activity activity;
    /**
     * Path of the last chosen image; it is saved under "dial_custom_path" in handleImagePath and
     * read back in initData.
     */
    private String localPath = "";
    /**
     * Both crop sizes are set to "300" in initData and parsed as integers in initImagePicker and
     * handleImagePath, so they must stay numeric strings.
     */
    private String cropWidth="";
    private String cropHeight="";
    private String macName="";
    @BindView(R.id.btn_custom_dial_send)
    Button btn_custom_dial_send;
    @BindView(R.id.rl_custom_dial_element)
    RelativeLayout rl_custom_dial_element;
    @BindView(R.id.rl_watch_product_pic)
    RelativeLayout rl_watch_product_pic;
    RequestOptions requestOptions;

    //element draw arrays
    TypedArray digitalBgDrawables;
    TypedArray controlTextColors;
    TypedArray digitalDrawables;
    TypedArray scaleDrawables;
    TypedArray pointerDrawables;
    TypedArray controlTextDrawables;

    int dialWidth=633;
    int dialHeight=747;
    /**
     * initData overwrites both values with 100; that is the pixel size onBusEvent renders the QR
     * view to before writing it to the watch file.
     */
    int elementWidth=180;
    int elementHeight=180;
    int digitalHeight=184;
    int digitalWidth=202;
    /**
     * Set only by a successful composeQrBackground; the send button refuses to send until it is
     * true.
     */
    boolean hasQrCode=false;
    /**
     * Comes from the "type" intent extra; "1" to "5" pick the title, the stored code number and
     * the logo.
     */
    String payType;

    /**
     * A new dialog is created on each send; either the 5-second timer in sendQrCodeToDevice or bus
     * event 100115 dismisses it, whichever comes first.
     */
    private FirmwareUpdateDialog progressDialog;
    private boolean isReady = true;
    private final Handler handler = new Handler();
    /**
     * Dial element view
     */
    DialElementView[] elementViews = new DialElementView[4];

    /**
     * Recycles the arrays obtained in loadDrawableArrays, so onCreate must have reached that call
     * or these fields are still null here.
     */
    @Override
    protected void onDestroy() {
        controlTextDrawables.recycle();
        pointerDrawables.recycle();
        scaleDrawables.recycle();
        digitalDrawables.recycle();
        digitalBgDrawables.recycle();
        controlTextColors.recycle();
        super.onDestroy();
    }

    private void loadDrawableArrays() {
        controlTextDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_drawable);
        pointerDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_pointer_drawable);
        scaleDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_scale_drawable);
        digitalDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_drawable_array);
        digitalBgDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_bg_drawable_array);
        controlTextColors = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_color);
    }

    /**
     * cropWidth and cropHeight must be set before initImagePicker, because it parses them with
     * Integer.valueOf.
     */
    private void initData() {
        activity=this;
        elementWidth=100;
        elementHeight=100;
        requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA);
        macName = PrefsHelper.getString(context, "USER", "MACNAME");
        localPath= DevicePrefs.readStringPreference(context, "dial_custom_path", "");
        cropWidth="300";
        cropHeight="300";
        initImagePicker();
    }

    /**
     * Does not send the image itself; it records the pay type, requests deletion of the old code
     * and blocks the button while waiting.
     */
    private void sendQrCodeToDevice() {
        // Maps "1" to "5" onto stored values 1 to 5; any other string leaves the stored value
        // unchanged.
        if (payType.equals("1")) {
            DevicePrefs.setMoneyQrcode(this, 1);
        } else if (payType.equals("2")) {
            DevicePrefs.setMoneyQrcode(this, 2);
        } else if (payType.equals("3")) {
            DevicePrefs.setMoneyQrcode(this, 3);
        } else if (payType.equals("4")) {
            DevicePrefs.setMoneyQrcode(this, 4);
        } else if (payType.equals("5")) {
            DevicePrefs.setMoneyQrcode(this, 5);
        }

        DebugLog.log("BleData","getMoneyQRCode"+DevicePrefs.getMoneyQrcode(com.xuexiang.xui.XUI.getContext()));

        BleDataSync.getInstance().deletePayQrCode(payType);

        // The send button stays disabled until the 5000 ms runnable below re-enables it, which
        // stops repeated sends during a transfer.
        progressDialog = new FirmwareUpdateDialog(context);
        ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitleText(context.getString(R.string.device_push_transfering));
        progressDialog.showDownloading();
        progressDialog.show();



        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (progressDialog!=null) {
                    progressDialog.dismiss();
                }
                ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(true);
            }
        },5000);
    }

    /**
     * Saves the path first, then accepts the image only if its pixel size exactly equals cropWidth
     * by cropHeight.
     */
    private void handleImagePath(String s) {
        try {
            localPath = s;
            DevicePrefs.setStringPreference(context, "dial_custom_path", s);
            // 开始处理图片
            Logger.d("qslwall","substring: =path="+s);
        }catch (Exception e){
            e.printStackTrace();
        }

        Logger.d("qslwall", "=loacalPath=" + localPath + "=path=" + s);
        try {
            // With inJustDecodeBounds only outWidth and outHeight are filled in and no pixels are
            // loaded. A file that cannot be decoded reports -1, so it fails the size check.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(s, options);
            // With crop "300", a 300x300 image goes on to composeQrBackground; a 300x299 image
            // gets a toast and its file is deleted.
            if (options.outWidth==Integer.parseInt(cropWidth) && options.outHeight==Integer.parseInt(cropHeight)) {
                composeQrBackground();
            }else {
                Toast.makeText(context, getString(R.string.picture_small), Toast.LENGTH_SHORT).show();
                File f=new File(s);
                if(f.exists()){
                    f.delete();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when localPath is empty. Otherwise it decodes the QR text, re-encodes it as a
     * square the width of rl_custom_dial_element, and draws the pay logo in the centre.
     */
    private void composeQrBackground() {
        if (!TextUtils.isEmpty(localPath)) {
            File file=new File(localPath);
            //如果路径正确，却未扫描到二维码则toast提醒
            QrCodeUtils.decodeQrCode(localPath);
            String result =QrCodeUtils.decodeQrCode(localPath);
            // An image with no readable QR code leaves hasQrCode and the current background
            // unchanged.
            if (!TextUtils.isEmpty(result)) {
                Bitmap composedBitmap = null;
                Bitmap logoBit;
                // Each pay type gets its own logo drawable, which is drawn over the centre of the
                // regenerated code.
                if (payType.equals("1")) {
                    BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.pay_alipay);
                    logoBit=drawable .getBitmap();
                }else if(payType.equals("2")){
                    BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.pay_wechat);
                    logoBit=drawable .getBitmap();
                }else if(payType.equals("3")){
                    BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.pay_qq);
                    logoBit=drawable .getBitmap();
                }else if(payType.equals("4")){
                    BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.pay_paypal);
                    logoBit=drawable .getBitmap();
                }else if(payType.equals("5")){
                    BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.pay_other);
                    logoBit=drawable .getBitmap();
                }else {
                    BitmapDrawable drawable = null;
                    logoBit=drawable .getBitmap();
                }
                // The view must already be laid out, since its measured width sets the size of
                // both the QR bitmap and the square canvas.
                Bitmap qRcodeBit = QrCodeUtils.createQrCode(result, rl_custom_dial_element.getWidth());

                Bitmap mutableBitmap = Bitmap.createBitmap(rl_custom_dial_element.getWidth(), rl_custom_dial_element.getWidth(),
                        Bitmap.Config.ARGB_8888);
                try {
                    Canvas canvas = new Canvas(mutableBitmap);
                    canvas.drawBitmap(qRcodeBit, 0, 0, null);
                    // Both offsets use the logo's width: for a 600 px view and a 120 px logo the
                    // logo is drawn at (240, 240).
                    canvas.drawBitmap(logoBit, (rl_custom_dial_element.getWidth()-logoBit.getWidth())/2, (rl_custom_dial_element.getWidth()-logoBit.getWidth())/2, null);
                    canvas.save();
                    canvas.restore();
                    composedBitmap = mutableBitmap;
                }catch (Exception e){
                    Logger.error(e.getMessage());
                }
                BitmapDrawable drawable1 = new BitmapDrawable(composedBitmap);
                rl_custom_dial_element.setBackground(drawable1);
                // The composed bitmap lives only as the view background; onBusEvent later captures
                // the view, not this bitmap.
                hasQrCode=true;
            }else {
                Toast.makeText(context, getString(R.string.qrcode_recognition_fail), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Passes the previous selection back to the grid; its result is matched in onActivityResult by
     * ImagePicker.RESULT_CODE_ITEMS, not by request code 100.
     */
    private void openImageGrid(){
        Intent intent = new Intent(this, ImageGridActivity.class);
        // On the first open selectedImages is null; later opens hand the previous result back to
        // the grid.
        intent.putExtra("IMAGES",selectedImages);
        startActivityForResult(intent, 100);
    }

    private ImagePicker pickerConfig = new ImagePicker();
    ArrayList<ImageItem> selectedImages = null;
    /**
     * Configures the shared ImagePicker for one image cropped to a rectangle. The on-screen crop
     * box is cropWidth dp, e.g. 600 px at density 2.0. The saved output is cropWidth px, 300x300,
     * which is exactly the size handleImagePath accepts.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Integer mcropWidth = Integer.valueOf(cropWidth);
        Integer mcropHeight = Integer.valueOf(cropHeight);
        // crop size is given in dp and converted to pixels here
        mcropWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mcropWidth, getResources().getDisplayMetrics());
        mcropHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mcropHeight, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(mcropWidth);
        imagePicker.setFocusHeight(mcropHeight);
        imagePicker.setCrop(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setSaveRectangle(true);
        imagePicker.setOutPutX(Integer.valueOf(cropWidth));
        imagePicker.setOutPutY(Integer.valueOf(cropHeight));
        // Cropped files are stored under a subfolder named after the saved MAC name read in
        // initData.
        imagePicker.setSubFolder(macName);
    }

    private ImagePicker imagePicker;

    private final int permissionRequestCode = 0x15;

    /**
     * Only index 100115 is handled here; every event, including that one, is then passed to the
     * base class.
     */
    @Override
    protected void onBusEvent(IndexedValue receiveEvent) {
        Logger.d("V2EquipmentFragment", "receiveEvent=" + receiveEvent.getIndex());
        switch (receiveEvent.getIndex()) {
            case 100115:
                // Waits 1000 ms before writing and sending the file.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 发送文件
                        String path= WatchFaceImageWriter.moneyQrCodePath;
                        // Removes any earlier file at the fixed QR path before writing the new
                        // one.
                        FileUtil.deleteRecursively(new File(path));
                        ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(true);
                            }
                        }, 3000);
                        if (progressDialog!=null) {
                            progressDialog.dismiss();
                        }
                        // Renders rl_custom_dial_element, with its QR background, into a byte
                        // buffer at elementWidth by elementHeight (100x100).
                        byte[] byteBuffer = BitmapUtils.viewToBytes(rl_custom_dial_element,
                                elementWidth,
                                elementHeight);
                        WatchFaceImageWriter.writeMoneyQrCode(byteBuffer, elementWidth, elementHeight);
                        BleFileSender.sendQrCodeOld1(path);
                        // The file size is read after writing and passed to FirmwareTransfer
                        // before pushFile starts, with the BLE syncing flag set in between.
                        long fileSize = FileUtil.getFileSize(path);
                        // 设置文件大小
                        FirmwareTransfer.getInstance(context).setTransferred(fileSize);
                        BleCommandManager.getInstance().syncing = true;
                        FirmwareTransfer.getInstance(context).pushFile(getString(R.string.qrcode_send_success));
                    }
                }, 1000);
                break;
        }
        super.onBusEvent(receiveEvent);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("qslwall", "==resultCode=" + resultCode);
        // ImagePicker.RESULT_CODE_ITEMS is checked before requestCode, so any request returning it lands here. A null
        // intent gives a toast; an empty list does nothing; only the first selected image is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null ) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size()>0) {
                    String path = selectedImages.get(0).path;
                    Logger.d("qslwall", "=path=" + path);
                    handleImagePath(path);
                }
            } else {
                Toast.makeText(this, getString(R.string.gps_detail_no_data), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
                // hand the captured image to the picker and crop it when required
                String filePath = imagePicker.getTakeImageFile().getAbsolutePath();
                ImageItem imageItem = new ImageItem();
                imageItem.path = filePath;
                imagePicker.clearSelectedImages();
                imagePicker.addSelectedImageItem(0,imageItem,true);
                if (imagePicker.isCrop()) {
                    Intent intent = new Intent(this, ImageCropActivity.class);
                    startActivityForResult(intent, 1002);
                }
            }
        }
    }

    /**
     * The view is inflated before ButterKnife.bind, and bind runs before initData; payType must be
     * present, or the first equals call fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_push_dial);
        payType = getIntent().getStringExtra("type");
        String title="";
        // Any type other than "1" to "5" leaves the title empty.
        if (payType.equals("1")) {
            title = getString(R.string.qrcode_alipay);
        }else if(payType.equals("2")){
            title = getString(R.string.qrcode_wechatpay);
        }else if(payType.equals("3")){
            title = getString(R.string.qrcode_qqpay);
        }else if(payType.equals("4")){
            title = getString(R.string.qrcode_paypal);
        }else if(payType.equals("5")){
            title = getString(R.string.qrcode_other);
        }
        setTitle(title);
        initImmersionBar();
        ButterKnife.bind(this);
        loadDrawableArrays();
        initData();
    }


    /**
     * Sending checks, in order, that the device is connected, that it is not charging and that a
     * QR code has been composed, with a toast for each failure.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.btn_custom_dial_send, R.id.rl_choice_album})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_custom_dial_send:
                if (BTNotificationApplication.getInstance().isConnected()) {
                    Boolean charge_state= (Boolean) PreferenceStore.loadObject(this,"BATTERY_CHARGE_STATUS");
                    // A missing stored charge state counts as not charging.
                    if (charge_state != null && charge_state) {
                        Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
                    }else {
                        if (hasQrCode){
                            sendQrCodeToDevice();
                        }else {
                            Toast.makeText(context, getString(R.string.first_select_qrcode_tips), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(context, context.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_choice_album:
                // Storage and camera permissions are requested together; the grid opens only when
                // checkPermissions returns true.
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.CAMERA);
                if (CommonUtils.checkPermissions(this, permissionRequestCode, permissions.toArray(new String[0]))) {
                    openImageGrid();
                }
                break;
        }
    }

    /**
     * Returning true makes the base class deliver bus events to onBusEvent, which the actual file
     * transfer depends on.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
