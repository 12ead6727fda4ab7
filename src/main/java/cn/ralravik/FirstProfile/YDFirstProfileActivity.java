/*
 * Runs a five-step first-profile wizard: sex, height, weight, age, then a summary, each a fragment
 * stacked in one container. onCreate makes the status bar transparent, binds the indicator icons
 * and handlers, and sets up the fragments starting at the sex step. currentStep records the
 * visible step. The Next and back handlers read it to pick the neighbouring show method, and each
 * show method sets it, swaps which fragment is visible and updates the step indicators.
 */
package cn.ralravik.FirstProfile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ralravik.FirstProfile.Fragment.AgeFragment;
import cn.ralravik.FirstProfile.Fragment.AllProfileFragment;
import cn.ralravik.FirstProfile.Fragment.HeightFragment;
import cn.ralravik.FirstProfile.Fragment.SexFragment;
import cn.ralravik.FirstProfile.Fragment.WeightFragment;
import cn.ralravik.StepGoal.YDGoalActivity;

import com.mirodex.qdfitpro.R;

public class YDFirstProfileActivity extends Activity {
    @BindView(R.id.iv_profile_down_height)
    ImageView mProfileHeightIv;
    @BindView(R.id.iv_profile_down_weight)
    ImageView mProfileWeightIv;
    @BindView(R.id.iv_profile_down_age)
    ImageView mProfileAgeIv;
    
    
    Fragment sexFragment;
    Fragment heightFragment;
    Fragment weightFragment;
    Fragment ageFragment;
    Fragment allProfileFragment;
    /**
     * Step numbers are 1 sex, 2 height, 3 weight, 4 age and 5 summary. The value isn't saved with
     * the instance state, so a recreated activity starts again at 1.
     */
    int currentStep = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the status bar colour needs API 21. Clearing the translucent flag, drawing
        // system bar backgrounds and laying out fullscreen lets content run under a transparent
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_ydfirst_profile);
        ButterKnife.bind(this);
        
        initFragments();
    }
    
    private void initFragments() {
        // After recreation the fragment manager restores fragments under their tags, so reusing
        // them avoids a second copy of each.
        sexFragment = getFragmentManager().findFragmentByTag("ProProfileSexFragment");
        heightFragment = getFragmentManager().findFragmentByTag("ProProfileHeightFragment");
        weightFragment = getFragmentManager().findFragmentByTag("ProProfileWeightFragment");
        ageFragment = getFragmentManager().findFragmentByTag("ProProfileAgeFragment");
        allProfileFragment = getFragmentManager().findFragmentByTag("ProProfileAllInfoFragment");
    
        if (sexFragment == null) {
            sexFragment = new SexFragment();
        }
        if (heightFragment == null) {
            heightFragment = new HeightFragment();
        }
        if (weightFragment == null) {
            weightFragment = new WeightFragment();
        }
        if (ageFragment == null) {
            ageFragment = new AgeFragment();
        }
        if (allProfileFragment == null) {
            allProfileFragment = new AllProfileFragment();
        }
        // All five fragments are added in one transaction, so an added sex fragment means the
        // whole set is already in the container; adding them again would stack duplicates.
        if (!sexFragment.isAdded()) {
            getFragmentManager().beginTransaction()
                    .add(R.id.pro_fragment_fl,  sexFragment,"ProProfileSexFragment")
                    .add(R.id.pro_fragment_fl,heightFragment,"ProProfileHeightFragment")
                    .add(R.id.pro_fragment_fl,weightFragment, "ProProfileWeightFragment")
                    .add(R.id.pro_fragment_fl, ageFragment,"ProProfileAgeFragment")
                    .add(R.id.pro_fragment_fl, allProfileFragment,"ProProfileAllInfoFragment")
                    .commit();
        }
        showSexFragment();
    }
    
    /**
     * Each show method shows one fragment and hides the other four, so exactly one step is visible
     * at a time.
     */
    private void showAgeFragment() {
        currentStep = 4;
        mProfileAgeIv.setSelected(true);
        getFragmentManager().beginTransaction()
                .show(ageFragment).hide(sexFragment).hide(heightFragment).hide(weightFragment).hide(allProfileFragment)
                .commit();
    }
    /**
     * Clearing only the height indicator is enough when arriving back from step 2, because leaving
     * weight for height already cleared the weight one.
     */
    private void showSexFragment() {
        currentStep = 1;
        mProfileHeightIv.setSelected(false);
        getFragmentManager().beginTransaction()
                .show(sexFragment).hide(heightFragment).hide(weightFragment).hide(ageFragment).hide(allProfileFragment)
                .commit();
    }
    /**
     * The summary step leaves the indicator icons as they were, so the age icon stays selected.
     */
    private void showAllProfileFragment() {
        currentStep = 5;
        getFragmentManager().beginTransaction()
                .show(allProfileFragment).hide(sexFragment).hide(heightFragment).hide(weightFragment).hide(ageFragment)
                .commit();
    }
    /**
     * Trace: Next at step 1 selects the height icon, and back from weight clears the weight icon
     * while keeping height selected.
     */
    private void showHeightFragment() {
        currentStep = 2;
        mProfileHeightIv.setSelected(true);
        mProfileWeightIv.setSelected(false);
        getFragmentManager().beginTransaction()
                .show(heightFragment).hide(sexFragment).hide(weightFragment).hide(ageFragment).hide(allProfileFragment)
                .commit();
    }
    private void showWeightFragment() {
        currentStep = 3;
        mProfileWeightIv.setSelected(true);
        mProfileAgeIv.setSelected(false);
        getFragmentManager().beginTransaction()
                .show(weightFragment).hide(sexFragment).hide(heightFragment).hide(ageFragment).hide(allProfileFragment)
                .commit();
    }
    
    @OnClick(R.id.iv_nav_back)//导航左上方
    public void onNavBackClick() {
        if (currentStep == 5) {//身份信息
            showAgeFragment();
        } else if (currentStep == 4) {//年龄
            showWeightFragment();
        } else if (currentStep == 3) {//体重
            showHeightFragment();
        } else if (currentStep == 2) {//身高
            showSexFragment();
        } else if (currentStep == 1) {//性别
            // Back from the first step closes the wizard instead of changing fragments.
            finish();
        }
    }
    
    @OnClick(R.id.bt_profile_down_next)
    public void onProfileNextButtonClick() {
        if (currentStep == 1) {
            showHeightFragment();
        } else if (currentStep == 2) {
            showWeightFragment();
        } else if (currentStep == 3) {
            showAgeFragment();
        } else if (currentStep == 4) {
            showAllProfileFragment();
        } else if (currentStep == 5) {
            // At the summary step Next opens the goal screen while this activity stays on the back
            // stack.
            startActivity(new Intent(this,YDGoalActivity.class));
        }
    }
    
    
    
}
