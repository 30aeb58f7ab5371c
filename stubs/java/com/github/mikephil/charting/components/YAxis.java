// Stand-in for MPAndroidChart's YAxis, which no registry serves: the left or right value axis of a
// LineChart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
