// Stand-in for MPAndroidChart's Description (obfuscated c.c_2), which no registry serves: the text drawn
// in the chart's lower corner, a(String) its text, a(Paint.Align) its alignment.
package com.github.mikephil.charting.c;

import android.graphics.Paint;

public class c_2 extends b {

    public String text = "";
    public Paint.Align align = Paint.Align.RIGHT;

    public void a(String text) { this.text = text; }
    public void a(Paint.Align align) { this.align = align; }
}
