/*
 * Changes three profile fields and checks that they survive reopening the screen. It sets the
 * weight unit to pounds, then types a nickname into its dialog. It drags the weight picker one row
 * and confirms. It picks an avatar by handing the screen the result the image picker would return,
 * with a real PNG in the cache directory. A fresh screen must then show the nickname, the new
 * weight and a bitmap icon, and the stored head-icon path must be the file's. Every row tap goes
 * through click so that the screen's tap limit lets it through.
 */
package com.mirodex.qdfitpro.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.PreferenceStore;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mirodex.qdfitpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * J43 profile: a nickname typed in, a weight picked in pounds and an avatar picked from the gallery
 * (through the image picker's result) are saved and shown again when the screen reopens.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

    @Test
    public void aChangedProfileIsShownAgainAfterReopening() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Set before the screen opens, so the weight is shown and picked in pounds from the start.
        PreferenceStore.getInstance().setWeightUnit(1);
        PersonalInfoActivity screen = Robolectric.setupActivity(PersonalInfoActivity.class);

        click(screen, R.id.ll_name);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_nickname)).setText("Runner");
        dialog.findViewById(R.id.tv_remove_yes).performClick();

        click(screen, R.id.ll_weight);                       // 50 kg preselects 110 lb
        dialog = ShadowDialog.getLatestDialog();
        DailyGoalsActivityTest.dragOneRowUp(dialog.findViewById(R.id.npv_select_single));
        dialog.findViewById(R.id.tv_remove_yes).performClick();

        click(screen, R.id.ll_img);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
        // The intent is kept, because receiveResult must be given the same intent to match the
        // request that started it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(screen.getCacheDir(), "avatar.png");
        // A real 200×200 PNG, so the reopened screen can decode it into the bitmap checked at the
        // end.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "png", photo);
        ImageItem item = new ImageItem();
        item.path = photo.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers result code 1004 with the item list under extra_result_items, as a reply to the
        // request that opened the image grid.
        shadowOf(screen).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));

        PersonalInfoActivity reopened = Robolectric.setupActivity(PersonalInfoActivity.class);
        assertEquals("Runner", ((TextView) reopened.findViewById(R.id.tv_nickname)).getText().toString());
        // 110 lb preselected plus one row gives 111, so the picker steps by 1 lb; the unit follows
        // a space.
        assertTrue(((TextView) reopened.findViewById(R.id.tv_weight)).getText().toString().startsWith("111 "));
        assertEquals(photo.getAbsolutePath(), PreferenceStore.getInstance().getHeadIcon());
        assertNotNull(((BitmapDrawable) ((ImageView) reopened.findViewById(R.id.iv_icon)).getDrawable()).getBitmap());
    }

    /** A tap on a row; the screen lets one tap through in 500 ms. */
    private static void click(PersonalInfoActivity screen, int id) {
        // One second is twice the 500 ms window, so the tap that follows is never dropped as too
        // quick.
        SystemClock.sleep(Duration.ofSeconds(1).toMillis());
        screen.findViewById(id).performClick();
    }
}
