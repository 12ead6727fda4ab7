package app.menu;

import android.widget.BaseAdapter;

/**
 * List adapter base where every item counts as enabled unless a subclass overrides isItemEnabled.
 */
public abstract class MenuAdapter extends BaseAdapter{
    public boolean isItemEnabled(int position) {
        return true;
    }
}
