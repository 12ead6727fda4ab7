/*
 * Shows a one-column list of the sport types handed in by the caller, keeps only those whose type
 * code is running, cycling, walking or climbing, and returns the tapped one to the caller. start
 * launches it for a result with the full list under the CHOOSE_RESULT key. onCreate reads that
 * list back and filters it into the list the adapter shows. The click listener puts the picked
 * SportType under the same key with RESULT_OK and then finishes.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import app.databinding.RecyclerBinding;

import sport.ui.SportTypeAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;

import cn.dradanor.entity.SportType;
import cn.dradanor.view.activity.base.BaseActivity;
import cn.dradanor.vm.base.NoViewModel;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import java.util.ArrayList;
import java.util.List;

public class V2ChooseSportTypeActivity extends BaseActivity<NoViewModel, RecyclerBinding> {

    /**
     * Holds the unfiltered list from the launching intent; onCreate replaces the initial empty
     * list with the extra before filtering.
     */
    List<SportType> chosenTypes = new ArrayList<>();
    /**
     * Backs the adapter; it is filled once in onCreate, before the adapter is built from it.
     */
    List<SportType> filteredTypes = new ArrayList<>();

    SportTypeAdapter adapter;

    /**
     * The fragment's onActivityResult later receives requestCode; the list travels as a
     * Serializable extra, which is why the parameter is an ArrayList.
     */
    public static void start(Fragment fragment, ArrayList<SportType> list, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), V2ChooseSportTypeActivity.class);
        intent.putExtra("CHOOSE_RESULT", list);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .titleBar(contentBinding.headerView)
                .init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_activity_choose_sport);
        initImmersionBar();
        setTitle(R.string.exercise_type);

        // Only running, cycling, walking and climbing are offered for selection
        chosenTypes = (List<SportType>) getIntent().getSerializableExtra("CHOOSE_RESULT");
        // Input order is kept and any other code is dropped: an incoming list of walking, some
        // other type, running yields walking, running.
        for (int i = 0; i < chosenTypes.size(); i++) {
            if (chosenTypes.get(i).type == BleConstants.Workout_Type.WORKOUT_TYPE_RUNNING.getCode()
                    || chosenTypes.get(i).type == BleConstants.Workout_Type.WORKOUT_TYPE_CYCLING.getCode()
                    || chosenTypes.get(i).type == BleConstants.Workout_Type.WORKOUT_TYPE_WALKING.getCode()
                    || chosenTypes.get(i).type == BleConstants.Workout_Type.WORKOUT_TYPE_CLIMBING.getCode()
            ) {
                filteredTypes.add(chosenTypes.get(i));
            }
        }
        adapter = new SportTypeAdapter(filteredTypes);

        contentBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.recyclerView.setAdapter(adapter);

        adapter.setOnSportTypeClickListener(new SportTypeAdapter.OnSportTypeClickListener() {
            @Override
            public void onSportTypeClick(int position, SportType sportType) {
                Intent intent = new Intent();
                // The reply reuses the CHOOSE_RESULT key but carries one SportType instead of a
                // list.
                intent.putExtra("CHOOSE_RESULT", sportType);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }
}
