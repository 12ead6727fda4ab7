/*
 * Draws a three-label tab strip for speed, heart and footprint, with a rounded pill behind the
 * selected label that slides between them. The label positions come from the view width on the
 * first onDraw, so selectPosition and touch handling only get sensible targets after the view has
 * drawn once. A tap picks a position from its x, and selectPosition animates currentX toward that
 * label, notifies the listener, and redraws on each frame. The pill takes the color of the label
 * it rests on, or of the last finished selection while it moves. setShowGpsItem hides the
 * footprint label and makes its tap area do nothing.
 */
package cn.ralravik.activity.history_gps;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.mirodex.qdfitpro.R;


public class IndicatorBackView extends View {


    Paint paint;
    Paint.FontMetricsInt fontMetrics;
    /**
     * -1 marks the layout as not yet computed; onDraw replaces it with the center x, and
     * afterwards it holds the pill's center as it animates.
     */
    float currentX = -1;
    float heartX;
    float speedX;
    float footprintX;
    float indicatorWidth = -1;
    /**
     * Last position whose animation finished: -1 speed, 0 heart, 1 footprint. Adding 1 gives the
     * index into colors, so the initial -1 picks the first color.
     */
    int selectedIndex = -1;
    /**
     * Color resource ids, not color values, in the order speed, heart, footprint; they are
     * resolved through getResources() at draw time.
     */
    int[] colors = {
            R.color.green_50,
            R.color.common_heart_red,
            R.color.yellow_66
    };
    boolean showGpsItem = true;
    private Context context;
    private OnPositionChangeListener clickListener;

    public IndicatorBackView(Context context) {
        this(context, null);
    }

    public IndicatorBackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorBackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
    }

    /**
     * Converts sp to pixels with the display metrics, truncates the result to int, and falls back
     * to system resources when there is no context.
     */
    private void setTextSize(int sp) {
        Context context = getContext();
        Resources r;
        if (null == context) {
            r = Resources.getSystem();
        } else {
            r = context.getResources();
        }
        int spValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, r.getDisplayMetrics());
        paint.setTextSize(spValue);
    }

    /**
     * Maps -1 to speedX, 0 to heartX and 1 to footprintX and returns for any other value. It
     * animates from wherever the pill is now, so a tap during an animation starts from the current
     * spot.
     */
    public void selectPosition(final int position) {
        float targetX = 0;
        float startX = currentX;

        if (position == -1) {
            targetX = speedX;
        } else if (position == 0) {
            targetX = heartX;
        } else if (position == 1) {
            targetX = footprintX;
        } else {
            return;
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "xxxx", startX, targetX).setDuration(300);
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                float currentValue = (float) valueAnimator.getAnimatedValue();
                // Each frame stores the pill center and requests a redraw; this listener is what
                // moves the pill.
                currentX = currentValue;

                invalidate();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The color index changes only here, so the frames in between keep the previous
                // selection's color.
                selectedIndex = position;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // The listener is told at once, before the animation has run.
        if (clickListener != null)
            clickListener.onPositionChanged(position);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Example with width 720: currentX and heartX become 360, 720/3.6 = 200 gives speedX 160
        // and footprintX 560, and the pill is 720/3.5 ≈ 205.7 wide.
        if (currentX == -1) {
            currentX = getWidth() / 2;
            heartX = currentX;
            speedX = currentX - (float) (getWidth() / 3.6);
            footprintX = currentX + (float) (getWidth() / 3.6);
            indicatorWidth = (float) (getWidth() / 3.5);
        }

        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(18);
        paint.setColor(Color.BLACK);
        fontMetrics = paint.getFontMetricsInt();
        // top is negative and bottom positive, so this centers the text vertically; for height
        // 100, top -20 and bottom 5 the baseline is (100 - 5 + 20) / 2 = 57.
        int baseline = (getHeight() - fontMetrics.bottom - fontMetrics.top) / 2;

        // All labels are drawn in black first; the selected one is drawn again in white over the
        // pill below.
        if (showGpsItem) {
            canvas.drawText(context.getString(R.string.Comment_Footprint), footprintX, baseline, paint);
        }
        canvas.drawText(context.getString(R.string.Comment_Heart), heartX, baseline, paint);
        canvas.drawText(context.getString(R.string.Comment_Speed), speedX, baseline, paint);


        // Speed allows 2 px of slack, while heart and footprint need an exact match, which holds
        // once the animation ends on its target value.
        if (currentX <= speedX + 2) {
            paint.setColor(getResources().getColor(colors[0]));
            paint.setStrokeCap(Paint.Cap.ROUND);
            // A stroke 6 px thinner than the view, with round caps, draws a pill with semicircular
            // ends.
            paint.setStrokeWidth(getHeight() - 6);
            paint.setAntiAlias(true);
            canvas.drawLine(currentX - indicatorWidth / 2, getHeight() / 2, currentX + indicatorWidth / 2, getHeight() / 2, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(context.getString(R.string.Comment_Speed), speedX, baseline, paint);
        } else if (currentX == heartX) {
            paint.setColor(getResources().getColor(colors[1]));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(getHeight() - 6);
            paint.setAntiAlias(true);
            canvas.drawLine(currentX - indicatorWidth / 2, getHeight() / 2, currentX + indicatorWidth / 2, getHeight() / 2, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(context.getString(R.string.Comment_Heart), heartX, baseline, paint);
        } else if (currentX == footprintX) {
            // With the footprint item hidden, nothing is drawn in this case, so no pill appears.
            if (showGpsItem) {
                paint.setColor(getResources().getColor(colors[2]));
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeWidth(getHeight() - 6);
                paint.setAntiAlias(true);
                canvas.drawLine(currentX - indicatorWidth / 2, getHeight() / 2, currentX + indicatorWidth / 2, getHeight() / 2, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(context.getString(R.string.Comment_Footprint), footprintX, baseline, paint);
            }
        } else {
            // indicator is moving: keep the color of the last selected item
            paint.setColor(getResources().getColor(colors[selectedIndex + 1]));
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(getHeight() - 6);
            paint.setAntiAlias(true);
            canvas.drawLine(currentX - indicatorWidth / 2, getHeight() / 2, currentX + indicatorWidth / 2, getHeight() / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With width 720, taps left of 200 choose speed, taps right of 520 choose footprint, and
        // the rest choose heart; each boundary lies 40 px inward from the outer label's center.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float touchX = event.getX();
            if (touchX < speedX + 40) {
                selectPosition(-1);
            } else if (touchX > footprintX - 40) {
                if (showGpsItem) {

                    selectPosition(1);
                }
            } else {
                selectPosition(0);
            }
        }

        // Returning false means the rest of the gesture is not delivered here, so only the down
        // event matters.
        return false;
    }

    public OnPositionChangeListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnPositionChangeListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Takes effect on the next redraw, since the method itself does not invalidate.
     */
    public void setShowGpsItem(boolean showGpsItem) {
        this.showGpsItem = showGpsItem;

    }

    public interface OnPositionChangeListener {
        void onPositionChanged(int position);
    }
}
