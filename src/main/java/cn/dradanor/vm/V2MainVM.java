/*
 * Provides the main screen's permission flag and weather holder, and keeps the app-wide sport type
 * catalog in a static list. The constructor sets the flag to false and rebuilds the catalog from
 * resources; reloadSportTypes refills the same list object in place, so holders of it, such as
 * V2GpsSportRecordVM, see the new entries. onMessage turns two message codes into changes of the
 * permission flag.
 */
package cn.dradanor.vm;

import util.log.Logger;

import app.cyvefen.DevicePrefs;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.annotation.NonNull;

import cn.dradanor.entity.SportType;
import cn.dradanor.utils.weatherhelper.WeatherHelper;
import cn.dradanor.vm.base.BaseBlueToothVM;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.utils.ble.BleConstants;

import java.util.ArrayList;

public class V2MainVM extends BaseBlueToothVM {
    /**
     * Observed flag, false from construction; besides the constructor, onMessage is its only
     * writer in this class.
     */
    public MutableLiveData<Boolean> permissionGranted;
    /**
     * Static and shared by every instance and by other view models that read it directly; each
     * reload empties it and adds the entries again, so it is briefly empty during a reload.
     */
    public static ArrayList<SportType> sportTypeList = new ArrayList<>();

    public MutableLiveData<WeatherHelper.ShowWeather> weather = new MutableLiveData<>();


    public V2MainVM(@NonNull Application application) {
        super(application);

        // Starts as false with setValue so getValue is never null. onMessage unboxes it and
        // relies on this.
        permissionGranted = new MutableLiveData<>();
        permissionGranted.setValue(false);

        // Every new main view model rebuilds the shared catalog, replacing entries that others
        // already see through the same list.
        reloadSportTypes(application.getApplicationContext());
    }


    /**
     * Rebuilds the catalog in a fixed order; calling it again gives the same entries rather than
     * duplicates, since it clears first. Each entry is made from two drawables, a workout code, a
     * label and one shared color.
     */
    public static void reloadSportTypes(Context context) {
        sportTypeList.clear();
        // The device mask is only logged; the catalog does not depend on it, so every entry is
        // added on every device.
        Logger.log("qslsport","==reloadV2MainVMData=funMask="+DevicePrefs.getDeviceMask(context));

        // Labels and colors come from context's resources, so they follow its locale and
        // configuration at call time.
        sportTypeList.add(new SportType(R.drawable.sport_type_indoor, R.drawable.sport_type_indoor_black, BleConstants.Workout_Type.WORKOUT_TYPE_INDOOR.getCode(), context.getResources().getString(R.string.sport_type_indoor), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_outdoor, R.drawable.sport_type_outdoor_black, BleConstants.Workout_Type.WORKOUT_TYPE_RUNNING.getCode(), context.getResources().getString(R.string.sport_type_outdoor), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_cycling, R.drawable.sport_type_cycling_black, BleConstants.Workout_Type.WORKOUT_TYPE_CYCLING.getCode(), context.getResources().getString(R.string.sport_type_cycling), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_swimming, R.drawable.sport_type_swimming_black, BleConstants.Workout_Type.WORKOUT_TYPE_SWIMMING.getCode(), context.getResources().getString(R.string.sport_type_swimming), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_walking, R.drawable.sport_type_walking_black, BleConstants.Workout_Type.WORKOUT_TYPE_WALKING.getCode(), context.getResources().getString(R.string.sport_type_walking), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_climbing, R.drawable.sport_type_climbing_black, BleConstants.Workout_Type.WORKOUT_TYPE_CLIMBING.getCode(), context.getResources().getString(R.string.sport_type_climbing), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_yoga, R.drawable.sport_type_yoga_black, BleConstants.Workout_Type.WORKOUT_TYPE_YOGA.getCode(), context.getResources().getString(R.string.sport_type_yoga), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_spinning, R.drawable.sport_type_spinning_black, BleConstants.Workout_Type.WORKOUT_TYPE_SPINNING.getCode(), context.getResources().getString(R.string.sport_type_spinning), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_basketball, R.drawable.sport_type_basketball_black, BleConstants.Workout_Type.WORKOUT_TYPE_BASKETBALL.getCode(), context.getResources().getString(R.string.sport_type_basketball), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_football, R.drawable.sport_type_football_black, BleConstants.Workout_Type.WORKOUT_TYPE_FOOTBALL.getCode(), context.getResources().getString(R.string.sport_type_football), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_badminton, R.drawable.sport_type_badminton_black, BleConstants.Workout_Type.WORKOUT_TYPE_BADMINTON.getCode(), context.getResources().getString(R.string.sport_type_badminton), context.getResources().getColor(R.color.equip_bg_start_color)));
        // This entry's second drawable is the badminton one; entries below likewise reuse
        // gymnastics or dance drawables.
        sportTypeList.add(new SportType(R.drawable.sport_type_puships, R.drawable.sport_type_badminton_black, BleConstants.Workout_Type.WORKOUT_TYPE_PUSHUPS.getCode(), context.getResources().getString(R.string.sport_type_pushups), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_jump_rope, R.drawable.sport_type_jump_rope_black, BleConstants.Workout_Type.WORKOUT_TYPE_JUMP_ROPE.getCode(), context.getResources().getString(R.string.sport_type_jump_rope), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_baseball, R.drawable.sport_type_baseball_black, BleConstants.Workout_Type.WORKOUT_TYPE_BASEBALL.getCode(), context.getResources().getString(R.string.sport_type_baseball), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_dance, R.drawable.sport_type_dance_black, BleConstants.Workout_Type.WORKOUT_TYPE_DANCE.getCode(), context.getResources().getString(R.string.sport_type_dance), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_ping_pong, R.drawable.sport_type_ping_pong_black, BleConstants.Workout_Type.WORKOUT_TYPE_PING_PONG.getCode(), context.getResources().getString(R.string.sport_type_ping_pong), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_hockey, R.drawable.sport_type_hockey_black, BleConstants.Workout_Type.WORKOUT_TYPE_HOCKEY.getCode(), context.getResources().getString(R.string.sport_type_hockey), context.getResources().getColor(R.color.equip_bg_start_color)));
        // Shares both drawables with the dance entry but has its own workout code and label.
        sportTypeList.add(new SportType(R.drawable.sport_type_dance, R.drawable.sport_type_dance_black, BleConstants.Workout_Type.WORKOUT_TYPE_DANCE_STREET.getCode(), context.getResources().getString(R.string.sport_type_dance_street), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_volleyball, R.drawable.sport_type_volleyball_black, BleConstants.Workout_Type.WORKOUT_TYPE_VOLLEYBALL.getCode(), context.getResources().getString(R.string.sport_type_volleyball), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_tennis, R.drawable.sport_type_tennis_black, BleConstants.Workout_Type.WORKOUT_TYPE_TENNIS.getCode(), context.getResources().getString(R.string.sport_type_tennis), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_gymnastics, R.drawable.sport_type_gymnastics_black, BleConstants.Workout_Type.WORKOUT_TYPE_GYMNASTICS.getCode(), context.getResources().getString(R.string.sport_type_gymnastics), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_situps, R.drawable.sport_type_gymnastics_black, BleConstants.Workout_Type.WORKOUT_TYPE_SITUPS.getCode(), context.getResources().getString(R.string.sport_type_situps), context.getResources().getColor(R.color.equip_bg_start_color)));
        sportTypeList.add(new SportType(R.drawable.sport_type_jumpjack, R.drawable.sport_type_gymnastics_black, BleConstants.Workout_Type.WORKOUT_TYPE_JUMPJACK.getCode(), context.getResources().getString(R.string.sport_type_jumpjack), context.getResources().getColor(R.color.equip_bg_start_color)));
        // Last entry; the list holds 24 types in total.
        sportTypeList.add(new SportType(R.drawable.sport_type_free, R.drawable.sport_type_gymnastics_black, BleConstants.Workout_Type.WORKOUT_TYPE_FREE.getCode(), context.getResources().getString(R.string.sport_type_free), context.getResources().getColor(R.color.equip_bg_start_color)));

    }

    @Override
    public void onMessage(Message msg) {
        // Only two message codes matter; any other leaves the flag unchanged.
        switch (msg.what) {
            // This code posts false with no further check.
            case -166844377:
                permissionGranted.postValue(false);
                break;
            // Code 6 with arg1 equal to 1 sets the flag true, only on API level 23
            // (Build.VERSION_CODES.M) or later; e.g. arg1 0 or an older device leaves it as it is.
            case 6:
                if (msg.arg1 == 1) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // The check against the current value avoids a repeat post, but getValue
                        // lags behind a post still pending, so two quick messages can both post
                        // true.
                        if(!this.permissionGranted.getValue()) {
                            this.permissionGranted.postValue(true);
                        }
                    }
                }
                break;
        }
    }
}
