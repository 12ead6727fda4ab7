package listener;

/**
 * Told which edges may be pulled, e.g. by an app bar that is not fully expanded or collapsed.
 */
public interface EdgesListener {

    void setEdgesEnabled(boolean top, boolean bottom);
}
