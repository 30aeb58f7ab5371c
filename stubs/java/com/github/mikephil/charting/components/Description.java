// Stand-in for MPAndroidChart's Description, which no registry serves: the text drawn in the chart's lower
// corner, and its alignment.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {

    public String text = "";
    public Paint.Align align = Paint.Align.RIGHT;

    public void setText(String text) { this.text = text; }
    public void setTextAlign(Paint.Align align) { this.align = align; }
}
