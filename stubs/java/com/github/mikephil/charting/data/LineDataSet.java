// Stand-in for MPAndroidChart's LineDataSet, which no registry serves; written from the reading-stats
// screen. Entries with a label and their look: straight or curved line, line colour and width (dp), point
// and point hole colours, fill under the line with its colour and alpha, and the text at each point with
// its size (dp) and colour.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineDataSet {

    public enum Mode { LINEAR, CUBIC_BEZIER }

    public final List<Entry> entries;
    public final String label;
    private Mode mode = Mode.LINEAR;
    public int color = Color.rgb(140, 234, 255);
    private int circleColor = color, circleHoleColor = Color.WHITE, fillColor = color, fillAlpha = 85;
    private int valueTextColor = Color.BLACK;
    private float lineWidth = 1f, valueTextSize = 9f;
    private boolean drawFilled;
    private IValueFormatter formatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void setMode(Mode mode) { this.mode = mode; }
    public void setColor(int color) { this.color = color; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setLineWidth(float widthDp) { lineWidth = widthDp; }
    public void setCircleColor(int color) { circleColor = color; }
    public void setCircleColorHole(int color) { circleHoleColor = color; }
    public void setFillColor(int color) { fillColor = color; }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setValueFormatter(IValueFormatter valueFormatter) { formatter = valueFormatter; }
    public void setValueTextSize(float sizeDp) { valueTextSize = sizeDp; }
    public void setValueTextColor(int color) { valueTextColor = color; }

    /** Draws the first phase (0..1) of the entries into the view port's plot area. */
    public void draw(Canvas canvas, Paint paint, ViewPortHandler port, float phase, int index, float dp) {
        int count = (int) Math.ceil(entries.size() * phase);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int n = 0; n < count; n++) {
            float x = port.px(entries.get(n).x), y = port.py(entries.get(n).y);
            if (n == 0) {
                line.moveTo(x, y);
            } else if (mode == Mode.CUBIC_BEZIER) {
                float px = port.px(entries.get(n - 1).x), py = port.py(entries.get(n - 1).y);
                line.cubicTo((px + x) / 2, py, (px + x) / 2, y, x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        if (drawFilled) {
            Path fill = new Path(line);
            fill.lineTo(port.px(entries.get(count - 1).x), port.content.bottom);
            fill.lineTo(port.px(entries.get(0).x), port.content.bottom);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
            paint.setAlpha(fillAlpha);
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth * dp);
        paint.setColor(color);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(valueTextSize * dp);
        for (int n = 0; n < count; n++) {
            Entry entry = entries.get(n);
            float x = port.px(entry.x), y = port.py(entry.y);
            paint.setColor(circleColor);
            canvas.drawCircle(x, y, 4 * dp, paint);
            paint.setColor(circleHoleColor);
            canvas.drawCircle(x, y, 2 * dp, paint);
            paint.setColor(valueTextColor);
            String text = formatter == null ? String.valueOf(entry.y) : formatter.getFormattedValue(entry.y, entry, index, port);
            canvas.drawText(text, x, y - 6 * dp, paint);
        }
    }
}
