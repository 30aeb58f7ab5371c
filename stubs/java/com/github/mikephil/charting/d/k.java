// Stand-in for MPAndroidChart's LineDataSet (obfuscated d.k), which no registry serves; written from the
// reading-stats screen. Entries with a label and their look: a(a_2) straight or curved line, i(int) line
// colour, c(float) line width (dp), c(int) point colour, h(int) point hole colour, a(boolean) fill under
// the line, g(int)/j(int) fill colour/alpha, a(f) text at each point, a(float)/b(int) its size (dp)/colour.
package com.github.mikephil.charting.d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.e.f;

import java.util.List;

public class k {

    public enum a_2 { LINEAR, CUBIC_BEZIER }

    public final List<i> entries;
    public final String label;
    private a_2 mode = a_2.LINEAR;
    public int color = Color.rgb(140, 234, 255);
    private int circleColor = color, circleHoleColor = Color.WHITE, fillColor = color, fillAlpha = 85;
    private int valueTextColor = Color.BLACK;
    private float lineWidth = 1f, valueTextSize = 9f;
    private boolean drawFilled;
    private f formatter;

    public k(List<i> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public void a(a_2 mode) { this.mode = mode; }
    public void i(int color) { this.color = color; }
    public void j(int alpha) { fillAlpha = alpha; }
    public void c(float widthDp) { lineWidth = widthDp; }
    public void c(int color) { circleColor = color; }
    public void h(int color) { circleHoleColor = color; }
    public void g(int color) { fillColor = color; }
    public void a(boolean filled) { drawFilled = filled; }
    public void a(f valueFormatter) { formatter = valueFormatter; }
    public void a(float sizeDp) { valueTextSize = sizeDp; }
    public void b(int color) { valueTextColor = color; }

    /** Draws the first phase (0..1) of the entries into the view port's plot area. */
    public void draw(Canvas canvas, Paint paint, com.github.mikephil.charting.j.i port, float phase, int index, float dp) {
        int count = (int) Math.ceil(entries.size() * phase);
        if (count == 0) {
            return;
        }
        Path line = new Path();
        for (int n = 0; n < count; n++) {
            float x = port.px(entries.get(n).x), y = port.py(entries.get(n).y);
            if (n == 0) {
                line.moveTo(x, y);
            } else if (mode == a_2.CUBIC_BEZIER) {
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
            i entry = entries.get(n);
            float x = port.px(entry.x), y = port.py(entry.y);
            paint.setColor(circleColor);
            canvas.drawCircle(x, y, 4 * dp, paint);
            paint.setColor(circleHoleColor);
            canvas.drawCircle(x, y, 2 * dp, paint);
            paint.setColor(valueTextColor);
            String text = formatter == null ? String.valueOf(entry.y) : formatter.a(entry.y, entry, index, port);
            canvas.drawText(text, x, y - 6 * dp, paint);
        }
    }
}
