/*
 * Collects a newly registered user's profile (avatar, nickname, gender, birth year, height, weight
 * and daily step goal) into the USerInfo.Info object passed in by the previous screen, then stores
 * it locally and opens the main screen. onCreate must set userInfo and build the option lists
 * before initViews and the picker dialogs use them. Each picker dialog writes the confirmed value
 * to its TextView and to userInfo, and validateInput later reads those TextViews to find fields
 * that are still unset. The avatar goes from a storage-permission prompt through a source dialog
 * to the camera or the gallery grid, then through cropping, and comes back via onActivityResult to
 * handleAvatarFile. On completion, saveUserInfo copies the profile into PreferenceStore and fills
 * zero goals with defaults.
 */
package cn.ralravik.Register;

import app.widget.PhotoSourceDialog;

import app.ota.PermissionDialogs;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;
import cn.ralravik.entity.USerInfo;
import cn.ralravik.util.L;
import cn.ralravik.view.ShapedImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.mirodex.common.utils.CommonUtils;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.V2MainActivity;
import com.mirodex.qdfitpro.utils.GlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.login2.LoginHolder;
import app.login2.LoginModel;

import org.json.JSONObject;

import com.lzy.imagepicker.ImagePicker;

import app.common.util.PreferenceStore;
import app.common.util.AppLanguage;

import app.dialog.ActionDialogBuilder;
import app.cyvefen.IntentLauncher;
import util.log.Logger;
import app.sport.DataManagerRegistry;

public class RegUserInfoActivity extends BaseTitleBlueActivity implements View.OnFocusChangeListener, LoginModel {
    /**
     * Source dialog for the avatar, rebuilt each time storage access is granted; its listener
     * sends mode 1 to the camera, mode 2 to the gallery grid and mode 0 to dismissal.
     */
    private PhotoSourceDialog actionSheetDialog;
    private ShapedImageView iconView;

    private RelativeLayout completeLayout;

    private LinearLayout menLayout;
    private LinearLayout womenLayout;
    private TextView birthYearView;
    private LinearLayout birthYearLayout;
    private LinearLayout heightLayout;
    private TextView heightView;
    private LinearLayout weightLayout;
    private TextView weightView;
    private LinearLayout sportTargetLayout;
    private TextView sportTargetView;
    private EditText nickNameEdit;
    /**
     * Numeric strings built in initOptionLists; a value's position in its list is the index the
     * picker dialogs pass in and store.
     */
    private List<String> heightOptions;
    private List<String> yearOptions;
    private List<String> stepOptions;
    private LayoutInflater inflater;

    /**
     * Mirrors the sex that setGender writes into userInfo and picks the default height and weight
     * positions.
     */
    private boolean isMale = true;

    /**
     * Picker positions into the matching option list; -1 means nothing is kept, so the next dialog
     * opens at a default (170 or 160 cm, 60 or 50 kg, 1991, 10000 steps). Height and weight reset
     * to -1 on cancel, while birth year and steps keep their last value.
     */
    private int heightIndex = -1;
    private int birthYearIndex = -1;
    private int stepIndex = -1;
    private int weightIndex = -1;
    private ImagePicker imagePicker;
    private boolean isPickingAvatar = false; // 防止快速点击重复弹多个相册选择框

    /**
     * Profile object taken from the launching Intent in onCreate; setGender, the picker confirm
     * handlers, handleAvatarFile and validateInput write into it, and the complete button submits
     * it.
     */
    private USerInfo.Info userInfo;

    /**
     * Last list returned by the image picker, passed back to the grid as "IMAGES" so it can show
     * the previous choice.
     */
    ArrayList<ImageItem> selectedImages = null;
    /**
     * Crop box size, in dp until initImagePicker converts both values to pixels in place;
     * handleAvatarFile then compares an image's pixel height against them. Calling initImagePicker
     * twice would scale them again.
     */
    private int cropWidth = 200;
    private int cropHeight = 200;
    private File photoFile;
    private LoginHolder dataLoader;

    /**
     * Treats sex -1 as unset: it shows the select-gender toast and returns true so the caller can
     * stop. setGender only ever stores 1 or 0.
     */
    private boolean isSexUnset() {
        if (userInfo.getSex() == -1) {
            Toast.makeText(this, R.string.CE_SelectSex, Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Builds a wheel picker over stepOptions that opens at the last chosen step or at "10000"
     * (index 8, since the list starts at 2000 and rises by 1000). Confirm stores the index, shows
     * the value with the step unit at 18sp, and writes the parsed number as userInfo's goal step.
     * Cancel leaves stepIndex unchanged.
     */
    private void showStepPicker() {
        View v = inflater.inflate(R.layout.dialog_select_single3, null);
        TextView topView = (TextView) v.findViewById(R.id.tv_top);
        topView.setText(getString(R.string.CE_SelectStep));

        TextView rightView = (TextView) v.findViewById(R.id.tv_right);
        rightView.setText(getString(R.string.Comment_Step));

        final PlanPickerView picker = (PlanPickerView) v.findViewById(R.id.npv_select_single);
        picker.setShowCount(5);
        if (stepIndex == -1) {
            stepIndex = stepOptions.indexOf("10000");
        }
        picker.setDisplayedValues(stepOptions.toArray(new String[stepOptions.size()]), stepIndex, true);
        picker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        picker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        ActionDialogBuilder builder = new ActionDialogBuilder(this);
        builder.setButtonMode(2)
                .setCustomView(v)
                .setTipText(getString(R.string.CE_GoalStep))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The displayed values are all integer strings from initOptionLists, so
                        // the parseInt below receives digits only.
                        final String step = picker.getContentByCurrValue();
                        stepIndex = stepOptions.indexOf(step);
                        sportTargetView.setTextColor(getResources().getColor(R.color.color_666666));
                        applyValueTextSize(sportTargetView);
                        sportTargetView.setText(step+getResources().getString(R.string.Comment_Step));
                        applyValueTextSize(sportTargetView);
                        userInfo.setGoalStep(Integer.parseInt(step));
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Binds the form views and routes their clicks to onClick through this activity. It must run
     * after setContentView and after userInfo is set, because the final setGender(true) selects
     * the men row and writes sex 1 into userInfo.
     */
    private void initViews() {
        inflater = LayoutInflater.from(this);

        iconView = (ShapedImageView) findViewById(R.id.siv_icon);
        iconView.setOnClickListener(this);
        menLayout = (LinearLayout) findViewById(R.id.ll_men);
        menLayout.setOnClickListener(this);
        womenLayout = (LinearLayout) findViewById(R.id.ll_women);
        womenLayout.setOnClickListener(this);
        birthYearLayout = (LinearLayout) findViewById(R.id.ll_biryear);
        birthYearLayout.setOnClickListener(this);
        heightLayout = (LinearLayout) findViewById(R.id.ll_heigh);
        heightLayout.setOnClickListener(this);
        weightLayout = (LinearLayout) findViewById(R.id.ll_weight);
        weightLayout.setOnClickListener(this);
        sportTargetLayout = (LinearLayout) findViewById(R.id.ll_sport_target);
        sportTargetLayout.setOnClickListener(this);
        completeLayout = (RelativeLayout) findViewById(R.id.ll_complete);
        completeLayout.setOnClickListener(this);
        nickNameEdit = (EditText) findViewById(R.id.et_mininame);

        // The hint is wrapped in an AbsoluteSizeSpan of 16 with dip set to true, so it renders at
        // 16dp whatever the EditText's own text size is.
        SpannableString ss = new SpannableString(getResources().getString(R.string.CE_inputNike));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannedString spanstext = new SpannedString(ss);
        nickNameEdit.setHint(spanstext);

        nickNameEdit.setOnFocusChangeListener(this);
        birthYearView = (TextView) findViewById(R.id.tv_birth_year);
        heightView = (TextView) findViewById(R.id.tv_height);
        weightView = (TextView) findViewById(R.id.tv_weight);

        sportTargetView = (TextView) findViewById(R.id.tv_sport_taget);

        setGender(true);
    }

    //保存用户信息
    private void saveUserInfo(USerInfo.Info userInfo, boolean domestic) {
        // Copies the profile into the PreferenceStore singleton. A zero goal falls back to a
        // default: sleep 27000, steps 10000, distance 5, duration 10800, calorie 1200. The token
        // is stored only when domestic is false.
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        preferenceStore.setUserId(userInfo.getUserId());
        L.logError("服务器下载的数据:");
        L.logError(userInfo + "");

        if(userInfo.getGoalSleep() == 0){
            PreferenceStore.getInstance().setGoalSleep(27000);
        }else{
            PreferenceStore.getInstance().setGoalSleep(userInfo.getGoalSleep());
        }

        if (userInfo.getGoalStep() == 0) {
            PreferenceStore.getInstance().setGoalStep(10000);
        } else {
            PreferenceStore.getInstance().setGoalStep(userInfo.getGoalStep());
        }

        if (userInfo.getGoalDistance() == 0) {
            PreferenceStore.getInstance().setGoalDistance(5);
        } else {
            PreferenceStore.getInstance().setGoalDistance(userInfo.getGoalDistance());
        }

        if (userInfo.getGoalDuration() == 0) {
            PreferenceStore.getInstance().setGoalDuration(10800);
        } else {
            PreferenceStore.getInstance().setGoalDuration(userInfo.getGoalDuration());
        }
        if (userInfo.getGoalCalorie() == 0) {
            PreferenceStore.getInstance().setGoalCalorie(1200);
        } else {
            PreferenceStore.getInstance().setGoalCalorie(userInfo.getGoalCalorie());
        }

        preferenceStore.setPhone(userInfo.getPhone());
        preferenceStore.setSex(userInfo.getSex());
        preferenceStore.setBirthYear(userInfo.getBirthYear());
        preferenceStore.setWeight(userInfo.getWeight());
        preferenceStore.setPassword(userInfo.getPassword());
        preferenceStore.setUserType(userInfo.getUserType());
        preferenceStore.setQqId(userInfo.getQqId());
        preferenceStore.setWeixinId(userInfo.getWeixinId());
        preferenceStore.setHeadIcon(userInfo.getHeadIcon());
        preferenceStore.setHeight(userInfo.getHeight());
        preferenceStore.setNickName(userInfo.getNickName());
        preferenceStore.setModifyFlag(userInfo.getModifyFlag());
        preferenceStore.setUserName(userInfo.getUserName());
        // Age is the current calendar year minus the birth year, so a birth year 30 years back
        // stores 30. A birth year in the current or a later year gives less than 1, and 20 is
        // stored instead.
        int age = Calendar.getInstance().get(Calendar.YEAR) - userInfo.getBirthYear();
        if (age < 1)
            age = 20;
        preferenceStore.setUserAge(age);
        preferenceStore.setRegistTime(userInfo.getRegistTime());
        preferenceStore.setWeixinId(userInfo.getWeixinId());
        preferenceStore.setThirdId(userInfo.getThirdId());
        preferenceStore.setThirdType(userInfo.getThirdType());

        if (!domestic) {
            PreferenceStore.getInstance().setToken(userInfo.getToken());
        }

        // The JSON summary reads its values back from PreferenceStore rather than from userInfo,
        // so it carries what was just stored, including the derived age. Height and weight are
        // cast to int before serialising.
        HashMap map = new HashMap();
        map.put("userId", PreferenceStore.getInstance().getUserId());
        map.put("userSex", PreferenceStore.getInstance().getSex());
        map.put("userAge", PreferenceStore.getInstance().getUserAge());
        map.put("userHeight", (int) PreferenceStore.getInstance().getHeight());
        map.put("userWeight", (int) PreferenceStore.getInstance().getWeight());

        AppLanguage.setUserInfo(new JSONObject(map).toString());
        L.logError("---写入用户登录初始化数据完成---");
        // The sport caches are cleared only after the new values are stored, so the next reads
        // through these managers start from an empty cache.
        DataManagerRegistry.getInstance().getSportManager().clearCache();
        DataManagerRegistry.getInstance().getDaySportDao().clearCache();
    }

    /**
     * 检测是否点击外部空白位置
     */
    public static boolean isTouchOutside(View v, MotionEvent event) {
        // Only an EditText counts; for null or any other view this returns false and no keyboard
        // hiding follows. The bounds are the view's window position plus its size, and the
        // comparisons are strict, so a touch exactly on an edge counts as outside. Example: an
        // EditText at (40, 300) sized 400x120 spans x 40 to 440 and y 300 to 420, so a touch at
        // (200, 500) returns true.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom));
        }
        return false;
    }


    @Override
    public void initImmersionBar() {
        // Applies the ImmersionBar status-bar setup with root_view registered as the title bar;
        // onCreate calls it after setContentView so that view exists.
        ImmersionBar.with(this)
                .titleBar(findViewById(R.id.root_view))
                .init();

    }

    /**
     * 初始化头像选择
     */
    private void initImagePicker() {
        // Configures the shared ImagePicker singleton for one avatar, cropped as a rectangle and
        // saved under the avatar subfolder. The crop box and the saved output use the same pixel
        // size, and handleAvatarFile checks for that size later.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // Converts the 200dp defaults to pixels in place; on a screen density of 3.0 both become
        // 600.
        cropWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropWidth, getResources().getDisplayMetrics());
        cropHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropHeight, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(cropWidth);                   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(cropHeight);                  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setCrop(true);                              //裁剪功能
        imagePicker.setSelectLimit(1);           //选中数量限制
        imagePicker.setSaveRectangle(true);     //是否按矩形区域保存
        imagePicker.setOutPutX(cropWidth);                    //保存文件的宽度。单位像素
        imagePicker.setOutPutY(cropHeight);                    //保存文件的高度。单位像素
        imagePicker.setSubFolder("avatar");

    }


    /**
     * Fills the picker lists: heights 60 to 250 (191 entries), years 1950 to 2017 (68), steps 2000
     * to 50000 (49) and weights 20 to 250 (231). For height, year and weight an index is the value
     * minus the first value; for steps it is (value - 2000) / 1000.
     */
    private void initOptionLists() {
        heightOptions = new ArrayList<>();
        for (int i = 60; i <= 250; i++) {
            heightOptions.add(i + "");
        }
        yearOptions = new ArrayList<>();
        for (int i = 1950; i <= 2017; i++) {
            yearOptions.add(i + "");
        }
        stepOptions = new ArrayList<>();
        // i only counts 49 passes while j carries the value, so the last entry is 2000 + 48 * 1000
        // = 50000.
        for (int i = 1, j = 2000; i < 50; i++) {
            stepOptions.add(j+ "");
            j += 1000;
        }


        weightOptions = new ArrayList<>();
        for (int i = 20; i <= 250; i++) {
            weightOptions.add(i + "");
        }
    }

    /**
     * On a finger-down outside the focused EditText the keyboard is hidden. When hideKeyboard
     * returns true the event is consumed, so that tap does not also reach the view underneath.
     * Every other event, and a down whose hide call returns false, goes through normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // 点击空白位置 隐藏软键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                if (hideKeyboard(this, v)){
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * 隐藏软键盘
     */
    public static Boolean hideKeyboard(Context context, View view) {
        // Returns false when no InputMethodManager is available; otherwise it returns the result
        // of hideSoftInputFromWindow for the view's window token. view must be non-null, and
        // dispatchTouchEvent calls this only after isTouchOutside has ruled out null.
        boolean flag = false;
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            flag = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        return flag;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("imgtag", "==resultCode=" + resultCode);
        // ImagePicker.RESULT_CODE_ITEMS is handled whatever the request code, so picker results from the grid
        // (100) and from cropping (1002) both arrive here. Only the first selected item is used.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // A null Intent shows a no-data toast instead; a non-null result with an empty list
            // leaves the avatar unchanged.
            if (data != null) {
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    Logger.debug("imgtag", "=path=" + selectedImages.get(0).path);
                    handleAvatarFile(selectedImages.get(0).path);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // Camera result from takePicture under request 1001. The captured file becomes the
            // only selected item, and when cropping is on, the crop screen opens with
            // REQUEST_CODE_CROP.
            String filePath = imagePicker.getTakeImageFile().getAbsolutePath();

            ImageItem imageItem = new ImageItem();
            imageItem.path = filePath;
            // Clearing first keeps the selection to this single photo, which matches the select
            // limit of 1.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CROP);    //单选需要裁剪，进入裁剪界面
            }
        }
    }

    /**
     * Opens at the last confirmed height, or when none is kept at index 110 (170 cm) for men and
     * 100 (160 cm) for women, since the list starts at 60. Confirm writes the height in cm to the
     * label and to userInfo. The cancel button and the builder's cancel callback both reset
     * heightIndex to -1, so the next open returns to the gender default.
     */
    private void showHeightPicker(boolean gender) {
        L.logError("- 用户性别 -" + gender);
        if (heightIndex == -1) {
            heightIndex = gender ? 110 : 100;
        }
        View v = inflater.inflate(R.layout.dialog_select_single, null);
        TextView topView = (TextView) v.findViewById(R.id.tv_top);
        topView.setText(getString(R.string.CE_SelectHeight));

        TextView rightView = (TextView) v.findViewById(R.id.tv_right);
        rightView.setText(getString(R.string.CE_unit_cm));

        final PlanPickerView picker = (PlanPickerView) v.findViewById(R.id.npv_select_single);
        picker.setShowCount(5);
        picker.setDisplayedValues(heightOptions.toArray(new String[heightOptions.size()]), heightIndex, true);

        picker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        picker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        ActionDialogBuilder builder = new ActionDialogBuilder(this);
        builder.setButtonMode(2)
                .setCustomView(v)
                .setTipText(getString(R.string.CE_Height))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        heightIndex = -1;
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String height = picker.getContentByCurrValue();
                        heightIndex = heightOptions.indexOf(height);

                        heightView.setTextColor(getResources().getColor(R.color.color_666666));
                        applyValueTextSize(heightView);
                        heightView.setText(height+getResources().getString(R.string.CE_unit_cm));
                        applyValueTextSize(heightView);
                        userInfo.setHeight(Integer.parseInt(height));
                        dialog.dismiss();
                    }
                }).setCancelCallback(new ActionDialogBuilder.CancelCallback() {
            @Override
            public void onCancel() {
                heightIndex = -1;
            }
        }).create().show();
    }

    /**
     * Keeps isMale, the selected state of the two gender rows and userInfo's sex (1 for men, 0 for
     * women) in step with each other.
     */
    private void setGender(boolean gender) {
        if (gender) {
            isMale = true;
            menLayout.setSelected(true);
            womenLayout.setSelected(false);
            userInfo.setSex(1);
        } else {
            isMale = false;
            menLayout.setSelected(false);
            womenLayout.setSelected(true);
            userInfo.setSex(0);
        }
    }

    /**
     * Weight choices in kg, built in initOptionLists like the other option lists.
     */
    ArrayList<String> weightOptions;

    /**
     * The default position comes from looking up "60" (index 40) for men or "50" (index 30) for
     * women, since the list starts at 20. Confirm stores the kg value in userInfo and shows it
     * with a space before the unit. Cancel resets weightIndex to -1, as in the height picker.
     */
    private void showWeightPicker(boolean gender) {
        if (weightIndex == -1) {
            weightIndex = gender ? weightOptions.indexOf("60") : weightOptions.indexOf("50");
        }
        View v = inflater.inflate(R.layout.dialog_select_single, null);
        TextView topView = (TextView) v.findViewById(R.id.tv_top);
        topView.setText(getString(R.string.CE_SelectWeight));

        TextView rightView = (TextView) v.findViewById(R.id.tv_right);
        rightView.setText(getString(R.string.CE_unit_kg));

        final PlanPickerView picker = (PlanPickerView) v.findViewById(R.id.npv_select_single);
        picker.setShowCount(5);
        picker.setDisplayedValues(weightOptions.toArray(new String[weightOptions.size()]), weightIndex, true);

        picker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        picker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        ActionDialogBuilder builder = new ActionDialogBuilder(this);
        builder.setButtonMode(2)
                .setCustomView(v)
                .setTipText(getString(R.string.CE_Weight))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        weightIndex = -1;
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String weight = picker.getContentByCurrValue();
                        int kg = Integer.parseInt(weight);
                        weightIndex = weightOptions.indexOf(weight + "");
                        weightView.setText(weight + " " + getString(R.string.CE_unit_kg));
                        weightView.setTextColor(getResources().getColor(R.color.color_666666));
                        applyValueTextSize(weightView);
                        userInfo.setWeight(kg);
                        dialog.dismiss();
                    }
                }).setCancelCallback(new ActionDialogBuilder.CancelCallback() {
            @Override
            public void onCancel() {
                weightIndex = -1;
            }
        }).create().show();
    }


    /**
     * Opens at the last confirmed year or at "1991" (index 41 in a list starting at 1950). Confirm
     * writes the year label and userInfo's birth year, which saveUserInfo later turns into an age.
     * Cancel keeps birthYearIndex.
     */
    private void showBirthYearPicker() {
        View v = inflater.inflate(R.layout.dialog_select_single, null);
        TextView topView = (TextView) v.findViewById(R.id.tv_top);
        topView.setText(getString(R.string.CE_SelectYear));

        TextView rightView = (TextView) v.findViewById(R.id.tv_right);
        rightView.setText(getString(R.string.Comment_Year));

        final PlanPickerView picker = (PlanPickerView) v.findViewById(R.id.npv_select_single);
        picker.setShowCount(5);
        if (birthYearIndex == -1) {
            birthYearIndex = yearOptions.indexOf("1991");
        }
        picker.setDisplayedValues(yearOptions.toArray(new String[yearOptions.size()]), birthYearIndex, true);

        picker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        picker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        ActionDialogBuilder builder = new ActionDialogBuilder(this);
        builder.setButtonMode(2)
                .setCustomView(v)
                .setTipText(getString(R.string.CE_Year))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String year = picker.getContentByCurrValue();
                        birthYearIndex = yearOptions.indexOf(year);

                        birthYearView.setTextColor(getResources().getColor(R.color.color_666666));
                        applyValueTextSize(birthYearView);
                        birthYearView.setText(year+getResources().getString(R.string.Comment_Year));
                        userInfo.setBirthYear(Integer.parseInt(year));

                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Switches a value label to 18sp once a confirmed value replaces its prompt text.
     */
    private void applyValueTextSize(TextView view) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    /**
     * Starts the main screen with extra "from" set to "RegUserInfo" through
     * IntentLauncher.startActivitySafely, then finishes this activity so Back does not return to
     * the form.
     */
    private void goToMain() {
        Intent intent = new Intent(this, V2MainActivity.class);
        intent.putExtra("from", "RegUserInfo");
        IntentLauncher.startActivitySafely(this, intent);
        finish();
    }

    /**
     * Checks the fields in order and stops at the first gap, showing a toast that names it. A
     * label counts as unset while its trimmed text still equals the prompt string for that field;
     * a confirmed picker replaces that text with the value plus a unit, so the label then passes.
     * The nickname fails when it is empty or equal to the hint string. The trimmed nickname is
     * written into userInfo only when every check passes.
     */
    private boolean validateInput() {

        String year = birthYearView.getText().toString().trim();

        String nickName = nickNameEdit.getText().toString().trim();

        String height = heightView.getText().toString().trim();

        String weight = weightView.getText().toString().trim();

        String stepGoal = sportTargetView.getText().toString().trim();

        if (nickName.equals(getResources().getString(R.string.CE_inputNike)) || nickName.equals("")) {
            Toast.makeText(this, R.string.CE_inputNike, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Gender is checked after the nickname, so when both are missing only the nickname toast
        // appears.
        if (isSexUnset()) return false;

        if (year.equals(getResources().getString(R.string.CE_SelectYear))) {
            Toast.makeText(this, R.string.CE_SelectYear, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (height.equals(getResources().getString(R.string.CE_SelectHeight))) {
            Toast.makeText(this, R.string.CE_SelectHeight, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (weight.equals(getResources().getString(R.string.CE_SelectWeight))) {
            Toast.makeText(this, R.string.CE_SelectWeight, Toast.LENGTH_SHORT).show();
            return false;
        }

        if (stepGoal.equals(getResources().getString(R.string.CE_SelectStep))) {
            Toast.makeText(this, R.string.CE_SelectStep, Toast.LENGTH_SHORT).show();
            return false;
        }

        userInfo.setNickName(nickNameEdit.getText().toString().trim());
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * Re-enables the complete button that onClick disabled and dismisses the progress indicator
     * before the code check, so both happen whatever the result. Only code 0 stores the result and
     * moves to the main screen; any other code leaves the user on the form. The domestic flag
     * decides whether saveUserInfo stores the token.
     */
    public void submitUserInfo(USerInfo data) {
        completeLayout.setClickable(true);
        dismissProgress();
        if (data.getCode() == 0) {
            USerInfo.Info result = data.getResult();
            boolean domestic = AppLanguage.isDomestic();
            saveUserInfo(result, domestic);
            goToMain();
        }
    }

    /**
     * Request code used when ImageCropActivity is launched after a camera capture.
     */
    private static final int REQUEST_CODE_CROP = 1002;

    /**
     * Decodes only the image bounds first (inJustDecodeBounds), so the size check allocates no
     * bitmap. The file is accepted only when its pixel height equals both cropWidth and
     * cropHeight, the size the picker's crop output is set to; on a 3.0-density screen, for
     * example, a file 600 pixels high passes. An accepted file is decoded into the avatar view and
     * its path is stored as the head icon. Otherwise a too-small toast is shown and the file is
     * deleted. Exceptions are printed and swallowed.
     */
    private void handleAvatarFile(String path) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int heightW = options.outHeight;

            if (heightW == cropWidth && heightW == cropHeight) {
                try {
                    Logger.debug("imgtag", "substring: =path=" + path);
                    photoFile = new File(path);
                    String path2 = photoFile.getAbsolutePath();
                    Bitmap b = BitmapFactory.decodeFile(path2);
                    iconView.setImageBitmap(b);
                    userInfo.setHeadIcon(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(context, "选择图片太小！", Toast.LENGTH_SHORT).show();
                File fss = new File(path);
                if (fss.exists()) {
                    fss.delete();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks PermissionDialogs for storage access, and only onGranted acts; denial and rationale do
     * nothing here. isPickingAvatar is set before the source dialog is built and is cleared only
     * inside onSourceSelected, so later grants return early until a source has been picked.
     */
    private void showAvatarSourceDialog() {
        PermissionDialogs.getInstance().requestStoragePermission(activity,
                new CommonUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (isPickingAvatar) return;
                        isPickingAvatar = true;
                        actionSheetDialog = new PhotoSourceDialog(context, R.style.ActionSheetDialogStyle);
                        actionSheetDialog.setListener(new PhotoSourceDialog.OnPhotoSourceListener() {
                            @Override
                            public void onSourceSelected(int mode) {
                                if (mode == 1) {
                                    requestCameraPermission();
                                } else if (mode == 2) {
                                    openImageGrid();
                                } else if (mode == 0) {
                                    if (actionSheetDialog != null) actionSheetDialog.dismiss();
                                }
                                isPickingAvatar = false;
                            }
                        });
                    }

                    @Override
                    public void onDenied() {
                    }

                    @Override
                    public void onShowRationale() {
                    }
                });
    }

    private void openAvatarSource() {
        showAvatarSourceDialog();
    }

    /**
     * Takes the picture at once when CAMERA is already granted. Otherwise it requests CAMERA with
     * request code 2, and onRequestPermissionsResult starts the capture after a grant. Both paths
     * capture under request 1001, which onActivityResult handles.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CAMERA}, 2);
        } else {
            imagePicker.takePicture(activity, 1001);
        }
    }

    private void openImageGrid() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The previous selection is passed on so the grid can show it. The result comes back with
        // ImagePicker.RESULT_CODE_ITEMS.
        intent.putExtra("IMAGES", selectedImages);
        startActivityForResult(intent, 100);
    }

    /**
     * Dispatches the clicks registered in initViews. Height and weight first require a gender,
     * because their default picker positions depend on isMale.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //选择照片
            case R.id.siv_icon:
                openAvatarSource();
                break;
            case R.id.ll_men:
                setGender(true);
                break;
            case R.id.ll_women:
                setGender(false);
                break;
            case R.id.ll_biryear:
                showBirthYearPicker();
                break;
            case R.id.ll_heigh:
                if (isSexUnset()) return;
                showHeightPicker(isMale);
                break;
            case R.id.ll_weight:
                if (isSexUnset()) return;
                showWeightPicker(isMale);
                break;
            case R.id.ll_sport_target:
                showStepPicker();
                break;
            case R.id.ll_complete:
                if (validateInput()) {
                    L.logError("- 资料填写完毕 -" + userInfo.toString());
                    // The complete button is disabled before submitting to block a second tap;
                    // submitUserInfo re-enables it.
                    completeLayout.setClickable(false);

                    // The filled userInfo is wrapped in a new USerInfo and passed straight to
                    // submitUserInfo, so whether it is stored depends on the code that this object
                    // reports.
                    USerInfo regUserInfo = new USerInfo();
                    regUserInfo.setResult(userInfo);
                    submitUserInfo(regUserInfo);
                }
                break;
        }
    }

    /**
     * Request 2 is the camera request from requestCameraPermission, and a grant starts the
     * capture. Request 64 only shows a camera toast on denial. Request 63 covers the two storage
     * permissions: a denial in either of the first two results shows the storage toast. The length
     * checks skip empty result arrays.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    imagePicker.takePicture(activity, 1001);
                }
                break;
            case 64:
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, R.string.CELINK_CAMERA, Toast.LENGTH_SHORT).show();
                }
                break;
            case 63://读写sd卡权限
                if ((grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) ||
                        (grantResults.length > 1 && grantResults[1] != PackageManager.PERMISSION_GRANTED)) {
                    Log.e("permtag", "禁止了外部储存");
                    Toast.makeText(this, R.string.YD_Permission_Storage, Toast.LENGTH_SHORT).show();
                }
                // On API 23 and later, camera permission is requested with code 64 only when
                // CAMERA is not yet granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
                    if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 64);
                    }
                }
                break;
        }
    }

    /**
     * Reads the USerInfo passed by RegisterActivity and gives it an empty Info when its result is
     * null, so every later write to userInfo has a target. Order matters: the option lists come
     * before any picker, setContentView comes before initImmersionBar and initViews, and userInfo
     * is set before initViews because setGender writes into it. initImagePicker converts the crop
     * size once here, and LoginHolder is created with this activity as its LoginModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        USerInfo regUserInfo = (USerInfo) getIntent().getSerializableExtra(RegisterActivity.infoExtraKey);
        L.logError("上个界面过来的信息:");


        if (regUserInfo.getResult() == null) {
            regUserInfo.setResult(new USerInfo.Info());
        }
        userInfo = regUserInfo.getResult();
        initOptionLists();
        setContentView(R.layout.activity_register_user_info);
        initImmersionBar();
        initViews();
        setTitle(getResources().getString(R.string.YD_PerfectInfo));
        setTitleColor(getResources().getColor(R.color.white));
        setLeftImage(R.drawable.green_back);
        hideNavbarLine();
        initImagePicker();
        dataLoader = new LoginHolder(this);
    }
}
