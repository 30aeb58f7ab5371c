// Stand-in for MPAndroidChart's LineData (obfuscated d.j), which no registry serves: the data sets a
// LineChart draws; a(k) adds one.
package com.github.mikephil.charting.d;

import java.util.ArrayList;
import java.util.List;

public class j {

    public final List<k> sets = new ArrayList<>();

    public void a(k set) { sets.add(set); }
}
