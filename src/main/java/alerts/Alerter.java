package alerts;

/** Interface for notifying about detected alerts.
 *
 */
public interface Alerter {
    /** Notifies about a detected alert.
     * @param alertLevel The alert level.
     */
    boolean alert(int alertLevel);
}
