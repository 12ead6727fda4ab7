/*
 * Shows up to two value-and-unit pairs in one horizontal row. The two-argument constructor reads
 * texts, sizes and colors from XML attributes, then builds an inner horizontal LinearLayout
 * holding the value 1, unit 1, value 2 and unit 2 TextViews in that order. A pair's TextViews
 * exist only when its unit text is non-empty and its unit size is nonzero, and the setters write
 * into those views afterwards.
 */
package com.mirodex.qdfitpro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dortafen.sport.R;

public class UnitTextView extends LinearLayout {

    /**
     * The two-argument constructor replaces these defaults with the attribute strings, and an
     * attribute that is not set gives null.
     */
    private String value1Text = "--";
    private String value2Text = "--";

    private int value1Color;
    private int value2Color;
    private int unit1Color;
    private int unit2Color;
    /**
     * Text sizes in sp; they stay zero until attributes are read.
     */
    private int value1Size = 0;
    private int value2Size = 0;
    private int unit1Size = 0;
    private int unit2Size = 0;
    private String unit1Text;
    private String unit2Text;
    private Context context;
    private TextView value1View;
    private TextView unit1View;
    private TextView value2View;
    private TextView unit2View;


    /**
     * Builds no child views, so the setters have no views to write to after this constructor.
     */
    public UnitTextView(Context context) {
        super(context);
    }

    public UnitTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reads attributes by position in the UnitTextView styleable. Sizes are plain integers
        // used as sp, defaulting to 34 for values and 15 for units, and every color defaults to
        // the color_statusbar_mine resource.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UnitTextView);
        value1Text = typedArray.getString(7);
        value2Text = typedArray.getString(10);
        value1Size = typedArray.getInteger(8, 34);
        value2Size = typedArray.getInteger(11, 34);
        unit1Size = typedArray.getInteger(2, 15);
        unit1Text = typedArray.getString(1);
        unit2Size = typedArray.getInteger(5, 15);
        unit2Text = typedArray.getString(4);
        value1Color =typedArray.getColor(6,context.getResources().getColor(com.mirodex.qdfitpro.R.color.color_statusbar_mine));
        value2Color =typedArray.getColor(9,context.getResources().getColor(com.mirodex.qdfitpro.R.color.color_statusbar_mine));
        unit1Color =typedArray.getColor(0,context.getResources().getColor(com.mirodex.qdfitpro.R.color.color_statusbar_mine));
        unit2Color =typedArray.getColor(3,context.getResources().getColor(com.mirodex.qdfitpro.R.color.color_statusbar_mine));
        buildLayout();
        typedArray.recycle();
    }

    /**
     * Sets the size in sp, so the text scales with the user's font size setting.
     */
    private TextView createTextView(String text, int textSize,int textColor) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        return textView;
    }

    private void buildLayout() {
        // The inner row fills this view and asks to be centered within it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        // A value view depends on its unit's text and size, not on its own text, so a pair without
        // unit text shows no value either.
        if (unit1Size != 0 && !TextUtils.isEmpty(unit1Text)) {
            value1View = createTextView(value1Text, value1Size,value1Color);
        }
        if (unit1Size != 0 && !TextUtils.isEmpty(unit1Text)) {
            unit1View = createTextView(unit1Text, unit1Size,unit1Color);
        }
        if (unit2Size != 0 && !TextUtils.isEmpty(unit2Text)) {
            value2View = createTextView(value2Text, value2Size,value2Color);
        }
        if (unit2Size != 0 && !TextUtils.isEmpty(unit2Text)) {
            unit2View = createTextView(unit2Text, unit2Size,unit2Color);
        }
        // Each child wraps its content, and they are added in value-then-unit order, so each value
        // sits directly left of its unit.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        if (null!=value1View){
            linearLayout.addView(value1View, layoutParams1);
        }
        if (null!=unit1View){
            linearLayout.addView(unit1View, layoutParams1);
        }
        if (null!=value2View){
            linearLayout.addView(value2View, layoutParams1);
        }
        if (null!=unit2View){
            linearLayout.addView(unit2View, layoutParams1);
        }
        addView(linearLayout);

    }

    /**
     * Like the one-argument constructor, this reads no attributes and builds no child views.
     */
    public UnitTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Same effect as setValueText1; it needs value1View, which exists only after the two-argument
     * constructor has built pair 1.
     */
    public void setText(String value) {
        value1View.setText(value);
    }

    public void setUnitText1(String value1) {
        unit1View.setText(value1);
    }

    /**
     * Needs pair 2 to have been built, which happens only when unit2Text was non-empty and
     * unit2Size nonzero.
     */
    public void setUnitText2(String value2) {
        unit2View.setText(value2);
    }

    public void setValueText1(String valueText) {
        value1View.setText(valueText);
    }

    public void setValueText2(String valueText) {
        value2View.setText(valueText);
    }
}
