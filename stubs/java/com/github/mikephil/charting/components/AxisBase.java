// Stand-in for MPAndroidChart's AxisBase, which no registry serves; written from the reading-stats screen.
// Switches and colours of an axis: grid lines, axis line, whole-number label steps, labels, grid colour,
// axis line colour.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class AxisBase extends ComponentBase {

    public boolean drawGridLines = true, drawAxisLine = true, granularity, drawLabels = true;
    public int gridColor = Color.LTGRAY, axisLineColor = Color.GRAY;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public void setDrawAxisLine(boolean enabled) { drawAxisLine = enabled; }
    public void setGranularityEnabled(boolean enabled) { granularity = enabled; }
    public void setDrawLabels(boolean enabled) { drawLabels = enabled; }
    public void setGridColor(int color) { gridColor = color; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
}
