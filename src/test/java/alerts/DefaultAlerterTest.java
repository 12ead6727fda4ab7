package alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.jalrarel.leprofiles.fmpserver.FmpServerAlertService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An alert starts the Find Me alert service with its level: a high alert makes the phone vibrate,
 * level 0 ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultAlerterTest {

    @Test
    public void alertStartsAndEndsTheAlertService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices();    // those the Application starts itself
        assertTrue(new DefaultAlerter(app).alert(2));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(FmpServerAlertService.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("state", -1));

        FmpServerAlertService service = Robolectric.buildService(FmpServerAlertService.class, started).create().get();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        service.onStartCommand(started, 0, 1);
        assertTrue(shadowOf(vibrator).isVibrating());

        service.onStartCommand(new Intent(app, FmpServerAlertService.class).putExtra("state", 0), 0, 2);
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
