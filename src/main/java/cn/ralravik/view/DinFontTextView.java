/*
 * Draws text in a font loaded from an asset in each constructor and can count its integer text up
 * or down to a target. animateTo reads the current text as the start value and cancels any running
 * animation first. It then runs a ValueAnimator that, after a 500 ms delay, writes each value as
 * text over 500 ms.
 */
package cn.ralravik.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class DinFontTextView extends TextView {

    public DinFontTextView(Context context) {
        super(context);
        // Each instance loads the font asset again when it is built.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN_Condensed_Bold.ttf");
        setTypeface(typeface);
    }

    public DinFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN_Condensed_Bold.ttf");
        setTypeface(typeface);
    }

    public DinFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "DIN_Condensed_Bold.ttf");
        setTypeface(typeface);
    }

    /**
     * Kept so a later animateTo can cancel the one still running.
     */
    ValueAnimator animator;

    public void animateTo(final int target) {
        int value = 0;
        // Cancelling makes the old listener set the text to the old target, so the new animation
        // starts from that target and not from a midpoint.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
        final String textStr = this.getText().toString();
        if (textStr != null) {
            try {
                // Text that is not a whole number, such as "" or "12.5", makes the start 0.
                value = Integer.parseInt(textStr);
            } catch (Exception e) {
                e.printStackTrace();
                value = 0;
            }
        }
        // For example, text "20" with target 80 waits 500 ms, then counts 20 to 80 over 500 ms.
        animator = ValueAnimator.ofInt(value, target);
        animator.setDuration(500);
        animator.setStartDelay(500);
        animator.setRepeatCount(0);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                setText(value + "");
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancelled animation jumps straight to its target, so the text never stays on a
                // value in between.
                setText(target + "");
            }
        });
        animator.start();
    }
}
