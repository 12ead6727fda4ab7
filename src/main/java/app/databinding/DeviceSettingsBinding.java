/*
 * Binds the device settings layout. A static table gives each view id a slot, the public
 * constructor lets ViewDataBinding collect the views into a 40-slot array, and the private
 * constructor casts those slots and passes them to ActivitySettingBinding in that class's
 * parameter order. A single dirtyFlags word, guarded by the instance lock, records whether a
 * rebind is pending: invalidateAll sets it and requests a rebind, hasPendingBindings reports it,
 * and executeBindings clears it without writing to any view.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.ralravik.view.MyItemView;

import com.mirodex.qdfitpro.R;

public class DeviceSettingsBinding extends ActivitySettingBinding {

	/**
	 * Maps each view id to its slot in the bindings array and is filled once when the class loads.
	 * Slots run from 1 to 39 with none repeated; slot 0 is left for the root, which the
	 * constructor reads as the CoordinatorLayout in bindings[0].
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.app_bar, 1);
		sViewsWithIds.put(R.id.fl_rootview, 2);
		sViewsWithIds.put(R.id.fl_device, 3);
		sViewsWithIds.put(R.id.device_icon, 4);
		sViewsWithIds.put(R.id.addDevice, 5);
		sViewsWithIds.put(R.id.tv_binded_devicename, 6);
		sViewsWithIds.put(R.id.deviceState, 7);
		sViewsWithIds.put(R.id.tv_state, 8);
		sViewsWithIds.put(R.id.battery_pb, 9);
		sViewsWithIds.put(R.id.tv_battery_value, 10);
		sViewsWithIds.put(R.id.macAddress, 11);
		sViewsWithIds.put(R.id.background_permission, 12);
		sViewsWithIds.put(R.id.application_settings, 13);
		sViewsWithIds.put(R.id.miv_device_watch_face_settings, 14);
		sViewsWithIds.put(R.id.miv_device_logo_settings, 15);
		sViewsWithIds.put(R.id.miv_device_qrcode_settings, 16);
		sViewsWithIds.put(R.id.miv_device_money_qrcode_settings, 17);
		sViewsWithIds.put(R.id.phone_call, 18);
		sViewsWithIds.put(R.id.miv_sms_notify, 19);
		sViewsWithIds.put(R.id.app_notification, 20);
		sViewsWithIds.put(R.id.alarm_setting, 21);
		sViewsWithIds.put(R.id.schedule, 22);
		sViewsWithIds.put(R.id.setting_long, 23);
		sViewsWithIds.put(R.id.mark_remind, 24);
		sViewsWithIds.put(R.id.drink_remind, 25);
		sViewsWithIds.put(R.id.time_format, 26);
		sViewsWithIds.put(R.id.not_disturb, 27);
		sViewsWithIds.put(R.id.lift_wrist_bright, 28);
		sViewsWithIds.put(R.id.automatic_heart_monitoring, 29);
		sViewsWithIds.put(R.id.automatic_temperature_monitoring, 30);
		sViewsWithIds.put(R.id.period, 31);
		sViewsWithIds.put(R.id.take_photo, 32);
		sViewsWithIds.put(R.id.weather_setting, 33);
		sViewsWithIds.put(R.id.find_bracelet, 34);
		sViewsWithIds.put(R.id.device_language, 35);
		sViewsWithIds.put(R.id.device_update, 36);
		sViewsWithIds.put(R.id.device_sync_phone_books, 37);
		sViewsWithIds.put(R.id.btn_unbind, 38);
		sViewsWithIds.put(R.id.settingMark, 39);
	}

	/**
	 * Starts with every bit set, so hasPendingBindings already answers true before invalidateAll
	 * replaces the value with 1.
	 */
	private long dirtyFlags = -1L;

	public DeviceSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
		// The count 40 is the root slot plus the 39 mapped ids; a new id given slot 40 would need
		// this count raised to 41 so that the slot fits in the array.
		this(bindingComponent, view, mapBindings(bindingComponent, view, 40, null, sViewsWithIds));
	}

	private DeviceSettingsBinding(DataBindingComponent bindingComponent, View view,
			Object[] bindings) {
		// Slots are read in the order the superclass parameters expect, not in slot order: the
		// first view argument is bindings[5], the addDevice ImageView, and the root
		// CoordinatorLayout from bindings[0] is the 31st. Each cast must match the type of view
		// actually in that slot, or construction fails with ClassCastException.
		super(bindingComponent, view, 0
				, (ImageView) bindings[5]
				, (MyItemView) bindings[21]
				, (AppBarLayout) bindings[1]
				, (MyItemView) bindings[20]
				, (MyItemView) bindings[13]
				, (MyItemView) bindings[29]
				, (MyItemView) bindings[30]
				, (MyItemView) bindings[12]
				, (ProgressBar) bindings[9]
				, (TextView) bindings[38]
				, (ImageView) bindings[4]
				, (MyItemView) bindings[35]
				, (LinearLayout) bindings[7]
				, (MyItemView) bindings[37]
				, (MyItemView) bindings[36]
				, (MyItemView) bindings[25]
				, (MyItemView) bindings[34]
				, (FrameLayout) bindings[3]
				, (LinearLayout) bindings[2]
				, (MyItemView) bindings[28]
				, (TextView) bindings[11]
				, (MyItemView) bindings[24]
				, (MyItemView) bindings[15]
				, (MyItemView) bindings[17]
				, (MyItemView) bindings[16]
				, (MyItemView) bindings[14]
				, (MyItemView) bindings[19]
				, (MyItemView) bindings[27]
				, (MyItemView) bindings[31]
				, (MyItemView) bindings[18]
				, (CoordinatorLayout) bindings[0]
				, (MyItemView) bindings[22]
				, (MyItemView) bindings[23]
				, (View) bindings[39]
				, (MyItemView) bindings[32]
				, (MyItemView) bindings[26]
				, (TextView) bindings[10]
				, (TextView) bindings[6]
				, (TextView) bindings[8]
				, (MyItemView) bindings[33]
		);
		// After mapping, the layout tag on coordinatorLayout is cleared; setRootTag then links
		// this binding to the root view so the binding can be found again from it.
		coordinatorLayout.setTag(null);
		setRootTag(view);
		// Runs last, after every field is set, so the requested rebind never sees a half-built
		// binding.
		invalidateAll();
	}

	public void invalidateAll() {
		synchronized (this) {
			// One bit marks the whole binding dirty. It is set under the lock, and requestRebind runs
			// after the lock is released.
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// The layout declares no variables.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// No observable fields are tracked.
		return false;
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			// Only clears the flags and writes to no view, so the sole effect of invalidateAll is
			// a scheduled pass that ends here.
			dirtyFlags = 0L;
		}
	}
}
