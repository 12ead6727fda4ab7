/*
 * Grants only the camera permission before the permissions screen opens. The camera row must read
 * has_open and the contacts row has_close. A tap on the camera row, then on the contacts row, must
 * leave READ_CONTACTS alone as the last permission request.
 */
package com.mirodex.qdfitpro.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.widget.TextView;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J47 permissions: each row shows whether its permission is granted; a closed one is asked again. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsActivityTest {

    @Test
    public void showsEachStateAndAsksAgainForAClosedOne() {
        // Granted before setupActivity, because the rows read their state when the screen is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        PermissionSettingsActivity screen = Robolectric.setupActivity(PermissionSettingsActivity.class);

        assertEquals(screen.getString(R.string.has_open), ((TextView) screen.findViewById(R.id.permission_camera_status)).getText());
        assertEquals(screen.getString(R.string.has_close), ((TextView) screen.findViewById(R.id.permission_contacts_status)).getText());
        screen.findViewById(R.id.rl_permission_camera).performClick();
        // Without this idle the contacts tap is swallowed, and the request checked below would
        // never be made.
        shadowOf(Looper.getMainLooper()).idle();                 // ButterKnife takes the next click after a frame
        screen.findViewById(R.id.rl_permission_contacts).performClick();
        // Only the latest request is kept, and it must name READ_CONTACTS alone, so the tap on the
        // granted camera row must not be the request seen here.
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
    }
}
