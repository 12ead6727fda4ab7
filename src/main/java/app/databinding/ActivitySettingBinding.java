/*
 * Holds final references to the views of a settings screen, so other code can reach each row,
 * label and layout through a field. A concrete subclass first resolves the views. It then passes
 * them to the protected constructor, which hands the binding component, root view and local field
 * count to ViewDataBinding and stores each view argument in the field of the same name. The class
 * declares no binding logic of its own, so dirty flags, variables and rebinding are left to that
 * subclass.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralravik.view.MyItemView;

/**
 * Abstract, so only a subclass that has already resolved the views can create it. The fields are
 * final, so each reference stays fixed for the lifetime of the binding.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final MyItemView itemDeviceInfo;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final MyItemView itemAccount;
    @NonNull
    public final MyItemView itemUnit;
    @NonNull
    public final MyItemView itemAbout;
    @NonNull
    public final MyItemView itemLanguage;
    @NonNull
    public final MyItemView itemPrivacy;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final MyItemView itemNotify;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final MyItemView itemHeartRate;
    @NonNull
    public final MyItemView itemSleep;
    @NonNull
    public final MyItemView itemSteps;
    @NonNull
    public final MyItemView itemGoal;
    @NonNull
    public final FrameLayout containerFrame;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final MyItemView itemWeather;
    /**
     * viewDivider is typed as a TextView, so the layout element behind it must be a TextView or a
     * subclass of it. Otherwise the subclass's cast fails before this constructor runs.
     */
    @NonNull
    public final TextView viewDivider;
    @NonNull
    public final MyItemView itemBrightness;
    @NonNull
    public final MyItemView itemSound;
    @NonNull
    public final MyItemView itemVibrate;
    @NonNull
    public final MyItemView itemTimeFormat;
    @NonNull
    public final MyItemView itemWrist;
    @NonNull
    public final MyItemView itemFind;
    @NonNull
    public final MyItemView itemReset;
    @NonNull
    public final MyItemView itemUpdate;
    @NonNull
    public final MyItemView itemFeedback;
    @NonNull
    public final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final MyItemView itemHelp;
    @NonNull
    public final MyItemView itemContact;
    @NonNull
    public final View separator;
    @NonNull
    public final MyItemView itemLogout;
    @NonNull
    public final MyItemView itemSupport;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView emailText;
    @NonNull
    public final MyItemView itemShare;

    protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backImage, MyItemView itemDeviceInfo, AppBarLayout appBarLayout,
            MyItemView itemAccount, MyItemView itemUnit, MyItemView itemAbout,
            MyItemView itemLanguage, MyItemView itemPrivacy, ProgressBar progressBar,
            TextView titleText, ImageView avatarImage, MyItemView itemNotify,
            LinearLayout contentLayout, MyItemView itemHeartRate, MyItemView itemSleep,
            MyItemView itemSteps, MyItemView itemGoal, FrameLayout containerFrame,
            LinearLayout infoLayout, MyItemView itemWeather, TextView viewDivider,
            MyItemView itemBrightness, MyItemView itemSound, MyItemView itemVibrate,
            MyItemView itemTimeFormat, MyItemView itemWrist, MyItemView itemFind,
            MyItemView itemReset, MyItemView itemUpdate, MyItemView itemFeedback,
            CoordinatorLayout coordinatorLayout, MyItemView itemHelp, MyItemView itemContact,
            View separator, MyItemView itemLogout, MyItemView itemSupport, TextView versionText,
            TextView nameText, TextView emailText, MyItemView itemShare) {
        // The binding component arrives as Object and is cast here. A null passes the cast
        // unchanged, while a non-null object of another type throws ClassCastException before any
        // field is set. The local field count given to ViewDataBinding sizes the listener slots
        // for whatever observable fields the subclass tracks.
        super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        // Each assignment copies one argument into its matching field. A new field needs both a
        // new parameter and an assignment here, because a final field left unassigned does not
        // compile.
        this.backImage = backImage;
        this.itemDeviceInfo = itemDeviceInfo;
        this.appBarLayout = appBarLayout;
        this.itemAccount = itemAccount;
        this.itemUnit = itemUnit;
        this.itemAbout = itemAbout;
        this.itemLanguage = itemLanguage;
        this.itemPrivacy = itemPrivacy;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.itemNotify = itemNotify;
        this.contentLayout = contentLayout;
        this.itemHeartRate = itemHeartRate;
        this.itemSleep = itemSleep;
        this.itemSteps = itemSteps;
        this.itemGoal = itemGoal;
        this.containerFrame = containerFrame;
        this.infoLayout = infoLayout;
        this.itemWeather = itemWeather;
        this.viewDivider = viewDivider;
        this.itemBrightness = itemBrightness;
        this.itemSound = itemSound;
        this.itemVibrate = itemVibrate;
        this.itemTimeFormat = itemTimeFormat;
        this.itemWrist = itemWrist;
        this.itemFind = itemFind;
        this.itemReset = itemReset;
        this.itemUpdate = itemUpdate;
        this.itemFeedback = itemFeedback;
        this.coordinatorLayout = coordinatorLayout;
        this.itemHelp = itemHelp;
        this.itemContact = itemContact;
        this.separator = separator;
        this.itemLogout = itemLogout;
        this.itemSupport = itemSupport;
        this.versionText = versionText;
        this.nameText = nameText;
        this.emailText = emailText;
        this.itemShare = itemShare;
    }
}
