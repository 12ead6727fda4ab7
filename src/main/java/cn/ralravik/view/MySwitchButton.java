/*
 * Switch that loads app thumb and track drawables in each constructor and exposes its checked
 * state as open or closed through isOpen and setOpen.
 */
package cn.ralravik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.mirodex.qdfitpro.R;

public class MySwitchButton extends Switch {


    private boolean defaultChecked = true;
    private Context context;
    public MySwitchButton(Context context) {
        super(context);
        applyDrawables(context);
    }
    /**
     * Stores the given context, then sets the thumb and track from its resources, replacing the
     * ones Switch set during super.
     */
    public void applyDrawables(Context context){
        this.context = context;
        setThumbDrawable(context.getResources().getDrawable(R.drawable.switch_ios_thumb));
        setTrackDrawable(this.context.getResources().getDrawable(R.drawable.switch_ios_track_selector));
    }
    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDrawables(context);
    }

    public MySwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyDrawables(context);
    }

    public boolean isOpen() {
        return isChecked();
    }


    public void setOpen(boolean isOpen) {
        setChecked(isOpen);
    }
}
