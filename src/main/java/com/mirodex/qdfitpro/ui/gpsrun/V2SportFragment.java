/*
 * Fragment for starting a GPS workout. It shows the chosen sport type from sportTypeLive, opens
 * the settings screen, and opens a type picker whose result comes back through onActivityResult
 * into sportTypeLive. Any other click starts a workout after a location permission check. In
 * onStart it observes enabledLive; a true value starts the sport, either resuming the view model's
 * exercise state in the GPS screen or beginning the countdown screen, then resets the flag. Hiding
 * the fragment reloads the shared sport type list.
 */
package com.mirodex.qdfitpro.ui.gpsrun;

import app.databinding.GpsLevelBinding;

import app.ota.PermissionDialogs;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ce.com.cenewbluesdk.entity.k6.K6_ExerciseState;

import cn.ralravik.util.L;
import cn.dradanor.entity.SportType;
import cn.dradanor.view.activity.V2CountBackWordsActivity;
import cn.dradanor.view.fragment.base.BaseFragment;
import cn.dradanor.vm.V2MainVM;
import cn.dradanor.vm.V2SportTypeVM;

import com.gyf.barlibrary.ImmersionBar;
import com.mirodex.qdfitpro.R;

public class V2SportFragment extends BaseFragment<V2SportTypeVM, GpsLevelBinding>
        implements View.OnClickListener {

    /**
     * Request code for the sport type picker; onActivityResult only accepts results carrying this
     * value.
     */
    int requestCode = 0x01;

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).titleBar(contentBinding.headerLayout).init();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this fragment's own request is used; the chosen SportType is read
        // from the "CHOOSE_RESULT" extra.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            Log.d("sportlog", ((SportType) data
                    .getSerializableExtra("CHOOSE_RESULT")).toString());
            // postValue delivers the type to the observer registered in onStart, which updates the
            // title text and divider color.
            viewModel.sportTypeLive.postValue((SportType) data.getSerializableExtra("CHOOSE_RESULT"));
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks come from the three views registered in onStart; any click other than settings or
        // choose sport falls through to the start path.
        if (v.getId() == R.id.setting) {
            startActivity(new Intent(getContext(), V2GpsSportSettingActivity.class));
        } else if (v.getId() == R.id.btn_choose_sport) {
            V2ChooseSportTypeActivity.start(this, V2MainVM.sportTypeList, requestCode);
        } else {
            // The permission check runs only on API 23 and up.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int GPS = getContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                int networkPermission = getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                // The dialog appears only when both permissions are denied; granting either fine
                // or coarse location is enough to go to the countdown screen.
                if (GPS != PackageManager.PERMISSION_GRANTED && networkPermission != PackageManager.PERMISSION_GRANTED) {
                    PermissionDialogs.getInstance().showLocationDialog(getActivity());
                } else {
                    V2CountBackWordsActivity.start(getActivity(), viewModel.sportTypeLive.getValue());
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.v2_fragment_sport;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        L.logDebug("onHiddenChanged=" + hidden);
        // Sport types are reloaded when the fragment becomes hidden, not when it is shown again.
        if (hidden) {
            V2MainVM.reloadSportTypes(getContext());
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        L.logDebug("onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        L.logDebug("onResume");
    }

    /**
     * Listeners and observers are set up on every start, so both LiveData have their observers for
     * this fragment removed first to avoid stacking duplicates.
     */
    @Override
    public void onStart() {
        super.onStart();
        initImmersionBar();
        contentBinding.menuButton.setOnClickListener(this);
        contentBinding.titleView.setOnClickListener(this);
        contentBinding.backButton.setOnClickListener(this);
        viewModel.sportTypeLive.removeObservers(this);
        viewModel.enabledLive.removeObservers(this);
        viewModel.sportTypeLive.observe(this, new Observer<SportType>() {
            @Override
            public void onChanged(@Nullable SportType sportType) {
                if (sportType != null) {
                    contentBinding.statusText.setText(sportType.name);
                    // The type's group field is used as a background resource id for the divider.
                    contentBinding.divider.setBackgroundResource(sportType.group);

                }
            }
        });
        viewModel.enabledLive.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                Log.d("sportlog", "startsport = " + aBoolean);
                if (aBoolean != null) {
                    // After starting, the flag is reset to false so that re-delivery of the last
                    // value, such as when onStart observes again, does not start the sport twice.
                    if (aBoolean.booleanValue()) {
                        startSport(viewModel.getExerciseState());
                        viewModel.enabledLive.setValue(false);
                    }

                }
            }
        });
    }

    /**
     * A null state starts the countdown screen with the current type; otherwise the GPS screen
     * resumes with the state's start time, total time and sport type.
     */
    public void startSport(K6_ExerciseState exerciseState) {
        if (exerciseState == null) {
            V2CountBackWordsActivity.start(getActivity(), viewModel.sportTypeLive.getValue());
        } else {
            V2GpsSportActivity.startWithState(getActivity(), viewModel.sportTypeLive.getValue(), exerciseState.getStartTime(),
                    exerciseState.getTotalTime(), exerciseState.getSportType());
        }
    }
}
