// Stand-in for MPAndroidChart's ComponentBase, which no registry serves; written from the reading-stats
// screen: a chart part that can be switched off, with its text colour and size (dp).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class ComponentBase {

    public boolean enabled = true;
    public int textColor = Color.BLACK;
    public float textSize = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public void setTextColor(int color) { textColor = color; }
    public void setTextSize(float sizeDp) { textSize = sizeDp; }
}
