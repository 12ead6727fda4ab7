/*
 * Draws a single row of weekday labels, splitting its width into seven equal slots and centring
 * each label in its slot both ways. The constructor replaces the built-in English names with a
 * string array resource, and setTf supplies the typeface used at the next draw.
 */
package com.mirodex.qdfitpro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class WeekDayView extends View {
    private String []weekDays = {"SUN","MON","TUE","WED","THU","FRI","SAT"};
    private int color = Color.parseColor("#ffffff");
    private int textSize = 16;
    private Paint paint;
    private DisplayMetrics displayMetrics;
    private Typeface typeface;
    private Context context;
    public WeekDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        displayMetrics = getResources().getDisplayMetrics();
        paint = new Paint();
        weekDays = context.getResources().getStringArray(R.array.date_week);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The size is 16 times the scaled density, so it follows the user's font-size setting.
        paint.setTextSize(textSize * displayMetrics.scaledDensity);
        paint.setTypeface(typeface);
        int sliceWidth = width / 7;
        for (int i = 0; i < weekDays.length; i ++) {
            String dayString = weekDays[i];
            // Example: a width of 700 gives 100 px slots, so a 40 px label in slot 2 starts at 200
            // + 30 = 230.
            int x = sliceWidth * i + (sliceWidth - (int) paint.measureText(dayString)) / 2;
            // The baseline is placed so the midpoint of ascent and descent falls on the vertical
            // centre; ascent is negative, so y lies below height / 2.
            int y = (int) (height / 2 - (paint.ascent() + paint.descent()) / 2);
            paint.setColor(color);
            canvas.drawText(dayString, x, y, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Under AT_MOST specs, such as wrap_content, the view asks for 300 dp by 30 dp. EXACTLY
        // and UNSPECIFIED specs keep the given size.
        widthSize = widthMode == MeasureSpec.AT_MOST ? (int) (displayMetrics.density * 300) : widthSize;
        heightSize = heightMode == MeasureSpec.AT_MOST ? (int) (displayMetrics.density * 30) : heightSize;
        setMeasuredDimension(widthSize, heightSize);
    }

    /**
     * Does not invalidate, so a new typeface shows only when the view is next redrawn.
     */
    public void setTf(Typeface tf) {
        typeface = tf;
    }
}
