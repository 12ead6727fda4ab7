package com.mirodex.qdfitpro.ui.mine;

import band.LinkedBand;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import app.cyvefen.FileUtil;
import app.dao.BeanStoreRegistry;

import band.Band;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.bean.greendao.RTKSleepBean;
import com.mirodex.qdfitpro.bean.greendao.gen.RTKSleepBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;

/**
 * J49 test menu: clearing the watch-face files deletes them, the sample night of sleep is written to
 * the store (from 22:17 to 07:38), and the step-target row sends its raw packet to the band.
 */
@RunWith(RobolectricTestRunner.class)
public class TestDataActivityTest {

    @Test
    public void clearsFacesWritesSleepAndSendsARawPacket() throws Exception {
        Band band = LinkedBand.link();
        TestDataActivity screen = Robolectric.setupActivity(TestDataActivity.class);
        File face = new File(FileUtil.getClockPath(screen, ""), "face.bin");
        face.getParentFile().mkdirs();
        face.createNewFile();

        screen.findViewById(R.id.ll_delete_watch_face).performClick();
        for (int i = 0; i < 100 && face.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(face.exists());

        screen.findViewById(R.id.ll_sleep_create).performClick();
        assertEquals("睡眠数据生成成功", ((TextView) screen.findViewById(R.id.tv_data_sleep_create)).getText().toString());
        assertEquals(17, sleepAt(LocalDate.now().minusDays(1).atTime(22, 17)).getMode());
        assertEquals(34, sleepAt(LocalDate.now().atTime(7, 38)).getMode());

        screen.findViewById(R.id.ll_step_target).performClick();
        YDUnitSettingActivityTest.settle(band);
        assertArrayEquals(new byte[]{0, 0, 0, 100}, band.received(Band.SET_CONFIG, 0x07));
    }

    /** The one stored sleep row at that local time (the store may hold other tests' rows too). */
    private static RTKSleepBean sleepAt(LocalDateTime time) {
        long millis = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<RTKSleepBean> rows = BeanStoreRegistry.getInstance().getRtkSleepStore()
                .queryList(RTKSleepBeanDao.Properties.UtcTime.eq(millis));
        assertEquals(1, rows.size());
        return rows.get(0);
    }
}
