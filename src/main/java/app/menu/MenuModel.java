package app.menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a Context, a list of menu items that starts empty, and an index that setIndex can change.
 */
public class MenuModel {
    private Context context;
    private List<MenuItem> items;
    private int index;

    public MenuModel(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Context getContext() {
        return context;
    }

    public List<MenuItem> getItems() {
        // Returns the internal list itself, not a copy, so items that callers add or remove show
        // up in this model.
        return this.items;
    }
}
