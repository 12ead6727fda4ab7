/*
 * Static helper that returns the ChartData held by the given MPAndroidChart data provider, passed
 * through unchanged; a null provider throws NullPointerException.
 */
package app.chart.util;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

public final class ChartDataExtractor {

    public static ChartData getChartData(BarLineScatterCandleBubbleDataProvider provider) {
        return provider.getData();
    }

}
