package app.menu;

import android.graphics.drawable.Drawable;

/**
 * Holds a menu entry's title, normal and active icons, order, height and level behind getters
 * only. Nothing in the class assigns these fields, so a plain new MenuItem returns null or 0 from
 * every getter.
 */
public class MenuItem {
    private String title;
    private Drawable icon;
    private Drawable activeIcon;
    private int order;
    private int height;
    private int level;

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getActiveIcon() {
        return activeIcon;
    }

    public int getOrder() {
        return order;
    }

    public int getHeight() {
        return height;
    }

    public int getLevel() {
        return level;
    }
}
