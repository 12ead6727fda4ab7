/*
 * Binds a workout detail layout whose ids name a map, distance, time, pace, calorie and heart-rate
 * figures, five heart-rate level rows, line charts for heart rate, pace, cadence and stride, and a
 * pie chart. mapBindings fills a 55-slot array by id. The private constructor casts slots 1 to 54
 * into the parent class, keeps slot 0 as rootLayout, stores the binding on the root and schedules
 * a first rebind. Nothing is bound from data, so charts and texts keep whatever screen code puts
 * in them.
 */
package app.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.mirodex.qdfitpro.R;

public class SportDetailBinding extends ChartsBinding  {

	@Nullable
	private static final android.util.SparseIntArray sViewsWithIds;
	static {
		sViewsWithIds = new android.util.SparseIntArray();
		sViewsWithIds.put(R.id.root_view, 1);
		sViewsWithIds.put(R.id.map_layout, 2);
		sViewsWithIds.put(R.id.length, 3);
		sViewsWithIds.put(R.id.tv_distance_unit, 4);
		sViewsWithIds.put(R.id.gps_sign_level, 5);
		sViewsWithIds.put(R.id.iv_speed_line, 6);
		sViewsWithIds.put(R.id.tv_time, 7);
		sViewsWithIds.put(R.id.tv_time_unit, 8);
		sViewsWithIds.put(R.id.tv_pace, 9);
		sViewsWithIds.put(R.id.tv_burned, 10);
		sViewsWithIds.put(R.id.tv_heart_rate, 11);
		sViewsWithIds.put(R.id.cadence_summary, 12);
		sViewsWithIds.put(R.id.stride_summary, 13);
		sViewsWithIds.put(R.id.tv_heart_rate_title, 14);
		sViewsWithIds.put(R.id.tv_heart_rate_unit, 15);
		sViewsWithIds.put(R.id.tv_avg_heart_num, 16);
		sViewsWithIds.put(R.id.tv_max_heart_num, 17);
		sViewsWithIds.put(R.id.fl_linechart, 18);
		sViewsWithIds.put(R.id.home_lineChart, 19);
		sViewsWithIds.put(R.id.tv_heart_no_data, 20);
		sViewsWithIds.put(R.id.heart_pieChart, 21);
		sViewsWithIds.put(R.id.iv_cicle_bg_level1, 22);
		sViewsWithIds.put(R.id.tv_title_level1, 23);
		sViewsWithIds.put(R.id.tv_result_level1, 24);
		sViewsWithIds.put(R.id.iv_cicle_bg_level2, 25);
		sViewsWithIds.put(R.id.tv_title_level2, 26);
		sViewsWithIds.put(R.id.tv_result_level2, 27);
		sViewsWithIds.put(R.id.iv_cicle_bg_level3, 28);
		sViewsWithIds.put(R.id.tv_title_level3, 29);
		sViewsWithIds.put(R.id.tv_result_level3, 30);
		sViewsWithIds.put(R.id.iv_cicle_bg_level4, 31);
		sViewsWithIds.put(R.id.tv_title_level4, 32);
		sViewsWithIds.put(R.id.tv_result_level4, 33);
		sViewsWithIds.put(R.id.iv_cicle_bg_level5, 34);
		sViewsWithIds.put(R.id.tv_title_level5, 35);
		sViewsWithIds.put(R.id.tv_result_level5, 36);
		sViewsWithIds.put(R.id.tv_pace_title, 37);
		sViewsWithIds.put(R.id.tv_pace_unit, 38);
		sViewsWithIds.put(R.id.tv_avg_pace_num, 39);
		sViewsWithIds.put(R.id.tv_max_pace_num, 40);
		sViewsWithIds.put(R.id.pace_lineChart, 41);
		sViewsWithIds.put(R.id.tv_pace_no_data, 42);
		sViewsWithIds.put(R.id.tv_cadence_title, 43);
		sViewsWithIds.put(R.id.tv_cadence_unit, 44);
		sViewsWithIds.put(R.id.tv_avg_cadence_num, 45);
		sViewsWithIds.put(R.id.tv_max_cadence_num, 46);
		sViewsWithIds.put(R.id.cadence_lineChart, 47);
		sViewsWithIds.put(R.id.tv_cadence_no_data, 48);
		sViewsWithIds.put(R.id.tv_stride_title, 49);
		sViewsWithIds.put(R.id.tv_stride_unit, 50);
		sViewsWithIds.put(R.id.tv_avg_stride_num, 51);
		sViewsWithIds.put(R.id.tv_max_stride_num, 52);
		sViewsWithIds.put(R.id.stride_lineChart, 53);
		sViewsWithIds.put(R.id.tv_stride_no_data, 54);
	}
	/**
	 * -1L sets all 64 bits, so the binding reports pending work from construction. Afterwards only
	 * the single bit 0x1 is ever set.
	 */
	private long mDirtyFlags = -1L;
	// views
	@NonNull
	private final android.widget.LinearLayout rootLayout;

	public SportDetailBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
		// The count 55 is one more than the highest slot, 54.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 55, null, sViewsWithIds));
	}
	private SportDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Arguments run in the parent constructor's parameter order and are picked from slots by
		// id, not in slot order. The first, slot 47, is the cadence_lineChart LineChart, and
		// gps_sign_level in slot 5 is cast to TextView. Any mismatch between a cast and the
		// inflated view's class throws ClassCastException while the binding is built.
		super(bindingComponent, root, 0
			, (com.github.mikephil.charting.charts.LineChart) bindings[47]
			, (cn.ralravik.view.DinFontTextView) bindings[12]
			, (android.widget.FrameLayout) bindings[18]
			, (android.widget.TextView) bindings[5]
			, (com.github.mikephil.charting.charts.PieChart) bindings[21]
			, (com.github.mikephil.charting.charts.LineChart) bindings[19]
			, (android.widget.ImageView) bindings[22]
			, (android.widget.ImageView) bindings[25]
			, (android.widget.ImageView) bindings[28]
			, (android.widget.ImageView) bindings[31]
			, (android.widget.ImageView) bindings[34]
			, (android.widget.ImageView) bindings[6]
			, (cn.ralravik.view.DinFontTextView) bindings[3]
			, (com.talsaro.v2.gps.map.MapLayout) bindings[2]
			, (com.github.mikephil.charting.charts.LineChart) bindings[41]
			, (android.view.View) bindings[1]
			, (com.github.mikephil.charting.charts.LineChart) bindings[53]
			, (cn.ralravik.view.DinFontTextView) bindings[13]
			, (android.widget.TextView) bindings[45]
			, (android.widget.TextView) bindings[16]
			, (android.widget.TextView) bindings[39]
			, (android.widget.TextView) bindings[51]
			, (cn.ralravik.view.DinFontTextView) bindings[10]
			, (android.widget.TextView) bindings[48]
			, (android.widget.TextView) bindings[43]
			, (android.widget.TextView) bindings[44]
			, (android.widget.TextView) bindings[4]
			, (android.widget.TextView) bindings[20]
			, (cn.ralravik.view.DinFontTextView) bindings[11]
			, (android.widget.TextView) bindings[14]
			, (android.widget.TextView) bindings[15]
			, (android.widget.TextView) bindings[46]
			, (android.widget.TextView) bindings[17]
			, (android.widget.TextView) bindings[40]
			, (android.widget.TextView) bindings[52]
			, (cn.ralravik.view.DinFontTextView) bindings[9]
			, (android.widget.TextView) bindings[42]
			, (android.widget.TextView) bindings[37]
			, (android.widget.TextView) bindings[38]
			, (android.widget.TextView) bindings[24]
			, (android.widget.TextView) bindings[27]
			, (android.widget.TextView) bindings[30]
			, (android.widget.TextView) bindings[33]
			, (android.widget.TextView) bindings[36]
			, (android.widget.TextView) bindings[54]
			, (android.widget.TextView) bindings[49]
			, (android.widget.TextView) bindings[50]
			, (cn.ralravik.view.DinFontTextView) bindings[7]
			, (android.widget.TextView) bindings[8]
			, (android.widget.TextView) bindings[23]
			, (android.widget.TextView) bindings[26]
			, (android.widget.TextView) bindings[29]
			, (android.widget.TextView) bindings[32]
			, (android.widget.TextView) bindings[35]
			);
		// Slot 0 holds the top-level LinearLayout. Its plain tag is cleared, and setRootTag then
		// stores this binding on root so the view leads back to it.
		this.rootLayout = (android.widget.LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Runs last so that the first rebind is scheduled only after every field is assigned.
		invalidateAll();
	}
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		// requestRebind schedules executeBindings. The flag set just before keeps
		// hasPendingBindings true until that runs.
		requestRebind();
	}
	/**
	 * Returning false tells callers that no variable id is accepted, so any value passed is
	 * ignored.
	 */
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
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
