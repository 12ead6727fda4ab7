/*
 * Implements every SportModule callback as empty and reports no child modules, so the tracking
 * classes override only the hooks they need.
 */
package app.gps.tracking;

import sport.SportModule;

public class NoOpLifecycle implements SportModule {
    @Override
    public void onCreate() {}

    @Override
    public void onDestroy() {}

    @Override
    public void start() {}

    @Override
    public void update() {}

    @Override
    public void pause() {}

    @Override
    public void stop() {}

    @Override
    public void addModule(String nodeId) {
    }

    @Override
    public void removeModule(String nodeId) {
    }

    @Override
    public boolean hasModule(String nodeId) {
        return false;
    }
}
