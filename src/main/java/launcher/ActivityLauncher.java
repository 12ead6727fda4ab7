package launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Opens one activity class that hosts a fragment: the fragment's class name goes in the extra
 * "fname" and its arguments in "arguments", as ContainerActivity reads them.
 */
public class ActivityLauncher {
    private final Class<? extends Activity> activityClass;

    public ActivityLauncher(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }

    public void startFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle arguments) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("fname", fragmentClass.getName());
        intent.putExtra("arguments", arguments);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
