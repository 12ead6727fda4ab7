/*
 * Bottom-anchored picker dialog with up to two wheels, an optional unit label and seven day
 * toggles for repeat schedules. The constructor inflates the layout, binds the day buttons through
 * ButterKnife to onViewClick and sizes the window. setLoopViewData then fills the wheels and
 * resets the stored indices to the given defaults. Wheel callbacks keep leftIndex and rightIndex
 * current as the user scrolls. A save tap hands those indices to OnPickerListener and, if one is
 * set, the day flags to OnRepeatSaveListener. Neither cancel nor save dismisses the dialog here.
 */
package com.mirodex.qdfitpro.widget;

import app.adapter.ListDataProvider;
import app.cyvefen.ScreenUtil;
import util.log.Logger;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.contrarywind.view.WheelView;
import com.mirodex.qdfitpro.R;

import wheelpicker.WheelCallback;

import java.util.Arrays;
import java.util.List;

/**
 * 底部选择器对话框
 */

public class BottomPopDialog extends Dialog implements View.OnClickListener {

    /**
     * Day toggles in the order their flags take in repeatFlags, from Sunday (slot 0) to Saturday
     * (slot 6). A toggle's activated state is its on/off value.
     */
    Button satButton, friButton, thurButton, wedButton, tueButton, monButton, sunButton;
    private Context context;
    public OnPickerListener listener;
    public OnRepeatSaveListener repeatListener;
    private LinearLayout repeatLayout;
    private FrameLayout loopViewContainer;
    private TextView cancelText;
    private TextView saveText, unitText;
    private WheelView leftWheel;
    private WheelView rightWheel;
    /**
     * Index chosen on each wheel. It stays -1 until setLoopViewData supplies a default, and a
     * wheel hidden by null data keeps whatever value it held before.
     */
    private int leftIndex = -1;
    private int rightIndex = -1;
    /**
     * Share of the screen height given to the window; 0.33 on a 1920-pixel-tall screen gives 633
     * pixels after truncation.
     */
    private float heightRatio = 0.33f;
    private float widthRatio = 0.53f;
    /**
     * One "0" or "1" per weekday, Sunday to Saturday. The same array instance is refilled and
     * passed on every save, so a listener that keeps the reference sees later saves overwrite it.
     */
    private String[] repeatFlags = new String[]{"0", "0", "0", "0", "0", "0", "0"};

    public BottomPopDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initViews(context);
    }

    /**
     * 初始化窗口
     */
    private void initViews(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_dialog, null);
        setContentView(view);
        // Binds against the inflated view, which routes clicks on the seven day buttons to
        // onViewClick through the generated binding class.
        ButterKnife.bind(this, view);
        setWindowSize(context, heightRatio);
        cancelText = findViewById(R.id.tv_bottom_dialog_cancel);
        saveText = findViewById(R.id.tv_bottom_dialog_save);
        leftWheel = findViewById(R.id.lv_bottom_dialog_left);
        rightWheel = findViewById(R.id.lv_bottom_dialog_right);
        repeatLayout = findViewById(R.id.ll_bottom_repeat);
        loopViewContainer = findViewById(R.id.fl_bottom_loop_view);
        sunButton = findViewById(R.id.btn_alarm_sun);
        monButton = findViewById(R.id.btn_alarm_mon);
        tueButton = findViewById(R.id.btn_alarm_tue);
        wedButton = findViewById(R.id.btn_alarm_wed);
        thurButton = findViewById(R.id.btn_alarm_thur);
        friButton = findViewById(R.id.btn_alarm_fri);
        satButton = findViewById(R.id.btn_alarm_sat);
        unitText = findViewById(R.id.tv_bottom_dialog_unit);
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        // Keeps leftIndex in step with the user's scrolling, so save reports the index currently
        // shown rather than the default.
        leftWheel.setOnItemSelectedListener(new WheelCallback() {
            @Override
            public void onItemSelected(int index) {
                leftIndex = index;
            }
        });
        rightWheel.setOnItemSelectedListener(new WheelCallback() {
            @Override
            public void onItemSelected(int index) {
                rightIndex = index;
            }
        });
    }


    private void setWindowSize(Context context, float heightRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is the full screen width (factor 1.0) and the height a fraction of the screen
        // height, with the window pinned to the bottom edge.
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 1.0f);
        params.height = (int) (ScreenUtil.getScreenHeight(context) * heightRatio);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * 设置列表数据
     */
    public void setLoopViewData(List<String> leftData, List<String> rightData, boolean isLoop, int firstDefault,
                                int secondDefault, String unitLabel, OnPickerListener listener) {
        Logger.d("qslpop", "==setLoopViewData==" + rightData);
        // Picker mode hides the repeat-day row. A null list hides its wheel instead of clearing
        // it, and isLoop sets wrap-around on both wheels alike.
        repeatLayout.setVisibility(View.GONE);
        this.listener = listener;
        if (leftData != null) {
            leftWheel.setAdapter(new ListDataProvider<>(leftData));
            leftWheel.setLabel("");
            leftWheel.setCurrentItem(firstDefault);
            leftWheel.setGravity(Gravity.CENTER);
            leftWheel.setVisibility(View.VISIBLE);
            leftWheel.setCyclic(isLoop);
            // Stored directly so that save reports the default even if the user never scrolls this
            // wheel.
            leftIndex = firstDefault;
        } else {
            leftWheel.setVisibility(View.GONE);
        }
        if (rightData != null) {
            rightWheel.setAdapter(new ListDataProvider<>(rightData));
            rightWheel.setLabel("");
            rightWheel.setCurrentItem(secondDefault);
            rightWheel.setGravity(Gravity.CENTER);
            rightWheel.setVisibility(View.VISIBLE);
            rightWheel.setCyclic(isLoop);
            rightIndex = secondDefault;
        } else {
            rightWheel.setVisibility(View.GONE);
        }

        if (unitText != null) {
            // A null or empty unitLabel hides the unit text; any other value is shown.
            if (TextUtils.isEmpty(unitLabel)) {
                unitText.setVisibility(View.GONE);
            } else {
                unitText.setVisibility(View.VISIBLE);
                unitText.setText(unitLabel);
            }
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_bottom_dialog_cancel: {
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            }
            // Save can notify both listeners: OnPickerListener gets the two indices, and
            // OnRepeatSaveListener also gets the seven day flags.
            case R.id.tv_bottom_dialog_save: {
                if (listener != null) {
                    listener.onConfirm(leftIndex, rightIndex);
                }
                if (repeatListener != null) {
                    // Only activated buttons write "1". Slots of buttons that are not activated
                    // are reset to "0".
                    Arrays.fill(repeatFlags, "0");
                    // Example: with only Monday and Friday activated, the listener receives
                    // "0","1","0","0","0","1","0".
                    if (sunButton.isActivated()) {
                        repeatFlags[0] = "1";
                    }
                    if (monButton.isActivated()) {
                        repeatFlags[1] = "1";
                    }
                    if (tueButton.isActivated()) {
                        repeatFlags[2] = "1";
                    }
                    if (wedButton.isActivated()) {
                        repeatFlags[3] = "1";
                    }
                    if (thurButton.isActivated()) {
                        repeatFlags[4] = "1";
                    }
                    if (friButton.isActivated()) {
                        repeatFlags[5] = "1";
                    }
                    if (satButton.isActivated()) {
                        repeatFlags[6] = "1";
                    }
                    repeatListener.onRepeatSaved(leftIndex, rightIndex, repeatFlags);
                }
                break;
            }
        }
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.btn_alarm_sun, R.id.btn_alarm_mon, R.id.btn_alarm_tue, R.id.btn_alarm_wed, R.id.btn_alarm_thur, R.id.btn_alarm_fri, R.id.btn_alarm_sat})
    void onViewClick(View view) {
        // Each day button flips only its own activated state. The value is read back only when
        // save is tapped, so toggling a day twice before saving leaves it as it was.
        switch (view.getId()) {
            case R.id.btn_alarm_sun:
                if (sunButton.isActivated()) {
                    sunButton.setActivated(false);
                } else {
                    sunButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_mon:
                if (monButton.isActivated()) {
                    monButton.setActivated(false);
                } else {
                    monButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_tue:
                if (tueButton.isActivated()) {
                    tueButton.setActivated(false);
                } else {
                    tueButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_wed:
                if (wedButton.isActivated()) {
                    wedButton.setActivated(false);
                } else {
                    wedButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_thur:
                if (thurButton.isActivated()) {
                    thurButton.setActivated(false);
                } else {
                    thurButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_fri:
                if (friButton.isActivated()) {
                    friButton.setActivated(false);
                } else {
                    friButton.setActivated(true);
                }
                break;
            case R.id.btn_alarm_sat:
                if (satButton.isActivated()) {
                    satButton.setActivated(false);
                } else {
                    satButton.setActivated(true);
                }
                break;
        }
    }


    /**
     * Receives the wheel indices on save (either may be -1 if its wheel never got a default) and a
     * signal on cancel.
     */
    public interface OnPickerListener {
        void onConfirm(int firstIndex, int secondIndex);

        void onCancel();
    }

    /**
     * Receives the wheel indices and the seven Sunday-to-Saturday flags when save is tapped.
     */
    public interface OnRepeatSaveListener {
        void onRepeatSaved(int firstIndex, int secondIndex, String[] strarray);
    }
}
