/*
 * Opens the watch face grid from its row on the device tab and waits until the list has two faces
 * laid out. It presses send on the first face and waits until the band holds a file under 0x01 and
 * the preference clock_send_id reads "000002". It then checks those bytes against the .bin entry
 * of the same face's zip in the stub server's data.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.zip.ZipFile;

import app.cyvefen.DevicePrefs;
import band.Band;

/**
 * J35: from the device tab, the band's faces come from the server newest first; the face sent is
 * downloaded, unzipped and pushed whole to the band, then stored and marked as the one sent.
 */
@RunWith(RobolectricTestRunner.class)
public class DialPushGridActivityTest {

    @Test
    public void aFaceOfTheListArrivesWholeAndIsMarkedSent() throws Exception {
        Band band = DeviceTabScreens.open();
        DialPushGridActivity screen = DeviceTabScreens.row(R.id.miv_device_watch_face_settings, DialPushGridActivity.class);
        RecyclerView list = screen.findViewById(R.id.slide_recycler_dial_push);
        // An item count of 2 means the data has arrived, and a child count of 2 means the rows are
        // laid out; without both, the view holder for row 0 below could be null.
        DeviceTabScreens.waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        assertEquals("2 watch faces", ((TextView) screen.findViewById(R.id.base_title_sub_tv)).getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_dial_push_send).performClick();
        // Both conditions are awaited together: the file on the band and the stored id. The "0"
        // default keeps the check false until the id is written.
        DeviceTabScreens.waitFor(() -> band.file(0x01) != null && "000002".equals(DevicePrefs.readStringPreference(screen, "clock_send_id", "0")));

        byte[] face;
        // Row 0 is face 000002, the newest first. The zip path is relative to the working
        // directory, and try-with-resources closes the zip once the entry is read.
        try (ZipFile zip = new ZipFile("stubs/server-data/files/download/watch_manager/8762/WatchFace/BAND1_square/000002.zip")) {
            face = zip.getInputStream(zip.getEntry("000002.bin")).readAllBytes();
        }
        assertArrayEquals(face, band.file(0x01));
    }
}
