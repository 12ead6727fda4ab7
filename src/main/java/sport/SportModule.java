/*
 * Lifecycle and action-keyed module contract shared by SportTracker and the modules it holds.
 */
package sport;

public interface SportModule {


    void addModule(String action);

    void update();

    void removeModule(String action);

    boolean hasModule(String gpsAction);

    void onCreate();

    void onDestroy();

    void pause();

    void start();

    void stop();

}
