// Stand-in for MPAndroidChart's Description, written for this project: the code only switches the
// chart's description on or off, and it has no text here.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
