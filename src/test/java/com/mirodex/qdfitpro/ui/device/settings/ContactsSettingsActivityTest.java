/*
 * Drives the contacts flow against a test contacts provider. The picker reads three phone rows,
 * and the test checks their sorting and a letter search, then picks two contacts. It then checks
 * the record the band holds for key 0x02/0x29, and that the file sent to the band equals the file
 * the app wrote. The provider is registered and the read permission granted before the settings
 * screen and picker open.
 */
package com.mirodex.qdfitpro.ui.device.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;

import com.mirodex.qdfitpro.DeviceTabScreens;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.contacts.SortModel;
import band.Band;

/**
 * J40: from the device tab, contacts are chosen from the phone's contacts (sorted by pinyin, found
 * by search), stored, and sent to the band as its contacts file; the first becomes the SOS number.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsSettingsActivityTest {

    /** The host's contacts provider: its phone rows. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query gets the same three rows in this unsorted order, whatever its URI,
            // projection or selection, with the sort key equal to the display name, so any
            // ordering the picker shows comes from the app.
            MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.SORT_KEY_PRIMARY});
            rows.addRow(new Object[]{"Zoe Park", "555-0102", "Zoe Park"});
            rows.addRow(new Object[]{"张伟", "138 0013 8000", "张伟"});
            rows.addRow(new Object[]{"Adam Lee", "555 0101", "Adam Lee"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void chosenContactsArriveOnTheBandWithTheSosNumber() throws Exception {
        Band band = DeviceTabScreens.open();
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactsSettingsActivity settings = DeviceTabScreens.row(R.id.device_sync_phone_books, ContactsSettingsActivity.class);
        ContactsActivity picker = DeviceTabScreens.click(settings, settings.findViewById(R.id.base_right_btn), ContactsActivity.class);

        ListView list = picker.findViewById(R.id.lv_contacts);
        // The list fills only after the contacts are read, so the test waits for all three rows.
        // Adam Lee coming first, when the provider returns him last, shows that the picker sorts.
        DeviceTabScreens.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Adam Lee", ((SortModel) list.getAdapter().getItem(0)).name);
        choose(list, 0);
        ((EditText) picker.findViewById(R.id.et_search)).setText("zw");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("张伟", ((SortModel) list.getAdapter().getItem(0)).name);
        choose(list, 0);
        DeviceTabScreens.tap(picker.findViewById(R.id.ll_selected_contacts1));

        settings = DeviceTabScreens.row(R.id.device_sync_phone_books, ContactsSettingsActivity.class);
        // The first chosen contact, Adam Lee, has "555 0101". With the space dropped this is the
        // seven digits "5550101", so the record starts with 7 followed by those ASCII digits.
        DeviceTabScreens.waitFor(() -> band.received(0x02, 0x29) != null && band.received(0x02, 0x29)[0] == 7);
        assertEquals("5550101", new String(band.received(0x02, 0x29), 1, 7, StandardCharsets.US_ASCII));

        // The path of the file the app writes; it is read after the send so the bytes on disk can
        // be compared with what the band got.
        File contacts = new File(ContactsSettingsActivity.binFilePath);
        DeviceTabScreens.tap(settings.findViewById(R.id.ll_send_contacts));
        DeviceTabScreens.waitFor(() -> band.file(0x04) != null);
        byte[] sent = band.file(0x04);
        assertArrayEquals(Files.readAllBytes(contacts.toPath()), sent);
        // The two chosen contacts give 80 bytes. The first record begins with Adam Lee's UTF-8
        // name and carries his stripped number from offset 24.
        assertEquals(80, sent.length);
        assertEquals("Adam Lee", new String(Arrays.copyOfRange(sent, 0, 8), StandardCharsets.UTF_8));
        assertEquals("5550101", new String(Arrays.copyOfRange(sent, 24, 31), StandardCharsets.US_ASCII));
    }

    /**
     * Builds the row's view and clicks it through the ListView, so the item-click listener fires
     * as on a tap; the position also serves as the row id.
     */
    private static void choose(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }
}
