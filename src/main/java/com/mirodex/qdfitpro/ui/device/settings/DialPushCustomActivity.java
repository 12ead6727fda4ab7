/*
 * Lets the user compose a custom watch face from a background photo and a clock overlay, then
 * previews the result. It picks the photo from the gallery or camera, crops it to the device's
 * pixel size, and chooses a digital or analog overlay and, for digital, a corner or centre
 * position. onCreate binds the views and runs initDialData, which reads the saved device size,
 * indices and bit masks from DevicePrefs and sizes the preview. buildRightLists fills the choice
 * lists and must run after initDialData, which fills the position names it reads. Each dialog
 * choice saves its index and calls refreshDialImage; photo results pass through onActivityResult
 * and applyImagePath before refreshDialImage redraws.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import app.widget.BottomListDialog;
import app.widget.PhotoSourceDialog;

import com.bumptech.glide.request.RequestListener;

import app.common.util.PreferenceStore;
import app.cyvefen.AssetBitmapLoader;
import app.cyvefen.BitUtil;
import app.cyvefen.DevicePrefs;
import app.cyvefen.PrefsHelper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mirodex.common.utils.CommonUtils;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.DetailsRvBean;
import com.mirodex.qdfitpro.utils.GlideImageLoader;

import debug.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.lzy.imagepicker.ImagePicker;

public class DialPushCustomActivity extends BaseTitleBlueActivity {


    /**
     * Preview of the background photo, sized in initDialData to 1.2 times the device width and
     * height.
     */
    @BindView(R.id.img_bg_digital)
    ImageView img_bg_digital;
    @BindView(R.id.img_fg_digital)
    ImageView img_fg_digital;
    /**
     * Container for the clock overlay; refreshDialImage swaps its alignment rules to move the
     * overlay.
     */
    @BindView(R.id.rl_img_fg)
    RelativeLayout rl_img_fg;
    @BindView(R.id.tv_dial_custom_current_type)
    TextView tv_dial_custom_current_type;
    @BindView(R.id.tv_dial_custom_type_right)
    TextView tv_dial_custom_type_right;
    @BindView(R.id.tv_dial_custom_position_right)
    TextView tv_dial_custom_position_right;
    @BindView(R.id.rl_choice_image_item)
    RelativeLayout rl_choice_image_item;
    @BindView(R.id.rl_choice_clock_position)
    RelativeLayout rl_choice_clock_position;
    @BindView(R.id.rl_dial_style_digit)
    RelativeLayout rl_dial_style_digit;
    /**
     * Built in initDialData with full disk caching and used only for the remote overlay load.
     */
    RequestOptions requestOptions;


    /**
     * Set to this in initDialData; used as the activity for the camera permission request and the
     * camera intent.
     */
    private Activity hostActivity;

    private ImagePicker imagePicker;
    private PhotoSourceDialog actionSheetDialog;
    /**
     * Saved background photo path; empty means refreshDialImage shows the default background
     * drawable.
     */
    private String localPath = "";
    /**
     * Device size in pixels, kept as strings and parsed each time it is used; a non-numeric saved
     * value makes Integer.parseInt throw.
     */
    private String deviceWidth = "";
    private String deviceHeight = "";
    private String macName = "";


    /**
     * Row beans handed to BottomListDialog; each list is cleared and rebuilt before its dialog
     * shows.
     */
    private List<DetailsRvBean> styleItems = new ArrayList<>();
    private List<DetailsRvBean> positionItems = new ArrayList<>();
    private List<DetailsRvBean> typeItems = new ArrayList<>();


    /**
     * typeIndex 1 selects analog and any other value digital in the labels, while refreshDialImage
     * treats 0 as digital; styleIndex indexes digitalDialIds or analogDialIds, and positionIndex
     * indexes positionIds and positionNames.
     */
    private int typeIndex = 0;
    private int styleIndex = 0;
    private int positionIndex = 0;


    /**
     * Bit indices decoded from the saved masks; these ids, not list positions, go into asset names
     * and URLs.
     */
    private List<Integer> analogDialIds = new ArrayList<>();
    private List<Integer> digitalDialIds = new ArrayList<>();
    private List<Integer> positionIds = new ArrayList<>();
    private List<String> positionNames = new ArrayList<>();
    /**
     * Hex masks as saved in DevicePrefs; initDialData replaces these starting values with the
     * saved ones or its own defaults.
     */
    private String analogArrHex = "0";
    private String digitalArrHex = "0";
    private String positionArrHex = "0";
    /**
     * Base for remote overlay images; initDialData appends "WxH", so with the 240 defaults it ends
     * in "240x240".
     */
    private String baseUrl = PreferenceStore.getInstance().getServerUrl("http://www.dials.example") + "/download/watch_clock/custom/";
    private String downloadBaseUrl = "http://www.dials.example/download/watch_clock/custom/";
    /**
     * Chooses between overlays loaded from URLs and overlays loaded from the app's assets in
     * showStyleDialog and refreshDialImage.
     */
    private boolean isRemoteStyle = false;
    /**
     * Request code passed to CommonUtils.checkPermissions before the photo source dialog is built.
     */
    private final int permissionRequestCode = 0x15;

    private ImagePicker defaultPicker = new ImagePicker();
    /**
     * Last gallery selection; it goes back to the grid as the "IMAGES" extra and is replaced by
     * each gallery result.
     */
    ArrayList<ImageItem> selectedImages = null;

    /**
     * Created while the activity is constructed, so posted runnables run on that thread; it
     * delivers the Glide size check and the delayed overlay reveal.
     */
    private final Handler mainHandler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.z_activity_device_dial_push_custom);
        initImmersionBar();
        // Views must be bound before initDialData, which reads their layout params at once.
        unbinder = ButterKnife.bind(this);
        initDialData();
        // Runs after initDialData because it reads positionNames and the indices that initDialData
        // loads.
        buildRightLists();
    }


    /**
     * 沉浸式状态栏的设置
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();
    }

    /**
     * Loads saved state, sizes the preview, decodes the three masks into id lists, finishes
     * baseUrl and draws the first preview.
     */
    private void initDialData() {
        hostActivity = this;
        setTitle(R.string.dial_push_custom);
        requestOptions = new RequestOptions()
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        // ButterKnife.bind has already run, so this replaces the listener that @OnClick installed
        // on the same view; both open the photo source dialog.
        rl_choice_image_item.setOnClickListener(v -> showImageSourceDialog());
        macName = PrefsHelper.getString(mContext, "USER", "MACNAME");



        localPath = DevicePrefs.readStringPreference(mContext, "dial_custom_path", "");
        deviceHeight = DevicePrefs.readStringPreference(mContext, "device_height", "240");
        deviceWidth = DevicePrefs.readStringPreference(mContext, "device_width", "240");
        ViewGroup.LayoutParams params = img_bg_digital.getLayoutParams();
        // Scales the device size by 1.2 and truncates, e.g. 240 * 1.2 = 288.0, giving 288 px for
        // each side.
        params.width = (int) (Integer.parseInt(deviceWidth) * 1.2);
        params.height = (int) (Integer.parseInt(deviceHeight) * 1.2);
        img_bg_digital.setLayoutParams(params);
        // Both preview layers share this one params object, so they always have the same size.
        img_fg_digital.setLayoutParams(params);


        typeIndex = DevicePrefs.readIntPreference(mContext, "dial_custom_type", 0);
        styleIndex = DevicePrefs.readIntPreference(mContext, "dial_custom_style", 0);
        positionIndex = DevicePrefs.readIntPreference(mContext, "dial_custom_position", 0);
        // Must follow the reads of deviceWidth and deviceHeight, because the picker's crop and
        // output sizes are parsed from them.
        configureImagePicker();



        // Position names are looked up by bit index, so the array needs an entry at every set bit
        // of the position mask; it is recycled once that loop ends.
        final TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.array_custom_dial_position);
        digitalArrHex = DevicePrefs.readStringPreference(mContext, "dial_custom_digital_arr", "7e");
        positionArrHex = DevicePrefs.readStringPreference(mContext, "dial_custom_position_arr", "1f");
        analogArrHex = DevicePrefs.readStringPreference(mContext, "dial_custom_analog_arr", "1f");

        // Parses the hex strings; a saved value that is not valid hex throws NumberFormatException
        // here.
        int digitalArr = Integer.valueOf(digitalArrHex, 16);
        int analogArr = Integer.valueOf(analogArrHex, 16);
        int positionArr = Integer.valueOf(positionArrHex, 16);
        // The binary string's length is one past the highest set bit and bounds the loops below;
        // for mask "5" the string is "101", so i runs 0 to 2, and if BitUtil.isBitSet reports bits
        // 0 and 2 the ids become [0, 2].
        String digitalBinary = Integer.toBinaryString(digitalArr);
        String analogBinary = Integer.toBinaryString(analogArr);
        String positionBinary = Integer.toBinaryString(positionArr);


        // Every set bit of a hex mask enables the entry at that bit index
        digitalDialIds.clear();
        analogDialIds.clear();
        for (int i = 0; i < digitalBinary.length(); i++) {
            if (BitUtil.isBitSet(digitalArr, i)) {
                digitalDialIds.add(i);
                util.log.Logger.log("qslDial", "digitalDialIdArr==" + i);
            }
        }
        // The loop also builds positionNames in step with positionIds, so index k in one list
        // matches index k in the other.
        for (int i = 0; i < positionBinary.length(); i++) {
            if (BitUtil.isBitSet(positionArr, i)) {
                positionIds.add(i);
                positionNames.add(typedArray.getString(i));
                util.log.Logger.log("qslDial", "positionStringArr==" + typedArray.getString(i));
            }
        }
        typedArray.recycle();
        for (int i = 0; i < analogBinary.length(); i++) {
            if (BitUtil.isBitSet(analogArr, i)) {
                analogDialIds.add(i);
                util.log.Logger.log("qslDial", "analogDialIdArr==" + i);
            }
        }
        // Runs once per initDialData call; a second call would append the size again.
        baseUrl += deviceWidth + "x" + deviceHeight;
        util.log.Logger.log("qslDial", "");
        // Needs the id lists filled, because it indexes them with the saved styleIndex and
        // positionIndex.
        refreshDialImage();

    }

    /**
     * Configures the shared ImagePicker singleton for one image with a rectangular crop; any other
     * screen using the singleton sees these settings.
     */
    private void configureImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        Integer focusWidth = Integer.valueOf(deviceWidth);
        Integer focusHeight = Integer.valueOf(deviceHeight);
        // The crop frame is given in dp and converted to pixels, e.g. 240 dp at density 2.0
        // becomes a 480 px frame.
        focusWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, focusWidth, this.getResources().getDisplayMetrics());
        focusHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, focusHeight, this.getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(focusWidth);
        imagePicker.setFocusHeight(focusHeight);
        imagePicker.setCrop(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setSaveRectangle(true);
        // The saved crop is scaled to exactly the device's pixel size, the size that
        // applyImagePath and refreshDialImage require.
        imagePicker.setOutPutX(Integer.valueOf(deviceWidth));
        imagePicker.setOutPutY(Integer.valueOf(deviceHeight));
        imagePicker.setSubFolder(macName);
    }

    private void showImageSourceDialog() {
        // The source dialog is built only when CommonUtils.checkPermissions returns true for
        // storage and camera access.
        if (CommonUtils.checkPermissions(this, permissionRequestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}
        )) {
            actionSheetDialog = new PhotoSourceDialog(this, R.style.ActionSheetDialogStyle);
            actionSheetDialog.setListener(new PhotoSourceDialog.OnPhotoSourceListener() {
                @Override
                public void onSourceSelected(int source) {
                    // Source codes from PhotoSourceDialog: 1 opens the camera, 2 opens the gallery
                    // grid, and 0 dismisses the dialog.
                    if (source == 1) {
                        requestCameraPermission();
                    } else if (source == 2) {
                        openImageGrid();
                    } else if (source == 0) {
                        if (actionSheetDialog != null)
                            actionSheetDialog.dismiss();
                    }
                }
            });
        }
    }

    private void requestCameraPermission() {
        // Without camera permission this only asks for it with request code 2;
        // onRequestPermissionsResult just calls super, so the camera opens only on a later tap
        // once permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            // The photo comes back to onActivityResult under request code 1001.
            imagePicker.takePicture(hostActivity, 1001);
        }
    }

    private void openImageGrid() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", selectedImages);
        // The gallery result is recognised by ImagePicker.RESULT_CODE_ITEMS in onActivityResult, not by this
        // request code 100.
        startActivityForResult(intent, 100);
    }

    /**
     * Rebuilds the position and type rows with the current choice checked, then updates the
     * right-hand labels and the row visibility.
     */
    private void buildRightLists() {
        positionItems.clear();
        typeItems.clear();

        for (int i = 0; i < positionNames.size(); i++) {
            DetailsRvBean value = new DetailsRvBean();
            value.setValue(positionNames.get(i));
            // The row whose index equals the saved index is marked checked; each row's position in
            // the list is the index the dialog reports on selection.
            value.setCheck(positionIndex == i);
            positionItems.add(value);
            util.log.Logger.log("qsltest", "==positionStringArr.getString(i)=" + positionNames.get(i));
        }
        final TypedArray typedArray = mContext.getResources().obtainTypedArray(R.array.array_custom_dial_type);
        for (int i = 0; i < typedArray.length(); i++) {
            DetailsRvBean value = new DetailsRvBean();
            value.setValue(typedArray.getString(i));
            value.setCheck(typeIndex == i);
            typeItems.add(value);
            util.log.Logger.log("qsltest", "==typedArray.getString(i)=" + typedArray.getString(i));
        }
        typedArray.recycle();
        // positionIndex must be below positionNames.size(); if the saved index exceeds the ids
        // decoded from the mask, get throws IndexOutOfBoundsException.
        tv_dial_custom_position_right.setText(positionItems.get(positionIndex).getValue());
        tv_dial_custom_type_right.setText(typeItems.get(typeIndex).getValue());
        // Analog overlays are always centred, so the position row is hidden for type 1.
        if (typeIndex == 1) {
            rl_choice_clock_position.setVisibility(View.GONE);
            tv_dial_custom_current_type.setText(mContext.getString(R.string.dial_push_custom_type_analog_title));
        } else {
            rl_choice_clock_position.setVisibility(View.VISIBLE);
            tv_dial_custom_current_type.setText(mContext.getString(R.string.dial_push_custom_type_digital_title));
        }
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.rl_choice_image_item, R.id.rl_choice_clock_position, R.id.rl_choice_clock_style, R.id.rl_choice_clock_type})
    void onViewClick(View view) {
        // Handles clicks for the four choice rows bound by @OnClick; the image row's listener was
        // replaced in initDialData.
        switch (view.getId()) {
            case R.id.rl_choice_image_item:
                showImageSourceDialog();
                break;
            case R.id.rl_choice_clock_style:
                showStyleDialog();
                break;
            case R.id.rl_choice_clock_position:
                showPositionDialog();
                break;
            case R.id.rl_choice_clock_type:
                showTypeDialog();
                break;
        }
    }

    private void showTypeDialog() {
        final BottomListDialog dialog = new BottomListDialog(mContext, R.style.BottomPopDialog);
        dialog.show();
        // The dialog is shown first and the lists are rebuilt before setData, so the rows reflect
        // the current typeIndex.
        buildRightLists();
        dialog.setData(typeItems, new BottomListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                DebugLog.log("qsltest", "==position=" + position);
                typeIndex = position;
                DevicePrefs.setIntPreference(mContext, "dial_custom_type", typeIndex);
                tv_dial_custom_type_right.setText(typeItems.get(typeIndex).getValue());
                if (typeIndex == 1) {
                    rl_choice_clock_position.setVisibility(View.GONE);
                    tv_dial_custom_current_type.setText(mContext.getString(R.string.dial_push_custom_type_analog_title));
                } else {
                    rl_choice_clock_position.setVisibility(View.VISIBLE);
                    tv_dial_custom_current_type.setText(mContext.getString(R.string.dial_push_custom_type_digital_title));
                }
                // Style resets to 0 because styleIndex indexes a different id list after the type
                // changes, e.g. digital style 5 may not exist among the analog ids.
                styleIndex = 0;
                DevicePrefs.setIntPreference(mContext, "dial_custom_style", styleIndex);
                refreshDialImage();
            }
        });
    }

    private void showPositionDialog() {
        final BottomListDialog dialog = new BottomListDialog(mContext, R.style.BottomPopDialog);
        dialog.show();
        // Position only affects the digital overlay; the chosen index is saved and the preview
        // redrawn.
        buildRightLists();
        dialog.setData(positionItems, new BottomListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position) {
                DebugLog.log("qsltest", "==position=" + position);
                positionIndex = position;
                DevicePrefs.setIntPreference(mContext, "dial_custom_position", positionIndex);
                tv_dial_custom_position_right.setText(positionItems.get(positionIndex).getValue());
                refreshDialImage();
            }
        });
    }

    private void showStyleDialog() {
        final BottomListDialog dialog = new BottomListDialog(mContext, R.style.BottomPopDialog);
        dialog.show();
        styleItems.clear();
        if (isRemoteStyle) {
            String urlDigital = baseUrl + "/style_digital/";
            String urlAnalog = baseUrl + "/style_analog/";
            // The number of rows equals the number of ids decoded for the current type.
            int dataCount = typeIndex == 0 ? digitalDialIds.size() : analogDialIds.size();
            DebugLog.log("qslshowStyleDialog=dataCount=", dataCount);
            String tempUrl = "";
            for (int i = 0; i < dataCount; i++) {
                tempUrl = typeIndex == 0 ? urlDigital : urlAnalog;
                // Remote thumbnails use the id zero-padded to six digits, e.g. id 7 gives
                // "000007.png" under style_digital or style_analog.
                String imageUrl = tempUrl + (typeIndex == 0 ? String.format("%06d", digitalDialIds.get(i)) : String.format("%06d", analogDialIds.get(i))) + ".png";
                DebugLog.log("qslshowStyleDialog=url=", imageUrl);
                DetailsRvBean value = new DetailsRvBean();
                value.setLeftDrawableUrl(imageUrl);
                value.setCheck(styleIndex == i);
                styleItems.add(value);
            }
            dialog.setData(styleItems, new BottomListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    DebugLog.log("qsltest", "==position=" + position);
                    styleIndex = position;
                    DevicePrefs.setIntPreference(mContext, "dial_custom_style", styleIndex);
                    refreshDialImage();
                }
            });
        } else {

            int dataCount = typeIndex == 0 ? digitalDialIds.size() : analogDialIds.size();
            DebugLog.log("qslshowStyleDialog=dataCount=", dataCount);
            for (int i = 0; i < dataCount; i++) {
                // Asset paths differ by type: digital id 3 gives
                // "clock/digital/digital_small_3.png", analog id 3 on a 240-wide device gives
                // "clock/analog/analog_240_3.png".
                String url = (typeIndex == 0 ? "clock/digital/" : "clock/analog/") + ((typeIndex == 0 ? ("digital_small_" + digitalDialIds.get(i)) : ("analog_" + deviceWidth + "_" + analogDialIds.get(i))) + ".png");
                DebugLog.log("qslshowStyleDialog=url=", url);
                DetailsRvBean value = new DetailsRvBean();
                // AssetBitmapLoader decodes each thumbnail while the list is built, so every style
                // bitmap is loaded when the dialog opens.
                value.setLeftBitmap(AssetBitmapLoader.loadBitmap(mContext, url));
                value.setCheck(styleIndex == i);
                styleItems.add(value);
            }
            dialog.setData(styleItems, new BottomListDialog.OnItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    DebugLog.log("qsltest", "==position=" + position);
                    styleIndex = position;
                    DevicePrefs.setIntPreference(mContext, "dial_custom_style", styleIndex);
                    refreshDialImage();
                }
            });
        }

    }

    /**
     * Draws the background layer, then places and loads the overlay for the current type, style
     * and position.
     */
    private void refreshDialImage() {
        if (TextUtils.isEmpty(localPath)) {
            com.bumptech.glide.Glide.with(this)
                    .load(mContext.getResources().getDrawable(R.drawable.dial_custom_bg_default))
                    .into(img_bg_digital);
        } else {
            final File localFile = new File(localPath);
            // Loads at original size so the listener sees the file's real pixel dimensions rather
            // than a bitmap scaled to the view.
            com.bumptech.glide.Glide.with(this)
                    .asBitmap()
                    .apply(new RequestOptions().override(com.bumptech.glide.request.target.Target.SIZE_ORIGINAL))
                    .listener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Bitmap resource, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            util.log.Logger.log("qslload", "===" + resource.getWidth() + "==" + resource.getHeight());
                            // The size check runs through mainHandler so the file and view changes
                            // happen on the handler's thread.
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // A photo whose size differs from the device size is deleted,
                                    // its saved path cleared and the default shown as the view's
                                    // background; localPath itself is left unchanged here.
                                    if (resource.getWidth() != Integer.parseInt(deviceWidth) || resource.getHeight() != Integer.parseInt(deviceHeight)) {
                                        localFile.delete();
                                        DevicePrefs.setStringPreference(mContext, "dial_custom_path", "");
                                        img_bg_digital.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.dial_custom_bg_default));
                                    }
                                }
                            });

                            // Returning false lets Glide still put the loaded bitmap into
                            // img_bg_digital.
                            return false;
                        }
                    })
                    .load(localFile)
                    .into(img_bg_digital);
        }

        if (isRemoteStyle) {
            String imageUrl = "";
            try {
                if (typeIndex == 0) {
                    // A digital overlay URL holds the id and the 1-based position, e.g. id 3 at
                    // position 0 gives "dial_3_1.png"; analog uses the six-digit padded id.
                    imageUrl = baseUrl + "/style_digital/" + "dial_" + digitalDialIds.get(styleIndex) + "_" + (positionIndex + 1) + ".png";
                } else {
                    imageUrl = baseUrl + "/style_analog/" + String.format("%06d", analogDialIds.get(styleIndex)) + ".png";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            util.log.Logger.log("qslload", "==imageUrl==" + imageUrl);
            com.bumptech.glide.Glide.with(mContext)
                    .asBitmap()
                    .load(imageUrl)
                    .apply(requestOptions)
                    .into(img_fg_digital);
        } else {
            String url = (typeIndex == 0 ? "clock/digital/" : "clock/analog/");
            url = url + ((typeIndex == 0 ? ("digital_small_" + digitalDialIds.get(styleIndex)) : ("analog_" + deviceWidth + "_" + analogDialIds.get(styleIndex))) + ".png");
            util.log.Logger.log("qslurl", "==url=" + url);
            // The same params object is reused across calls, so all alignment rules are removed
            // first; otherwise rules from an earlier position would stay and conflict with the new
            // ones.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_img_fg.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_TOP);
            layoutParams.removeRule(RelativeLayout.ALIGN_LEFT);
            layoutParams.removeRule(RelativeLayout.ALIGN_RIGHT);
            layoutParams.removeRule(RelativeLayout.ALIGN_BOTTOM);
            layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
            if (typeIndex == 0) {
                // The digital overlay is half the preview size; the cast applies before dividing,
                // so 240 gives (int) 288.0 / 2 = 144 px.
                layoutParams.width = (int) (Integer.parseInt(deviceWidth) * 1.2) / 2;
                layoutParams.height = (int) (Integer.parseInt(deviceHeight) * 1.2) / 2;
                // The decoded position id picks the placement: 0 centre, 1 top-left, 2 top-right,
                // 3 bottom-left, 4 bottom-right; any other id adds no alignment rule.
                if (positionIds.get(positionIndex) == 0) {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.img_bg_digital);
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.img_bg_digital);
                } else if (positionIds.get(positionIndex) == 1) {
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.img_bg_digital);
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_bg_digital);
                } else if (positionIds.get(positionIndex) == 2) {
                    layoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.img_bg_digital);
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_bg_digital);
                } else if (positionIds.get(positionIndex) == 3) {
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_bg_digital);
                    layoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.img_bg_digital);
                } else if (positionIds.get(positionIndex) == 4) {
                    layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.img_bg_digital);
                    layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.img_bg_digital);
                }
            } else {
                // The analog overlay takes the device size without the 1.2 scale and is centred,
                // e.g. 240 px inside the 288 px preview.
                layoutParams.width = Integer.parseInt(deviceWidth);
                layoutParams.height = Integer.parseInt(deviceHeight);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, R.id.img_bg_digital);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, R.id.img_bg_digital);
            }
            // The overlay stays hidden until the runnable below runs 100 ms later and makes it
            // visible.
            img_fg_digital.setVisibility(View.INVISIBLE);
            rl_img_fg.setLayoutParams(layoutParams);
            // The container and the overlay image share one params object, so both get the same
            // size and rules.
            img_fg_digital.setLayoutParams(layoutParams);

            Bitmap bitmap = AssetBitmapLoader.loadBitmap(mContext, url);
            // When the asset cannot be loaded, the overlay keeps whatever bitmap it showed before.
            if (bitmap != null) {
                img_fg_digital.setImageBitmap(bitmap);
            }
            // Sets the background preview to 1.2 times the device size again on every
            // local-overlay refresh.
            ViewGroup.LayoutParams params = img_bg_digital.getLayoutParams();
            params.height = (int) (Integer.parseInt(deviceHeight) * 1.2);
            params.width = (int) (Integer.parseInt(deviceWidth) * 1.2);
            img_bg_digital.setLayoutParams(params);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Rebuilding the lists here also refreshes the labels and the position row's
                    // visibility after each redraw.
                    buildRightLists();
                    img_fg_digital.setVisibility(View.VISIBLE);
                }
            }, 100);
        }
    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Handles two results: a gallery or crop result marked ImagePicker.RESULT_CODE_ITEMS, and a
     * camera photo under request code 1001.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        util.log.Logger.log("qslwall", "==resultCode=" + resultCode);
        // ImagePicker.RESULT_CODE_ITEMS is checked without the request code, so any child returning ImagePicker.RESULT_CODE_ITEMS lands
        // here. Only the first selected image is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS)
        {
            if (data != null) {
                // If the result intent lacks "extra_result_items", this returns null and the size
                // check below throws.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    util.log.Logger.log("qslwall", "=path=" + selectedImages.get(0).path);
                    applyImagePath(selectedImages.get(0).path);

                }
            } else {
                Toast.makeText(this, getString(R.string.CE_EmptySportInfo), Toast.LENGTH_SHORT).show();
            }
        } else if ((resultCode == Activity.RESULT_OK) && (requestCode == 1001)) {
            // The camera photo becomes the picker's only selected item before the crop screen
            // opens.
            String path = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            // configureImagePicker turned crop on, so a camera photo goes to ImageCropActivity
            // under request code 1002 rather than straight to applyImagePath.
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, 1002);
            }

        }

    }

    /**
     * Saves the path before its size is checked. On a mismatch the file is deleted and the saved
     * path is cleared.
     */
    private void applyImagePath(String path) {
        try {
            localPath = path;
            DevicePrefs.setStringPreference(mContext, "dial_custom_path", path);
            util.log.Logger.log("qslwall", "substring: =path=" + path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        util.log.Logger.log("qslwall", "=loacalPath=" + localPath + "=path=" + path);
        try {
            // inJustDecodeBounds reads only the dimensions without allocating pixels; when the
            // file cannot be decoded, outWidth and outHeight are -1, so it fails the check below.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            // Any size other than the exact device size is rejected, e.g. a 300x240 file on a
            // 240x240 device shows the toast and is deleted.
            if (options.outWidth != Integer.parseInt(deviceWidth) || options.outHeight != Integer.parseInt(deviceHeight)) {
                Toast.makeText(mContext, getString(R.string.picture_small), Toast.LENGTH_SHORT).show();
                File filePath = new File(path);
                if (filePath.exists()) {
                    filePath.delete();
                }
                localPath = "";
                DevicePrefs.setStringPreference(mContext, "dial_custom_path", "");
            } else {
                // Only an image of the right size redraws the preview; a rejected one leaves the
                // current preview as it is.
                refreshDialImage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
