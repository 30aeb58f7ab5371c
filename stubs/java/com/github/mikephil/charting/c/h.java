// Stand-in for MPAndroidChart's XAxis (obfuscated c.h), which no registry serves: a(a_2) puts it at the
// top or bottom, f(boolean) keeps the first and last labels inside the chart, c(float) turns the labels
// by that many degrees.
package com.github.mikephil.charting.c;

public class h extends a {

    public enum a_2 { TOP, BOTTOM }

    public a_2 position = a_2.TOP;
    public boolean avoidFirstLastClipping;
    public float labelRotation;

    public void a(a_2 position) { this.position = position; }
    public void f(boolean enabled) { avoidFirstLastClipping = enabled; }
    public void c(float degrees) { labelRotation = degrees; }
}
