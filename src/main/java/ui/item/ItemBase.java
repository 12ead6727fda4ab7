/*
 * Abstract item that supplies a title and a text size for display.
 */
package ui.item;

public abstract class ItemBase {
    public abstract CharSequence getTitle();

    public abstract float getTextSize();
}
