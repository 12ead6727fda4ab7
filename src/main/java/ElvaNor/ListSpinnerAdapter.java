/*
 * Serves a list to the spinner with one element hidden: the count is one less than the list size,
 * and positions from headerCount onward read one index further. With headerCount 1 and items [a,
 * b, c], the count is 2, position 0 gives a, and position 1 gives c.
 */
package ElvaNor;

import android.content.Context;

import java.util.List;

/**
 * 列表类型的SpinnerAdapter
 */
public class ListSpinnerAdapter<T> extends BaseSpinnerAdapter<T> {
    private final List<T> items;

    public ListSpinnerAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public T getSafeItem(int position) {
        // Returns null instead of throwing when the list is null or the position is outside 0 to
        // size minus 1.
        return items != null && position >= 0 && position <= items.size() - 1 ? items.get(position) : null;
    }

    @Override
    public T getItem(int position) {
        return position >= getHeaderCount() ? items.get(position + 1) : items.get(position);
    }

    @Override
    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() - 1 : 0;
    }
}
