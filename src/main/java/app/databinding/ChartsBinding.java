/*
 * Keeps typed references to the views of a layout built around charts: four LineChart views, one
 * PieChart, a MapLayout, a FrameLayout, six ImageViews, seven DinFontTextViews, thirty-three
 * TextViews and one plain View. A concrete subclass finds these views and passes them to the
 * protected constructor. That constructor hands the binding component, root view and local field
 * count on to ViewDataBinding, then stores each view in its public final field. Screen code reads
 * and drives the views through those fields, and the class keeps no binding state of its own.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralravik.view.DinFontTextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.talsaro.v2.gps.map.MapLayout;

/**
 * Abstract, so an instance exists only through a subclass constructor; every field is final and
 * set exactly once there, so an instance's set of views cannot change after construction.
 */
public abstract class ChartsBinding extends ViewDataBinding {
	/**
	 * NonNull documents what callers may expect but is not checked at run time: the constructor
	 * stores whatever it is given, so a null argument would only show up later as a
	 * NullPointerException when the field is used.
	 */
	@NonNull
	public final LineChart lineChartMain;
	@NonNull
	public final DinFontTextView tvValueMain;
	@NonNull
	public final FrameLayout flChartContainer;
	@NonNull
	public final TextView tvChartLabel;
	@NonNull
	public final PieChart pieChart;
	@NonNull
	public final LineChart lineChartSecondary;
	@NonNull
	public final ImageView ivIconOne;
	@NonNull
	public final ImageView ivIconTwo;
	@NonNull
	public final ImageView ivIconThree;
	@NonNull
	public final ImageView ivIconFour;
	@NonNull
	public final ImageView ivIconFive;
	@NonNull
	public final ImageView ivIconSix;
	@NonNull
	public final DinFontTextView tvValueSecond;
	/**
	 * MapLayout sits among the chart views; like every other field it is only held here and this
	 * class makes no calls on it.
	 */
	@NonNull
	public final MapLayout mapLayout;
	@NonNull
	public final LineChart lineChartThird;
	@NonNull
	public final View viewDivider;
	@NonNull
	public final LineChart lineChartFourth;
	@NonNull
	public final DinFontTextView tvValueThird;
	@NonNull
	public final TextView tvLabelOne;
	@NonNull
	public final TextView tvLabelTwo;
	@NonNull
	public final TextView tvLabelThree;
	@NonNull
	public final TextView tvLabelFour;
	@NonNull
	public final DinFontTextView tvValueFourth;
	@NonNull
	public final TextView tvLabelFive;
	@NonNull
	public final TextView tvLabelSix;
	@NonNull
	public final TextView tvLabelSeven;
	@NonNull
	public final TextView tvLabelEight;
	@NonNull
	public final TextView tvLabelNine;
	@NonNull
	public final DinFontTextView tvValueFifth;
	@NonNull
	public final TextView tvLabelTen;
	@NonNull
	public final TextView tvLabelEleven;
	@NonNull
	public final TextView tvLabelTwelve;
	@NonNull
	public final TextView tvLabelThirteen;
	@NonNull
	public final TextView tvLabelFourteen;
	@NonNull
	public final TextView tvLabelFifteen;
	@NonNull
	public final DinFontTextView tvValueSixth;
	@NonNull
	public final TextView tvLabelSixteen;
	@NonNull
	public final TextView tvLabelSeventeen;
	@NonNull
	public final TextView tvLabelEighteen;
	@NonNull
	public final TextView tvLabelNineteen;
	@NonNull
	public final TextView tvLabelTwenty;
	@NonNull
	public final TextView tvLabelTwentyOne;
	@NonNull
	public final TextView tvLabelTwentyTwo;
	@NonNull
	public final TextView tvLabelTwentyThree;
	@NonNull
	public final TextView tvLabelTwentyFour;
	@NonNull
	public final TextView tvLabelTwentyFive;
	@NonNull
	public final TextView tvLabelTwentySix;
	@NonNull
	public final DinFontTextView tvValueSeventh;
	@NonNull
	public final TextView tvLabelTwentySeven;
	@NonNull
	public final TextView tvLabelTwentyEight;
	@NonNull
	public final TextView tvLabelTwentyNine;
	@NonNull
	public final TextView tvLabelThirty;
	@NonNull
	public final TextView tvLabelThirtyOne;
	@NonNull
	public final TextView tvLabelThirtyTwo;
	/**
	 * Takes the three values ViewDataBinding needs, then the views in exactly the order the fields
	 * are declared. Many neighbouring parameters share a type, so a subclass that swaps two of
	 * them still compiles: swapping tvLabelOneArg and tvLabelTwoArg silently crosses those two
	 * fields, while swapping lineChartMainArg with pieChartArg is rejected as a type error. Adding
	 * or removing a view means changing the field, the parameter and the assignment together.
	 */
	protected ChartsBinding(Object _bindingComponent, View _root, int _localFieldCount
									, LineChart lineChartMainArg, DinFontTextView tvValueMainArg, FrameLayout flChartContainerArg, TextView tvChartLabelArg, PieChart pieChartArg, LineChart lineChartSecondaryArg, ImageView ivIconOneArg, ImageView ivIconTwoArg, ImageView ivIconThreeArg, ImageView ivIconFourArg, ImageView ivIconFiveArg, ImageView ivIconSixArg, DinFontTextView tvValueSecondArg, MapLayout mapLayoutArg, LineChart lineChartThirdArg, View viewDividerArg, LineChart lineChartFourthArg, DinFontTextView tvValueThirdArg, TextView tvLabelOneArg, TextView tvLabelTwoArg, TextView tvLabelThreeArg, TextView tvLabelFourArg, DinFontTextView tvValueFourthArg, TextView tvLabelFiveArg, TextView tvLabelSixArg, TextView tvLabelSevenArg, TextView tvLabelEightArg, TextView tvLabelNineArg, DinFontTextView tvValueFifthArg, TextView tvLabelTenArg, TextView tvLabelElevenArg, TextView tvLabelTwelveArg, TextView tvLabelThirteenArg, TextView tvLabelFourteenArg, TextView tvLabelFifteenArg, DinFontTextView tvValueSixthArg, TextView tvLabelSixteenArg, TextView tvLabelSeventeenArg, TextView tvLabelEighteenArg, TextView tvLabelNineteenArg, TextView tvLabelTwentyArg, TextView tvLabelTwentyOneArg, TextView tvLabelTwentyTwoArg, TextView tvLabelTwentyThreeArg, TextView tvLabelTwentyFourArg, TextView tvLabelTwentyFiveArg, TextView tvLabelTwentySixArg, DinFontTextView tvValueSeventhArg, TextView tvLabelTwentySevenArg, TextView tvLabelTwentyEightArg, TextView tvLabelTwentyNineArg, TextView tvLabelThirtyArg, TextView tvLabelThirtyOneArg, TextView tvLabelThirtyTwoArg) {
		// The component arrives as Object and is cast here; null passes the cast unchanged, but a
		// non-null object of any other type throws ClassCastException before any field is set.
		super((android.databinding.DataBindingComponent) _bindingComponent, _root, _localFieldCount);
		// Each line copies one argument into the field with the same stem, so lineChartMainArg
		// lands in lineChartMain; no field depends on another, so the order of these assignments
		// has no effect.
		this.lineChartMain = lineChartMainArg;
		this.tvValueMain = tvValueMainArg;
		this.flChartContainer = flChartContainerArg;
		this.tvChartLabel = tvChartLabelArg;
		this.pieChart = pieChartArg;
		this.lineChartSecondary = lineChartSecondaryArg;
		this.ivIconOne = ivIconOneArg;
		this.ivIconTwo = ivIconTwoArg;
		this.ivIconThree = ivIconThreeArg;
		this.ivIconFour = ivIconFourArg;
		this.ivIconFive = ivIconFiveArg;
		this.ivIconSix = ivIconSixArg;
		this.tvValueSecond = tvValueSecondArg;
		this.mapLayout = mapLayoutArg;
		this.lineChartThird = lineChartThirdArg;
		this.viewDivider = viewDividerArg;
		this.lineChartFourth = lineChartFourthArg;
		this.tvValueThird = tvValueThirdArg;
		// The numbered labels tvLabelOne to tvLabelThirtyTwo are interleaved with tvValueThird to
		// tvValueSeventh in declaration order; for example, tvValueFourth is assigned after
		// tvLabelFour and before tvLabelFive.
		this.tvLabelOne = tvLabelOneArg;
		this.tvLabelTwo = tvLabelTwoArg;
		this.tvLabelThree = tvLabelThreeArg;
		this.tvLabelFour = tvLabelFourArg;
		this.tvValueFourth = tvValueFourthArg;
		this.tvLabelFive = tvLabelFiveArg;
		this.tvLabelSix = tvLabelSixArg;
		this.tvLabelSeven = tvLabelSevenArg;
		this.tvLabelEight = tvLabelEightArg;
		this.tvLabelNine = tvLabelNineArg;
		this.tvValueFifth = tvValueFifthArg;
		this.tvLabelTen = tvLabelTenArg;
		this.tvLabelEleven = tvLabelElevenArg;
		this.tvLabelTwelve = tvLabelTwelveArg;
		this.tvLabelThirteen = tvLabelThirteenArg;
		this.tvLabelFourteen = tvLabelFourteenArg;
		this.tvLabelFifteen = tvLabelFifteenArg;
		this.tvValueSixth = tvValueSixthArg;
		this.tvLabelSixteen = tvLabelSixteenArg;
		this.tvLabelSeventeen = tvLabelSeventeenArg;
		this.tvLabelEighteen = tvLabelEighteenArg;
		this.tvLabelNineteen = tvLabelNineteenArg;
		this.tvLabelTwenty = tvLabelTwentyArg;
		this.tvLabelTwentyOne = tvLabelTwentyOneArg;
		this.tvLabelTwentyTwo = tvLabelTwentyTwoArg;
		this.tvLabelTwentyThree = tvLabelTwentyThreeArg;
		this.tvLabelTwentyFour = tvLabelTwentyFourArg;
		this.tvLabelTwentyFive = tvLabelTwentyFiveArg;
		this.tvLabelTwentySix = tvLabelTwentySixArg;
		this.tvValueSeventh = tvValueSeventhArg;
		this.tvLabelTwentySeven = tvLabelTwentySevenArg;
		this.tvLabelTwentyEight = tvLabelTwentyEightArg;
		this.tvLabelTwentyNine = tvLabelTwentyNineArg;
		this.tvLabelThirty = tvLabelThirtyArg;
		this.tvLabelThirtyOne = tvLabelThirtyOneArg;
		this.tvLabelThirtyTwo = tvLabelThirtyTwoArg;
	}
}
