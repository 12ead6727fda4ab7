/*
 * Holds typed references to the views of a calendar screen so screen code reaches them without
 * lookups. A concrete subclass supplies every view through the protected constructor, which hands
 * the component, root and field count to ViewDataBinding first. Each field is final and set once.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public abstract class CalendarBinding extends ViewDataBinding {

	@NonNull
	public final Button todayButton;

	@NonNull
	public final CalendarLayout calendarLayout;

	@NonNull
	public final CalendarView calendarView;

	@NonNull
	public final LinearLayout monthLayout;

	@NonNull
	public final RecyclerView recyclerView;

	@NonNull
	public final View divider;

	@NonNull
	public final TextView monthText;

	protected CalendarBinding(Object bindingComponent, View root, int localFieldCount,
			Button todayButton, CalendarLayout calendarLayout, CalendarView calendarView,
			LinearLayout monthLayout, RecyclerView recyclerView, View divider,
			TextView monthText) {
		// The component arrives as Object and is cast here: null passes through, while an object
		// of any other type throws ClassCastException before any field is set.
		super((android.databinding.DataBindingComponent) bindingComponent, root, localFieldCount);
		this.todayButton = todayButton;
		this.calendarLayout = calendarLayout;
		this.calendarView = calendarView;
		this.monthLayout = monthLayout;
		this.recyclerView = recyclerView;
		this.divider = divider;
		this.monthText = monthText;
	}
}
