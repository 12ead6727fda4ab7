/*
 * Shows five icons from an inflated layout, of which setProgress leaves at most one visible. A
 * percentage of 0 hides all five. Other values are placed into 36-wide bands starting at 40, and
 * only the icon for that band is shown.
 */
package cn.ralravik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mirodex.qdfitpro.R;

public class HeartRateProgressView extends LinearLayout {

    /**
     * Index order matches the band order used in setProgress: heartIcon1 is the lowest band and
     * heartIcon5 the highest.
     */
    ImageView heartIcon1, heartIcon2, heartIcon3, heartIcon4, heartIcon5;

    public HeartRateProgressView(Context context) {
        this(context, null);
    }

    public HeartRateProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeartRateProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.view_heart_rate_progress, null);
        // -1 is LayoutParams.MATCH_PARENT, so the inflated layout fills this view in both
        // directions.
        addView(view, new LinearLayout.LayoutParams(-1, -1));
        heartIcon1 = view.findViewById(R.id.iv_loca);
        heartIcon2 = view.findViewById(R.id.iv_loca1);
        heartIcon3 = view.findViewById(R.id.iv_loca2);
        heartIcon4 = view.findViewById(R.id.iv_loca3);
        heartIcon5 = view.findViewById(R.id.iv_loca4);
    }

    /**
     * Only the exact value 0 hides everything. Other values with no matching case leave the icons
     * as they were.
     */
    public void setProgress(int percentage) {
        if (percentage == 0) {
            heartIcon1.setVisibility(INVISIBLE);
            heartIcon2.setVisibility(INVISIBLE);
            heartIcon3.setVisibility(INVISIBLE);
            heartIcon4.setVisibility(INVISIBLE);
            heartIcon5.setVisibility(INVISIBLE);
        } else {
            // 从40开始，每36为一档
            switch ((percentage - 40) / 36) {
                // Java integer division truncates toward zero. So 5 to 75 all give 0 (for example
                // (20-40)/36 = 0) and show the first icon. Values of 4 or less give -1 or lower
                // and match no case.
                case 0:
                    heartIcon1.setVisibility(VISIBLE);
                    heartIcon2.setVisibility(INVISIBLE);
                    heartIcon3.setVisibility(INVISIBLE);
                    heartIcon4.setVisibility(INVISIBLE);
                    heartIcon5.setVisibility(INVISIBLE);
                    break;
                // 76 to 111 gives band 1.
                case 1:
                    heartIcon1.setVisibility(INVISIBLE);
                    heartIcon2.setVisibility(VISIBLE);
                    heartIcon3.setVisibility(INVISIBLE);
                    heartIcon4.setVisibility(INVISIBLE);
                    heartIcon5.setVisibility(INVISIBLE);
                    break;
                // 112 to 147 gives band 2.
                case 2:
                    heartIcon1.setVisibility(INVISIBLE);
                    heartIcon2.setVisibility(INVISIBLE);
                    heartIcon3.setVisibility(VISIBLE);
                    heartIcon4.setVisibility(INVISIBLE);
                    heartIcon5.setVisibility(INVISIBLE);
                    break;
                // 148 to 183 gives band 3.
                case 3:
                    heartIcon1.setVisibility(INVISIBLE);
                    heartIcon2.setVisibility(INVISIBLE);
                    heartIcon3.setVisibility(INVISIBLE);
                    heartIcon4.setVisibility(VISIBLE);
                    heartIcon5.setVisibility(INVISIBLE);
                    break;
                // 184 to 219 gives band 4. From 220 on, (220-40)/36 = 5 matches no case, so the
                // icons keep their previous state.
                case 4:
                    heartIcon1.setVisibility(INVISIBLE);
                    heartIcon2.setVisibility(INVISIBLE);
                    heartIcon3.setVisibility(INVISIBLE);
                    heartIcon4.setVisibility(INVISIBLE);
                    heartIcon5.setVisibility(VISIBLE);
                    break;
            }
        }
    }

    /**
     * Only defers to LinearLayout's layout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
