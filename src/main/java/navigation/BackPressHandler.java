package navigation;

/**
 * A part of a screen that may take the back press before the activity does
 * (cn.dradanor BaseActivity asks the ones added to it, in the order they were added).
 */
public interface BackPressHandler {

    /**
     * @return true when the back press was handled here and must go no further
     */
    boolean onBackPressed();
}
