// Stand-in for MPAndroidChart's YAxis (obfuscated c.i), which no registry serves: the left or right value
// axis of a LineChart.
package com.github.mikephil.charting.c;

public class i extends a {
}
