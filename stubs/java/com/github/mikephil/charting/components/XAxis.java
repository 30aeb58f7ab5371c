// Stand-in for MPAndroidChart's XAxis, which no registry serves: at the top or bottom, keeping the first and
// last labels inside the chart or not, its labels turned by an angle in degrees.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;
    public boolean avoidFirstLastClipping;
    public float labelRotation;

    public void setPosition(XAxisPosition position) { this.position = position; }
    public void setAvoidFirstLastClipping(boolean enabled) { avoidFirstLastClipping = enabled; }
    public void setLabelRotationAngle(float degrees) { labelRotation = degrees; }
}
