package com.mirodex.qdfitpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J48/J49 About: the agreement link opens the legal page; after quick taps on the logo and on the app
 * name (three repeats each) the same link opens the test menu instead.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void theTapSequenceOpensTheTestMenu() throws Exception {
        AboutActivity screen = Robolectric.setupActivity(AboutActivity.class);
        tap(screen, R.id.tv_privacy_item_agreement);
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(0, page.getIntExtra("type", -1));

        for (int i = 0; i < 4; i++) {
            tap(screen, R.id.iv_logo);
        }
        for (int i = 0; i < 3; i++) {
            tap(screen, R.id.tv_about_app_name);
        }
        tap(screen, R.id.tv_privacy_item_agreement);
        assertEquals(TestDataActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A quick tap, 20 ms after the last one (the screen times taps by the wall clock). */
    private static void tap(AboutActivity screen, int id) throws InterruptedException {
        Thread.sleep(20);
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();            // ButterKnife takes the next click after a frame
    }
}
