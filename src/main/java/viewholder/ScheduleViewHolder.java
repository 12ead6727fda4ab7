/*
 * Caches a list row's child views so an adapter can refill a recycled row without repeated
 * findViewById calls. obtain either returns the holder stored as the row's tag or inflates the
 * layout, and the constructor tags the new root with its holder. The find methods and the two
 * setters all resolve ids through view, which looks each id up once in the root and keeps the
 * result in a SparseArray for that row.
 */
package viewholder;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one schedule row. obtain reuses the holder kept in a recycled row's tag, or
 * inflates the row layout; views are looked up once by id and kept.
 */
public class ScheduleViewHolder {

    private final View rootView;
    /**
     * Filled lazily by view. A null from findViewById is stored as well, but get returns null for
     * it, so that id is simply looked up again next time.
     */
    private final SparseArray<View> views = new SparseArray<>();
    public TextView timeView;
    public TextView titleView;
    public ImageView iconView;

    private ScheduleViewHolder(View rootView) {
        this.rootView = rootView;
        // Storing the holder as the root's tag is what lets obtain recognise this row when the
        // adapter passes it back as convertView.
        rootView.setTag(this);
    }

    public static ScheduleViewHolder obtain(Context context, View convertView, ViewGroup parent, int layout, int position) {
        // The instanceof test also turns away a convertView whose tag is something else; that row
        // is replaced by a freshly inflated one instead of failing on the cast.
        if (convertView != null && convertView.getTag() instanceof ScheduleViewHolder) {
            return (ScheduleViewHolder) convertView.getTag();
        }
        // attachToRoot is false, so the caller's list adds the row itself; parent only supplies
        // the layout params the row is inflated against.
        return new ScheduleViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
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

    public void findTitleView(int id) {
        titleView = view(id);
    }

    public void findIconView(int id) {
        iconView = view(id);
    }

    public void setText(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        view(id).setOnClickListener(listener);
    }
}
