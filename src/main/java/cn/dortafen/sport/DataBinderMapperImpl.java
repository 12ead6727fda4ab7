/*
 * Turns an inflated layout's root view into its generated binding class, checking the view's tag
 * first. A static table maps each layout resource id to a local index from 1 to 23. The
 * single-view getDataBinder looks up that index, requires a tag on the view, and builds the
 * binding for that case only when the tag equals the expected "layout/<name>_0" string. Layout ids
 * not in the table yield null, and collectDependencies hands back one further mapper from the
 * library's base adapters.
 */
package cn.dortafen.sport;

import app.databinding.SettingsSwitchBinding;
import app.databinding.CalendarPageBinding;
import app.databinding.GpsSportPageBinding;
import app.databinding.SportRunPageBinding;
import app.databinding.SportRecordBinding;
import app.databinding.FragmentContainerBinding;
import app.databinding.StatefulContentBinding;
import app.databinding.MapPageBinding;
import app.databinding.SwitchItemBinding;
import app.databinding.HomeDashboardBinding;
import app.databinding.SittingRemindBinding;
import app.databinding.ScanDeviceBinding;
import app.databinding.ToolbarBinding;
import app.databinding.TabsBinding;
import app.databinding.SportDetailBinding;
import app.databinding.LiftWristBinding;
import app.databinding.DeviceSettingsBinding;
import app.databinding.NumberItemBinding;
import app.databinding.StatefulBinding;
import app.databinding.GpsSportContainerBinding;
import app.databinding.IntervalSettingBinding;
import app.databinding.MapLayoutBinding;
import app.databinding.SimpleFrameBinding;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized for the 23 entries put below. SparseIntArray.get returns 0 for a missing key, and the
   * indices start at 1, so 0 always means "layout not handled here".
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(23);

  static {
    // Each index must equal a case label in the single-view getDataBinder. Adding a layout needs
    // both a put here and a matching case, or its id maps to a value the switch skips and null is
    // returned.
    layoutIdMap.put(R.layout.activity_container, 1);
    layoutIdMap.put(R.layout.activity_container_without_title, 2);
    layoutIdMap.put(R.layout.v2_activity_automatic_heart_monitoring, 3);
    layoutIdMap.put(R.layout.v2_activity_base, 4);
    layoutIdMap.put(R.layout.v2_activity_choose_sport, 5);
    layoutIdMap.put(R.layout.v2_activity_countbackwords, 6);
    layoutIdMap.put(R.layout.v2_activity_drink_remind, 7);
    layoutIdMap.put(R.layout.v2_activity_gps_sport, 8);
    layoutIdMap.put(R.layout.v2_activity_gps_sport_detail, 9);
    layoutIdMap.put(R.layout.v2_activity_gps_sport_record, 10);
    layoutIdMap.put(R.layout.v2_activity_gps_sport_setting, 11);
    layoutIdMap.put(R.layout.v2_activity_lift_wrist_bright, 12);
    layoutIdMap.put(R.layout.v2_activity_main, 13);
    layoutIdMap.put(R.layout.v2_activity_mark_remind, 14);
    layoutIdMap.put(R.layout.v2_activity_mix_sport_history, 15);
    layoutIdMap.put(R.layout.v2_fragment_base, 16);
    layoutIdMap.put(R.layout.v2_fragment_connect_bt, 17);
    layoutIdMap.put(R.layout.v2_fragment_demo, 18);
    layoutIdMap.put(R.layout.v2_fragment_equipment, 19);
    layoutIdMap.put(R.layout.v2_fragment_gps_sport_detail_map, 20);
    layoutIdMap.put(R.layout.v2_fragment_gps_sport_detail_timer, 21);
    layoutIdMap.put(R.layout.v2_fragment_home, 22);
    layoutIdMap.put(R.layout.v2_fragment_sport, 23);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // range.
    if (views == null || views.length == 0) {
      return null;
    }
    // Unmapped layout ids give 0 and skip the tag check entirely.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependent mapper added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Same lookup as the array variant: 0 means the layout id is unknown to this mapper.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag fails with a RuntimeException before the switch. A tag that is present but
      // different fails inside the matching case with an IllegalArgumentException naming both the
      // layout and the received tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.v2_fragment_home maps to 22, so a view tagged
      // "layout/v2_fragment_home_0" yields a HomeDashboardBinding. The binding class for each
      // index is fixed by its case and cannot be read from the layout name: case 3,
      // v2_activity_automatic_heart_monitoring, builds a LiftWristBinding.
      switch(localizedLayoutId) {
        case 1: {
          // equals is called on the string constant, so a tag of any type is compared without a
          // cast. Only the "_0" variant of each layout is accepted.
          if ("layout/activity_container_0".equals(tag)) {
            return new FragmentContainerBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_container is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/activity_container_without_title_0".equals(tag)) {
            return new SimpleFrameBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for activity_container_without_title is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/v2_activity_automatic_heart_monitoring_0".equals(tag)) {
            return new LiftWristBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_automatic_heart_monitoring is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/v2_activity_base_0".equals(tag)) {
            return new ToolbarBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_base is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/v2_activity_choose_sport_0".equals(tag)) {
            return new SportRecordBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_choose_sport is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/v2_activity_countbackwords_0".equals(tag)) {
            return new NumberItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_countbackwords is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/v2_activity_drink_remind_0".equals(tag)) {
            return new SittingRemindBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_drink_remind is invalid. Received: " + tag);
        }
        case 8: {
          if ("layout/v2_activity_gps_sport_0".equals(tag)) {
            return new GpsSportContainerBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport is invalid. Received: " + tag);
        }
        case 9: {
          if ("layout/v2_activity_gps_sport_detail_0".equals(tag)) {
            return new SportDetailBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport_detail is invalid. Received: " + tag);
        }
        case 10: {
          if ("layout/v2_activity_gps_sport_record_0".equals(tag)) {
            return new CalendarPageBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport_record is invalid. Received: " + tag);
        }
        case 11: {
          if ("layout/v2_activity_gps_sport_setting_0".equals(tag)) {
            return new SettingsSwitchBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_gps_sport_setting is invalid. Received: " + tag);
        }
        case 12: {
          if ("layout/v2_activity_lift_wrist_bright_0".equals(tag)) {
            return new IntervalSettingBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_lift_wrist_bright is invalid. Received: " + tag);
        }
        case 13: {
          if ("layout/v2_activity_main_0".equals(tag)) {
            return new TabsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_main is invalid. Received: " + tag);
        }
        case 14: {
          if ("layout/v2_activity_mark_remind_0".equals(tag)) {
            return new SwitchItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_mark_remind is invalid. Received: " + tag);
        }
        case 15: {
          if ("layout/v2_activity_mix_sport_history_0".equals(tag)) {
            return new MapLayoutBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_activity_mix_sport_history is invalid. Received: " + tag);
        }
        case 16: {
          if ("layout/v2_fragment_base_0".equals(tag)) {
            return new StatefulBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_base is invalid. Received: " + tag);
        }
        case 17: {
          if ("layout/v2_fragment_connect_bt_0".equals(tag)) {
            return new ScanDeviceBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_connect_bt is invalid. Received: " + tag);
        }
        case 18: {
          if ("layout/v2_fragment_demo_0".equals(tag)) {
            return new StatefulContentBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_demo is invalid. Received: " + tag);
        }
        case 19: {
          if ("layout/v2_fragment_equipment_0".equals(tag)) {
            return new DeviceSettingsBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_equipment is invalid. Received: " + tag);
        }
        case 20: {
          if ("layout/v2_fragment_gps_sport_detail_map_0".equals(tag)) {
            return new MapPageBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_gps_sport_detail_map is invalid. Received: " + tag);
        }
        case 21: {
          if ("layout/v2_fragment_gps_sport_detail_timer_0".equals(tag)) {
            return new SportRunPageBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_gps_sport_detail_timer is invalid. Received: " + tag);
        }
        case 22: {
          if ("layout/v2_fragment_home_0".equals(tag)) {
            return new HomeDashboardBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_home is invalid. Received: " + tag);
        }
        case 23: {
          if ("layout/v2_fragment_sport_0".equals(tag)) {
            return new GpsSportPageBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for v2_fragment_sport is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table. Every mapped index from 1 to 23 has a
    // case that either returns or throws.
    return null;
  }
}
