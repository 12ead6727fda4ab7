/*
 * Debug screen for sport records. Sport lists from incoming messages are saved one by one through
 * the sport manager. A test button builds one synthetic K6_Sport from the current time and saves
 * it the same way. The other five buttons only record a selected index from 0 to 4.
 */
package cn.ralravik.debug;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import ce.com.cenewbluesdk.entity.k6.K6_Sport;

import cn.ralravik.baseActivity.BaseBlueActivity;
import cn.ralravik.util.L;

import com.mirodex.qdfitpro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.sport.DataManagerRegistry;

public class TestHomeChartActivity extends BaseBlueActivity {
    int selectedIndex = 0;

    @Override
    public void onMessage(Message msg) {
        // Only this message code is handled; its bundle carries a serializable list of K6_Sport
        // under the key "data", and each item is saved in list order.
        if (msg.what == 733204565) {
            L.logErrorWithTag("rd95", "OnDataReceived: TestHomeChartActivity sport");
            Bundle bundle2 = msg.getData();
            ArrayList<K6_Sport> sports = (ArrayList<K6_Sport>) bundle2.getSerializable("data");
            for (K6_Sport sport : sports) {
                DataManagerRegistry.getInstance().getSportManager().saveSport(sport);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_homechart_activity);
        // The activity itself is passed as the listener; clicks are handled in onSingleClick.
        findViewById(R.id.tv_step).setOnClickListener(this);
        findViewById(R.id.tv_calorie).setOnClickListener(this);
        findViewById(R.id.tv_distance).setOnClickListener(this);
        findViewById(R.id.tv_duration).setOnClickListener(this);
        findViewById(R.id.tv_sleep).setOnClickListener(this);
        findViewById(R.id.tv_gg).setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.tv_step:
                selectedIndex = 0;
                break;
            case R.id.tv_calorie:
                selectedIndex = 1;
                break;
            case R.id.tv_distance:
                selectedIndex = 2;
                break;
            case R.id.tv_duration:
                selectedIndex = 3;
                break;
            case R.id.tv_sleep:
                selectedIndex = 4;
                break;
            case R.id.tv_gg:
                // Steps are the current hour and minute read as a number: at 14:35 the text "1435"
                // gives 1435 steps, and at 09:05 "0905" gives 905.
                SimpleDateFormat allDateFormat = new SimpleDateFormat("HHmm", Locale.ENGLISH);
                String timeStr = allDateFormat.format(new Date());
                int walkSteps = Integer.parseInt(timeStr);
                // Start time is whole seconds since the epoch, which fits in an int.
                int currentTime = (int) (System.currentTimeMillis() / 1000);

                K6_Sport sport = new K6_Sport();
                sport.setStartTime(currentTime);
                // Distance and calories are fixed ratios of the steps, truncated: 1435 steps give
                // 1148 distance and 1004 calories (1004.5 truncated).
                sport.setDistance((int) (walkSteps * 0.8));
                sport.setCalories((int) (walkSteps * 0.7));
                sport.setWalkSteps(walkSteps);

                DataManagerRegistry.getInstance().getSportManager().saveSport(sport);
                break;
        }
    }

}
