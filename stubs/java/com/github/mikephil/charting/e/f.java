// Stand-in for MPAndroidChart's IValueFormatter (obfuscated e.f), which no registry serves: gives the text
// drawn at a point of a data set.
package com.github.mikephil.charting.e;

import com.github.mikephil.charting.d.i;

public interface f {
    String a(float value, i entry, int dataSetIndex, com.github.mikephil.charting.j.i viewPortHandler);
}
