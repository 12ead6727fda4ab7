/*
 * Debug screen that drives a SlideColumnChartView from form controls. Two buttons set its gravity
 * to top or bottom. Text fields scroll it to a typed index or set its indicator width and padding.
 * Two checkboxes toggle its text and auto-align options. All wiring happens in setupViews, which
 * onCreate calls after setContentView, because every findViewById here needs the inflated layout.
 * Each listener captures the same rulerView, so all controls act on one chart instance.
 */
package cn.ralravik.debug;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import cn.ralravik.view.SlideColumnChartView;

import com.mirodex.qdfitpro.R;

public class TestRulerViewActivity extends Activity {
    private void setupViews() {
        final SlideColumnChartView rulerView=findViewById(R.id.ruler_view);
        EditText posEdit=findViewById(R.id.et_pos);
        EditText valueEdit=findViewById(R.id.et_value);
        EditText indicateWidthEdit=findViewById(R.id.et_indicate_width);
        EditText indicatePaddingEdit=findViewById(R.id.et_indicate_padding);
        final CheckBox withTextCheck=findViewById(R.id.cb_with_text);
        final CheckBox autoAlignCheck=findViewById(R.id.cb_auto_align);
        Button topButton=findViewById(R.id.btn_top);
        Button bottomButton=findViewById(R.id.btn_bottom);
        // Set once, before any listener is attached.
        rulerView.setDataType(4);
        topButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                rulerView.setGravity(Gravity.TOP);
            }
        });
        bottomButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                rulerView.setGravity(Gravity.BOTTOM);
            }
        });
        rulerView.setOnScaleListener(new SlideColumnChartView.OnScaleListener()
        {
            @Override
            public void onPositionChanged(int position)
            {
            }
        });
        // Fires on every keystroke, so the chart follows partial input: typing "1" then "2"
        // scrolls to index 1, then to index 12.
        posEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                // Clearing the field returns early, leaving the chart where it was instead of
                // parsing an empty string.
                if(TextUtils.isEmpty(charSequence))
                {
                    return;
                }
                // Integer.valueOf needs the whole text to be a decimal integer, such as "12" or
                // "-3".
                rulerView.scrollToIndex(Integer.valueOf(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // The value field is handled the same way as the position field: each nonempty edit is
        // parsed and passed to scrollToIndex.
        valueEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                if(TextUtils.isEmpty(charSequence))
                {
                    return;
                }
                rulerView.scrollToIndex(Integer.valueOf(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // Each nonempty edit applies the parsed number at once as the indicator width.
        indicateWidthEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                if(TextUtils.isEmpty(charSequence))
                {
                    return;
                }
                rulerView.setIndicateWidth(Integer.valueOf(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // Each nonempty edit applies the parsed number at once as the indicator padding.
        indicatePaddingEdit.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {
                if(TextUtils.isEmpty(charSequence))
                {
                    return;
                }
                rulerView.setIndicatePadding(Integer.valueOf(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable editable)
            {

            }
        });

        // The checkboxes are set from the chart's current state before their listeners are
        // attached, so this first setChecked does not call back into the chart.
        withTextCheck.setChecked(rulerView.isWithText());
        autoAlignCheck.setChecked(rulerView.isAutoAlign());

        // Later checks write straight through to the chart, so the box and the view stay in step.
        withTextCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                rulerView.setWithText(b);
            }
        });

        autoAlignCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b)
            {
                rulerView.setAutoAlign(b);
            }
        });


    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_rulerview_activity);
        setupViews();
    }
}
