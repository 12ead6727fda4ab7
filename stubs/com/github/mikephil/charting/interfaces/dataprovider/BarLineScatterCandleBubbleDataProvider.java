// Stand-in for MPAndroidChart's BarLineScatterCandleBubbleDataProvider, written for this project: a
// chart with x and y axes, which hands out its data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.ChartData;

public interface BarLineScatterCandleBubbleDataProvider {

    ChartData<?> getData();
}
