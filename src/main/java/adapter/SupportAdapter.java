/*
 * Shows a fixed three-cell grid whose titles and icons come from two parallel arrays read by
 * position. getItem returns the title's string resource id rather than a model object.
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
 * Grid of SupportActivty, in the order its click handler reads: 0 about us, 1 troubleshooting,
 * 2 contact us.
 */
public class SupportAdapter extends BaseAdapter {
    /**
     * TITLES and ICONS must keep the same length and order, because getCount counts only TITLES
     * and getView reads ICONS at the same index.
     */
    private static final int[] TITLES = {R.string.CE_AboutWe, R.string.CE_Troubleshooting, R.string.CE_ContactUs};
    private static final int[] ICONS = {R.drawable.support_about, R.drawable.support_troubleshooting, R.drawable.support_contact};

    private final LayoutInflater inflater;

    public SupportAdapter(Context context) {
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
        // A recycled cell is reused as it is. Its icon and title are both set again on every call,
        // so nothing from an earlier position remains.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_grid_entry, parent, false);
        ((ImageView) view.findViewById(R.id.iv_grid_icon)).setImageResource(ICONS[position]);
        ((TextView) view.findViewById(R.id.tv_grid_title)).setText(TITLES[position]);
        return view;
    }
}
