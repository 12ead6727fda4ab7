/*
 * Lets the user pick a swimming lane length in metres and pushes it to the connected device.
 * onCreate sets the layout and title, then runs initViews before initData. That order matters
 * because initData writes to the label that initViews looks up. initData reads the stored value
 * from PreferenceStore and shows it. Confirming the picker dialog updates swimLaneValue and the
 * label, then saveSwimLane sends the value over Bluetooth and stores it, so the next visit starts
 * from the last confirmed length.
 */
package cn.ralravik.activity.new_device_set;

import app.dialog.ActionDialogBuilder;

import bluetooth.BtConnectionManager;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralravik.activity.history_gps.PlanPickerView;
import cn.ralravik.baseActivity.BaseTitleBlueActivity;

import com.mirodex.qdfitpro.R;

import app.common.util.PreferenceStore;

public class SwinningLaneActivity extends BaseTitleBlueActivity {

    private LinearLayout swimLaneLayout;

    private TextView swimLaneValueView;

    /**
     * Lane length in metres, shared by the dialog, the label and saveSwimLane. It holds the stored
     * value from initData until a confirm replaces it.
     */
    private int swimLaneValue;

    void initViews() {
        swimLaneLayout = findViewById(R.id.setting_swimlane);
        swimLaneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSwimLaneDialog();
            }
        });
        swimLaneValueView = findViewById(R.id.setting_swimlane_value);
    }


    void showSwimLaneDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_select_single,null);
        TextView tvTop = view.findViewById(R.id.tv_top);
        tvTop.setText(getString(R.string.swimming_lane_tip));
        TextView tvRight = view.findViewById(R.id.tv_right);
        tvRight.setText(getString(R.string.Comment_Meter));
        final PlanPickerView planPicker = view.findViewById(R.id.npv_select_single);
        planPicker.setShowCount(5);
        // 5, 10, ..., 200
        String[] weeks = new String[40];
        // Index 10 (the entry "55") is the fallback selection when the current value matches none
        // of the 40 entries. A stored 25, for example, matches at i = 4 and preselects that entry
        // instead.
        int cur = 10;
        for (int i = 0; i < weeks.length; i++) {
            weeks[i] = (i + 1) * 5 + "";
            if (swimLaneValue == ((i + 1) * 5)) {
                cur = i;
            }
        }

        planPicker.setDisplayedValues(weeks, cur, true);
        planPicker.setNormalTextColor(getResources().getColor(R.color.color_app_dialog_textview));
        planPicker.setSelectedTextColor(getResources().getColor(R.color.color_app_dialog_textview));

        new ActionDialogBuilder(this)
                .setButtonMode(2)
                .setCustomView(view)
                .setTipText(getString(R.string.swimming_lane))
                .setCancelText(getResources().getString(R.string.CE_Cancel))
                .setConfirmText(getString(R.string.Comment_sure))
                .setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The chosen entry text is parsed into swimLaneValue and shown with the
                        // metre suffix before being sent and saved.
                        String weight = planPicker.getContentByCurrValue();

                        swimLaneValue = Integer.valueOf(weight);

                        swimLaneValueView.setText(weight+getString(R.string.Comment_Meter));

                        Log.e("qob",weight + " mSwimLaneValue: "+swimLaneValue);
                        saveSwimLane();
                        dialogInterface.dismiss();
                    }
                })
                .create()
                .show();
    }

    void initData() {

        swimLaneValue = PreferenceStore.getInstance().getPushSwimLaneValue();
        swimLaneValueView.setText(swimLaneValue + getString(R.string.Comment_Meter));
        Log.e("qob","initData "+ swimLaneValue);
    }

    void saveSwimLane() {
        // The device push and the local store get the same value, so initData later shows what was
        // last sent.
        BtConnectionManager.sendSwimLane(swimLaneValue);
        PreferenceStore.getInstance().setPushSwimLaneValue(swimLaneValue);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swinning_lane);
        setTitle(getString(R.string.CE_SwimLaneSetting));
        initViews();
        initData();
    }
}
