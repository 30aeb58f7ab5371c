// Stand-in for MPAndroidChart's Entry (obfuscated d.i), which no registry serves: one point (x, y).
package com.github.mikephil.charting.d;

public class i {

    public final float x, y;

    public i(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
