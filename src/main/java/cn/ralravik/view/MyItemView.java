/*
 * A list-row widget: it inflates a layout containing a title, icon, subtitle and content text,
 * finds those views, then fills them from the XML attributes of the declaring tag. The attributes
 * are read once in the constructor, and afterwards only the content text changes, through
 * setContent.
 */
package cn.ralravik.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.whieenz.R;

public class MyItemView extends FrameLayout {

    TextView titleView;

    ImageView iconView;

    TextView contentView;

    TextView subTitleView;

    public MyItemView(Context context) {
        this(context, null);
    }

    /**
     * findViewById searches the children, so this must run after the inflated layout has been
     * added.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        iconView = (ImageView) findViewById(R.id.icon);
        subTitleView = (TextView) findViewById(com.xuexiang.xui.R.id.subTitle);
        contentView = (TextView) findViewById(com.king.zxing.R.id.content);
    }

    public MyItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Because the layout is inflated with a null parent, its root's layout attributes are not
        // applied, and addView gives the root default params.
        View view = LayoutInflater.from(getContext()).inflate(com.mirodex.qdfitpro.R.layout.view_my_item, null);
        addView(view);
        initViews();
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, cn.dortafen.sport.R.styleable.MyIntemViewStyle);
        // The loop covers only the attributes actually set on the tag, so unset ones leave the
        // inflated layout's values in place.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            // attribute indices within MyIntemViewStyle
            switch (attr) {
                // Index 3 sets the title text.
                case 3:
                    titleView.setText(typedArray.getString(attr));
                    break;

                case 2:
                    String subTitle = typedArray.getString(attr);
                    // A missing or empty subtitle hides the view with GONE, so it takes no space.
                    if (TextUtils.isEmpty(subTitle)) {
                        subTitleView.setVisibility(GONE);
                    } else {
                        subTitleView.setVisibility(VISIBLE);
                        subTitleView.setText(subTitle);
                    }
                    break;

                case 1:
                    String s = typedArray.getString(attr);
                    // An empty content attribute leaves the inflated text unchanged.
                    if (!TextUtils.isEmpty(s)) {
                        contentView.setText(s);
                    }
                    break;

                case 0:
                    // Index 0 sets the icon from the given resource, falling back to the launcher
                    // icon.
                    iconView.setImageDrawable(getResources().getDrawable(typedArray.getResourceId(attr, com.mirodex.qdfitpro.R.mipmap.ic_launcher)));
                    break;
            }

        }
        // The TypedArray is released here and must not be read afterwards.
        typedArray.recycle();
    }

    public void setContent( String content){
        contentView.setText(content);
    }
}
