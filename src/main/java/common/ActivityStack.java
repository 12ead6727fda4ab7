package common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens of the older screen set: BaseActivity adds each one on create, marks the one
 * in front on resume and removes it on destroy, so a forced logout can reach the front screen and
 * finish them all.
 */
public class ActivityStack {

    private static final List<Activity> activities = new ArrayList<>();
    private static Activity current;

    public static synchronized void add(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void remove(Activity activity) {
        activities.remove(activity);
        if (current == activity) {
            current = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        }
    }

    public static synchronized void setCurrent(Activity activity) {
        current = activity;
    }

    public static synchronized Activity getCurrent() {
        return current;
    }

    /** Finishes every tracked screen and forgets them. */
    public static synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        current = null;
    }
}
