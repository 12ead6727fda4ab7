/*
 * Declares the callbacks HomePresenter uses to hand today's sport, sleep and heart results, or
 * their absence, to a screen on the main thread.
 */
package app.health.presenter;

import cn.ralravik.data.sql.entity.DevSport;
import cn.ralravik.data.sql.entity.HeartData;
import cn.ralravik.data.sql.entity.SleepData;

import java.util.List;

public interface HomeView {
    void showSport(DevSport devSport);

    void showSleep(SleepData sleepData);

    void showHeartList(List<HeartData> list);

    void onHeartEmpty();

    void onSportError();

    void onSleepError();
}
