package app.menu;

/**
 * Callback that receives a MenuModel; implementations decide what binding it means.
 */
public interface MenuCallback {
    void bind(MenuModel model);
}
