/*
 * Opens the custom dial screen directly after the device tab is up. It then drives two bottom-list
 * dialogs, first the clock place and then the clock type, and checks the preview ImageView after
 * each choice: its bitmap, its width and its RelativeLayout rules. The order matters: the place is
 * chosen while the type is still digital, because choosing analog hides the place row. choose
 * works on whichever dialog opened last, and assertShows compares the preview's pixels with a
 * picture decoded from the app's assets.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J37: the dial preview shows the chosen digital style where it is placed on the band's screen,
 * and an analog style across the screen, with no place to choose.
 */
@RunWith(RobolectricTestRunner.class)
public class DialPushCustomActivityTest {

    @Test
    public void thePreviewFollowsTheChosenTypeStyleAndPlace() throws Exception {
        // The device tab is opened first, and its main activity serves as the Intent's context for
        // the screen built below.
        DeviceTabScreens.open();
        DialPushCustomActivity screen = Robolectric.buildActivity(DialPushCustomActivity.class,
                new Intent(DeviceTabScreens.main, DialPushCustomActivity.class)).setup().visible().get();
        DeviceTabScreens.idle(200);
        ImageView face = screen.findViewById(R.id.img_fg_digital);
        // Before any choice, the preview shows the first small digital style at a width of 144.
        assertShows(screen, face, "clock/digital/digital_small_1.png");
        assertEquals(144, face.getLayoutParams().width);

        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_clock_position));
        // Row 2 of the place list is expected to give the top-right place: the face is aligned to
        // the top and right of img_bg_digital, and the label reads "Top right".
        choose(2);
        RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) face.getLayoutParams();
        assertEquals(R.id.img_bg_digital, place.getRule(RelativeLayout.ALIGN_TOP));
        assertEquals(R.id.img_bg_digital, place.getRule(RelativeLayout.ALIGN_RIGHT));
        assertEquals("Top right", ((TextView) screen.findViewById(R.id.tv_dial_custom_position_right)).getText().toString());

        DeviceTabScreens.tap(screen.findViewById(R.id.rl_choice_clock_type));
        // Row 1 of the type list is expected to be analog, which switches the face to a 240-wide
        // picture and hides the place row.
        choose(1);
        assertShows(screen, face, "clock/analog/analog_240_0.png");
        assertEquals(240, face.getLayoutParams().width);
        assertEquals(View.GONE, screen.findViewById(R.id.rl_choice_clock_position).getVisibility());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the list is
     * scrolled to the row and idled before the tap; the idle after the tap lets the choice reach
     * the preview.
     */
    private static void choose(int position) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_list_dialog);
        list.scrollToPosition(position);
        DeviceTabScreens.idle(100);
        DeviceTabScreens.tap(list.findViewHolderForAdapterPosition(position).itemView);
        DeviceTabScreens.idle(200);
    }

    /**
     * sameAs compares size, config and every pixel. The cast fails with ClassCastException if the
     * preview holds anything but a BitmapDrawable.
     */
    private static void assertShows(DialPushCustomActivity screen, ImageView face, String asset) throws Exception {
        assertTrue(((BitmapDrawable) face.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(screen.getAssets().open(asset))));
    }
}
