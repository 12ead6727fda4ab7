package viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Holds the views of one alarm row. obtain reuses the holder kept in a recycled row's tag, or
 * inflates the row layout; views are looked up once by id and kept.
 */
public class AlarmViewHolder {

    private final View rootView;
    private final SparseArray<View> views = new SparseArray<>();
    public TextView timeView;
    public TextView repeatView;
    public TextView nameView;

    private AlarmViewHolder(View rootView) {
        this.rootView = rootView;
        rootView.setTag(this);
    }

    public static AlarmViewHolder obtain(Context context, View convertView, ViewGroup parent, int layout, int position) {
        if (convertView != null && convertView.getTag() instanceof AlarmViewHolder) {
            return (AlarmViewHolder) convertView.getTag();
        }
        return new AlarmViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    public View getRootView() {
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public void findTimeView(int id) {
        timeView = view(id);
    }

    public void findRepeatView(int id) {
        repeatView = view(id);
    }

    public void findNameView(int id) {
        nameView = view(id);
    }

    public void setText(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Sets the state without telling the previous row's listener (the row may be recycled). */
    public void setChecked(int id, boolean checked) {
        CompoundButton button = view(id);
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
    }

    public void setOnCheckedChangeListener(int id, CompoundButton.OnCheckedChangeListener listener) {
        ((CompoundButton) view(id)).setOnCheckedChangeListener(listener);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        view(id).setOnClickListener(listener);
    }
}
