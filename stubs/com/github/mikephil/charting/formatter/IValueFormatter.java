// Stand-in for MPAndroidChart's IValueFormatter, written for this project: turns an entry's value
// into the text drawn beside it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry);
}
