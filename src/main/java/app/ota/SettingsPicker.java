/*
 * Builds the option lists for device settings, shows them in a bottom pop-up picker through
 * showPicker, and handles the chosen index. Most show methods read the current value from
 * DevicePrefs or PreferenceStore and turn it into a start index. On confirm they write the chosen
 * value back and post an IndexedValue event on the default EventBus. showSedentaryPicker and
 * showRangePicker instead hand the chosen value to the caller's listener. Every show method
 * returns without showing anything while the context given to the constructor is null.
 */
package app.ota;

import app.cyvefen.DevicePrefs;
import app.holder.IndexedValue;
import app.common.util.PreferenceStore;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;

import ce.com.cenewbluesdk.entity.k6.K6_SittingRemind;

import com.mirodex.qdfitpro.R;
import com.mirodex.qdfitpro.widget.BottomPopDialog;

import org.greenrobot.eventbus.EventBus;

import listener.OnPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择弹窗
 */

public class SettingsPicker {

    private TypedArray typedArray;
    /**
     * Context that every show method uses to read and write preferences and resources; it is also
     * the context handed to showPicker.
     */
    private Context context;

    public SettingsPicker(Context context) {
        this.context = context;
    }

    /**
     * 显示弹窗数据
     */
    public void showPicker(Context context, List<String> data, final List<String> liar, boolean scrolled, int position, int range, String currentItem, final OnPickListener listener){
        // A new dialog is built and shown on each call. Confirm dismisses it, then passes both
        // selected indices to listener when listener isn't null; cancel only dismisses.
        final Dialog picker = new BottomPopDialog(context, R.style.BottomPopDialog);
        ((BottomPopDialog)picker).setLoopViewData(data, liar, false, position, range, currentItem, new BottomPopDialog.OnPickerListener() {
            @Override
            public void onConfirm(int option1, int option2) {
                if (picker != null) {
                    picker.dismiss();
                }

                if (null != listener) {
                    listener.onPick(option1, option2);
                }
            }

            @Override
            public void onCancel() {
                if (picker != null) {
                    picker.dismiss();
                }
            }
        });
        // Runs however the dialog closes, whether through confirm, cancel or any other dismissal.
        picker.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (typedArray != null) {
                    typedArray = null ;
                }
            }
        });
        picker.show();
    }

    /**
     * 间隔选择（30~180，步长 5）
     */
    public void showWeightPicker() {
        if (context == null) {
            return;
        }
        // The interval is stored as a number and matched by its text among the 31 labels "30",
        // "35" … "180".
        int period = DevicePrefs.getTemperatureInterval(context);

        final List<String> items = new ArrayList<String>();
        for (int i=30; i<=180; i+=5) {
            items.add(""+i);
        }
        // indexOf gives -1 when the stored value isn't one of the labels, and that index is passed
        // on to the picker as is.
        int curItem = items.indexOf(""+period);
        showPicker(context, items, null, false, curItem, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                if (option1 <= items.size() && option1 >= 0) {
                    // Each label is the number itself, so parsing it recovers the interval, e.g.
                    // index 2 → "40" → 40.
                    int interval = Integer.parseInt(items.get(option1));
                    DevicePrefs.setTemperatureInterval(context, interval);

                    // Posted only after the new value is saved.
                    EventBus.getDefault().post(new IndexedValue<>(11043));
                }
            }
        });
    }

    /**
     * 间隔选择（30~180，步长 5）
     */
    public void showLongSitIntervalPicker() {
        if (context == null) {
            return;
        }
        // Uses the same 31-entry list and lookup as showWeightPicker, but reads and writes the
        // long-sit interval.
        int period = DevicePrefs.getLongSitInterval(context);

        final List<String> items = new ArrayList<String>();
        for (int i=30; i<=180; i+=5) {
            items.add(""+i);
        }
        int curItem = items.indexOf(""+period);
        showPicker(context, items, null, false, curItem, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                if (option1 <= items.size() && option1 >= 0) {
                    int interval = Integer.parseInt(items.get(option1));
                    DevicePrefs.setLongSitInterval(context, interval);

                    EventBus.getDefault().post(new IndexedValue<>(11043));
                }
            }
        });
    }

    /**
     * 心率采集周期
     */
    public void showHeartRatePicker() {
        if (context == null) {
            return;
        }

        final List<String> items = new ArrayList<>();
        // Labels come from a resource array, which is recycled right after its strings are copied.
        TypedArray array = context.getResources().obtainTypedArray(R.array.device_list_heart_rate_array);

        for (int i=0; i<array.length(); i++) {
            items.add(array.getString(i));
        }
        array.recycle();

        //1.获取当前设置的序号
        int curItem = DevicePrefs.readIntPreference(context, "device_heart_rate_index", 1);

        showPicker(context, items, null, false, curItem, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                 if (option1 <= items.size() && option1 >= 0) {
                    // The index is saved as is, so the next showing opens on it.
                    DevicePrefs.setIntPreference(context, "device_heart_rate_index", option1);

                    int interval = 0;
                    // Index to minutes: 0 → 15, 1 → 30, 2 → 60; any other index leaves 0.
                    switch (option1) {
                        case 0 :
                            interval = 15;
                            break;
                        case 1:
                            interval = 30;
                            break;
                        case 2:
                            interval = 60;
                            break;
                    }
                    DevicePrefs.setHeartRateInterval(context, interval);

                    EventBus.getDefault().post(new IndexedValue<>(11125));
                }
            }
        });
    }

    /**
     * 时间间隔选择，结果以分钟回传
     */
    public void showSedentaryPicker(final int curItem, final OnPickListener listener) {

        if (context == null) {
            return;
        }

        final List<String> items = new ArrayList<String>();
        // Values are in minutes. Values below 60 are labelled with the minute string; the rest
        // show whole hours by integer division, e.g. 120 → "2" plus the hour string.
        int[] intervals = {10, 30, 60, 120, 180};//分钟
        int curIndex = 0;

        for (int i=0; i<intervals.length; i++) {
            if (intervals[i] < 60)
                items.add(intervals[i] + context.getString(R.string.Comment_Minute));
            else
                items.add(intervals[i] / 60 + context.getString(R.string.Comment_Hour));

            // curItem is a minute value, not an index; when it matches no interval, the first
            // entry (10 minutes) stays selected.
            if (curItem == intervals[i]) {
                curIndex = i;
            }
        }
        showPicker(context, items, null, false, curIndex, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                if (option1 <= items.size() && option1 >= 0) {
                    // Hands back minutes, e.g. index 3 → 120, with 0 as the second value.
                    listener.onPick(intervals[option1], 0);
                }
            }
        });
    }

    /**
     * 数值选择（5~10）
     */
    public void showSpeedPicker() {
        if (context == null) {
            return;
        }
        // Six entries, "5" to "10"; a stored screen-timeout value outside that range gives index
        // -1.
        int period = DevicePrefs.getScreenTimeoutInterval(context);

        final List<String> items = new ArrayList<String>();
        for (int i=5; i<=10; i++) {
            items.add(""+i);
        }
        int curItem = items.indexOf(""+period);
        showPicker(context, items, null, false, curItem, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                if (option1 <= items.size() && option1 >= 0) {
                    int interval = Integer.parseInt(items.get(option1));
                    DevicePrefs.setScreenTimeoutInterval(context, interval);

                    EventBus.getDefault().post(new IndexedValue<>(11056));
                }
            }
        });
    }

    /**
     * 在 min~max 范围内选择数值
     */
    public void showRangePicker(final int min, final int max, int curValue, final OnPickListener listener) {
        if (context == null) {
            return;
        }
        int period = curValue;

        final List<String> items = new ArrayList<String>();
        int curItem = 0;

        // Builds max - min + 1 entries, and the matching value's offset from min becomes the start
        // index, e.g. min 5, max 10, curValue 7 → index 2. A curValue outside the range leaves the
        // first entry selected.
        for (int i=min; i<=max; i++) {
            items.add(""+i);
            if(period == i){
                curItem = i - min;
            }
        }
        showPicker(context, items, null, false, curItem, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                if (option1 <= max - min + 1 && option1 >= 0) {
                    // Adding min turns the index back into a value, e.g. index 2 with min 5 → 7.
                    listener.onPick(option1 + min, 0);
                }
            }
        });
    }

    /**
     * 数值选择（1~5）
     */
    public void showRatingPicker() {
        if (context == null) {
            return;
        }

        // This value comes from PreferenceStore rather than DevicePrefs and is matched among "1"
        // to "5".
        int num = PreferenceStore.getInstance().getNoDisturbVibrateValue();

        final List<String> items = new ArrayList<String>();
        for (int i=1; i<=5; i++) {
            items.add(""+i);
        }
        int curItem = items.indexOf(""+num);
        showPicker(context, items, null, false, curItem, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                if (option1 <= items.size() && option1 >= 0) {
                    int given = Integer.parseInt(items.get(option1));

                    PreferenceStore.getInstance().setNoDisturbVibrateValue(given);

                    EventBus.getDefault().post(new IndexedValue<>(11127));
                }
            }
        });
    }

    /**
     * 自适应体温
     */
    public void showTemperaturePicker() {
        if (context == null) {
            return;
        }

        double temperature = DevicePrefs.getTemperatureAlarm(context);

        final List<String> items = new ArrayList<String>();
        double start = 37.2;
        double end = 42.0;

        // The step is added before each label is built, so the first entry is 37.3, then 37.4 and
        // so on. Each entry is formatted to one decimal with the temperature unit appended.
        while(start <= end){
            start+=0.1;
            items.add(String.format("%.1f", start) + context.getString(R.string.sport_unit_temperature));
        }
        // The stored double is joined to the unit in its default string form, e.g. 38.5 → "38.5"
        // plus the unit. It selects an item only when that text equals one of the labels.
        int curItem = items.indexOf(temperature + context.getString(R.string.sport_unit_temperature));
        showPicker(context, items, null, false, curItem, 0, null, new OnPickListener() {
            @Override
            public void onPick(int option1, int option2) {
                if (option1 <= items.size() && option1 >= 0) {
                    String item = items.get(option1);
                    // The whole label, unit included, is passed to setTemperatureAlarm.
                    DevicePrefs.setTemperatureAlarm(context, item + "");

                    // The alarm is read back, scaled to tenths of a degree and truncated, e.g.
                    // 38.5 → 385. It is then set as the extra of the stored K6_SittingRemind, and
                    // that object is saved again under the same key.
                    int temperature = Double.valueOf(DevicePrefs.getTemperatureAlarm(context) * 10).intValue();
                    K6_SittingRemind remind = (K6_SittingRemind)PreferenceStore.loadObject(context, "SITTING_AUTO_TEMPERATURE");
                    remind.setExtra(temperature);
                    PreferenceStore.saveObject(context, "SITTING_AUTO_TEMPERATURE", remind);

                    EventBus.getDefault().post(new IndexedValue<>(11126));
                }
            }
        });
    }

}
