/*
 * Turns a press-and-hold into a timed ring. ACTION_DOWN starts an animator that moves progress
 * from 0 to 1 over PROGRESS_MILLIS, and each frame redraws an arc of that fraction. The finished
 * flag is shared between the animator's end callback and the touch handler. It decides whether a
 * release counts as a cancel or comes after a completed hold. The listener hears onProgressStart
 * before the animator starts, then exactly one of onProgressEnd or onProgressCancel for that
 * press.
 */
package cn.ralravik.view.roundprogressbtn;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Round button that must be held: pressing starts a ring that fills in PROGRESS_MILLIS and tells
 * the listener onProgressStart; a full ring tells onProgressEnd, letting go earlier tells
 * onProgressCancel and clears the ring.
 */
public class RoundProgressBtn extends ImageView {

    public interface OnProgressTouchListener {
        void onProgressStart(RoundProgressBtn v);

        void onProgressEnd(RoundProgressBtn v);

        void onProgressCancel(RoundProgressBtn v);
    }

    /**
     * One and a half seconds for the ring to go all the way round.
     */
    private static final long PROGRESS_MILLIS = 1500;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringBounds = new RectF();
    private OnProgressTouchListener listener;
    private ValueAnimator animator;
    /**
     * This runs from 0 to 1. At 0, onDraw draws no ring.
     */
    private float progress;
    /**
     * Set when the ring completes, so a later release is not reported as a cancel. It is cleared
     * at each new press.
     */
    private boolean finished;

    public RoundProgressBtn(Context context) {
        this(context, null);
    }

    public RoundProgressBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.rgb(52, 207, 125));
        ringPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setOnProgressTouchListener(OnProgressTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is disabled it returns false, so the touch is not consumed and the
        // listener hears nothing.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startProgress();
                // Returning true on the press is what makes the view receive the later up or
                // cancel event of the same gesture.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a full ring, lifting the finger does nothing more, because onAnimationEnd
                // has already cleared the ring and reported the end.
                if (!finished) {
                    stopProgress();
                    if (listener != null) {
                        listener.onProgressCancel(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void startProgress() {
        finished = false;
        // An earlier animator is cancelled first. Its own cancelled flag stops it from reporting
        // an end.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(PROGRESS_MILLIS);
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // The flag belongs to this animator only. ValueAnimator.cancel calls onAnimationCancel
            // and then onAnimationEnd, so without the flag every early release would also report
            // onProgressEnd.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    finished = true;
                    // The ring is cleared on completion, so a finished hold leaves no arc on
                    // screen.
                    progress = 0;
                    invalidate();
                    if (listener != null) {
                        listener.onProgressEnd(RoundProgressBtn.this);
                    }
                }
            }
        });
        if (listener != null) {
            listener.onProgressStart(this);
        }
        animator.start();
    }

    private void stopProgress() {
        if (animator != null) {
            animator.cancel();
        }
        // Cancelling leaves progress at the last animated value. Setting it to 0 hides the ring
        // right away.
        progress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress > 0) {
            // A stroke straddles its path, so insetting by half its width keeps the ring from
            // being clipped at the edges.
            float inset = ringPaint.getStrokeWidth() / 2;
            ringBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // The arc starts at -90 degrees, the top, and sweeps clockwise. For example, progress
            // 0.25 sweeps 90 degrees and ends at 3 o'clock.
            canvas.drawArc(ringBounds, -90, 360 * progress, false, ringPaint);
        }
    }
}
