// Stand-in for MPAndroidChart's ComponentBase (obfuscated package c), which no registry serves; written
// from the reading-stats screen: a chart part that can be switched off, with its text colour and size (dp).
package com.github.mikephil.charting.c;

import android.graphics.Color;

public class b {

    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = 10f;

    public void e(boolean enabled) { this.enabled = enabled; }
    public void d(int color) { textColor = color; }
    public void d(float sizeDp) { textSize = sizeDp; }
}
