// Stand-in for MPAndroidChart's ViewPortHandler, which no registry serves: the plot area of a chart and the
// value ranges it shows, mapping values to pixels.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    public final RectF content = new RectF();
    public float xMin, xMax, yMin, yMax;

    public float px(float x) {
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    public float py(float y) {
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }
}
