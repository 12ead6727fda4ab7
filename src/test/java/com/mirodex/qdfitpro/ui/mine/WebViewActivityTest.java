/*
 * Opens the legal page screen with type 1. It checks that the web view loaded the English privacy
 * asset, then reads that asset to make sure it holds the "Privacy policy" text.
 */
package com.mirodex.qdfitpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** J48 legal pages: type 1 shows the privacy policy from the app's assets (English outside Chinese). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void loadsThePolicyPageFromTheAssets() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("type", 1);
        // setup runs create, start and resume, so the page load has been asked for before it is
        // checked.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();

        WebView page = screen.findViewById(R.id.webview);
        assertEquals("file:///android_asset/property_en.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream in = screen.getAssets().open("property_en.html")) {
            // The "\\A" delimiter matches only the start of input, so next() returns the whole
            // file as one token.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("Privacy policy"));
        }
    }
}
