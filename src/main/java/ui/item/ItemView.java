/*
 * Concrete ItemBase whose title is null and whose text size is zero, plus a createView entry point
 * that takes an inflater and a parent container.
 */
package ui.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ItemView extends ItemBase {

    public View createView(LayoutInflater inflater, ViewGroup container){
        throw null;
    }

    @Override
    public CharSequence getTitle() {
        return null;
    }

    @Override
    public float getTextSize() {
        return 0;
    }
}
