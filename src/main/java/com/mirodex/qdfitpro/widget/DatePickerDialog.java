/*
 * Shows a month calendar in a centred dialog and reports the date the user taps. The arrow buttons
 * page MonthDateView back and forward. When the month view signals a selection, its selected year,
 * month and day are read back, passed to the optional DateClickListener, and the dialog closes.
 * All wiring happens once, in the constructor, so views and listeners are ready before the dialog
 * is shown.
 */
package com.mirodex.qdfitpro.widget;

import app.cyvefen.ScreenUtil;

import util.log.Logger;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirodex.qdfitpro.R;

public class DatePickerDialog extends Dialog {
    private Context context;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private MonthDateView monthDateView;
    private WeekDayView weekDayView;
    private TextView dateText;
    private TextView weekText;
    private Button cancelButton;
    private Button todayButton;
    private RelativeLayout backgroundLayout;
    /**
     * Optional callback that may stay null; the selection handler checks it before use, so a
     * selection with no listener just closes the dialog.
     */
    public DateClickListener dateClickListener;

    public DatePickerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public void setDateClickListener(DateClickListener dateClickListener) {
        this.dateClickListener = dateClickListener;
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's own layout size is not used; setupWindow sets the
        // real window size right after setContentView.
        View view = LayoutInflater.from(context).inflate(R.layout.z_dialog_date, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setupWindow(context);
        // Touching outside the dialog closes it, unlike the firmware dialog, which blocks this.
        setCanceledOnTouchOutside(true);
        leftArrow = findViewById(R.id.iv_left);
        rightArrow = findViewById(R.id.iv_right);
        monthDateView = findViewById(R.id.monthDateView);
        weekDayView = findViewById(R.id.weekDayView);
        dateText = findViewById(R.id.date_text);
        weekText = findViewById(R.id.week_text);
        cancelButton = findViewById(R.id.btn_cancel);
        todayButton = findViewById(R.id.btn_today);
        backgroundLayout = findViewById(R.id.rl_bg);

        // The month view gets the date and weekday text views so it can update those labels itself
        // as the user pages or selects.
        monthDateView.setLabelViews(dateText, weekText);
        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthDateView.prevMonth();
            }
        });

        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthDateView.nextMonth();
            }
        });
        monthDateView.setDateClick(new MonthDateView.DateChangeListener() {
            @Override
            public void onDateChanged() {
                int day = monthDateView.getmSelDay();
                // The month view's month is one lower than the value delivered to the listener, so
                // a stored 0 is reported as month 1.
                int month = monthDateView.getmSelMonth()+1;
                int year = monthDateView.getmSelYear();
                Logger.log("qsltest","==day="+day+"=month="+month+"=year="+year);
                if (dateClickListener != null) {
                    dateClickListener.onDateClick(year,month,day);
                }
                // Closing happens after every selection, whether or not a listener is set, so each
                // pick ends the dialog.
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        todayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void setupWindow(Context context) {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width and height are both derived from the screen width, which keeps the box's shape
        // fixed across orientations; on a 1080 px wide screen this gives 972 by 896 px.
        lp.width = (int) (ScreenUtil.getScreenWidth(context) * 0.9f);
        lp.height = (int) (ScreenUtil.getScreenWidth(context) * 0.83f);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    public interface DateClickListener{
        void onDateClick(int year,int month,int day);
    }

    /**
     * Applies one colour to the outer layout and the weekday row so they match; the resource id is
     * resolved when this is called, so it works only after construction has found both views.
     */
    public void setBackgroundColorRes(int bgColorRes) {
        backgroundLayout.setBackgroundColor(context.getResources().getColor(bgColorRes));
        weekDayView.setBackgroundColor(context.getResources().getColor(bgColorRes));
    }
}
