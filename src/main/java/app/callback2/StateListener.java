/*
 * Callback interface that receives an int state together with a boolean flag.
 */
package app.callback2;

public interface StateListener {

    void onStateChanged(int param1Int, boolean param1Boolean);
}
