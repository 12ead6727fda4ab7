/*
 * Wraps one raw ArrayList reference, returned as stored; it stays null until setItems is called.
 */
package app.packet;

import java.util.ArrayList;

public class ItemList {
    private ArrayList items;

    public ArrayList getItems() {
        return this.items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
