// Stand-in for MPAndroidChart's LineData, which no registry serves: the data sets a LineChart draws.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {

    public final List<LineDataSet> sets = new ArrayList<>();

    public void addDataSet(LineDataSet set) { sets.add(set); }
}
