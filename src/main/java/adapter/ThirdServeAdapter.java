/*
 * Shows a fixed two-cell grid from parallel title and icon arrays, using the same item_grid_entry
 * cell layout as SupportAdapter. getItem returns the title's string resource id.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

/**
 * Grid of ThirdServeActivity: the third-party health services an account can be linked to (the QQ
 * and WeChat ids the account server keeps).
 */
public class ThirdServeAdapter extends BaseAdapter {
    /**
     * Position 0 is the QQ entry and 1 the WeChat entry. ICONS must match TITLES in length and
     * order, since getCount counts only TITLES.
     */
    private static final int[] TITLES = {R.string.CE_ThirdServe_qq, R.string.CE_ThirdServe_wechat};
    private static final int[] ICONS = {R.drawable.third_serve_qq, R.drawable.third_serve_wechat};

    private final LayoutInflater inflater;

    public ThirdServeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Object getItem(int position) {
        return TITLES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused whenever one is given. Both views in the cell are set on every
        // call, so a recycled cell shows only its new position.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_grid_entry, parent, false);
        ((ImageView) view.findViewById(R.id.iv_grid_icon)).setImageResource(ICONS[position]);
        ((TextView) view.findViewById(R.id.tv_grid_title)).setText(TITLES[position]);
        return view;
    }
}
