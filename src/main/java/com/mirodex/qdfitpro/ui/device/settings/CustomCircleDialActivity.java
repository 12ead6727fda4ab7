/*
 * Lets the user compose a round watch face on an on-screen dial: a background image, either analog
 * hands with a scale or a digital time style, and up to four data controls. It then renders that
 * dial to images, builds an element list, writes it as a watch-face file and sends it over BLE.
 * The pickers only change the shared selection fields (isDigitalMode, pointerIndex, scaleIndex,
 * selectedDigitalIndex, selectedControlIndex, controlVisibility, backgroundIndex) and the
 * visibility of the preview views. Nothing is built on the send click itself: it checks the
 * connection and charging state, shows a progress dialog and calls BleDataSync.deleteWatchface.
 * The face is built only when the bus delivers event index 100112, and sendDialToDevice then
 * chains the captures, buildWatchFaceElements and FirmwareTransfer in that order.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.widget.DialPointerDialog;
import app.widget.PhotoSourceDialog;

import app.ble.command.AppConfig;
import app.ble.command.BleCommandManager;
import app.ble.command.BleDataSync;

import app.ota.BitmapUtils;
import app.ota.BleFileSender;
import app.ota.FirmwareTransfer;
import app.ota.WatchFaceImageWriter;

import app.cyvefen.AssetBitmapLoader;
import app.cyvefen.DevicePrefs;
import app.cyvefen.FileUtil;
import app.cyvefen.PrefsHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.bean.watchface.Element;
import com.mirodex.qdfitpro.utils.GlideImageLoader;
import com.mirodex.qdfitpro.utils.ble.BleConstants.DEVICE_WATCH_FACE_ELEMENT;
import com.mirodex.qdfitpro.widget.DialElementView;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;
import com.mirodex.qdfitpro.widget.PopSelectDialBg;
import com.mirodex.qdfitpro.widget.PopSelectDialControl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.holder.IndexedValue;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import util.log.Logger;

import debug.DebugLog;

import com.lzy.imagepicker.ImagePicker;

import app.common.util.PreferenceStore;

/**
 * context and hostActivity are used here but not declared in this class, so they come from
 * BaseTitleBlueActivity along with the event-bus hooks overridden below.
 */
public class CustomCircleDialActivity extends BaseTitleBlueActivity {

    /**
     * Request code used to open the image grid. onActivityResult matches the grid's answer by
     * result code, not by this value.
     */
    private static final int REQUEST_CODE_SELECT = 100;
    /**
     * Shows the chosen pointer drawable in analog mode. It is hidden while the background layer is
     * captured, so the hands are left for the device to draw.
     */
    @BindView(R.id.timePointView)
    ImageView timePointView;
    @BindView(R.id.rl_watch_product_pic)
    RelativeLayout rl_watch_product_pic;//表盘预览图片

    @BindView(R.id.rl_choice_clock_components)
    RelativeLayout rl_choice_clock_components;//选择控件
    @BindView(R.id.rl_choice_clock_analog)
    RelativeLayout rl_choice_clock_analog;//选择模拟时钟
    @BindView(R.id.rl_choice_clock_digital)
    RelativeLayout rl_choice_clock_digital;//选择数字时钟
    @BindView(R.id.btn_custom_dial_send)
    Button btn_custom_dial_send;//发送
    @BindView(R.id.rl_choice_image_item)
    RelativeLayout rl_choice_image_item;//选择背景图
    /**
     * Captured at previewWidth x previewHeight by captureDialPreview to make the preview thumbnail
     * element.
     */
    @BindView(R.id.ns_pre_custom_line)
    RelativeLayout ns_pre_custom_line;//用于截屏的部分
    @BindView(R.id.ns_dial_custom)
    NestedScrollView ns_dial_custom;//有滑动的布局
    /**
     * Holds the chosen background, and is the view rendered into the background image. Its
     * measured width and height are also the denominators that scale view coordinates into device
     * pixels in buildWatchFaceElements.
     */
    @BindView(R.id.rl_custom_dial_element)
    RelativeLayout rl_custom_dial_element;//表盘底图
    @BindView(R.id.timeScaleView)
    ImageView timeScaleView;//模拟时钟的刻度图
    @BindView(R.id.timeDigitalView)
    DialElementView timeDigitalView;//数字时钟的所有时间

    /**
     * The four data controls. controlViews orders them as step, heart rate, calorie, distance, and
     * controlVisibility uses that same order.
     */
    @BindView(R.id.controlViewCa)
    DialElementView controlViewCa;
    @BindView(R.id.controlViewDis)
    DialElementView controlViewDis;
    @BindView(R.id.controlViewHr)
    DialElementView controlViewHr;
    @BindView(R.id.controlViewStep)
    DialElementView controlViewStep;
    private Activity activity;

    /**
     * Index shared by pointerDrawables, the pointer asset file names and the AppConfig offset
     * tables. It starts at 0, so the first pointer is preselected.
     */
    private int pointerIndex;
    private int scaleIndex;
    private PhotoSourceDialog actionSheetDialog;

    /**
     * Path of the last accepted custom background image, mirrored in the "dial_custom_path"
     * preference. loadCustomBackground reads this field, not a parameter.
     */
    private String path = "";

    /**
     * Width and height kept as strings. initImagePicker parses them for the crop size, and
     * applyCustomImage parses the height for its check.
     */
    private String pathWid = "";
    private String pathHig = "";
    private String macName = "";
    /**
     * These arrays are obtained once in loadDrawableArrays and recycled in onDestroy. They may
     * only be read between those two calls.
     */
    TypedArray controlDrawables;
    TypedArray pointerDrawables;
    TypedArray scaleDrawables;
    TypedArray digitalDrawables;
    TypedArray digitalBgDrawables;
    TypedArray controlTextColors;
    RequestOptions imageCropper;

    int screenWidthDp = 633;//看样子是没有用着
    int screenHeightDp = 747;//看样子是没有用着

    /**
     * Pixel size of the background layer sent to the device, and the target space for every
     * element coordinate. The width comes from the "device_width" preference in initViews.
     */
    int elementWidth = 240;
    int elementHeight = 240;
    /**
     * Pixel size of the preview thumbnail element, which is smaller than the background layer.
     */
    int previewWidth = 198;
    int previewHeight = 198;

    /**
     * Starts true, so the screen opens in digital mode. The analog pickers set it false and the
     * digital picker sets it true. It decides which preview views are shown, how the background is
     * captured, and which time elements are emitted.
     */
    private boolean isDigitalMode = true;
    private final Handler uiHandler = new Handler();
    /**
     * Filled in initViews. A slot index i in the control dialog, controlVisibility[i] and
     * controlViews[i] all refer to the same control.
     */
    DialElementView[] controlViews = new DialElementView[4];
    /**
     * Request code passed to CommonUtils.checkPermissions for the storage and camera permissions.
     */
    private final int permissionRequestCode = 0x15;
    private ImagePicker pickerConfig = new ImagePicker();
    /**
     * Last result list from the image grid. It is handed back to the grid under "IMAGES" when the
     * grid is reopened.
     */
    ArrayList<ImageItem> selectedImages = null;
    private int backgroundIndex = 0;
    /**
     * Boxed array of flags, one per control. It must be filled before refreshControlVisibility
     * unboxes it, otherwise a null element would throw.
     */
    private Boolean[] controlVisibility = new Boolean[4];
    /**
     * Chosen control style. It selects the text colour from controlTextColors and the value asset
     * folder for every control element.
     */
    private int selectedControlIndex = 0;
    /**
     * Index into both digitalDrawables and digitalBgDrawables, and the digital asset folder name.
     * The two typed arrays must therefore line up index for index.
     */
    private int selectedDigitalIndex = 0;

    /**
     * Must run after ButterKnife.bind, because every bound view is dereferenced here.
     */
    private void initViews() {
        activity = this;
        // Gives every control a definite hidden state, so all four controls start off.
        Arrays.fill(controlVisibility, false);

        controlViewStep.setScrollView(ns_dial_custom);
        controlViewCa.setScrollView(ns_dial_custom);
        controlViewDis.setScrollView(ns_dial_custom);
        controlViewHr.setScrollView(ns_dial_custom);
        timeDigitalView.setScrollView(ns_dial_custom);


        // This order ties slot indices to views: 0 step, 1 heart rate, 2 calorie, 3 distance.
        controlViews[0] = controlViewStep;
        controlViews[1] = controlViewHr;
        controlViews[2] = controlViewCa;
        controlViews[3] = controlViewDis;


        // Integer.valueOf throws NumberFormatException if the stored value is not a whole number.
        // The default "240" applies only when the key is absent.
        elementWidth = Integer.valueOf(DevicePrefs.readStringPreference(context, "device_width", "240"));
        elementHeight = 240;
        // With isDigitalMode still true, this shows the digital view and hides the pointer and
        // scale views.
        updatePreviewVisibility();

        imageCropper = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        macName = PrefsHelper.getString(context, "USER", "MACNAME");
        path = DevicePrefs.readStringPreference(context, "dial_custom_path", "");

        // These strings size the image cropper in initImagePicker, which runs at the end of this
        // method.
        pathWid = DevicePrefs.readStringPreference(context, "device_width", "240");
        pathHig = DevicePrefs.readStringPreference(context, "device_height", "240");

        // This overrides the stored height, so the crop output height and the size check in
        // applyCustomImage both use 240.
        pathHig = "240";
        // Called last, because it parses pathWid and pathHig and uses macName, all set above.
        initImagePicker();
    }


    /**
     * Walks controlVisibility in step with controlViews, showing or removing each control. Every
     * control gets the colour at selectedControlIndex, or 0 if that entry has no colour. Example:
     * flags {true, false, false, true} show the step and distance controls only.
     */
    private void refreshControlVisibility() {
        int i = 0;
        for (boolean v : controlVisibility) {
            controlViews[i].setVisibility(v ? View.VISIBLE : View.GONE);
            controlViews[i].setTextColor(controlTextColors.getColor(selectedControlIndex, 0));
            i++;
        }
    }

    /**
     * Builds one item per control style, with the current style checked. The dialog receives the
     * same controlVisibility array object, so toggles made here are seen there after each setData.
     */
    private void showControlPicker() {
        final PopSelectDialControl slotDialog = new PopSelectDialControl(context, R.style.BottomPopDialog);

        final List<DetailsRvBean> slotItems = new ArrayList<>();
        slotItems.clear();
        for (int i = 0; i < controlDrawables.length(); i++) {
            DetailsRvBean details = new DetailsRvBean();
            details.setDrawable(controlDrawables.getDrawable(i));
            details.setCheck(selectedControlIndex == i ? true : false);
            // The ID is a name built from the index; index 2 gives "drawable/shape_circle_2".
            details.setImageID("drawable" + "/" + "shape_circle_" + i);
            slotItems.add(details);
        }
        // The dialog stays open across selections. Each callback below pushes the updated lists
        // back through setData.
        slotDialog.setData(slotItems, controlVisibility, selectedControlIndex);
        slotDialog.setListener(new PopSelectDialControl.OnSlotSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps a single check mark by clearing all items, then checking the chosen one.
                // The colour change reaches the preview through refreshControlVisibility.
                selectedControlIndex = index;
                for (int i = 0; i < controlDrawables.length(); i++) {
                    slotItems.get(i).setCheck(false);
                }
                slotItems.get(index).setCheck(true);
                slotDialog.setData(slotItems, controlVisibility, selectedControlIndex);
                refreshControlVisibility();
            }

            @Override
            public void onSlotClick(int index) {
                // Toggles one control. Clicking slot 1 twice hides and then shows the heart-rate
                // control again. An index above 3 would run past the four-entry array.
                controlVisibility[index] = !controlVisibility[index];
                slotDialog.setData(slotItems, controlVisibility, selectedControlIndex);
                refreshControlVisibility();
            }
        });
        slotDialog.show();
    }

    /**
     * Offers pointer styles and scale styles in one dialog. Picking either kind switches to analog
     * mode and shows both the pointer and the scale, the other one at its current index, so the
     * preview always shows a full pair.
     */
    private void showPointerPicker() {
        final DialPointerDialog pointerDialog = new DialPointerDialog(context, R.style.BottomPopDialog);


        final List<DetailsRvBean> pointerItems = new ArrayList<>();
        pointerItems.clear();
        for (int i = 0; i < pointerDrawables.length(); i++) {
            DetailsRvBean details = new DetailsRvBean();
            details.setDrawable(pointerDrawables.getDrawable(i));
            details.setCheck(pointerIndex == i ? true : false);
            details.setImageID("drawable" + "/" + "dial_customize_point_240_" + i);
            pointerItems.add(details);
        }
        final List<DetailsRvBean> scaleItems = new ArrayList<>();
        scaleItems.clear();
        for (int i = 0; i < scaleDrawables.length(); i++) {
            DetailsRvBean details = new DetailsRvBean();
            details.setDrawable(scaleDrawables.getDrawable(i));
            details.setCheck(scaleIndex == i ? true : false);
            details.setImageID("drawable" + "/" + "dial_customize_scale_2_" + i);
            scaleItems.add(details);
        }
        pointerDialog.setData(pointerItems, scaleItems);
        pointerDialog.setListener(new DialPointerDialog.OnDialSelectListener() {
            @Override
            public void onPointerSelected(int index) {
                // Leaving digital mode here changes both the capture in captureControlPreview and
                // the elements built in buildWatchFaceElements.
                isDigitalMode = false;
                pointerIndex = index;
                for (int i = 0; i < pointerItems.size(); i++) {
                    pointerItems.get(i).setCheck(false);
                }
                pointerItems.get(index).setCheck(true);
                timeDigitalView.setVisibility(View.GONE);
                timePointView.setVisibility(View.VISIBLE);
                timePointView.setImageDrawable(pointerDrawables.getDrawable(pointerIndex));

                for (int i = 0; i < scaleItems.size(); i++) {
                    scaleItems.get(i).setCheck(false);
                }
                // The scale list is re-checked at the unchanged scaleIndex, so both lists reflect
                // the current state when setData refreshes the dialog.
                scaleItems.get(scaleIndex).setCheck(true);
                timeScaleView.setVisibility(View.VISIBLE);
                timeScaleView.setImageDrawable(scaleDrawables.getDrawable(scaleIndex));

                pointerDialog.setData(pointerItems, scaleItems);
            }

            @Override
            public void onScaleSelected(int index) {
                // Mirror of onPointerSelected with the roles swapped: the scale changes, and the
                // pointer is re-shown at the current pointerIndex.
                isDigitalMode = false;
                scaleIndex = index;
                for (int i = 0; i < scaleItems.size(); i++) {
                    scaleItems.get(i).setCheck(false);
                }
                scaleItems.get(index).setCheck(true);
                timeDigitalView.setVisibility(View.GONE);
                timeScaleView.setVisibility(View.VISIBLE);
                timeScaleView.setImageDrawable(scaleDrawables.getDrawable(scaleIndex));

                for (int i = 0; i < pointerItems.size(); i++) {
                    pointerItems.get(i).setCheck(false);
                }
                pointerItems.get(pointerIndex).setCheck(true);
                timePointView.setVisibility(View.VISIBLE);
                timePointView.setImageDrawable(pointerDrawables.getDrawable(pointerIndex));

                pointerDialog.setData(pointerItems, scaleItems);
            }
        });


        pointerDialog.show();
    }

    /**
     * Loads the background choices from their own typed array each time the dialog opens.
     */
    private void showBackgroundPicker() {
        final PopSelectDialBg backgroundDialog = new PopSelectDialBg(context, R.style.BottomPopDialog);
        final List<DetailsRvBean> backgroundItems = new ArrayList<>();
        backgroundItems.clear();
        // Read here and recycled right after the loop. The Drawable objects already taken from it
        // stay in the items.
        TypedArray bgArray = context.getResources().obtainTypedArray(R.array.dial_custom_clock_bg_array_new_240_280);
        for (int i = 0; i < bgArray.length(); i++) {
            DetailsRvBean details = new DetailsRvBean();
            details.setDrawable(bgArray.getDrawable(i));
            details.setCheck(backgroundIndex == i ? true : false);
            // Later resolved with getIdentifier as a drawable name, so entry i of the array must
            // match a drawable named "bg_i".
            details.setImageID("bg_" + i);
            details.setIndex(i);
            backgroundItems.add(details);
        }
        bgArray.recycle();
        backgroundDialog.setData(backgroundItems);
        backgroundDialog.setListener(new PopSelectDialBg.OnSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Choosing the already selected background does nothing.
                if (backgroundIndex != index) {
                    backgroundIndex = index;
                    for (int i = 0; i < backgroundItems.size(); i++) {
                        backgroundItems.get(i).setCheck(false);
                    }
                    backgroundItems.get(index).setCheck(true);
                    backgroundDialog.setData(backgroundItems);

                    // getIdentifier returns 0 when no drawable has that name.
                    // setBackgroundResource(0) then leaves the dial with no background.
                    int resource = getResources().getIdentifier(backgroundItems.get(index).getImageID(), "drawable", getPackageName());
                    rl_custom_dial_element.setBackgroundResource(resource);
                }
            }

            @Override
            public void onConfirm() {
                // The confirm button moves on to choosing a custom photo instead of a built-in
                // background.
                backgroundDialog.dismiss();
                showImageSourceDialog();
            }
        });
        backgroundDialog.show();
    }

    /**
     * The source sheet is created only when checkPermissions reports that all three permissions
     * are held.
     */
    private void showImageSourceDialog() {
        if (CommonUtils.checkPermissions(this, permissionRequestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
            actionSheetDialog = new PhotoSourceDialog(this, R.style.ActionSheetDialogStyle);
            actionSheetDialog.setListener(new PhotoSourceDialog.OnPhotoSourceListener() {
                @Override
                public void onSourceSelected(int source) {//0取消 1摄像头 2相册
                    // The camera goes through requestCameraPermission, and its photo comes back
                    // with request code 1001. The gallery opens the image grid.
                    if (source == 1) {//1摄像头
                        requestCameraPermission();
                    } else if (source == 2) {//2 相册
                        openImageGrid();
                    } else if (source == 0) {//0取消
                        if (actionSheetDialog != null) {
                            actionSheetDialog.dismiss();
                        }
                    }
                }
            });
        }
    }


    /**
     * Renders only the static background layer at elementWidth x elementHeight, for example
     * 240x240. The control texts and the live time parts are hidden so the device can draw them
     * itself. Afterwards the normal preview is restored. In digital mode the digital view is
     * swapped to its background drawable, so the frame is baked in but the sample digits are not.
     */
    private byte[] captureControlPreview() {
        for (DialElementView controlView : controlViews) {
            controlView.setTextVisibility(View.INVISIBLE);
        }
        // In analog mode the scale view is left as it is, so a visible scale is baked into the
        // background while the pointer hands are not.
        if (isDigitalMode) {
            timeDigitalView.setImageDrawable(digitalBgDrawables.getDrawable(selectedDigitalIndex));
            timePointView.setVisibility(View.INVISIBLE);
            timeScaleView.setVisibility(View.INVISIBLE);
        } else {
            timeDigitalView.setVisibility(View.INVISIBLE);
            timePointView.setVisibility(View.INVISIBLE);
        }

        // Captured between the hide and restore steps. Any change to the hidden set must be undone
        // in the matching branch below.
        byte[] transferBytes = BitmapUtils.viewToBytes(rl_custom_dial_element, elementWidth, elementHeight);


        // Puts back the sample digits that were replaced by the background drawable before the
        // capture.
        if (isDigitalMode) {
            timeDigitalView.setImageDrawable(digitalDrawables.getDrawable(selectedDigitalIndex));
            timePointView.setVisibility(View.INVISIBLE);
            timeScaleView.setVisibility(View.INVISIBLE);
        } else {
            timeDigitalView.setVisibility(View.INVISIBLE);
            timePointView.setVisibility(View.VISIBLE);
            timeScaleView.setVisibility(View.VISIBLE);
        }

        for (DialElementView controlView : controlViews) {
            controlView.setTextVisibility(View.VISIBLE);
        }

        return transferBytes;
    }

    /**
     * Renders the thumbnail from ns_pre_custom_line at previewWidth x previewHeight, for example
     * 198x198.
     */
    private byte[] captureDialPreview() {
        // The two-argument getDrawable exists only from API 21. Older devices get the thumbnail
        // without the overlay drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(R.drawable.circleguangquan, null);
            return BitmapUtils.captureWithOverlay(rl_custom_dial_element, ns_pre_custom_line, previewWidth, previewHeight, drawable, 180, 180);
        } else {
            return BitmapUtils.viewToBytes(ns_pre_custom_line, previewWidth, previewHeight);
        }
    }

    /**
     * Runs on event 100112 and produces and sends the watch face, step by step.
     */
    private void sendDialToDevice() {
        String watchFacePath = WatchFaceImageWriter.watchFacePath;
        File file = new File(watchFacePath);
        // The old watch-face file is removed first, so the size read below belongs to the file
        // written in this run.
        FileUtil.deleteRecursively(file);
        // The thumbnail is captured before the background pass, so it sees the preview as the user
        // arranged it, texts and hands included.
        byte[] previewImage = captureDialPreview();
        byte[] backgroundImage = captureControlPreview();
        // Writes the watch-face file at WatchFaceImageWriter.watchFacePath and hands that path to
        // BleFileSender before the size is read.
        buildWatchFaceElements(previewImage, backgroundImage);
        long watchFaceSize = FileUtil.getFileSize(watchFacePath);
        // The syncing flag is raised before the transfer size is set and the push starts.
        BleCommandManager.getInstance().syncing = true;
        FirmwareTransfer.getInstance(context).setTransferred(watchFaceSize);
        FirmwareTransfer.getInstance(context).pushFile(context.getString(R.string.device_clock_push_transfer_success));

    }

    /**
     * Configures the ImagePicker singleton. These settings stay on the shared instance for any
     * later user of it.
     */
    private void initImagePicker() {
        // Assigns the field declared below. requestCameraPermission and onActivityResult depend on
        // it, so it is null until initViews has run.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); //裁剪框的形状

        Integer setImageWidth = Integer.valueOf(pathWid);
        Integer setImageHeight = Integer.valueOf(pathHig);

        // The crop frame is sized in dp and converted to pixels. At density 2.0, 240 dp gives a
        // 480-pixel frame, while the saved output stays 240x240 pixels.
        Integer cropWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, setImageWidth, getResources().getDisplayMetrics());
        Integer cropHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, setImageHeight, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(cropWidth);                          //裁剪宽度
        imagePicker.setFocusHeight(cropHeight);                         //裁剪高度
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);                             //选中数量
        imagePicker.setCrop(true);
        // The output pixel size equals pathWid x pathHig, so a cropped image should pass the
        // height check in applyCustomImage.
        imagePicker.setOutPutX(Integer.valueOf(pathWid));
        imagePicker.setOutPutY(Integer.valueOf(pathHig));
        // Cropped files go into a subfolder named after the stored device name.
        imagePicker.setSubFolder(macName);
    }

    /**
     * Set in initImagePicker. Every later use assumes that method has already run.
     */
    private ImagePicker imagePicker;

    /**
     * Saves the chosen path, then checks the image size without decoding the pixels. If the check
     * passes, the image becomes the dial background; otherwise the file is removed.
     */
    private void applyCustomImage(String path) {

        try {
            this.path = path;
            DevicePrefs.setStringPreference(context, "dial_custom_path", path);
            Logger.d("qslwall", "substring: =" + "path=" + path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("qslwall", "=" + "loacalPath=" + this.path + "=path=" + path);

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 仅获取图片的边界，不要将图片真正读入内存
            opts.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeFile returns no bitmap but fills in the out
            // fields of opts.
            BitmapFactory.decodeFile(path, opts);

            // Accepts only an image whose height equals pathHig. With 240, a 240-pixel-high crop
            // is loaded, and any other height shows the toast and deletes the file.
            if (opts.outHeight == Integer.parseInt(pathHig) && opts.outHeight == Integer.parseInt(pathHig)) {
                loadCustomBackground();
            } else {
                Toast.makeText(context, "选择图片太小！", Toast.LENGTH_SHORT).show();
                File tempFile = new File(path);
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the path field, not a parameter, so applyCustomImage must set this.path before calling
     * it. An empty path leaves the background unchanged.
     */
    private void loadCustomBackground() {

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            Drawable prevDrawable = Drawable.createFromPath(path);
            rl_custom_dial_element.setBackground(prevDrawable);
        }
    }

    /**
     * Starts the gallery grid. It returns a result code that onActivityResult handles on its own.
     */
    private void openImageGrid() {
        Intent selectIntent = new Intent(this, ImageGridActivity.class);
        // Passing the previous result lets the grid show what was picked last time.
        selectIntent.putExtra("IMAGES", selectedImages);
        startActivityForResult(selectIntent, REQUEST_CODE_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d("qslwall", "==resultCode=" + resultCode);
        // Branches on the result code alone. The grid picker's result is recognised by result code
        // ImagePicker.RESULT_CODE_ITEMS, whatever the request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//图片选择
            // The grid returns its selection under "extra_result_items". Only the first item is
            // used, matching the select limit of 1.
            if (data != null) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    Logger.d("qslwall", "=" + "path=" + selectedImages.get(0).path);
                    applyCustomImage(selectedImages.get(0).path);

                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // The photo file comes from the picker that started the camera under request code
            // 1001.
            String path = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;

            imagePicker.clearSelectedImages();
            // Registering the photo as the only selected item lets ImageCropActivity find it.
            imagePicker.addSelectedImageItem(0, imageItem, true);
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                // No branch checks request code 1002, so the crop result is handled only if it
                // comes back with ImagePicker.RESULT_CODE_ITEMS.
                startActivityForResult(intent, 1002);
            }
        }

    }

    /**
     * Opens the camera with request code 1001 only when the camera permission is already granted.
     * Otherwise it asks for the permission with code 2 and returns.
     */
    private void requestCameraPermission() {
        // onRequestPermissionsResult only forwards to super, so a grant here does not open the
        // camera by itself.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //请求相机权限
            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            //跳转到相机
            imagePicker.takePicture(hostActivity, 1001);
        }
    }

    /**
     * Dispatches the five clickable views. Each view opens its own picker, except the send button.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.rl_choice_clock_components,
            R.id.rl_choice_clock_digital,
            R.id.rl_choice_clock_analog,
            R.id.btn_custom_dial_send,
            R.id.rl_choice_image_item})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_choice_clock_components://选择控件
                showControlPicker();

                break;
            case R.id.rl_choice_clock_digital://数字时钟
                showDigitalPicker();
                break;
            case R.id.rl_choice_clock_analog://模拟时钟
                showPointerPicker();
                break;
            case R.id.rl_choice_image_item://选择背景图
                showBackgroundPicker();
                break;
            case R.id.btn_custom_dial_send://发送
                // Sending needs a connected device. A missing "BATTERY_CHARGE_STATUS" value counts
                // as not charging.
                if (BTNotificationApplication.getInstance().isConnected()) {//已连接
                    Boolean o = (Boolean) PreferenceStore.loadObject(this, "BATTERY_CHARGE_STATUS");
                    if (o != null && o) {//正在充电
                        Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
                    } else {
                        ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(false);

                        // A new progress dialog is created on each send. It is dismissed by the
                        // delayed task below or in onBusEvent.
                        firmwareDialog = new FirmwareUpdateDialog(context);

                        firmwareDialog.setCanceledOnTouchOutside(false);
                        firmwareDialog.showDownloading();
                        firmwareDialog.setTitleText(context.getString(R.string.device_push_transfering));
                        firmwareDialog.show();

                        // After 5000 ms the dialog is closed and the button re-enabled, whether or
                        // not the transfer has started.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (firmwareDialog != null) {
                                    firmwareDialog.dismiss();
                                }

                                ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(true);
                            }
                        }, 5000);

                        // The face is not built here. It is built in onBusEvent when event index
                        // 100112 arrives.
                        BleDataSync.getInstance().deleteWatchface();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();
                }


                break;

        }
    }

    /**
     * Shared between the send click, the delayed task and onBusEvent, so any of them may dismiss
     * it.
     */
    private FirmwareUpdateDialog firmwareDialog;

    /**
     * Returning true opts this screen into event delivery through onBusEvent.
     */
    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Logs every event. Only index 100112 starts the build and send, and every event still reaches
     * super afterwards.
     */
    @Override
    protected void onBusEvent(IndexedValue receiveEvent) {
        Logger.d("V2EquipmentFragment", "receiveEvent=" + receiveEvent.getIndex());
        // The button is disabled for the 4000 ms re-enable window, so repeated taps cannot start
        // another send.
        if (receiveEvent.getIndex() == 100112) {
            ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(false);

            // The build and send run here, before the progress dialog is closed.
            sendDialToDevice();
            if (firmwareDialog != null) {
                firmwareDialog.dismiss();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(true);
                }
            }, 4000);
        }
        // Called after the local handling, for every event.
        super.onBusEvent(receiveEvent);
    }

    /**
     * Applies the immersion status bar using root_view as the title bar.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }

    /**
     * Order matters: the layout must be set before binding, binding before initViews, and the
     * typed arrays loaded before any picker can open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(com.mirodex.qdfitpro.R.layout.activity_circle_custom_dial);
        setTitle(getString(R.string.dial_push_custom));
        initImmersionBar();
        ButterKnife.bind(this);

        // Loaded before initViews, so every typed array exists by the time a picker or a capture
        // reads it.
        loadDrawableArrays();
        initViews();

    }

    /**
     * Reuses the background dialog type with its button hidden. Picking a style switches to
     * digital mode, removes the pointer and scale views, shows the style and closes the dialog at
     * once.
     */
    private void showDigitalPicker() {
        final PopSelectDialBg digitalDialog = new PopSelectDialBg(context, R.style.BottomPopDialog);

        final List<DetailsRvBean> digitalItems = new ArrayList<>();
        digitalItems.clear();
        for (int i = 0; i < digitalDrawables.length(); i++) {
            DetailsRvBean details = new DetailsRvBean();
            details.setDrawable(digitalDrawables.getDrawable(i));
            details.setCheck(selectedDigitalIndex == i ? true : false);
            details.setImageID("drawable" + "/" + "digital_time_" + i);
            digitalItems.add(details);
        }

        // With the button hidden, the onConfirm callback below is never reached from the dialog's
        // UI.
        digitalDialog.setButtonVisibility(View.GONE);
        digitalDialog.setTitle(context.getString(R.string.dial_custom_pop_digital_color_tip));

        digitalDialog.setData(digitalItems);
        digitalDialog.setListener(new PopSelectDialBg.OnSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Setting digital mode decides the capture branch and the elements built on the
                // next send.
                isDigitalMode = true;
                Logger.d("qsltest", "==index=" + index);
                selectedDigitalIndex = index;
                timePointView.setVisibility(View.GONE);
                timeScaleView.setVisibility(View.GONE);
                timeDigitalView.setVisibility(View.VISIBLE);
                timeDigitalView.setImageDrawable(digitalDrawables.getDrawable(selectedDigitalIndex));

                // Closing on the first pick means no check marks need updating here.
                digitalDialog.dismiss();
            }

            // Left empty because this dialog hides its confirm button.
            @Override
            public void onConfirm() {

            }
        });
        digitalDialog.show();

    }


    /**
     * Releases the six arrays from loadDrawableArrays before the base teardown.
     */
    @Override
    protected void onDestroy() {
        controlDrawables.recycle();
        pointerDrawables.recycle();
        scaleDrawables.recycle();
        digitalDrawables.recycle();
        digitalBgDrawables.recycle();
        controlTextColors.recycle();
        super.onDestroy();
    }

    /**
     * Obtains the six resource arrays that the pickers and captures index by the selection fields.
     */
    private void loadDrawableArrays() {
        controlDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_drawable);
        pointerDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_pointer_drawable);
        scaleDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_scale_drawable);
        digitalDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_drawable_array);
        digitalBgDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_bg_drawable_array);
        controlTextColors = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_color);
    }

    /**
     * Only forwards to super. Neither the camera nor the source sheet is reopened from here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Sets the preview for the current mode. It is called once from initViews, when isDigitalMode
     * is still true.
     */
    private void updatePreviewVisibility() {
        if (isDigitalMode) {
            timeDigitalView.setVisibility(View.VISIBLE);
            timePointView.setVisibility(View.INVISIBLE);
            timeScaleView.setVisibility(View.INVISIBLE);
        } else {
            timeDigitalView.setVisibility(View.INVISIBLE);
            timePointView.setVisibility(View.VISIBLE);
            timeScaleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the element list: the preview first, then the background, then the time elements for
     * the current mode, then each visible control in the order step, heart rate, distance,
     * calorie. It writes the list to the watch-face file and passes that path to BleFileSender.
     */
    private void buildWatchFaceElements(byte[] previewImage, byte[] backgroundImage) {
        String REF_FILE_PREFIX = "dial_customize_8762";
        String REF_FILE_VALUE = "value";
        String REF_FILE_TIME = "time";
        List<Element> elementList = new ArrayList<>();
        Element backGroundElement0 = new Element();

        // Both image elements sit at the origin. They differ only in size and type code.
        backGroundElement0.setImageBuffers(previewImage);
        backGroundElement0.setWidth(previewWidth);
        backGroundElement0.setHeight(previewHeight);
        backGroundElement0.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_PREVIEW.getCode());
        backGroundElement0.setX(0);
        backGroundElement0.setY(0);
        backGroundElement0.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

        // Carries the bytes from captureControlPreview at the device's full width and height.
        Element backGroundElement1 = new Element();
        backGroundElement1.setImageBuffers(backgroundImage);
        backGroundElement1.setWidth(elementWidth);
        backGroundElement1.setHeight(elementHeight);
        backGroundElement1.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_BACKGROUND.getCode());
        backGroundElement1.setX(0);
        backGroundElement1.setY(0);
        backGroundElement1.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

        // The dial's on-screen size is the divisor for every coordinate below. The view must be
        // laid out, because a width or height of 0 would make the integer division throw.
        int ns_width = rl_custom_dial_element.getWidth();
        int ns_height = rl_custom_dial_element.getHeight();

        // Its size is used for every control element. Style 2 reads
        // "dial_customize_8762/value/2/0.bmp".
        Bitmap bitmap6 = AssetBitmapLoader.loadBitmap(context, REF_FILE_PREFIX + "/" + REF_FILE_VALUE + "/" + selectedControlIndex + File.separator + "0.bmp");


        // The preview and background must come first, ahead of every time and control element.
        elementList.add(backGroundElement0);
        elementList.add(backGroundElement1);

        // Analog mode adds three hand elements, all pivoting at the dial centre.
        if (!isDigitalMode) {
            String POINTER_PATH = "pointer";
            String HOUR = "hour";
            String MINUTE = "minute";
            String SECOND = "second";

            // With pointerIndex 1, the hour asset is
            // "dial_customize_8762/time/pointer/pointer/hour/1.bmp". The three loads differ only
            // in the hand folder.
            Bitmap bitmapHour = AssetBitmapLoader.loadBitmap(context, REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + POINTER_PATH + "/" + POINTER_PATH + "/" + HOUR + "/" + pointerIndex + ".bmp");
            Bitmap bitmapMinute = AssetBitmapLoader.loadBitmap(context, REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + POINTER_PATH + "/" + POINTER_PATH + "/" + MINUTE + "/" + pointerIndex + ".bmp");
            Bitmap bitmapSecond = AssetBitmapLoader.loadBitmap(context, REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + POINTER_PATH + "/" + POINTER_PATH + "/" + SECOND + "/" + pointerIndex + ".bmp");

            Element hourElement = new Element();
            // Hand elements point at one bitmap file, while the digital elements below point at a
            // folder.
            hourElement.setFilePath(REF_FILE_PREFIX + "/" +
                    REF_FILE_TIME + "/" + POINTER_PATH + "/" + POINTER_PATH + "/" + HOUR + "/" + pointerIndex + ".bmp");
            hourElement.setWidth(bitmapHour.getWidth());
            hourElement.setHeight(bitmapHour.getHeight());
            // Offsets come from AppConfig tables indexed by pointerIndex. Each table needs at
            // least as many entries as there are pointer drawables.
            hourElement.setLeftOffset(AppConfig.lengthTable1[pointerIndex]);
            hourElement.setBottomOffset(AppConfig.lengthTable2[pointerIndex]);
            hourElement.setIgnoreBlack(1);
            hourElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_POINTER_HOUR.getCode());
            // Centre of the device face: 240 / 2 = 120 on each axis.
            hourElement.setX(elementWidth / 2);
            hourElement.setY(elementHeight / 2);
            hourElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());
            //分
            Element minuteElement = new Element();
            minuteElement.setFilePath(REF_FILE_PREFIX + "/" +
                    REF_FILE_TIME + "/" + POINTER_PATH + "/" + POINTER_PATH + "/" + MINUTE + "/" + pointerIndex + ".bmp");
            minuteElement.setWidth(bitmapMinute.getWidth());
            minuteElement.setHeight(bitmapMinute.getHeight());
            minuteElement.setLeftOffset(AppConfig.lengthTable3[pointerIndex]);
            minuteElement.setBottomOffset(AppConfig.lengthTable4[pointerIndex]);
            minuteElement.setIgnoreBlack(1);
            minuteElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_POINTER_MINUTE.getCode());
            minuteElement.setX(elementWidth / 2);
            minuteElement.setY(elementHeight / 2);
            minuteElement.setIgnoreBlack(1);
            minuteElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());
            //秒
            Element secondElement = new Element();
            secondElement.setFilePath(REF_FILE_PREFIX + "/" +
                    REF_FILE_TIME + "/" + POINTER_PATH + "/" + POINTER_PATH + "/" + SECOND + "/" + pointerIndex + ".bmp");
            secondElement.setWidth(bitmapSecond.getWidth());
            secondElement.setHeight(bitmapSecond.getHeight());
            secondElement.setLeftOffset(AppConfig.lengthTable5[pointerIndex]);
            secondElement.setBottomOffset(AppConfig.valueTable[pointerIndex]);
            secondElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_POINTER_SECOND.getCode());
            secondElement.setX(elementWidth / 2);
            secondElement.setY(elementHeight / 2);
            secondElement.setIgnoreBlack(1);
            secondElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            elementList.add(hourElement);
            elementList.add(minuteElement);
            elementList.add(secondElement);
        } else {
            String DIGITAL_PATH = "digital";
            // The sample frames "am.bmp" and "1.bmp" are loaded only for their sizes.
            Bitmap bitmapAmPm = AssetBitmapLoader.loadBitmap(context,
                    REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "am_pm" + "/" + "am" + ".bmp");
            Bitmap bitmapHourMinute = AssetBitmapLoader.loadBitmap(context,
                    REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "hour_minute" + "/" + "1" + ".bmp");
            Bitmap bitmapMouth = AssetBitmapLoader.loadBitmap(context,
                    REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "date" + "/" + "1" + ".bmp");
            Bitmap bitmapWeek = AssetBitmapLoader.loadBitmap(context,
                    REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "week" + "/" + "1" + ".bmp");

            // The cast applies to getX() alone, before the integer multiply and divide. A getX of
            // 150.7 becomes 150, and 150 * 240 / 600 gives 60 when the dial is 600 pixels wide.
            int x1 = (int) timeDigitalView.getX() * elementWidth / ns_width;
            int y1 = (int) timeDigitalView.getY() * elementHeight / ns_height;
            int widthBg = timeDigitalView.getWidth() * elementWidth / ns_width;
            int heightBg = timeDigitalView.getHeight() * elementHeight / ns_height;

            // A folder path: the element names the frame set rather than a single image.
            Element amPmElement = new Element();
            amPmElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "am_pm" + "/");
            amPmElement.setWidth(bitmapAmPm.getWidth());
            amPmElement.setHeight(bitmapAmPm.getHeight());
            amPmElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_AM_PM.getCode());
            int x2 = x1 + widthBg;
            Logger.d("qslbin", "=ELEMENT_AM_PM=x==" + (x2 - bitmapAmPm.getWidth()));
            Logger.d("qslbin", "=ELEMENT_AM_PM=y==" + y1);
            // Right-aligned to the box. With x1 60, widthBg 100 and an AM/PM width of 20, x is 60
            // + 100 - 20 = 140.
            amPmElement.setX(x2 - bitmapAmPm.getWidth());
            amPmElement.setY(y1 + 10);
            amPmElement.setIgnoreBlack(1);
            amPmElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            Element hourElement = new Element();
            hourElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "hour_minute" + "/");
            hourElement.setWidth(bitmapHourMinute.getWidth());
            hourElement.setHeight(bitmapHourMinute.getHeight());
            hourElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DIGITAL_HOUR.getCode());
            // Hour and minute sit 4 pixels below the AM/PM row. With y1 80 and an AM/PM height of
            // 12, y is 80 + 10 + 12 + 4 = 106.
            hourElement.setX(x1 + 10);
            hourElement.setY(y1 + 10 + bitmapAmPm.getHeight() + 4);
            hourElement.setIgnoreBlack(1);
            hourElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            Element minuteElement = new Element();
            minuteElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "hour_minute" + "/");
            minuteElement.setWidth(bitmapHourMinute.getWidth());
            minuteElement.setHeight(bitmapHourMinute.getHeight());
            minuteElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DIGITAL_MINUTE.getCode());
            // The minute starts half the box to the right of the hour. With x1 60 and widthBg 100,
            // x is 60 + 10 + 50 = 120.
            minuteElement.setX(x1 + 10 + widthBg / 2);
            minuteElement.setY(y1 + 10 + bitmapAmPm.getHeight() + 4);
            minuteElement.setIgnoreBlack(1);
            minuteElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            // Month, day and weekday share a row below the time. Their widths come from the month
            // sample frame, except the weekday, which uses its own.
            Element monthElement = new Element();
            monthElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "date" + "/");
            monthElement.setWidth(bitmapMouth.getWidth());
            monthElement.setHeight(bitmapMouth.getHeight());
            monthElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_MONTH.getCode());
            monthElement.setX(x1 + 10);
            // With y1 80, an hour-minute height of 30 and an AM/PM height of 12, the row's y is 80
            // + 15 + 30 + 12 + 4 = 141.
            monthElement.setY(y1 + 15 + bitmapHourMinute.getHeight() + bitmapAmPm.getHeight() + 4);
            Logger.d("qslbin", "===月份=" + monthElement.getX());
            Logger.d("qslbin", "===月份=" + monthElement.getY());
            monthElement.setIgnoreBlack(1);
            monthElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            Element dayElement = new Element();
            dayElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "date" + "/");
            dayElement.setWidth(bitmapMouth.getWidth());
            dayElement.setHeight(bitmapMouth.getHeight());
            dayElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DAY.getCode());
            // With x1 60 and widthBg 100, the day is at 60 + 13 + 25 = 98.
            dayElement.setX(x1 + 13 + widthBg / 4);
            dayElement.setY(y1 + 15 + bitmapHourMinute.getHeight() + bitmapAmPm.getHeight() + 4);
            Logger.d("qslbin", "===日期=" + dayElement.getX());
            Logger.d("qslbin", "===日期=" + dayElement.getY());
            dayElement.setIgnoreBlack(1);
            dayElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            Element weekElement = new Element();
            weekElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_TIME + "/" + DIGITAL_PATH + "/" + selectedDigitalIndex + "/" + "week" + "/");
            weekElement.setWidth(bitmapWeek.getWidth());
            weekElement.setHeight(bitmapWeek.getHeight());
            weekElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_WEEKDAY.getCode());
            // With the same box, the weekday is at 60 + 100 * 3 / 5 = 120. Multiplying before
            // dividing keeps 3/5 from truncating to 0.
            weekElement.setX(x1 + widthBg * 3 / 5);
            weekElement.setY(y1 + 15 + bitmapHourMinute.getHeight() + bitmapAmPm.getHeight() + 4);
            Logger.d("qslbin", "===星期=" + weekElement.getX());
            Logger.d("qslbin", "===星期=" + weekElement.getY());
            weekElement.setIgnoreBlack(1);
            weekElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());
            // The digital elements are added in this order after the background.
            elementList.add(amPmElement);
            elementList.add(hourElement);
            elementList.add(minuteElement);
            elementList.add(monthElement);
            elementList.add(dayElement);
            elementList.add(weekElement);
        }

        // Uses each view's actual visibility, which refreshControlVisibility set from
        // controlVisibility.
        if (controlViewStep.getVisibility() == View.VISIBLE) {
            // x is the scaled left edge plus a third of the scaled width, minus 5. With getX 300,
            // width 120, a 600-wide dial and a device width of 240: 120 + 28800 / 1800 - 5 = 131.
            // y uses two thirds of the height, plus 6.
            int x1 = (int) controlViewStep.getX() * elementWidth / ns_width + controlViewStep.getWidth() * elementWidth * 1 / (ns_width * 3) - 5;
            int y1 = (int) controlViewStep.getY() * elementHeight / ns_height + controlViewStep.getHeight() * elementHeight * 2 / (ns_height * 3) + 6;
            Logger.d("qslbin", "=controlViewStep==" + x1 + "=y=" + y1);

            Element stepElement = new Element();
            // All four controls share the selected style's value folder and the size of bitmap6.
            // Only the type code tells them apart.
            stepElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_VALUE + "/" + selectedControlIndex + File.separator);
            stepElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_STEP.getCode());
            stepElement.setWidth(bitmap6.getWidth());
            stepElement.setHeight(bitmap6.getHeight());
            stepElement.setIgnoreBlack(1);
            stepElement.setX(x1);
            stepElement.setY(y1);
            // Controls are centred on the computed point, unlike the left-gravity time elements.
            stepElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(stepElement);
        }
        // Same placement formula as the step control, using the heart-rate view's bounds.
        if (controlViewHr.getVisibility() == View.VISIBLE) {
            int x1 = (int) controlViewHr.getX() * elementWidth / ns_width + controlViewHr.getWidth() * elementWidth * 1 / (ns_width * 3) - 5;
            int y1 = (int) controlViewHr.getY() * elementHeight / ns_height + controlViewHr.getHeight() * elementHeight * 2 / (ns_height * 3) + 6;
            Logger.d("qslbin", "=controlViewHr==" + x1 + "=y=" + y1);

            Element heartRateElement = new Element();
            heartRateElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_VALUE + "/" + selectedControlIndex + File.separator);
            heartRateElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_HEART_RATE.getCode());
            heartRateElement.setWidth(bitmap6.getWidth());
            heartRateElement.setHeight(bitmap6.getHeight());
            heartRateElement.setIgnoreBlack(1);
            heartRateElement.setX(x1);
            heartRateElement.setY(y1);
            heartRateElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(heartRateElement);
        }
        if (controlViewDis.getVisibility() == View.VISIBLE) {
            int x1 = (int) controlViewDis.getX() * elementWidth / ns_width + controlViewDis.getWidth() * elementWidth * 1 / (ns_width * 3) - 5;
            int y1 = (int) controlViewDis.getY() * elementHeight / ns_height + controlViewDis.getHeight() * elementHeight * 2 / (ns_height * 3) + 6;
            Logger.d("qslbin", "=controlViewDis==" + x1 + "=y=" + y1);

            Element disElement = new Element();
            disElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_VALUE + "/" + selectedControlIndex + File.separator);
            disElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DISTANCE.getCode());
            disElement.setWidth(bitmap6.getWidth());
            disElement.setHeight(bitmap6.getHeight());
            disElement.setIgnoreBlack(1);
            disElement.setX(x1);
            disElement.setY(y1);
            disElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(disElement);
        }
        if (controlViewCa.getVisibility() == View.VISIBLE) {
            int x1 = (int) controlViewCa.getX() * elementWidth / ns_width + controlViewCa.getWidth() * elementWidth * 1 / (ns_width * 3) - 5;
            int y1 = (int) controlViewCa.getY() * elementHeight / ns_height + controlViewCa.getHeight() * elementHeight * 2 / (ns_height * 3) + 6;
            Logger.d("qslbin", "=controlViewCa==" + x1 + "=y=" + y1);

            Element caElement = new Element();
            caElement.setFilePath(REF_FILE_PREFIX + "/" + REF_FILE_VALUE + "/" + selectedControlIndex + File.separator);
            caElement.setType(DEVICE_WATCH_FACE_ELEMENT.ELEMENT_CALORIE.getCode());
            caElement.setWidth(bitmap6.getWidth());
            caElement.setHeight(bitmap6.getHeight());
            caElement.setIgnoreBlack(1);
            caElement.setX(x1);
            caElement.setY(y1);
            caElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(caElement);
        }

        // The list order set above goes into the file as is. The file lands at watchFacePath,
        // which sendDialToDevice then measures and pushes.
        WatchFaceImageWriter.writeWatchFace(context, elementList);
        String PATH_WATCH_FACE_BIN = WatchFaceImageWriter.watchFacePath;
        // Sent with the older sender, using the same path FirmwareTransfer pushes afterwards.
        BleFileSender.sendWatchFaceOld(PATH_WATCH_FACE_BIN);
        DebugLog.log("PATH_WATCH_FACE_BIN ==== " + PATH_WATCH_FACE_BIN);
    }


}
