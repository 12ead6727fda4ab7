/*
 * A RelativeLayout that inflates the title_bar layout into itself when constructed; the shorter
 * constructors chain to the three-argument one.
 */
package cn.ralravik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.mirodex.qdfitpro.R;

public class TitleBar extends RelativeLayout {
    public TitleBar(Context context) {
        this(context, null);
    }


    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context, attrs, defStyleAttr);
    }

    private void inflateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passing this as the root attaches the inflated views directly as children of the bar.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this);
    }
}
