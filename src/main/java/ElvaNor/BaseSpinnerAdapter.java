/*
 * Builds single-TextView spinner rows from items that a subclass supplies through getItems,
 * getCount and getItem. getView inflates the row layout only when no recycled view is given,
 * styles its text once, and keeps the TextView in a ViewHolder tag, so a reused row only gets new
 * text from getItemText. headerCount is stored here and read by subclasses when they map positions
 * to items.
 */
package ElvaNor;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xuexiang.xui.R;

import java.util.List;

/**
 * 底层的SpinnerAdapter
 */
public abstract class BaseSpinnerAdapter<T> extends BaseAdapter {
    /**
     * Pixel size, applied with COMPLEX_UNIT_PX, so no sp or dp scaling is added.
     */
    private float textSize;
    private int textColor;
    private int backgroundRes;
    private final Context context;
    private int headerCount;

    public BaseSpinnerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The row text is the item's toString, so what is shown depends on T's toString.
     */
    public String getItemText(int position) {
        T item = getItem(position);
        return item.toString();
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    //获取通用控件TextView
    private static class ViewHolder {
        private TextView textView;

        private ViewHolder(TextView textView) {
            this.textView = textView;
        }
    }

    //获取最原始的数据
    public abstract List<T> getItems();

    public abstract T getSafeItem(int position);

    @Override
    public abstract T getItem(int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public abstract int getCount();

    //返回该视图---
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        // Styling happens only at inflation, so a colour or size set after rows exist reaches only
        // rows inflated later.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ms_list_item, parent, false);
            textView = (TextView) convertView.findViewById(R.id.tv_tinted_spinner);
            textView.setTextColor(textColor);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Zero means no background resource, which keeps the layout's own background.
            if (backgroundRes != 0) {
                textView.setBackgroundResource(backgroundRes);
            }
            // Sets right-to-left text direction when the device's layout direction is
            // right-to-left.
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                textView.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
            convertView.setTag(new ViewHolder(textView));
        } else {
            // A recycled row carries the ViewHolder set at inflation, which avoids a findViewById
            // on every bind.
            textView = ((ViewHolder) convertView.getTag()).textView;
        }
        textView.setText(getItemText(position));
        return convertView;
    }

    /**
     * Returns this so the setters can be chained.
     */
    public BaseSpinnerAdapter<T> setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public BaseSpinnerAdapter<T> setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
        return this;
    }
}
