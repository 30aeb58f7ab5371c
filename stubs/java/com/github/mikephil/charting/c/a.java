// Stand-in for MPAndroidChart's AxisBase (obfuscated package c), which no registry serves; written from the
// reading-stats screen. Switches and colours of an axis: a(boolean) grid lines, b(boolean) axis line,
// c(boolean) whole-number label steps, d(boolean) labels; a(int) grid colour, b(int) axis line colour.
package com.github.mikephil.charting.c;

import android.graphics.Color;

public class a extends b {

    public boolean drawGridLines = true, drawAxisLine = true, granularity, drawLabels = true;
    public int gridColor = Color.LTGRAY, axisLineColor = Color.GRAY;

    public void a(boolean enabled) { drawGridLines = enabled; }
    public void b(boolean enabled) { drawAxisLine = enabled; }
    public void c(boolean enabled) { granularity = enabled; }
    public void d(boolean enabled) { drawLabels = enabled; }
    public void a(int color) { gridColor = color; }
    public void b(int color) { axisLineColor = color; }
}
