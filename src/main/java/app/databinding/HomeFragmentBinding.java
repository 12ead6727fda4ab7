/*
 * Abstract data-binding holder that stores a final reference to each view the screen layout
 * exposes: header icons, panels, charts, a pull-to-refresh container, metric rows and their value,
 * unit and label texts. A subclass locates every view and hands them all to the protected
 * constructor in one fixed order. The constructor then copies each argument into the field of the
 * same name. No binding logic lives here; the class only gives typed access to views, which screen
 * code reads after the subclass is built.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralravik.view.DinFontTextView;
import cn.ralravik.view.HomeStepProgressBar;
import cn.ralravik.view.HomeStepProgressBarBg;

import com.github.mikephil.charting.charts.LineChart;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.mirodex.qdfitpro.widget.BpChartView;
import com.mirodex.qdfitpro.widget.SleepCartogramView;

abstract public class HomeFragmentBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView titleText;

    /**
     * Declared as DinFontTextView rather than TextView, so a subclass must pass that subtype here
     * or its constructor call will not compile.
     */
    @NonNull
    public final DinFontTextView stepCountText;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * The eight ImageView fields from here on share one type, so the compiler cannot catch two of
     * them swapped in the constructor call; only argument position ties each field to its view.
     */
    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final ImageView shareIcon;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final ImageView settingsIcon;

    @NonNull
    public final ImageView refreshIcon;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final ImageView calendarIcon;

    @NonNull
    public final ImageView infoIcon;

    /**
     * The LinearLayout panels from sleepPanel to bottomPanel also share one type, so as with the
     * icons, their order in the constructor call is the only thing that matches field to view.
     */
    @NonNull
    public final LinearLayout sleepPanel;

    @NonNull
    public final LinearLayout deepSleepPanel;

    @NonNull
    public final LinearLayout lightSleepPanel;

    @NonNull
    public final LinearLayout awakePanel;

    @NonNull
    public final LinearLayout stepPanel;

    @NonNull
    public final LinearLayout distancePanel;

    @NonNull
    public final LinearLayout caloriePanel;

    @NonNull
    public final LinearLayout heartPanel;

    @NonNull
    public final LinearLayout bloodPanel;

    @NonNull
    public final LinearLayout bottomPanel;

    /**
     * BpChartView comes from the app's own widget package, while the three fields after it are
     * LineChart from MPAndroidChart, so data for those three goes through that library's chart
     * API.
     */
    @NonNull
    public final BpChartView bpChart;

    @NonNull
    public final LineChart heartChart;

    @NonNull
    public final LineChart stepChart;

    @NonNull
    public final LineChart sleepChart;

    @NonNull
    public final TextView sleepScoreText;

    @NonNull
    public final TextView sleepDurationText;

    @NonNull
    public final TextView sleepTimeText;

    /**
     * Comes from the SmartRefreshLayout library rather than the platform, so refresh handling on
     * this view goes through that library's API.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Twelve RelativeLayout rows follow in a fixed order that the constructor parameters mirror.
     * Adding or removing a row means changing the field, the parameter, the assignment and every
     * subclass call together.
     */
    @NonNull
    public final RelativeLayout rowSteps;

    @NonNull
    public final RelativeLayout rowCalories;

    @NonNull
    public final RelativeLayout rowDistance;

    @NonNull
    public final RelativeLayout rowHeart;

    @NonNull
    public final RelativeLayout rowBlood;

    @NonNull
    public final RelativeLayout rowSleep;

    @NonNull
    public final RelativeLayout rowBp;

    @NonNull
    public final RelativeLayout rowTemp;

    @NonNull
    public final RelativeLayout rowSpo2;

    @NonNull
    public final RelativeLayout rowStress;

    @NonNull
    public final RelativeLayout rowWeight;

    @NonNull
    public final RelativeLayout rowOther;

    @NonNull
    public final LinearLayout summaryPanel;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    /**
     * The step progress bar and its background are separate fields of different classes, so they
     * are two distinct views that must each be passed in.
     */
    @NonNull
    public final SleepCartogramView sleepCartogram;

    @NonNull
    public final HomeStepProgressBar stepProgress;

    @NonNull
    public final HomeStepProgressBarBg stepProgressBg;

    /**
     * From here on, the value, unit and label texts mix TextView and DinFontTextView field by
     * field. Check each parameter's type against the view's real class rather than assuming it
     * from its neighbours.
     */
    @NonNull
    public final TextView stepValueText;

    @NonNull
    public final TextView stepGoalText;

    @NonNull
    public final TextView stepUnitText;

    @NonNull
    public final TextView distanceText;

    @NonNull
    public final TextView distanceUnitText;

    @NonNull
    public final DinFontTextView distanceValueText;

    @NonNull
    public final TextView calorieUnitText;

    @NonNull
    public final DinFontTextView calorieValueText;

    @NonNull
    public final TextView calorieText;

    @NonNull
    public final TextView heartValueText;

    @NonNull
    public final TextView heartUnitText;

    @NonNull
    public final DinFontTextView bloodValueText;

    @NonNull
    public final DinFontTextView bloodHighText;

    @NonNull
    public final TextView bloodUnitText;

    @NonNull
    public final DinFontTextView spo2ValueText;

    @NonNull
    public final TextView spo2UnitText;

    @NonNull
    public final TextView spo2LabelText;

    @NonNull
    public final TextView tempLabelText;

    @NonNull
    public final DinFontTextView tempValueText;

    /**
     * tempUnitText is a DinFontTextView while most unit fields around it are plain TextView. Keep
     * that type if the view is moved or replaced, or the subclass call stops compiling.
     */
    @NonNull
    public final DinFontTextView tempUnitText;

    @NonNull
    public final DinFontTextView tempHighText;

    @NonNull
    public final DinFontTextView weightValueText;

    @NonNull
    public final TextView weightUnitText;

    @NonNull
    public final DinFontTextView weightLabelText;

    @NonNull
    public final DinFontTextView bpValueText;

    @NonNull
    public final TextView bpUnitText;

    @NonNull
    public final TextView bpLabelText;

    @NonNull
    public final TextView bpHighText;

    @NonNull
    public final TextView stressValueText;

    @NonNull
    public final TextView stressUnitText;

    @NonNull
    public final TextView sleepScoreLabel;

    @NonNull
    public final TextView sleepScoreValue;

    @NonNull
    public final TextView sleepUnitText;

    @NonNull
    public final TextView stressLabel;

    @NonNull
    public final TextView otherLabelText;

    @NonNull
    public final TextView otherValueText;

    @NonNull
    public final TextView otherUnitText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView weekText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView descText;

    @NonNull
    public final DinFontTextView footerValueText;

    /**
     * Takes the three base binding arguments first, then one argument per view field in the same
     * order as the field declarations. With long runs of same-typed parameters, a reordered call
     * still compiles but wires views to the wrong fields.
     */
    protected HomeFragmentBinding(Object _internalNonNullBindingComponent, View _root,
            int _localFieldCount, AppBarLayout appBar, TextView titleText,
            DinFontTextView stepCountText, FrameLayout contentFrame, ImageView headerIcon,
            ImageView shareIcon, ImageView backIcon, ImageView settingsIcon,
            ImageView refreshIcon, ImageView moreIcon, ImageView calendarIcon, ImageView infoIcon,
            LinearLayout sleepPanel, LinearLayout deepSleepPanel, LinearLayout lightSleepPanel,
            LinearLayout awakePanel, LinearLayout stepPanel, LinearLayout distancePanel,
            LinearLayout caloriePanel, LinearLayout heartPanel, LinearLayout bloodPanel,
            LinearLayout bottomPanel, BpChartView bpChart, LineChart heartChart, LineChart stepChart,
            LineChart sleepChart, TextView sleepScoreText, TextView sleepDurationText,
            TextView sleepTimeText, SmartRefreshLayout refreshLayout, RelativeLayout rowSteps,
            RelativeLayout rowCalories, RelativeLayout rowDistance, RelativeLayout rowHeart,
            RelativeLayout rowBlood, RelativeLayout rowSleep, RelativeLayout rowBp,
            RelativeLayout rowTemp, RelativeLayout rowSpo2, RelativeLayout rowStress,
            RelativeLayout rowWeight, RelativeLayout rowOther, LinearLayout summaryPanel,
            CoordinatorLayout coordinatorLayout, SleepCartogramView sleepCartogram,
            HomeStepProgressBar stepProgress, HomeStepProgressBarBg stepProgressBg,
            TextView stepValueText, TextView stepGoalText, TextView stepUnitText,
            TextView distanceText, TextView distanceUnitText, DinFontTextView distanceValueText,
            TextView calorieUnitText, DinFontTextView calorieValueText, TextView calorieText,
            TextView heartValueText, TextView heartUnitText, DinFontTextView bloodValueText,
            DinFontTextView bloodHighText, TextView bloodUnitText, DinFontTextView spo2ValueText,
            TextView spo2UnitText, TextView spo2LabelText, TextView tempLabelText,
            DinFontTextView tempValueText, DinFontTextView tempUnitText,
            DinFontTextView tempHighText, DinFontTextView weightValueText,
            TextView weightUnitText, DinFontTextView weightLabelText,
            DinFontTextView bpValueText, TextView bpUnitText, TextView bpLabelText,
            TextView bpHighText, TextView stressValueText, TextView stressUnitText,
            TextView sleepScoreLabel, TextView sleepScoreValue, TextView sleepUnitText,
            TextView stressLabel, TextView otherLabelText, TextView otherValueText,
            TextView otherUnitText, TextView dateText, TextView weekText,
            TextView hintText, TextView statusText, TextView descText,
            DinFontTextView footerValueText) {
        // The cast lets the component be passed as Object. A null goes through, but an object that
        // is not a DataBindingComponent throws ClassCastException before any field is assigned.
        super((android.databinding.DataBindingComponent) _internalNonNullBindingComponent, _root, _localFieldCount);
        // Plain assignments with no copying or checks. Because the fields are final, this
        // constructor is the only place they can be set, and each must be assigned exactly once
        // for the class to compile.
        this.appBar = appBar;
        this.titleText = titleText;
        this.stepCountText = stepCountText;
        this.contentFrame = contentFrame;
        this.headerIcon = headerIcon;
        this.shareIcon = shareIcon;
        this.backIcon = backIcon;
        this.settingsIcon = settingsIcon;
        this.refreshIcon = refreshIcon;
        this.moreIcon = moreIcon;
        this.calendarIcon = calendarIcon;
        this.infoIcon = infoIcon;
        this.sleepPanel = sleepPanel;
        this.deepSleepPanel = deepSleepPanel;
        this.lightSleepPanel = lightSleepPanel;
        this.awakePanel = awakePanel;
        this.stepPanel = stepPanel;
        this.distancePanel = distancePanel;
        this.caloriePanel = caloriePanel;
        this.heartPanel = heartPanel;
        this.bloodPanel = bloodPanel;
        this.bottomPanel = bottomPanel;
        this.bpChart = bpChart;
        this.heartChart = heartChart;
        this.stepChart = stepChart;
        this.sleepChart = sleepChart;
        this.sleepScoreText = sleepScoreText;
        this.sleepDurationText = sleepDurationText;
        this.sleepTimeText = sleepTimeText;
        this.refreshLayout = refreshLayout;
        this.rowSteps = rowSteps;
        this.rowCalories = rowCalories;
        this.rowDistance = rowDistance;
        this.rowHeart = rowHeart;
        this.rowBlood = rowBlood;
        this.rowSleep = rowSleep;
        this.rowBp = rowBp;
        this.rowTemp = rowTemp;
        this.rowSpo2 = rowSpo2;
        this.rowStress = rowStress;
        this.rowWeight = rowWeight;
        this.rowOther = rowOther;
        this.summaryPanel = summaryPanel;
        this.coordinatorLayout = coordinatorLayout;
        this.sleepCartogram = sleepCartogram;
        this.stepProgress = stepProgress;
        this.stepProgressBg = stepProgressBg;
        this.stepValueText = stepValueText;
        this.stepGoalText = stepGoalText;
        this.stepUnitText = stepUnitText;
        this.distanceText = distanceText;
        this.distanceUnitText = distanceUnitText;
        this.distanceValueText = distanceValueText;
        this.calorieUnitText = calorieUnitText;
        this.calorieValueText = calorieValueText;
        this.calorieText = calorieText;
        this.heartValueText = heartValueText;
        this.heartUnitText = heartUnitText;
        this.bloodValueText = bloodValueText;
        this.bloodHighText = bloodHighText;
        this.bloodUnitText = bloodUnitText;
        this.spo2ValueText = spo2ValueText;
        this.spo2UnitText = spo2UnitText;
        this.spo2LabelText = spo2LabelText;
        this.tempLabelText = tempLabelText;
        this.tempValueText = tempValueText;
        this.tempUnitText = tempUnitText;
        this.tempHighText = tempHighText;
        this.weightValueText = weightValueText;
        this.weightUnitText = weightUnitText;
        this.weightLabelText = weightLabelText;
        this.bpValueText = bpValueText;
        this.bpUnitText = bpUnitText;
        this.bpLabelText = bpLabelText;
        this.bpHighText = bpHighText;
        this.stressValueText = stressValueText;
        this.stressUnitText = stressUnitText;
        this.sleepScoreLabel = sleepScoreLabel;
        this.sleepScoreValue = sleepScoreValue;
        this.sleepUnitText = sleepUnitText;
        this.stressLabel = stressLabel;
        this.otherLabelText = otherLabelText;
        this.otherValueText = otherValueText;
        this.otherUnitText = otherUnitText;
        this.dateText = dateText;
        this.weekText = weekText;
        this.hintText = hintText;
        this.statusText = statusText;
        this.descText = descText;
        // footerValueText closes both the parameter list and this block, so a new view field needs
        // a matching parameter and assignment added at the same point.
        this.footerValueText = footerValueText;
    }
}
