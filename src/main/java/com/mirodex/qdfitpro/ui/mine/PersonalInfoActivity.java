/*
 * Shows and edits the user's profile (avatar, nickname, sex, age, height and weight) and keeps it
 * in PreferenceStore. onCreate wires the rows, then loadUserInfo reads stored values into the
 * labels and into the in-memory userInfo, and initImagePicker configures the shared image picker.
 * Tapping a row opens a picker dialog chosen by the stored length or weight unit. Confirming
 * converts the choice to kilograms or centimetres where needed, updates the label and userInfo,
 * and, when the value changed, saveUserInfo writes every field back. Avatar taps go through camera
 * and storage permission checks, then the camera or image grid, and return through
 * onActivityResult to setAvatarFromPath, which checks the image size before keeping its path.
 */
package com.mirodex.qdfitpro.ui.mine;

import app.widget.PhotoSourceDialog;

import app.ota.PermissionDialogs;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.mirodex.qdfitpro.utils.GlideImageLoader;

import app.dialog.ActionDialogBuilder;

import debug.DebugLog;

import app.login2.LoginHolder;
import app.login2.LoginModel;

import app.ble.command.BleCommandManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import com.lzy.imagepicker.ImagePicker;

import app.common.util.UnitConverter;
import app.common.util.PreferenceStore;

/**
 * 个人信息
 *
 */
public class PersonalInfoActivity extends BaseTitleBlueActivity implements LoginModel {

    private LinearLayout avatarLayout;
    private LinearLayout nameLayout;
    private LinearLayout sexLayout;
    private LinearLayout birthLayout;
    private LinearLayout heightLayout;
    private LinearLayout weightLayout;
    private ShapedImageView avatarView;
    private TextView nicknameView;
    private TextView sexView;
    private TextView birthView;
    private TextView heightView;
    private TextView weightView;
    private PhotoSourceDialog actionSheet;


    /**
     * Set from the stored sex in loadUserInfo: true when it is 1, false for any other value except
     * -1, and left true when the stored sex is -1.
     */
    private boolean sexKnown = true;
    private boolean imageCropEnabled = false;
    private final int defaultSize = 21;

    /**
     * In-memory profile that every dialog reads for its starting value and writes on confirm;
     * weight is held in kilograms and height in centimetres whatever the display unit. It is
     * created in loadUserInfo, so no dialog may open before that runs.
     */
    private USerInfo.Info userInfo;
    /**
     * The default* fields hold what loadUserInfo read from PreferenceStore, with 170 and 60
     * substituted for a stored zero height or weight; they only seed the labels and userInfo.
     */
    private float defaultHeight;
    private float defaultWeight;
    private int defaultAge;
    private int defaultSex;
    private String defaultImageUrl;
    private String defaultNickname;
    /**
     * Guard against building a second photo source dialog while one is pending; set in the storage
     * permission callback and cleared after any source is chosen.
     */
    private boolean actionSheetShowing = false;
    /**
     * Last result from the image grid; openImageGrid passes it back as the "IMAGES" extra, and a
     * camera or grid result replaces it.
     */
    ArrayList<ImageItem> selectedImages = null;
    // 裁剪高宽
    private int cropWidth = 200;
    /**
     * Holds dp until initImagePicker runs, and pixels afterwards, because that method overwrites
     * both crop fields with the converted values.
     */
    private int cropHeight = 200;
    /**
     * Created in initViews and used by every dialog method to inflate its content view.
     */
    private LayoutInflater inflater;
    /**
     * Constructed in onCreate with this activity passed as its LoginModel.
     */
    private LoginHolder helper;

    /**
     * The picker singleton assigned in initImagePicker, the last step of onCreate; openCamera,
     * onActivityResult and setAvatarFromPath all read it.
     */
    private ImagePicker imagePicker;
    /**
     * File of the last avatar accepted by setAvatarFromPath.
     */
    private File avatarFile;

    /**
     * Binds the rows and labels and registers this activity as their click listener; the ids
     * registered here are the ones onSingleClick switches on. It must run before loadUserInfo,
     * which writes into these views.
     */
    private void initViews() {
        setTitle(getResources().getString(R.string.CE_MyInfo));
        inflater = LayoutInflater.from(this);
        this.nicknameView = (TextView) findViewById(R.id.tv_nickname);

        findViewById(R.id.ll_img).setOnClickListener(this);
        findViewById(R.id.ll_name).setOnClickListener(this);
        findViewById(R.id.ll_sexual).setOnClickListener(this);
        findViewById(R.id.ll_birth).setOnClickListener(this);
        findViewById(R.id.ll_height).setOnClickListener(this);
        findViewById(R.id.ll_weight).setOnClickListener(this);
        avatarView = (ShapedImageView) findViewById(R.id.iv_icon);
        avatarLayout = (LinearLayout) findViewById(R.id.ll_img);
        avatarLayout.setOnClickListener(this);
        nameLayout = (LinearLayout) findViewById(R.id.ll_name);
        nameLayout.setOnClickListener(this);
        sexView = (TextView) findViewById(R.id.tv_sex);
        sexLayout = (LinearLayout) findViewById(R.id.ll_sexual);
        sexLayout.setOnClickListener(this);
        birthView = (TextView) findViewById(R.id.tv_bir);
        birthLayout = (LinearLayout) findViewById(R.id.ll_birth);
        birthLayout.setOnClickListener(this);
        heightView = (TextView) findViewById(R.id.tv_heigh);
        heightLayout = (LinearLayout) findViewById(R.id.ll_height);
        heightLayout.setOnClickListener(this);
        weightView = (TextView) findViewById(R.id.tv_weight);
        weightLayout = (LinearLayout) findViewById(R.id.ll_weight);
        weightLayout.setOnClickListener(this);

        // leftImageButton is an inherited field; its clicks lead to onBackPressed through the
        // base_left_imgBtn case.
        leftImageButton = (ImageButton) findViewById(R.id.base_left_imgBtn);
        leftImageButton.setOnClickListener(this);
    }
    private void triggerCamera() {
        openCamera();
    }
    /**
     * With CAMERA not granted it only requests the permission (request code 2) and returns;
     * otherwise it starts a capture whose result comes back to onActivityResult under request code
     * 1001.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            // 启动相机
            imagePicker.takePicture(activity, 1001);
        }
    }
    private void triggerImageGrid() {
        openImageGrid();
    }
    /**
     * Checks CAMERA again before going on; when granted, the avatar flow continues into
     * showAvatarPicker, which then asks for storage permission.
     */
    private void requestCameraPermission() {
        if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            // 已授权，显示头像选择对话框（同时请求存储权限）
            showAvatarPicker();
        }
    }
    private boolean isActionSheetShowing() {
        return actionSheetShowing;
    }
    /**
     * 显示头像选择对话框
     */
    private void showAvatarPicker() {
        // 先请求存储权限
        PermissionDialogs.getInstance().requestStoragePermission(activity, new CommonUtils.PermissionCallback() {
            // Runs only after storage access is granted; the denied and never-ask callbacks do
            // nothing, so the flow simply stops there.
            @Override
            public void onGranted() {
                // 权限已授予，显示头像选择对话框
                if (isActionSheetShowing()) {
                    // Returns early while a previous dialog's choice is still pending, so repeated
                    // taps do not stack dialogs.
                    return;
                }
                actionSheetShowing = true;
                // context is an inherited field used as the dialog's context together with the
                // action sheet style.
                actionSheet = new PhotoSourceDialog(context,
                        R.style.ActionSheetDialogStyle);

                actionSheet.setListener(new PhotoSourceDialog.OnPhotoSourceListener() {
                    // Source codes follow the comment below; any other value leaves the dialog
                    // alone but still clears the showing flag.
                    @Override
                    public void onSourceSelected(int source) {
                        // 1: 相机, 2: 相册, 0: 取消
                        if (source == 1) {
                            // Camera goes through openCamera, which asks for CAMERA again if it
                            // has been revoked since the first check.
                            triggerCamera();
                        } else if (source == 2) {
                            triggerImageGrid();
                        } else if (source == 0) {
                            // Only cancel dismisses the dialog from here; for camera and gallery
                            // the dismissal is left to the dialog itself.
                            if (actionSheet != null) {
                                actionSheet.dismiss();
                            }
                        }
                        // Reset after every choice so the next avatar tap can build a fresh
                        // dialog.
                        actionSheetShowing = false;
                    }
                });
            }

            @Override
            public void onDenied() {
            }

            @Override
            public void onNeverAsk() {
            }
        });
    }
    /**
     * Writes every userInfo field to PreferenceStore, not only the one that changed, so each
     * dialog's confirm persists the whole profile. The nickname is then overwritten with the
     * trimmed label text when that text is not blank: a label of " Amy " is stored as "Amy", while
     * a blank label keeps userInfo's nickname as written on the first pass.
     */
    private void saveUserInfo() {
        PreferenceStore.getInstance().setHeadIcon(userInfo.getHeadIcon());
        PreferenceStore.getInstance().setNickName(userInfo.getNickName());
        PreferenceStore.getInstance().setSex(userInfo.getSex());
        PreferenceStore.getInstance().setUserAge(userInfo.getAge());
        PreferenceStore.getInstance().setHeight(userInfo.getHeight());
        PreferenceStore.getInstance().setWeight(userInfo.getWeight());
        if (!nicknameView.getText().toString().trim().equals("")) {
            userInfo.setNickName(nicknameView.getText().toString().trim());
            PreferenceStore.getInstance().setNickName(userInfo.getNickName());
        }
        Log.e("qob", "req before " + userInfo.toString());
    }
    /**
     * 选择体重大小imperial
     */
    private void showWeightPoundsDialog() {
        // Pound picker offering 55 to 451 lb (397 entries, value = index + 55). The start index is
        // the current weight converted with kgToLb; if that gives 132, the index is 77. Above 451
        // it starts at the last entry (451), below 55 at the first (55).
        View view = inflater.inflate(R.layout.dialog_select_single, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.CE_SelectWeight));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.CE_unitPound_lb));
        final PlanPickerView planPickerView = (PlanPickerView) view.findViewById(R.id.npv_select_single);
        planPickerView.setShowCount(5);
        String[] listLeft = new String[397];
        int defWeight = UnitConverter.kgToLb(userInfo.getWeight());
        int defP;
        if (defWeight > 451) {
            defP = 396;
        } else {
            defP = 0;
        }
        for (int i = 0; i < listLeft.length; i++) {
            int j = i + 55;
            listLeft[i] = j + "";
            // An exact match overrides the out-of-range fallback chosen above.
            if (defWeight == j) {
                defP = i;
            }
        }
        planPickerView.setDisplayedValues(listLeft, defP, true);
        planPickerView.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerView.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_Weight))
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

                        // The picker returns the entry text, which is always a plain integer from
                        // the list, so parseInt gets a number.
                        String stringL = planPickerView.getContentByCurrValue();
                        int tWeightNum = Integer.parseInt(stringL);
                        // The pound value is converted to kilograms for storage, while the label
                        // keeps the whole pounds the user picked.
                        float tWeight = UnitConverter.lbToKg(tWeightNum);
                        setWeightDisplay(tWeightNum, 1);
                        boolean changeFlag = true;
                        // Change detection compares the stored kilograms with the converted value
                        // as floats, so saving is skipped only when they are exactly equal.
                        if (getUserInfo().getWeight() == tWeight) {
                            changeFlag = false;
                        }
                        getUserInfo().setWeight(tWeight);
                        dialog.dismiss();
                        if (changeFlag) {
                            saveUserInfo();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Makes the field focusable, requests focus and toggles the soft keyboard after 200 ms.
     * showNicknameDialog calls this before its dialog is shown, so the delay puts the toggle after
     * show(). The task runs on the Timer's background thread.
     */
    private void focusAndShowKeyboard(final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, so it opens the keyboard only when it
                // is currently hidden.
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
    }
    /**
     * Stone picker offering 4 to 32 st (29 entries, value = index + 4). A current weight that
     * kgToStone turns into 10 starts at index 6; above 32 it starts at the last entry, below 4 at
     * the first.
     */
    private void showWeightStonesDialog() {
        View view = inflater.inflate(R.layout.dialog_select_single, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.CE_SelectWeight));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.CE_unitStones_st));
        final PlanPickerView planPickerView = (PlanPickerView) view.findViewById(R.id.npv_select_single);
        planPickerView.setShowCount(5);
        String[] listLeft = new String[29];
        int defWeight = UnitConverter.kgToStone(userInfo.getWeight());
        int defP;
        if (defWeight > 32) {
            defP = 28;
        } else {
            defP = 0;
        }
        for (int i = 0; i < listLeft.length; i++) {
            int j = i + 4;
            listLeft[i] = j + "";
            if (defWeight == j) {
                defP = i;
            }
        }
        planPickerView.setDisplayedValues(listLeft, defP, true);
        planPickerView.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerView.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_Weight))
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

                        String stringL = planPickerView.getContentByCurrValue();
                        int tWeightNum = Integer.parseInt(stringL);
                        // As in the pound dialog, the whole-stone pick is stored as converted
                        // kilograms, and the label shows the stones picked.
                        float tWeight = UnitConverter.stoneToKg(tWeightNum);
                        setWeightDisplay(tWeightNum, 2);
                        boolean changeFlag = true;
                        if (getUserInfo().getWeight() == tWeight) {
                            changeFlag = false;
                        }
                        getUserInfo().setWeight(tWeight);
                        dialog.dismiss();
                        if (changeFlag) {
                            saveUserInfo();
                        }
                    }
                })
                .create()
                .show();
    }
    /**
     * Picks an age from 3 to 100 (98 entries, value = index + 3). defP holds the age itself, not
     * the index, hence the -3 below. A stored age of 30 gives index 27; an age outside 3..100
     * keeps the fallback 25, which gives index 22.
     */
    private void showBirthYearDialog() {
        View view = inflater.inflate(R.layout.dialog_select_single, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.CE_SelectYear));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.Comment_p_year));
        final PlanPickerView planPickerView = (PlanPickerView) view.findViewById(R.id.npv_select_single);
        planPickerView.setShowCount(5);
        String[] listLeft = new String[98];
        int defP = 25;
        for (int i = 3; i <= 100; i++) {
            listLeft[i - 3] = i + "";
            if (userInfo.getAge() == i) {
                defP = i;
            }
        }
        planPickerView.setDisplayedValues(listLeft, defP - 3, true);
        planPickerView.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerView.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));


        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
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
                        String stringL = planPickerView.getContentByCurrValue();
                        // The label and userInfo get the picked number as an age followed by the
                        // year unit string.
                        birthView.setText(stringL + getString(R.string.Comment_p_year));
                        boolean changeFlag = true;
                        if (getUserInfo().getAge() == Integer.parseInt(stringL)) {
                            changeFlag = false;
                        }
                        getUserInfo().setAge(Integer.parseInt(stringL));
                        dialog.dismiss();
                        if (changeFlag) {
                            saveUserInfo();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 选择体重大小metric
     */
    private void showWeightKgDialog() {
        // Kilogram picker offering 20 to 250 kg (231 entries, value = index + 20). The stored
        // weight is rounded half up, so 60.6 kg becomes 61 and starts at index 41; above 250 it
        // starts at index 230, below 20 at index 0.
        View view = inflater.inflate(R.layout.dialog_select_single, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.CE_SelectWeight));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.CE_unit_kg));
        final PlanPickerView planPickerView = (PlanPickerView) view.findViewById(R.id.npv_select_single);
        planPickerView.setShowCount(5);
        String[] listLeft = new String[231];
        int defWeight = (int) (userInfo.getWeight() + 0.5f);

        int defP;
        if (defWeight > 250) {
            defP = 230;
        } else {
            defP = 0;
        }
        for (int i = 0; i < listLeft.length; i++) {
            int j = i + 20;
            listLeft[i] = j + "";
            if (defWeight == j) {
                defP = i;
            }
        }
        planPickerView.setDisplayedValues(listLeft, defP, true);
        planPickerView.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerView.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));


        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_Weight))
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

                        // The whole confirm step is wrapped, so a parse failure is printed and the
                        // dialog stays open with nothing saved.
                        try {
                            String stringL = planPickerView.getContentByCurrValue();
                            DebugLog.log("qslp", "=l=" + stringL);
                            int tWeightNum = Integer.parseInt(stringL);
                            DebugLog.log("qslp", "=tWeightNum=" + tWeightNum);
                            setWeightDisplay(tWeightNum, 0);
                            boolean changeFlag = true;
                            // A float weight such as 60.6 never equals the picked integer, so
                            // confirming the pre-selected 61 still counts as a change and saves
                            // 61.
                            if (getUserInfo().getWeight() == tWeightNum) {
                                changeFlag = false;
                            }
                            DebugLog.log("qslp", "=changeFlag=" + (changeFlag ? 1 : 0));
                            getUserInfo().setWeight(tWeightNum);
                            dialog.dismiss();
                            if (changeFlag) {
                                saveUserInfo();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .create()
                .show();
    }


    /**
     * Request code 100 is not checked on return; onActivityResult recognises the grid's answer by
     * ImagePicker.RESULT_CODE_ITEMS alone.
     */
    private void openImageGrid() {
        Intent intent = new Intent(PersonalInfoActivity.this , ImageGridActivity.class);
        intent.putExtra("IMAGES" , selectedImages);
        startActivityForResult(intent , 100);
    }

    /**
     * Reads the stored profile, fills the height, weight, avatar, nickname, sex and age labels,
     * and rebuilds userInfo from the same values. It relies on initViews having bound the views,
     * and every dialog relies on the userInfo it creates.
     */
    private void loadUserInfo() {
        defaultImageUrl = PreferenceStore.getInstance().getHeadIcon();
        defaultNickname = PreferenceStore.getInstance().getNickName();
        defaultSex = PreferenceStore.getInstance().getSex();
        defaultAge = PreferenceStore.getInstance().getUserAge();
        defaultHeight = PreferenceStore.getInstance().getHeight();
        defaultWeight = PreferenceStore.getInstance().getWeight();
        // A stored zero is treated as unset and replaced by 170 cm and 60 kg, and these fallbacks
        // then flow into userInfo too.
        if (defaultHeight == 0)
            defaultHeight = 170;
        if (defaultWeight == 0)
            defaultWeight = 60;

        L.logError("defHeight:" + defaultHeight);
        DebugLog.log("defImageUrl:" + defaultImageUrl);
        L.logError("defWeight:" + defaultWeight);
        // Length unit 0 shows rounded centimetres (170.6 becomes 171); any other unit shows feet
        // and inches from toFeetAndInches, written as 5'7''.
        if (PreferenceStore.getInstance().getLengthUnit() == 0) {
            heightView.setText((int)(defaultHeight + 0.5f) + getResources().getString(R.string.CE_unit_cm));
        } else {
            int[] result = UnitConverter.toFeetAndInches(defaultHeight);
            heightView.setText(result[0] + "'" + result[1] + "''");
        }


        // Weight unit 0 is kilograms rounded half up, 1 is pounds, and any other value is stones,
        // the same mapping onSingleClick uses to pick the weight dialog.
        int unitPosition = PreferenceStore.getInstance().getWeightUnit();
        if (unitPosition == 0) {
            updateWeightView((int) (defaultWeight + 0.5f), unitPosition);
        } else if (unitPosition == 1) {
            updateWeightView(UnitConverter.kgToLb(defaultWeight), unitPosition);
        } else {
            updateWeightView(UnitConverter.kgToStone(defaultWeight), unitPosition);
        }


        // For a non-empty stored path the file is decoded directly; BitmapFactory.decodeFile
        // returns null instead of throwing when the file is missing or unreadable, which leaves
        // the view without an image.
        if (!defaultImageUrl.equals("")) {
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(defaultImageUrl);
                avatarView.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        nicknameView.setText(defaultNickname);
        // A stored sex of -1 leaves the sex label untouched; 1 shows man and any other value shows
        // woman.
        if (PreferenceStore.getInstance().getSex() != -1) {
            sexView.setText(defaultSex == 1 ? getResources().getString(R.string.CE_Man) : getResources().getString(R.string.CE_WoMan));
            sexKnown = PreferenceStore.getInstance().getSex() == 1 ? true : false;
        }
        birthView.setText(defaultAge + getResources().getString(R.string.Comment_p_year));
        userInfo = new USerInfo.Info();
        userInfo.setHeadIcon(defaultImageUrl);
        userInfo.setNickName(defaultNickname);
        userInfo.setSex(defaultSex);
        userInfo.setAge(defaultAge);
        userInfo.setHeight(defaultHeight);
        userInfo.setWeight(defaultWeight);
    }
    /**
     * Label update after a confirmed pick; unit 0 is kg, 1 lb and anything else st, as in
     * updateWeightView.
     */
    private void setWeightDisplay(int weight, int unitPosition) {
        updateWeightView(weight, unitPosition);
    }

    /**
     * 选择身高大小
     */
    private void showHeightFeetDialog() {
        // Two-column height picker: feet 1' to 8' on the left and inches 0'' to 11'' on the right,
        // both seeded from toFeetAndInches of the stored centimetres. A height giving 5 ft 7 in
        // starts at indices 4 and 7; feet outside 1..8 fall back to index 2 (3').
        View view = inflater.inflate(R.layout.dialog_select_two, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.CE_SelectHeight));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        // The single-column unit label and the decimal point view are blanked, since the entries
        // already carry the ' and '' marks.
        tvRight.setText("");
        View pointRight = view.findViewById(R.id.view_point);
        pointRight.setBackgroundColor(0);
        final PlanPickerView planPickerViewLeft = (PlanPickerView) view.findViewById(R.id.npv_select_left);
        planPickerViewLeft.setShowCount(5);


        String[] listLeft = new String[8];
        int[] result = UnitConverter.toFeetAndInches(userInfo.getHeight());
        int defP = 2;
        for (int i = 0; i < 8; i++) {
            listLeft[i] = (i + 1) + "'";
            if (i + 1 == result[0]) {
                defP = i;
            }
        }
        planPickerViewLeft.setDisplayedValues(listLeft, defP, true);
        planPickerViewLeft.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerViewLeft.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        final PlanPickerView planPickerViewRight = (PlanPickerView) view.findViewById(R.id.npv_select_right);
        planPickerViewRight.setShowCount(5);
        String[] listRight = new String[12];
        // The inch index is used directly, so it depends on toFeetAndInches returning inches in
        // 0..11.
        int defPR = result[1];
        for (int i = 0; i < 12; i++) {
            listRight[i] = i + "''";
        }
        planPickerViewRight.setDisplayedValues(listRight, defPR, true);
        planPickerViewRight.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerViewRight.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_Height))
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
                        String stringL = planPickerViewLeft.getContentByCurrValue();
                        String stringR = planPickerViewRight.getContentByCurrValue();
                        // Strips the unit marks before parsing: one character from "5'" gives "5",
                        // and two from "7''" give "7".
                        String feet = stringL.substring(0, stringL.length() - 1);
                        String inches = stringR.substring(0, stringR.length() - 2);
                        Log.e("qob", "l " + feet + " r " + inches);
                        int feetNum = Integer.parseInt(feet);
                        int inchesNum = Integer.parseInt(inches);
                        // The feet and inches pick is stored as centimetres, so userInfo keeps its
                        // metric invariant.
                        float tHeight = UnitConverter.feetInchesToCm(feetNum, inchesNum);
                        getHeightView().setText(feetNum + "'" + inchesNum + "''");
                        getUserInfo().setHeight(tHeight);
                        dialog.dismiss();
                        // Unlike the other dialogs, this confirm saves without checking for a
                        // change.
                        saveUserInfo();
                    }
                })
                .create()
                .show();
    }

    /**
     * Writes the number with the unit suffix; the number must already be in the chosen unit, as no
     * conversion happens here.
     */
    private void updateWeightView(int weight, int unitPosition) {
        if (unitPosition == 0) {
            weightView.setText(weight + " " + getResources().getString(R.string.CE_unit_kg));
        } else if (unitPosition == 1) {
            weightView.setText(weight + " " + getResources().getString(R.string.CE_unitPound_lb));
        } else {
            weightView.setText(weight + " " + getResources().getString(R.string.CE_unitStones_st));
        }
    }

    /**
     * 选择身高大小metric
     */
    private void showHeightCmDialog() {
        // Centimetre picker offering 60 to 250 cm (191 entries, value = index + 60). The stored
        // height is rounded half up, so 175.4 becomes 175 and starts at index 115; below 60 it
        // starts at 0, above 250 at 190. Inside the range the loop always finds the exact match.
        View view = inflater.inflate(R.layout.dialog_select_single, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.CE_SelectHeight));
        TextView tvRight = (TextView) view.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.CE_unit_cm));
        final PlanPickerView planPickerView = (PlanPickerView) view.findViewById(R.id.npv_select_single);
        planPickerView.setShowCount(5);
        String[] listLeft = new String[191];
        int defHeight = (int) (userInfo.getHeight() + 0.5f);

        int defP; //60 --》 0 ...250--》190
        if (defHeight < 60) {
            defP = 0;
        } else if (defHeight > 250) {
            defP = 190;
        } else {
            defP = 2;
        }
        for (int i = 0; i < listLeft.length; i++) {
            int j = i + 60;
            listLeft[i] = j + "";
            if (defHeight == j) {
                defP = i;
            }
        }
        planPickerView.setDisplayedValues(listLeft, defP, true);
        planPickerView.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerView.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));


        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_Height))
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

                        String stringL = planPickerView.getContentByCurrValue();
                        getHeightView().setText(stringL + getString(R.string.CE_unit_cm));
                        boolean changeFlag = true;
                        // The float height is compared with the integer pick, so a stored 175.4
                        // counts as changed even when 175 is confirmed.
                        if (getUserInfo().getHeight() == Integer.parseInt(stringL)) {
                            changeFlag = false;
                        }
                        getUserInfo().setHeight(Integer.parseInt(stringL));
                        dialog.dismiss();
                        if (changeFlag) {
                            saveUserInfo();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * Applies the status bar styling with the root_view as the title bar; onCreate calls it right
     * after setContentView so the view exists.
     */
    @Override
    public void initImmersionBar() {
        // 设置共同沉浸式样式
        ImmersionBar.with(this).titleBar(findViewById(R.id.root_view)).init();
    }

    /**
     * Handles two returns: the image grid, recognised by its result code alone, and the camera
     * capture, recognised by RESULT_OK with request code 1001. Any other result is ignored here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.log("qslwall", "==resultCode=" + resultCode);

        // ImagePicker.RESULT_CODE_ITEMS is matched whatever the request code, and the chosen items arrive under
        // the "extra_result_items" extra. Only the first item is used, which matches the select
        // limit of 1 set in initImagePicker.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null) {
                // The extra is cast unchecked to the picker's item list; a list without that extra
                // would fail the size check below.
                selectedImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (selectedImages.size() > 0) {
                    DebugLog.log("qslwall", "=path=" + selectedImages.get(0).path);
                    setAvatarFromPath(selectedImages.get(0).path);
                }
            } else {
                Toast.makeText(PersonalInfoActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == RESULT_OK && requestCode == 1001) {
            // The picker remembers the file it gave the camera, so the captured photo is read back
            // from getTakeImageFile rather than from the Intent.
            String fileFolder = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = fileFolder;

            // Clearing before adding leaves the captured photo as the picker's only selected item.
            imagePicker.clearSelectedImages();
            imagePicker.addSelectedImageItem(0, imageItem, true);

            // initImagePicker turns cropping off on the shared picker instance, so the crop screen
            // opens only if that setting is enabled again before the photo returns. Otherwise the
            // photo is used directly.
            if (imagePicker.isCrop()) {
                Intent intent = new Intent(PersonalInfoActivity.this, ImageCropActivity.class);
                startActivityForResult(intent, 1002);
            } else {
                setAvatarFromPath(fileFolder);
            }
        }
    }

    /**
     * Validates and applies a picked image: a bounds-only decode reads its size, and a big enough
     * image is decoded in full, shown, and stored in userInfo as a path before the whole profile
     * is saved. Too small an image is refused with a toast. Exceptions are printed and swallowed,
     * leaving the avatar unchanged.
     */
    private void setAvatarFromPath(String path) {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels; an unreadable file leaves them too small to pass the check.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(path, options);



            // The picked image is accepted only when its decoded width and height are at least
            // cropWidth and cropHeight. These are pixel values after initImagePicker has run, so
            // 200 dp at density 2.0 means at least 400 px.
            if (options.outWidth >= cropWidth && options.outHeight >= cropHeight) {
                try {
                    DebugLog.log("qslwall", "substring: =path=" + path);
                    avatarFile = new File(path);
                    Bitmap bitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
                    avatarView.setImageBitmap(bitmap);
                    // Only the path is kept, so loadUserInfo can show the avatar later only while
                    // that file still exists.
                    userInfo.setHeadIcon(path);
                    saveUserInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // On rejection, the file at path is deleted from storage only when it is the
                // camera capture file; other picked files are just ignored.
                Toast.makeText(context, "选择图片太小！", Toast.LENGTH_SHORT).show();
                File delFile = new File(path);
                // File.equals compares pathnames, so only the file given to the camera is removed;
                // a too-small gallery image is left in place.
                if (delFile.exists() && delFile.equals(imagePicker.getTakeImageFile())) {
                    delFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  显示修改昵称对话框
     */
    private void showNicknameDialog() {
        // Edits the nickname in a text field prefilled from userInfo, with the keyboard opened by
        // focusAndShowKeyboard. Confirm copies the raw text to the label and userInfo.
        View view = inflater.inflate(R.layout.dialog_edit_nickname, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_nickname);
        editText.setText(userInfo.getNickName());
        focusAndShowKeyboard(editText);

        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_Nike))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setDividerVisibility(View.GONE)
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
                        String stringL = editText.getText().toString();
                        getNicknameView().setText(stringL);
                        // The change check uses the untrimmed text, so "Amy " against "Amy" counts
                        // as a change; saveUserInfo then stores the trimmed label text.
                        boolean changeFlag = !getUserInfo().getNickName().equals(stringL);
                        getUserInfo().setNickName(stringL);
                        dialog.dismiss();
                        if (changeFlag) {
                            saveUserInfo();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * 初始化图片选择器
     */
    private void initImagePicker() {
        // Configures the shared picker singleton: no camera tile in the grid, Glide loading,
        // cropping off and a single selection.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setShowCamera(false);
        imagePicker.setImageLoader(new GlideImageLoader());
        // With cropping off, onActivityResult hands a camera photo straight to setAvatarFromPath
        // instead of opening the crop screen.
        imagePicker.setCrop(false);

        // 设置裁剪长宽
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        // Converts the crop size from dp to pixels in place; at density 3.0, 200 dp becomes 600
        // px. A second call would scale the stored pixel values again.
        cropWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropWidth, getResources().getDisplayMetrics());
        cropHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropHeight, getResources().getDisplayMetrics());

        imagePicker.setFocusWidth(cropWidth);
        imagePicker.setFocusHeight(cropHeight);

        // Multi mode is on but the limit of 1 means the grid returns at most one item, which is
        // all onActivityResult reads.
        imagePicker.setMultiMode(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setSaveRectangle(true);
        imagePicker.setOutPutX(cropWidth);
        imagePicker.setOutPutY(cropHeight);
        imagePicker.setSubFolder("avatar");
    }

    /**
     * 显示性别编辑对话框
     */
    private void showSexDialog() {
        // The four-entry list is indexed by the stored sex, so 0 starts on woman and 1 on man.
        View view = inflater.inflate(R.layout.dialog_select_single, null);
        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.CE_SelectSex));
        PlanPickerView planPickerView = (PlanPickerView) view.findViewById(R.id.npv_select_single);
        String[] list = new String[]{getResources().getString(R.string.CE_WoMan), getResources().getString(R.string.CE_Man), getResources().getString(R.string.CE_WoMan), getResources().getString(R.string.CE_Man)};
        planPickerView.setDisplayedValues(list, userInfo.getSex(), true);
        planPickerView.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPickerView.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));


        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.CE_Sex))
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
                        String stringL = planPickerView.getContentByCurrValue();
                        getSexView().setText(stringL);

                        // 0代表女   1代表男
                        int tSex = stringL.equals(getResources().getString(R.string.CE_WoMan)) ? 0 : 1;

                        boolean changeFlag = true;
                        if (getUserInfo().getSex() == tSex) {
                            changeFlag = false;
                        }
                        getUserInfo().setSex(tSex);
                        dialog.dismiss();
                        if (changeFlag) {
                            saveUserInfo();
                        }
                    }
                })
                .create()
                .show();
    }

    /**
     * The order matters: the layout must exist before initViews binds it, loadUserInfo writes into
     * the bound views and creates userInfo, and initImagePicker converts the crop size before any
     * avatar result can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        initImmersionBar();
        initViews();
        loadUserInfo();
        helper = new LoginHolder(this);
        initImagePicker();
    }

    /**
     * Before the activity goes away it asks the BLE command proxy to refresh its data, passing the
     * application context, which outlives this activity.
     */
    @Override
    protected void onDestroy() {
        BleCommandManager.getInstance().getCommandProxy().refreshData(getApplicationContext());
        super.onDestroy();
    }

    /**
     * Routes row taps by view id; the height and weight dialogs are chosen from the stored units
     * at each tap, so a unit change elsewhere takes effect on the next tap.
     */
    @Override
    public void onSingleClick(View v) {
        super.onSingleClick(v);
        switch (v.getId()) {
            case R.id.ll_height:
                if (PreferenceStore.getInstance().getLengthUnit() == 0) {
                    showHeightCmDialog();
                } else {
                    showHeightFeetDialog();
                }
                break;
            case R.id.ll_weight:
                int unitPosition = PreferenceStore.getInstance().getWeightUnit();
                if (unitPosition == 0) {
                    showWeightKgDialog();
                } else if (unitPosition == 1) {
                    showWeightPoundsDialog();
                } else {
                    showWeightStonesDialog();
                }
                break;
            case R.id.ll_name:
                showNicknameDialog();
                break;
            case R.id.ll_sexual:
                showSexDialog();
                break;
            case R.id.ll_birth:
                showBirthYearDialog();
                break;
            case R.id.ll_img:
                // Without CAMERA, API 23 and above request it under code 100, and older versions
                // do nothing; with it granted, requestCameraPermission checks once more and moves
                // on to the storage request and photo source dialog.
                if (checkCallingOrSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    }
                } else {
                    requestCameraPermission();
                }
                break;
            case R.id.base_left_imgBtn:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Only calls super, so this class takes no further step when a permission answer arrives.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private TextView getNicknameView() {
        return nicknameView;
    }

    /**
     * Used inside the dialog listeners; it returns the same object loadUserInfo created, so
     * changes made through it are what saveUserInfo persists.
     */
    private USerInfo.Info getUserInfo() {
        return userInfo;
    }

    private TextView getSexView() {
        return sexView;
    }

    private TextView getHeightView() {
        return heightView;
    }
}
