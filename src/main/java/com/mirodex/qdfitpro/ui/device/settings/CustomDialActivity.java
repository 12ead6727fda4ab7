/*
 * Lets the user compose a custom watch face and pushes it to the connected watch over BLE. The
 * face is built from a background (a built-in image or a photo cropped to the device size), either
 * a digital or an analog time style, and up to four data widgets sharing one text colour. onCreate
 * binds the views, loads the resource arrays and reads the device size. The picker dialogs then
 * change shared state (bgIndex, pointerIndex, scaleIndex, digitalIndex, valueIndex,
 * elementVisible, digitalMode) and the on-screen preview. The send button checks the connection
 * and charging state and asks the device to delete its watch face. Only an event-bus event with
 * index 100112 runs pushDialToDevice, which captures the preview, builds and writes the element
 * list, and starts the file transfer.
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

import util.log.Logger;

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
import com.mirodex.qdfitpro.utils.ble.BleConstants;
import com.mirodex.qdfitpro.widget.DialElementView;
import com.mirodex.qdfitpro.widget.FirmwareUpdateDialog;
import com.mirodex.qdfitpro.widget.PopSelectDialBg;
import com.mirodex.qdfitpro.widget.PopSelectDialControl;

import app.holder.IndexedValue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.lzy.imagepicker.ImagePicker;

import app.common.util.PreferenceStore;

/*
 * 自定义表盘
 */

public class CustomDialActivity extends BaseTitleBlueActivity {
    @BindView(R.id.rl_choice_image_item)
    RelativeLayout rl_choice_image_item;//选择背景
    @BindView(R.id.btn_custom_dial_send)
    Button btn_custom_dial_send;//推送
    @BindView(R.id.rl_custom_dial_element)
    RelativeLayout rl_custom_dial_element;//预览界面
    @BindView(R.id.rl_watch_product_pic)
    RelativeLayout rl_watch_product_pic;
    @BindView(R.id.ns_pre_custom_line)
    RelativeLayout ns_pre_custom_line;
    @BindView(R.id.ns_dial_custom)
    NestedScrollView ns_dial_custom;
    @BindView(R.id.rl_choice_clock_digital)
    RelativeLayout rl_choice_clock_digital;//选择数字表
    @BindView(R.id.rl_choice_clock_analog)
    RelativeLayout rl_choice_clock_analog;//选择模拟表
    @BindView(R.id.rl_choice_clock_components)
    RelativeLayout rl_choice_clock_components;//选择组件
    @BindView(R.id.time_digital_view)
    DialElementView timeDigitalView;
    @BindView(R.id.time_point_view)
    ImageView timePointView;
    @BindView(R.id.time_scale_view)
    ImageView timeScaleView;
    @BindView(R.id.control_view_step)
    DialElementView controlViewStep;
    @BindView(R.id.control_view_hr)
    DialElementView controlViewHr;
    @BindView(R.id.control_view_ca)
    DialElementView controlViewCa;
    @BindView(R.id.control_view_dis)
    DialElementView controlViewDis;
    /**
     * 控件颜色id
     */
    TypedArray controlTextColors;
    /**
     * 控件文字图片id
     */
    TypedArray controlTextDrawables;
    /**
     * 指针样式集合
     */
    TypedArray pointerDrawables;
    //数字背景
    TypedArray digitalBgDrawables;
    /**
     * 刻度样式集合
     */
    TypedArray scaleDrawables;
    /**
     * Digital time style images; digitalIndex selects one, and the entry at the same index in
     * digitalBgDrawables is swapped in while the background is captured.
     */
    TypedArray digitalTimeDrawables;
    //图片选择器
    private ImagePicker imagePicker;
    //发送表盘
    private FirmwareUpdateDialog firmwareDialog;
    /**
     * Photo source sheet created by showImageSourceSheet; its listener reads this field, so it
     * must be assigned before the listener can fire.
     */
    private PhotoSourceDialog actionSheetDialog;
    /**
     * Absolute path of the chosen background photo, mirrored in the "dial_custom_path" preference;
     * showCustomBackground does nothing while it is empty.
     */
    private String customDialPath = "";
    /**
     * Device width and height as strings, read once in setupDialViews and parsed by
     * initImagePicker and applyImagePath; a non-numeric value throws NumberFormatException there.
     */
    private String deviceWidthText = "";
    private String deviceHeightText = "";
    /**
     * Sub-folder name handed to the image picker; it must be read before initImagePicker runs.
     */
    private String macName = "";


    /**
     * Glide options using the automatic disk cache strategy.
     */
    RequestOptions requestBuilder;
    int largeWidth = 633;
    int largeHeight = 747;
    /**
     * Device screen size in pixels; both values are overwritten from preferences in setupDialViews
     * (defaults 240 and 286) and scale every on-screen position into device coordinates.
     */
    int deviceWidth = 240;//配置工程的表盘大小
    int deviceHeight = 280;
    /**
     * Pixel size of the preview image sent as the first element; capturePreview renders at this
     * size.
     */
    int previewWidth = 184;
    int previewHeight = 202;
    //时间显示
    private boolean digitalMode = true;
    /**
     * Main-thread handler.
     */
    private final Handler handler = new Handler();
    private Activity hostActivity;

    //控件显示
    DialElementView[] elementViews = new DialElementView[4];
    /**
     * Request code passed to CommonUtils.checkPermissions for the storage and camera permissions.
     */
    private final int permissionRequestCode = 21;
    /**
     * Selected pointer and scale styles; pointerIndex also indexes the AppConfig offset tables in
     * buildElementList, so those tables need at least as many entries as pointerDrawables.
     */
    private int pointerIndex;
    private int scaleIndex;

    /**
     * Separate picker instance.
     */
    private ImagePicker pendingPicker = new ImagePicker();

    /**
     * 选择List集合
     */
    ArrayList<ImageItem> selectedImages = null;


    /**
     * Starts at 0, so the first built-in background shows as checked before any choice is made;
     * re-selecting the current index is ignored.
     */
    private int bgIndex = 0;//选择的背景图标index

    /**
     * Visibility flags in the same order as elementViews (step, heart rate, calories, distance).
     * The array starts as nulls and must be filled before updateElementVisibility unboxes it, or a
     * NullPointerException is thrown.
     */
    private Boolean[] elementVisible = new Boolean[4];
    /**
     * Shared index into controlTextColors and controlTextDrawables, and the asset folder number
     * for the widget digit images.
     */
    private int valueIndex = 0;//控件index
    private int digitalIndex = 0;//数字表盘index




    /**
     * Must run after ButterKnife.bind and loadResourceArrays, because it uses the bound views and
     * fixes the slot order that showControlPicker and updateElementVisibility rely on.
     */
    private void setupDialViews() {
        hostActivity = this;

        // Every widget starts hidden until toggled in the control picker.
        Arrays.fill(elementVisible, false);
        //计步控件
        controlViewStep.setScrollView(ns_dial_custom);
        //卡路里控件
        controlViewCa.setScrollView(ns_dial_custom);
        //距离控件
        controlViewDis.setScrollView(ns_dial_custom);
        //心率控件
        controlViewHr.setScrollView(ns_dial_custom);

        //数字时间
        timeDigitalView.setScrollView(ns_dial_custom);

        // Slot order 0 step, 1 heart rate, 2 calories, 3 distance; onSlotClick toggles by this
        // index.
        elementViews[0] = controlViewStep;
        elementViews[1] = controlViewHr;
        elementViews[2] = controlViewCa;
        elementViews[3] = controlViewDis;


        // The stored strings become the integers used for capture and element positions. With no
        // stored value the size is 240×286, not the 240×280 field defaults.
        deviceWidth = Integer.valueOf(DevicePrefs.readStringPreference(context, "device_width", "240"));
        deviceHeight = Integer.valueOf(DevicePrefs.readStringPreference(context, "device_height", "286"));

        //显示具体时间段视图
        updateTimeViewVisibility();
        requestBuilder = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        macName = PrefsHelper.getString(context, "USER", "MACNAME");
        customDialPath = DevicePrefs.readStringPreference(context, "dial_custom_path", "");
        // Same preferences as above, kept as strings for the photo size check and the picker
        // setup.
        deviceWidthText = DevicePrefs.readStringPreference(context, "device_width", "240");
        deviceHeightText = DevicePrefs.readStringPreference(context, "device_height", "286");
        // Called last because it needs deviceWidthText, deviceHeightText and macName, all set just
        // above.
        initImagePicker();
    }

    /**
     * Walks elementVisible and uses the same index i into elementViews, so both arrays must stay
     * four long and in the same order. Every widget, hidden or not, is recoloured with the colour
     * at valueIndex, falling back to 0 if that entry is not a colour.
     */
    private void updateElementVisibility() {
        int i = 0;
        for (boolean visible : elementVisible) {
            elementViews[i].setVisibility(visible ? View.VISIBLE : View.GONE);
            elementViews[i].setTextColor(controlTextColors.getColor(valueIndex, 0));
            i++;
        }
    }

    /**
     * Receives a picked or cropped photo path. It stores the path in the field and the preference,
     * then checks the image's pixel size against the device size without decoding pixels. Only an
     * exact match becomes the preview background; any other size shows a toast and deletes the
     * file.
     */
    private void applyImagePath(String path) {
        try {
            customDialPath = path;
            DevicePrefs.setStringPreference(context, "dial_custom_path", path);
            Logger.log("qslwall", "substring: =path=" + path);
        } catch (Exception e) {
            e.printStackTrace();
        }


        Logger.log("qslwall", "=loacalPath=" + customDialPath + "=path=" + path);
        try {
            BitmapFactory.Options newOpts = new BitmapFactory.Options();

            // 只读取图片尺寸，不加载像素
            newOpts.inJustDecodeBounds = true;

            // With inJustDecodeBounds set this fills outWidth and outHeight without allocating a
            // bitmap. On a decode error outWidth is -1, so the size check fails and the file is
            // deleted.
            BitmapFactory.decodeFile(path, newOpts);
            // 图片尺寸须与表盘尺寸一致
            if (newOpts.outWidth == Integer.parseInt(deviceWidthText)
                    && newOpts.outHeight == Integer.parseInt(deviceHeightText)) {
                showCustomBackground();
            } else {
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

    /**
     * Proceeds only when storage and camera permissions are already held; otherwise it returns
     * without building the sheet.
     */
    private void showImageSourceSheet() {
        if (!CommonUtils.checkPermissions(this, permissionRequestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA})) {

            return;
        }
        actionSheetDialog = new PhotoSourceDialog(this, R.style.ActionSheetDialogStyle);
        actionSheetDialog.setListener(new PhotoSourceDialog.OnPhotoSourceListener() {
            @Override
            public void onSourceSelected(int source) {
                // Source codes from the sheet: 1 takes a photo, 2 opens the gallery grid, 0 closes
                // the sheet.
                if (source == 1) {
                    requestCameraOrCapture();
                } else if (source == 2) {
                    openImageGrid();
                } else if (source == 0 && actionSheetDialog != null) {
                    actionSheetDialog.dismiss();
                }

            }
        });
    }

    /**
     * Builds one bean per widget colour swatch, checking the one at valueIndex. The dialog
     * receives the beans, the shared elementVisible array and the index, so it can show both the
     * colour choice and which slots are on.
     */
    private void showControlPicker() {
        PopSelectDialControl dialogPopupWindow = new PopSelectDialControl(context, R.style.BottomPopDialog);
        List<DetailsRvBean> beans = new ArrayList<>();
        beans.clear();

        for (int i = 0; i < controlTextDrawables.length(); i++) {
            DetailsRvBean bean = new DetailsRvBean();
            bean.setDrawable(controlTextDrawables.getDrawable(i));
            bean.setCheck(i == valueIndex);
            // Resource-style name built from the loop index; it assumes one shape_circle_ drawable
            // per colour entry.
            bean.setImageID("drawable/shape_circle_" + i);
            beans.add(bean);
        }

        dialogPopupWindow.setData(beans, elementVisible, valueIndex);
        dialogPopupWindow.setListener(new PopSelectDialControl.OnSlotSelectListener() {
            @Override
            public void onItemSelected(int index) {//颜色选择
                // A colour pick unchecks every bean, checks the chosen one and recolours all
                // widgets through updateElementVisibility.
                valueIndex = index;
                for (int i = 0; i < controlTextDrawables.length(); i++) {
                    beans.get(i).setCheck(false);
                }
                beans.get(index).setCheck(true);
                dialogPopupWindow.setData(beans, elementVisible, valueIndex);
                updateElementVisibility();
            }

            @Override
            public void onSlotClick(int index) {//切换控件显示
                // Flips one slot; index uses the elementViews order (0 step, 1 heart rate, 2
                // calories, 3 distance).
                elementVisible[index] = !elementVisible[index];
                dialogPopupWindow.setData(beans, elementVisible, valueIndex);
                updateElementVisibility();
            }
        });
        dialogPopupWindow.show();
    }

    /**
     * Offers pointer and scale lists in one dialog. Either choice switches to analog mode, hides
     * the digital view and shows both the current pointer and the current scale. Because setData
     * replaces both lists, each callback re-marks the other list's current selection before
     * refreshing.
     */
    private void showPointerPicker() {
        final DialPointerDialog dialogPopupWindow = new DialPointerDialog(context, R.style.BottomPopDialog);
        List<DetailsRvBean> pointerBeans = new ArrayList<>();
        pointerBeans.clear();
        for (int i = 0; i < pointerDrawables.length(); i++) {
            DetailsRvBean bean = new DetailsRvBean();
            bean.setDrawable(pointerDrawables.getDrawable(i));
            bean.setCheck(pointerIndex == i);
            bean.setImageID("drawable/dial_customize_point_240_" + i);
            pointerBeans.add(bean);
        }
        List<DetailsRvBean> scaleBeans = new ArrayList<>();
        scaleBeans.clear();
        for (int i = 0; i < scaleDrawables.length(); i++) {
            DetailsRvBean bean = new DetailsRvBean();
            bean.setDrawable(scaleDrawables.getDrawable(i));
            bean.setCheck(scaleIndex == i);
            bean.setImageID("drawable/dial_customize_scale_2_" + i);
            scaleBeans.add(bean);
        }
        dialogPopupWindow.setData(pointerBeans, scaleBeans);
        dialogPopupWindow.setListener(new DialPointerDialog.OnDialSelectListener() {

            @Override
            public void onPointerSelected(int index) {
                // Leaving digital mode decides which branch captureDialPreview and
                // buildElementList take.
                digitalMode = false;
                pointerIndex = index;
                for (int i = 0; i < pointerBeans.size(); i++) {
                    pointerBeans.get(i).setCheck(false);
                }
                pointerBeans.get(index).setCheck(true);

                timeDigitalView.setVisibility(View.GONE);
                timePointView.setVisibility(View.VISIBLE);
                timePointView.setImageDrawable(pointerDrawables.getDrawable(pointerIndex));

                for (int i = 0; i < scaleBeans.size(); i++) {
                    scaleBeans.get(i).setCheck(false);
                }
                // Re-checks the scale already chosen, which is 0 if none was picked yet, so the
                // dialog keeps showing it.
                scaleBeans.get(scaleIndex).setCheck(true);
                timeScaleView.setVisibility(View.VISIBLE);
                timeScaleView.setImageDrawable(scaleDrawables.getDrawable(scaleIndex));
                dialogPopupWindow.setData(pointerBeans, scaleBeans);

            }

            @Override
            public void onScaleSelected(int index) {
                digitalMode = false;
                scaleIndex = index;
                for (int i = 0; i < scaleBeans.size(); i++) {
                    scaleBeans.get(i).setCheck(false);
                }
                scaleBeans.get(index).setCheck(true);
                timeDigitalView.setVisibility(View.GONE);
                timeScaleView.setVisibility(View.VISIBLE);
                timeScaleView.setImageDrawable(scaleDrawables.getDrawable(scaleIndex));
                for (int i = 0; i < pointerBeans.size(); i++) {
                    pointerBeans.get(i).setCheck(false);
                }
                // Keeps the current pointer checked and visible while only the scale changed.
                pointerBeans.get(pointerIndex).setCheck(true);

                timePointView.setVisibility(View.VISIBLE);
                timePointView.setImageDrawable(pointerDrawables.getDrawable(pointerIndex));
                dialogPopupWindow.setData(pointerBeans, scaleBeans);
            }
        });
        dialogPopupWindow.show();


    }

    /**
     * Loads the background array each time the dialog opens and recycles it once its drawables are
     * copied into beans. The bean names "bg_0", "bg_1", … are later resolved back to drawable
     * resources by name.
     */
    private void showBackgroundPicker() {
        final PopSelectDialBg dialogPopupWindow = new PopSelectDialBg(context, R.style.BottomPopDialog);
        final List<DetailsRvBean> beans = new ArrayList<>();
        beans.clear();
        TypedArray bg_icons = context.getResources().obtainTypedArray(R.array.dial_custom_clock_bg_array_new_240_280);
        for (int i = 0; i < bg_icons.length(); i++) {
            DetailsRvBean bean = new DetailsRvBean();
            bean.setDrawable(bg_icons.getDrawable(i));
            bean.setCheck(bgIndex == i);
            bean.setImageID("bg_" + i);
            bean.setIndex(i);
            beans.add(bean);
        }
        bg_icons.recycle();
        dialogPopupWindow.setData(beans);

        dialogPopupWindow.setListener(new PopSelectDialBg.OnSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Tapping the item already selected does nothing, so the preview is not reloaded.
                if (bgIndex != index) {
                    bgIndex = index;
                    for (int i = 0; i < beans.size(); i++) {
                        beans.get(i).setCheck(false);
                    }
                    beans.get(index).setCheck(true);
                    dialogPopupWindow.setData(beans);
                    // Resolves the drawable by name at runtime. getIdentifier returns 0 when no
                    // drawable has that name, and setBackgroundResource(0) then clears the preview
                    // background.
                    int resId = getResources().getIdentifier(beans.get(index).getImageID(), "drawable", getPackageName());
                    //动态加载显示图片
                    rl_custom_dial_element.setBackgroundResource(resId);
                }

            }

            @Override
            public void onConfirm() {//选择图片或拍照

                dialogPopupWindow.dismiss();

                showImageSourceSheet();
            }
        });
        dialogPopupWindow.show();

    }

    /**
     * Renders the preview panel to image bytes at previewWidth×previewHeight (184×202). From API
     * 21 it composites with the newguangquan drawable and the sizes 170 and 192; older versions
     * capture the view alone.
     */
    private byte[] capturePreview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return BitmapUtils.captureWithBackground(rl_custom_dial_element, ns_pre_custom_line, previewWidth, previewHeight,
                    context.getApplicationContext().getResources().getDrawable(R.drawable.newguangquan, null), 170, 192);
        } else {
            return BitmapUtils.viewToBytes(ns_pre_custom_line, previewWidth, previewHeight);
        }
    }

    /**
     * Order matters: the transfer folder is emptied first, then both images are captured and
     * buildElementList writes the new face files there. The total size is measured only afterwards
     * so it counts the new files, and then the syncing flag is set and the transfer started with
     * the success message.
     */
    private void pushDialToDevice() {
        String transferRoot = WatchFaceImageWriter.watchFacePath;
        FileUtil.deleteRecursively(new File(transferRoot));
        byte[] preview = capturePreview();
        byte[] dial = captureDialPreview();
        buildElementList(preview, dial);
        long totalBytes = FileUtil.getFileSize(transferRoot);
        BleCommandManager.getInstance().syncing = Boolean.TRUE;
        FirmwareTransfer.getInstance(context).setTransferred(totalBytes);
        FirmwareTransfer.getInstance(context).pushFile(context.getString(R.string.device_clock_push_transfer_success));
    }

    /**
     * Sets up the shared picker for single selection with a rectangular crop. The crop frame is
     * the device size in dp converted to pixels (240 dp at density 3.0 gives a 720 px frame). The
     * saved output is the device size in plain pixels, which is what applyImagePath's exact size
     * check expects.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);                      //显示拍照按钮
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        Integer widthLimited = Integer.valueOf(deviceWidthText);
        Integer heightLimited = Integer.valueOf(deviceHeightText);
        Integer widthText = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthLimited, getResources().getDisplayMetrics());
        Integer heightText = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightLimited, getResources().getDisplayMetrics());

        imagePicker.setFocusWidth(widthText);//输出图片宽
        imagePicker.setFocusHeight(heightText);//输出图片高

        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSelectLimit(1);    //选中数量限制
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        // Output size in pixels, not dp, so the saved crop matches
        // deviceWidthText×deviceHeightText.
        imagePicker.setOutPutX(Integer.valueOf(deviceWidthText));//保存文件的宽度。单位像素
        imagePicker.setOutPutY(Integer.valueOf(deviceHeightText));//保存文件的高度。单位像素
        imagePicker.setSubFolder(macName);
    }

    /**
     * Reuses the background dialog with its confirm button hidden and a digital-colour title.
     * Picking an entry switches to digital mode, hides the pointer and scale views, shows the
     * chosen digital image and closes the dialog at once.
     */
    private void showDigitalPicker() {
        PopSelectDialBg dialogPopupWindow = new PopSelectDialBg(context, R.style.BottomPopDialog);
        List<DetailsRvBean> beans = new ArrayList<>();
        beans.clear();
        for (int i = 0; i < digitalTimeDrawables.length(); i++) {
            DetailsRvBean bean = new DetailsRvBean();
            bean.setDrawable(digitalTimeDrawables.getDrawable(i));
            bean.setCheck(digitalIndex == i);
            bean.setImageID("drawable/digital_time_" + i);
            beans.add(bean);
        }
        dialogPopupWindow.setButtonVisibility(View.GONE);
        dialogPopupWindow.setTitle(context.getString(R.string.dial_custom_pop_digital_color_tip));
        // Every entry is checked against the digitalIndex current when the dialog opens; the list
        // is not refreshed after a pick because the dialog closes.
        dialogPopupWindow.setData(beans);
        dialogPopupWindow.setListener(new PopSelectDialBg.OnSelectListener() {
            @Override
            public void onItemSelected(int index) {
                digitalMode = true;
                Logger.log("qsltest", "==index=" + index);
                digitalIndex = index;
                timePointView.setVisibility(View.GONE);
                timeScaleView.setVisibility(View.GONE);
                timeDigitalView.setVisibility(View.VISIBLE);
                timeDigitalView.setImageDrawable(digitalTimeDrawables.getDrawable(digitalIndex));
                dialogPopupWindow.dismiss();
            }

            @Override
            public void onConfirm() {


            }
        });
        dialogPopupWindow.show();
    }

    /**
     * Without camera permission it only requests it (request code 2) and does not take the photo.
     * With permission it starts the picker's camera capture with request code 1001, which
     * onActivityResult handles.
     */
    private void requestCameraOrCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            imagePicker.takePicture(activity, 1001);
        }
    }

    /**
     * Releases the six TypedArrays obtained in loadResourceArrays; after this no picker or capture
     * may read them.
     */
    @Override
    protected void onDestroy() {
        controlTextDrawables.recycle();
        pointerDrawables.recycle();
        scaleDrawables.recycle();
        digitalTimeDrawables.recycle();
        digitalBgDrawables.recycle();
        controlTextColors.recycle();
        super.onDestroy();
    }

    /**
     * Loaded once in onCreate before setupDialViews; each array is read by index in the pickers
     * and in captureDialPreview and released in onDestroy.
     */
    private void loadResourceArrays() {
        controlTextDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_drawable);
        pointerDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_pointer_drawable);
        scaleDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_scale_drawable);
        digitalTimeDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_drawable_array);

        /**数字表盘背景图片*/
        digitalBgDrawables = context.getResources().obtainTypedArray(R.array.dial_custom_digital_bg_drawable_array);
        controlTextColors = context.getResources().obtainTypedArray(R.array.dial_custom_control_text_color);
    }

    /**
     * Shows the saved photo as the preview background; an empty path leaves the current
     * background. If the file cannot be decoded, createFromPath returns null and the background is
     * cleared.
     */
    private void showCustomBackground() {
        if (!TextUtils.isEmpty(customDialPath)) {
            File childFile = new File(customDialPath);
            Drawable dial_image_select01a = Drawable.createFromPath(customDialPath);
            rl_custom_dial_element.setBackground(dial_image_select01a);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Produces the background image at device size. It temporarily hides what the watch draws
     * live: widget texts, the digital time (replaced by its matching background image at the same
     * digitalIndex) or the analog pointer. It captures the preview container and then restores
     * those views. In analog mode the scale stays visible during capture, so the scale is baked
     * into the background.
     */
    private byte[] captureDialPreview() {
        for (DialElementView view : elementViews) {
            view.setTextVisibility(View.INVISIBLE);
        }
        if (digitalMode) {
            timeDigitalView.setImageDrawable(digitalBgDrawables.getDrawable(digitalIndex));
            timePointView.setVisibility(View.INVISIBLE);
            timeScaleView.setVisibility(View.INVISIBLE);
        } else {
            timeDigitalView.setVisibility(View.INVISIBLE);
            timePointView.setVisibility(View.INVISIBLE);
        }
        // Renders the container at deviceWidth×deviceHeight so the image matches the background
        // element's declared size.
        byte[] dialBytes = BitmapUtils.viewToBytes(rl_custom_dial_element, deviceWidth, deviceHeight);
        if (digitalMode) {
            timeDigitalView.setImageDrawable(digitalTimeDrawables.getDrawable(digitalIndex));
            timePointView.setVisibility(View.INVISIBLE);
            timeScaleView.setVisibility(View.INVISIBLE);
        } else {
            timeDigitalView.setVisibility(View.INVISIBLE);
            // Restore after capture: the digital image goes back to the time style, or the pointer
            // and scale are shown again.
            timePointView.setVisibility(View.VISIBLE);
            timeScaleView.setVisibility(View.VISIBLE);
        }
        for (DialElementView view : elementViews) {
            view.setTextVisibility(View.VISIBLE);
        }
        return dialBytes;
    }

    /**
     * Syncs the three time views with digitalMode: digital shows only the digital view, analog
     * shows pointer and scale.
     */
    private void updateTimeViewVisibility() {
        if (digitalMode) {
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
     * Request code 100 is not checked on return; onActivityResult reacts to the picker's
     * RESULT_CODE_ITEMS result code instead.
     */
    private void openImageGrid() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, 100);
    }

    /**
     * Creates the face description in a fixed order: preview, background, then three pointer
     * elements or six digital elements, then visible widgets in the order step, heart rate,
     * distance, calories. It converts on-screen positions into device pixels, writes the face
     * files and calls the sender. It must run after layout, because a zero container width or
     * height makes the integer divisions throw ArithmeticException.
     */
    private void buildElementList(byte[] preview, byte[] backgroundBytes) {
        List<Element> elementList = new ArrayList<>();
        Element previewElement = new Element();
        previewElement.setImageBuffers(preview);
        previewElement.setWidth(previewWidth);
        previewElement.setHeight(previewHeight);
        previewElement.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_PREVIEW.getCode());
        previewElement.setX(0);
        previewElement.setY(0);
        previewElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());
        Element backgroundElement = new Element();

        backgroundElement.setImageBuffers(backgroundBytes);
        backgroundElement.setWidth(deviceWidth);
        backgroundElement.setHeight(deviceHeight);
        backgroundElement.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_BACKGROUND.getCode());
        backgroundElement.setX(0);
        backgroundElement.setY(0);
        backgroundElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());


        //预览区域大小
        int scaleWidth = rl_custom_dial_element.getWidth();
        // Container size in screen pixels; every position below is scaled by device size divided
        // by this.
        int scaleHeight = rl_custom_dial_element.getHeight();

        // Digit image 0 of the chosen colour folder; its width and height are used as the digit
        // size for all four widgets.
        Bitmap control0 = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/value/"
                + valueIndex + File.separator + "0" + ".bmp");

        elementList.add(previewElement);
        elementList.add(backgroundElement);

        if (!digitalMode) {
            // The three hand bitmaps are loaded only to read their sizes; the elements point to
            // the asset paths.
            Bitmap point_01 = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/time/pointer/pointer/hour/" + pointerIndex + ".bmp");
            Bitmap point_02 = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/time/pointer/pointer/minute/" + pointerIndex + ".bmp");
            Bitmap point_03 = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/time/pointer/pointer/second/" + pointerIndex + ".bmp");

            //时针
            Element hourElement = new Element();
            hourElement.setFilePath("dial_customize_8762/time/pointer/pointer/hour/" + pointerIndex + ".bmp");
            hourElement.setWidth(point_01.getWidth());
            hourElement.setHeight(point_01.getHeight());
            // Pivot offsets come from the AppConfig tables indexed by pointerIndex.
            hourElement.setLeftOffset(AppConfig.lengthTable1[pointerIndex]);
            hourElement.setBottomOffset(AppConfig.lengthTable2[pointerIndex]);
            hourElement.setIgnoreBlack(1);
            hourElement.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_POINTER_HOUR.getCode());
            // Every hand is anchored at the screen centre, for 240×286 at (120, 143).
            hourElement.setX(deviceWidth / 2);
            hourElement.setY(deviceHeight / 2);
            hourElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());


            //分针
            Element minuteElement = new Element();
            minuteElement.setFilePath("dial_customize_8762/time/pointer/pointer/minute/" + pointerIndex + ".bmp");
            minuteElement.setWidth(point_02.getWidth());
            minuteElement.setHeight(point_02.getHeight());
            minuteElement.setLeftOffset(AppConfig.lengthTable3[pointerIndex]);
            minuteElement.setBottomOffset(AppConfig.lengthTable4[pointerIndex]);
            minuteElement.setIgnoreBlack(1);
            minuteElement.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_POINTER_MINUTE.getCode());
            minuteElement.setX(deviceWidth / 2);
            minuteElement.setY(deviceHeight / 2);
            minuteElement.setIgnoreBlack(1);
            minuteElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());


            Element secondElement = new Element();
            secondElement.setFilePath("dial_customize_8762/time/pointer/pointer/second/" + pointerIndex + ".bmp");
            secondElement.setWidth(point_03.getWidth());
            secondElement.setHeight(point_03.getHeight());
            secondElement.setLeftOffset(AppConfig.lengthTable5[pointerIndex]);
            secondElement.setBottomOffset(AppConfig.valueTable[pointerIndex]);
            secondElement.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_POINTER_SECOND.getCode());
            secondElement.setX(deviceWidth / 2);
            secondElement.setY(deviceHeight / 2);
            secondElement.setIgnoreBlack(1);
            secondElement.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            elementList.add(hourElement);
            elementList.add(minuteElement);
            elementList.add(secondElement);

        } else {
            // Sample glyphs of the chosen digital style, loaded only for their sizes; each
            // element's path names a folder holding its set of glyphs.
            Bitmap des_am_pm = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "am_pm/" + "am" + ".bmp");

            Bitmap des_hour_minute = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "hour_minute/" + "1" + ".bmp");

            Bitmap des_min = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "date/" + "1" + ".bmp");

            Bitmap des_week = AssetBitmapLoader.loadBitmap(context, "dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "week/" + "1" + ".bmp");

            // The cast binds to getX() before the multiplication, then integer division truncates.
            // For example getX 92.0, deviceWidth 240, container width 368 gives 92*240/368 = 60.
            int x = (int) timeDigitalView.getX() * deviceWidth / scaleWidth;
            int y = (int) timeDigitalView.getY() * deviceHeight / scaleHeight;
            //控件大小
            int wight = timeDigitalView.getWidth() * deviceWidth / scaleWidth;//
            int height = timeDigitalView.getHeight() * deviceHeight / scaleHeight;//

            //数字时间AM
            Element timeAM = new Element();
            timeAM.setFilePath("dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "am_pm/");
            timeAM.setWidth(des_am_pm.getWidth());
            timeAM.setHeight(des_am_pm.getHeight());
            timeAM.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_AM_PM.getCode());
            Logger.log("qslbin", "=ELEMENT_AM_PM=x==" + (x + wight - des_am_pm.getWidth()));
            Logger.log("qslbin", "=ELEMENT_AM_PM=y==" + y);
            // AM/PM is right-aligned to the scaled view width and 10 px down. With x 20, width 150
            // and glyph width 30 its x is 140.
            timeAM.setX(x + wight - des_am_pm.getWidth());
            timeAM.setY(y + 10);
            timeAM.setIgnoreBlack(1);
            timeAM.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());
            elementList.add(timeAM);

            //数字小时
            Element timeHour = new Element();
            timeHour.setFilePath("dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "hour_minute/");
            timeHour.setWidth(des_hour_minute.getWidth());
            timeHour.setHeight(des_hour_minute.getHeight());
            timeHour.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DIGITAL_HOUR.getCode());
            timeHour.setX(x + 10);
            // Hour and minute sit 4 px below the AM/PM glyph; minute starts half the scaled width
            // to the right of hour.
            timeHour.setY(y + 10 + des_am_pm.getHeight() + 4);
            timeHour.setIgnoreBlack(1);
            timeHour.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            elementList.add(timeHour);

            //数字分钟
            Element timeMin = new Element();
            timeMin.setFilePath("dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "hour_minute/");
            timeMin.setWidth(des_hour_minute.getWidth());
            timeMin.setHeight(des_hour_minute.getHeight());
            timeMin.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DIGITAL_MINUTE.getCode());
            timeMin.setX(x + 10 + wight / 2);
            timeMin.setY(y + 10 + des_am_pm.getHeight() + 4);
            timeMin.setIgnoreBlack(1);
            timeMin.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            elementList.add(timeMin);

            //月份
            Element timeMonth = new Element();
            timeMonth.setFilePath("dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "date/");
            timeMonth.setWidth(des_min.getWidth());
            timeMonth.setHeight(des_min.getHeight());
            timeMonth.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_MONTH.getCode());
            timeMonth.setX(x + 10);
            // Month, day and weekday share one row below the hour digits; day sits at a quarter of
            // the width plus 3 and weekday at three fifths.
            timeMonth.setY(y + 15 + des_hour_minute.getHeight() + des_am_pm.getHeight() + 4);
            Logger.log("qslbin", "===月份=" + timeMonth.getX());
            Logger.log("qslbin", "===月份=" + timeMonth.getY());
            timeMonth.setIgnoreBlack(1);
            timeMonth.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            elementList.add(timeMonth);

            //日期
            Element timeDay = new Element();
            timeDay.setFilePath("dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "date/");
            timeDay.setWidth(des_min.getWidth());
            timeDay.setHeight(des_min.getHeight());
            timeDay.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DAY.getCode());
            timeDay.setX(x + 10 + wight / 4 + 3);
            timeDay.setY(y + 15 + des_hour_minute.getHeight() + des_am_pm.getHeight() + 4);
            Logger.log("qslbin", "===日期=" + timeDay.getX());
            Logger.log("qslbin", "===日期=" + timeDay.getY());
            timeDay.setIgnoreBlack(1);
            timeDay.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            elementList.add(timeDay);
            //星期
            Element timeWeeks = new Element();
            timeWeeks.setFilePath("dial_customize_8762/time/digital/"
                    + digitalIndex + "/" + "week/");
            timeWeeks.setWidth(des_week.getWidth());
            timeWeeks.setHeight(des_week.getHeight());
            timeWeeks.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_WEEKDAY.getCode());
            timeWeeks.setX(x + wight * 3 / 5);
            timeWeeks.setY(y + 15 + des_hour_minute.getHeight() + des_am_pm.getHeight() + 4);
            Logger.log("qslbin", "===星期=" + timeWeeks.getX());
            Logger.log("qslbin", "===星期=" + timeWeeks.getY());

            timeWeeks.setIgnoreBlack(1);
            timeWeeks.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_LEFT.getCode());

            elementList.add(timeWeeks);
        }

        // Widgets are laid out only when their view is VISIBLE. The value x is the scaled left
        // plus one third of the scaled view width minus 5, and y is the scaled top plus two thirds
        // of the scaled height plus 6. With x 30, width 120, device width 240 and container 480
        // this gives 30+20-5 = 45.
        if (controlViewStep.getVisibility() == View.VISIBLE) {//ELEMENT_STEP

            int x = (int) controlViewStep.getX() * deviceWidth / scaleWidth;
            int y = (int) controlViewStep.getY() * deviceHeight / scaleHeight;

            int newx = x + controlViewStep.getWidth() * deviceWidth * 1 / (scaleWidth * 3) - 5;//数值位置
            int newy = y + controlViewStep.getHeight() * deviceHeight * 2 / (scaleHeight * 3) + 6;
            Logger.log("qslbin", "=controlViewStep==" + newx + "=y=" + newy);

            Element ele = new Element();
            ele.setFilePath("dial_customize_8762/value/" + valueIndex + File.separator);
            ele.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_STEP.getCode());
            ele.setWidth(control0.getWidth());
            ele.setHeight(control0.getHeight());
            ele.setIgnoreBlack(1);
            ele.setX(newx);
            ele.setY(newy);
            // Widget values use centre gravity while the time elements use left gravity, so x and
            // y here mark the number's centre.
            ele.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(ele);

        }
        if (controlViewHr.getVisibility() == View.VISIBLE) {//ELEMENT_HEART_RATE

            int x = (int) controlViewHr.getX() * deviceWidth / scaleWidth;
            int y = (int) controlViewHr.getY() * deviceHeight / scaleHeight;

            int newx = x + controlViewHr.getWidth() * deviceWidth * 1 / (scaleWidth * 3) - 5;//数值位置
            int newy = y + controlViewHr.getHeight() * deviceHeight * 2 / (scaleHeight * 3) + 6;
            Logger.log("qslbin", "=controlViewHr==" + newx + "=y=" + newy);

            Element ele = new Element();
            ele.setFilePath("dial_customize_8762/value/" + valueIndex + File.separator);
            ele.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_HEART_RATE.getCode());
            ele.setWidth(control0.getWidth());
            ele.setHeight(control0.getHeight());
            ele.setIgnoreBlack(1);
            ele.setX(newx);
            ele.setY(newy);
            ele.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(ele);

        }
        if (controlViewDis.getVisibility() == View.VISIBLE) {//ELEMENT_DISTANCE

            int x = (int) controlViewDis.getX() * deviceWidth / scaleWidth;
            int y = (int) controlViewDis.getY() * deviceHeight / scaleHeight;

            int newx = x + controlViewDis.getWidth() * deviceWidth * 1 / (scaleWidth * 3) - 5;//数值位置
            int newy = y + controlViewDis.getHeight() * deviceHeight * 2 / (scaleHeight * 3) + 6;
            Logger.log("qslbin", "=controlViewDis==" + newx + "=y=" + newy);

            Element ele = new Element();
            ele.setFilePath("dial_customize_8762/value/" + valueIndex + File.separator);
            ele.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_DISTANCE.getCode());
            ele.setWidth(control0.getWidth());
            ele.setHeight(control0.getHeight());
            ele.setIgnoreBlack(1);
            ele.setX(newx);
            ele.setY(newy);
            ele.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(ele);

        }
        if (controlViewCa.getVisibility() == View.VISIBLE) {//ELEMENT_CALORIE

            int x = (int) controlViewCa.getX() * deviceWidth / scaleWidth;
            int y = (int) controlViewCa.getY() * deviceHeight / scaleHeight;

            int newx = x + controlViewCa.getWidth() * deviceWidth * 1 / (scaleWidth * 3) - 5;//数值位置
            int newy = y + controlViewCa.getHeight() * deviceHeight * 2 / (scaleHeight * 3) + 6;

            Logger.log("qslbin", "=controlViewCa==" + newx + "=y=" + newy);

            Element ele = new Element();
            ele.setFilePath("dial_customize_8762/value/" + valueIndex + File.separator);
            ele.setType(BleConstants.DEVICE_WATCH_FACE_ELEMENT.ELEMENT_CALORIE.getCode());
            ele.setWidth(control0.getWidth());
            ele.setHeight(control0.getHeight());
            ele.setIgnoreBlack(1);
            ele.setX(newx);
            ele.setY(newy);
            ele.setGravity(Element.WATCH_FACE_GRAVITY.GRAVITY_CENT.getCode());
            elementList.add(ele);
        }
        // Writes the element list into the watch-face folder, then hands that folder to the
        // sender; pushDialToDevice measures the folder afterwards.
        WatchFaceImageWriter.writeWatchFace(context, elementList);
        BleFileSender.sendWatchFaceOld(WatchFaceImageWriter.watchFacePath);


    }

    @Override
    protected void onBusEvent(IndexedValue event) {
        Logger.log("V2EquipmentFragment", "receiveEvent=" + event.getIndex());
        if (event.getIndex() == 100112) {
            ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(false);
            pushDialToDevice();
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
        super.onBusEvent(event);
    }

    @Override
    public void initImmersionBar() {
        //设置共同沉浸式样式

        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();

    }

    /**
     * Branches on resultCode first. The picker's RESULT_CODE_ITEMS carries the chosen image list,
     * whose first path goes to applyImagePath. A successful camera capture (1001) makes the new
     * photo the single selection and opens the crop screen with request code 1002 when cropping is
     * on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.log("qslwall", "==resultCode=" + resultCode);
        //从图库里选的照片
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {

            if (data != null) {

                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    Logger.log("qslwall", "=path=" + selectedImages.get(0).path);
                    applyImagePath(selectedImages.get(0).path);


                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {//主动拍照
            // The picker holds the file written by the capture started in requestCameraOrCapture.
            String filePath = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = filePath;

            imagePicker.clearSelectedImages();
            // Clearing first keeps the selection to one image, so the crop screen works on this
            // photo only.
            imagePicker.addSelectedImageItem(0, imageItem, true);              //选中
            if (imagePicker.isCrop()) {
                startActivityForResult(new Intent(this, ImageCropActivity.class), 1002);
            }
        }
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before ButterKnife binds views, and the arrays
        // must load before setupDialViews and any picker reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_dial);
        setTitle(getString(R.string.dial_push_custom));
        initImmersionBar();      //初始化沉浸式
        ButterKnife.bind(this);
        loadResourceArrays();
        setupDialViews();
    }


    /**
     * Routes the five bound clicks. Send runs only when the device is connected and not charging;
     * a missing charge flag counts as not charging. It then disables the button, shows a
     * non-cancellable progress dialog that closes after 5 seconds along with re-enabling the
     * button, and asks the device to delete its watch face.
     */
    @SuppressLint("NewApi")
    @OnClick({R.id.btn_custom_dial_send, R.id.rl_choice_clock_digital
            , R.id.rl_choice_clock_analog, R.id.rl_choice_clock_components, R.id.rl_choice_image_item})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_custom_dial_send:

                if (BTNotificationApplication.getInstance().isConnected()) {
                    Boolean isCharging = (Boolean) PreferenceStore.loadObject(CustomDialActivity.this, "BATTERY_CHARGE_STATUS");
                    if (isCharging != null && isCharging) {
                        Toast.makeText(context, context.getString(R.string.text_is_charging), Toast.LENGTH_SHORT).show();
                    } else {
                        ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(false);
                        firmwareDialog = new FirmwareUpdateDialog(context);
                        firmwareDialog.setCanceledOnTouchOutside(false);
                        firmwareDialog.showDownloading();
                        firmwareDialog.setTitleText(context.getString(R.string.device_push_transfering));
                        firmwareDialog.show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (firmwareDialog != null) {
                                    firmwareDialog.dismiss();
                                }
                                ((Button) findViewById(R.id.btn_custom_dial_send)).setEnabled(true);


                            }
                        }, 5000);
                        // This call only starts the flow; the face is built and sent when the
                        // 100112 event reaches onBusEvent.
                        BleDataSync.getInstance().deleteWatchface();
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_choice_image_item: //选择背景
                showBackgroundPicker();

                break;
            case R.id.rl_choice_clock_digital://选择数字表样式
                showDigitalPicker();
                break;
            case R.id.rl_choice_clock_analog: //选择模拟表样式，指针和刻度
                showPointerPicker();
                break;
            case R.id.rl_choice_clock_components://选择控件
                showControlPicker();
                break;

        }

    }
}
