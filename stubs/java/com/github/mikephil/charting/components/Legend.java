// Stand-in for MPAndroidChart's Legend, which no registry serves: when enabled the chart draws a colour key
// with each data set's label under the plot.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
