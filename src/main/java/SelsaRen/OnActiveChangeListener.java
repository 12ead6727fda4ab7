package SelsaRen;

public interface OnActiveChangeListener {

    /**
     * Called when the active state changes.
     */
    void onActiveChanged(boolean active);
}
