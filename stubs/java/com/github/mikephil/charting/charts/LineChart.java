// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting.charts), which no registry serves;
// written from the reading-stats screen. A view that draws its LineData as lines over a plot with an x
// axis, left and right value axes, an optional border, legend and description, or the no-data text when it
// has no entries; animateX(int) animates the lines in from the left over that many milliseconds. The chart has no
// touch gestures (drag, highlight, zoom, markers); their switches are only kept.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Every data set is plotted against one value range taken from all the sets, and both value axes
 * label that same range. MPAndroidChart instead plots each set against its own left or right axis.
 */
public class LineChart extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private final ViewPortHandler port = new ViewPortHandler();
    private final XAxis xAxis = new XAxis();
    private final YAxis leftAxis = new YAxis(), rightAxis = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private LineData data;
    private String noDataText = "No chart data available.";
    private boolean drawBorders, dragDeceleration = true, highlightPerDrag = true, highlightPerTap = true;
    private boolean doubleTapToZoom = true, scaleEnabled = true, drawMarkers = true;
    private float borderWidth = 1f, phase = 1f;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
    }

    public void setNoDataText(String text) { noDataText = text; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    public void setBorderWidth(float widthDp) { borderWidth = widthDp; }
    public void setDragDecelerationEnabled(boolean enabled) { dragDeceleration = enabled; }
    public void setHighlightPerDragEnabled(boolean enabled) { highlightPerDrag = enabled; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDrawMarkers(boolean enabled) { drawMarkers = enabled; }
    public Legend getLegend() { return legend; }
    public void setDescription(Description description) { this.description = description; }
    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return leftAxis; }
    public YAxis getAxisRight() { return rightAxis; }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        boolean empty = true;
        if (data != null) {
            port.xMin = port.yMin = Float.MAX_VALUE;
            port.xMax = port.yMax = -Float.MAX_VALUE;
            for (LineDataSet set : data.sets) {
                for (Entry entry : set.entries) {
                    empty = false;
                    port.xMin = Math.min(port.xMin, entry.x);
                    port.xMax = Math.max(port.xMax, entry.x);
                    port.yMin = Math.min(port.yMin, entry.y);
                    port.yMax = Math.max(port.yMax, entry.y);
                }
            }
        }
        if (empty) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // The value range here always includes zero and adds a tenth of its span above the top
        // value, plus one more when all values are equal, so values 20 to 60 give an axis of 0 to
        // 66. By default MPAndroidChart pads a tenth both below and above the data and does not
        // force zero.
        port.yMin = Math.min(0, port.yMin);
        port.yMax += (port.yMax - port.yMin) * 0.1f + (port.yMax == port.yMin ? 1 : 0);
        if (port.xMax == port.xMin) {
            port.xMax += 1;
        }
        float margin = 8 * dp, label = 20 * dp, keyHeight = legend.enabled ? label : 0;
        port.content.set(margin + (shows(leftAxis) ? 3 * label : 0),
                margin + (xAxis.enabled && xAxis.position == XAxis.XAxisPosition.TOP ? label : 0),
                getWidth() - margin - (shows(rightAxis) ? 3 * label : 0),
                getHeight() - margin - keyHeight - (xAxis.enabled && xAxis.position == XAxis.XAxisPosition.BOTTOM ? label : 0));
        drawYAxis(canvas, leftAxis, port.content.left, Paint.Align.RIGHT);
        drawYAxis(canvas, rightAxis, port.content.right, Paint.Align.LEFT);
        drawXAxis(canvas);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth * dp);
            paint.setColor(Color.BLACK);
            canvas.drawRect(port.content, paint);
        }
        canvas.save();
        canvas.clipRect(port.content.left, 0, port.content.right, port.content.bottom + margin);
        for (int n = 0; n < data.sets.size(); n++) {
            data.sets.get(n).draw(canvas, paint, port, phase, n, dp);
        }
        canvas.restore();
        paint.setStyle(Paint.Style.FILL);
        if (legend.enabled) {
            paint.setTextSize(legend.textSize * dp);
            paint.setTextAlign(Paint.Align.LEFT);
            float x = margin, y = getHeight() - margin;
            for (LineDataSet set : data.sets) {
                paint.setColor(set.color);
                canvas.drawRect(x, y - 8 * dp, x + 8 * dp, y, paint);
                paint.setColor(legend.textColor);
                canvas.drawText(set.label, x + 12 * dp, y, paint);
                x += 24 * dp + paint.measureText(set.label);
            }
        }
        if (description.enabled && description.text.length() > 0) {
            paint.setColor(description.textColor);
            paint.setTextSize(description.textSize * dp);
            paint.setTextAlign(description.align);
            canvas.drawText(description.text, getWidth() - margin, getHeight() - margin, paint);
        }
    }

    private static boolean shows(YAxis axis) {
        return axis.enabled && axis.drawLabels;
    }

    /** Five value steps, with grid lines across the plot and labels beside it. */
    private void drawYAxis(Canvas canvas, YAxis axis, float x, Paint.Align align) {
        if (!axis.enabled) {
            return;
        }
        float step = step(port.yMax - port.yMin, axis);
        for (float v = (float) Math.ceil(port.yMin / step) * step; v <= port.yMax; v += step) {
            float y = port.py(v);
            line(canvas, axis.drawGridLines, axis.gridColor, port.content.left, y, port.content.right, y);
            text(canvas, axis, v, x + (align == Paint.Align.RIGHT ? -4 : 4) * dp, y + 4 * dp, align, 0);
        }
        line(canvas, axis.drawAxisLine, axis.axisLineColor, x, port.content.top, x, port.content.bottom);
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.enabled) {
            return;
        }
        boolean bottom = xAxis.position == XAxis.XAxisPosition.BOTTOM;
        float axisY = bottom ? port.content.bottom : port.content.top;
        float step = step(port.xMax - port.xMin, xAxis);
        paint.setTextSize(xAxis.textSize * dp);
        for (float v = (float) Math.ceil(port.xMin / step) * step; v <= port.xMax; v += step) {
            float x = port.px(v);
            line(canvas, xAxis.drawGridLines, xAxis.gridColor, x, port.content.top, x, port.content.bottom);
            if (xAxis.avoidFirstLastClipping) {
                float half = paint.measureText(label(v)) / 2;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            text(canvas, xAxis, v, x, bottom ? axisY + 16 * dp : axisY - 6 * dp, Paint.Align.CENTER, xAxis.labelRotation);
        }
        line(canvas, xAxis.drawAxisLine, xAxis.axisLineColor, port.content.left, axisY, port.content.right, axisY);
    }

    /** About five steps over the range, whole numbers when the axis asks for them. */
    private static float step(float range, AxisBase axis) {
        // The step is a fifth of the range taken as it stands, so a range of 66 gives steps of
        // 13.2, or 13 with granularity on. MPAndroidChart rounds its interval to a significant
        // figure before placing labels.
        float step = range / 5;
        return axis.granularity ? Math.max(1, Math.round(step)) : step;
    }

    private void line(Canvas canvas, boolean draw, int color, float x1, float y1, float x2, float y2) {
        if (draw) {
            paint.setStrokeWidth(dp);
            paint.setColor(color);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }
    }

    private void text(Canvas canvas, AxisBase axis, float value, float x, float y, Paint.Align align, float rotation) {
        if (axis.drawLabels) {
            paint.setColor(axis.textColor);
            paint.setTextSize(axis.textSize * dp);
            paint.setTextAlign(align);
            canvas.save();
            canvas.rotate(rotation, x, y);
            canvas.drawText(label(value), x, y, paint);
            canvas.restore();
        }
    }

    private static String label(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
