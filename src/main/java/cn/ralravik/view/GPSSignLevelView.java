/*
 * Shows a three-bar indicator inflated from a layout and sets how many bars are enabled from an
 * integer signal value. setLevel maps the value to a level from 0 to 3 and stores it in level.
 * setLevelBars then enables the first bars up to that level and disables the rest. Lower
 * non-negative values give more bars.
 */
package cn.ralravik.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mirodex.qdfitpro.R;

public class GPSSignLevelView extends LinearLayout {

    View level1View;
    View level2View;
    View level3View;
    int level;

    public GPSSignLevelView(Context context) {
        this(context, null);
    }

    public GPSSignLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GPSSignLevelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null parent, so the layout params are supplied explicitly when the view
        // is added.
        View view = LayoutInflater.from(context).inflate(R.layout.view_gps_sign_level, null);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        level1View = view.findViewById(R.id.level_1);
        level2View = view.findViewById(R.id.level_2);
        level3View = view.findViewById(R.id.level_3);
    }

    private void setLevelBars(boolean level1, boolean level2, boolean level3) {
        level1View.setEnabled(level1);
        level2View.setEnabled(level2);
        level3View.setEnabled(level3);
    }

    /**
     * Worked mapping: -5 → level 0 (no bars); 200 → level 1; 100 → level 2; 0 to 48 → level 3 (all
     * bars). The bounds are strict, so 163 gives level 2 and 48 gives level 3.
     */
    public void setLevel(int singal) {
        if (singal < 0) {
            level = 0;
        } else if (singal > 163) {
            level = 1;
        } else if (singal > 48) {
            level = 2;
        } else {
            level = 3;
        }
        // Every branch above assigns level 0 to 3, so one of these four cases always runs.
        switch (level) {
            case 0:
                setLevelBars(false, false, false);
                break;
            case 1:
                setLevelBars(true, false, false);
                break;
            case 2:
                setLevelBars(true, true, false);
                break;
            case 3:
                setLevelBars(true, true, true);
                break;
        }
    }
}
