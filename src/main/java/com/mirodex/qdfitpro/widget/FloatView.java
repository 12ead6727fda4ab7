/*
 * A full-screen overlay that attaches itself to the WindowManager as soon as it is constructed.
 * Its inner layout has a cancel area, and tapping it posts an IndexedValue event with code 11062
 * on the default EventBus for other code to handle. The window type depends on the Android
 * version, and the size is the display's real size. Back key presses are consumed.
 */
package com.mirodex.qdfitpro.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.holder.IndexedValue;

import com.mirodex.qdfitpro.R;

import org.greenrobot.eventbus.EventBus;

public class FloatView extends FrameLayout {

    private WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    private View innerView;
    private LinearLayout cancelLayout;

    public FloatView(@NonNull Context context) {
        super(context);
        initFloatWindow(context);
    }

    private void initFloatWindow(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // 获取屏幕真实尺寸
        Point point = new Point();
        // getRealSize gives the full display size, including areas taken by system bars, so the
        // overlay covers the whole screen.
        windowManager.getDefaultDisplay().getRealSize(point);
        int newWidth = point.x;
        int newHeight = point.y;

        // Inflating with this as parent attaches the layout as a child of the FloatView, and the
        // returned root is used to find the cancel area.
        innerView = LayoutInflater.from(getContext()).inflate(R.layout.z_float_view_inner_layout, this);
        cancelLayout = innerView.findViewById(R.id.ll_find_phone_cancel);
        cancelLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap only posts the event; this view does not remove itself or change its own
                // state.
                EventBus.getDefault().post(new IndexedValue<>(11062));
            }
        });

        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.format = PixelFormat.RGBA_8888;
            // 适配安卓8.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0, overlays must use TYPE_APPLICATION_OVERLAY; earlier versions
                // use TYPE_SYSTEM_ALERT.
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;

            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

            }

            // The flags keep the window unfocused, pass touches outside it to windows behind, keep
            // the screen on, and lay it out in full screen coordinates.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                    WindowManager.LayoutParams.FLAG_SCALED |
                    WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

            layoutParams.gravity = Gravity.CENTER;

            layoutParams.width = (int) (newWidth * 1.0f);
            layoutParams.height = (int) (newHeight * 1.0f);
            // Attaching happens inside construction, so each new FloatView adds another overlay
            // window.
            windowManager.addView(this, layoutParams);
        } else {
            windowManager.addView(this, layoutParams);
        }
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFloatWindow(context);
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFloatWindow(context);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed and never passed to the superclass.
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
