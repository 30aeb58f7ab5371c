// Stand-in for TextDrawable (a letter-tile drawable), named com.b.a.a_2 in the app's code; no registry serves
// it. Written from its callers: a() gives the builder whose a(text, colour, radius) makes a rounded
// rectangle of that colour with the text centred on it.
package com.b.a;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public class a_2 extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private a_2(String text, int color, int radius) {
        super(new RoundRectShape(corners(radius), null, null));
        this.text = text;
        getPaint().setColor(color);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static float[] corners(int radius) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }

    public static Builder a() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (text != null && text.length() > 0) {
            Rect bounds = getBounds();
            textPaint.setTextSize(bounds.height() / 2f);
            float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
        }
    }

    public static class Builder {
        /** A rounded rectangle of the colour, with corners of the given radius (px). */
        public a_2 a(String text, int color, int radius) {
            return new a_2(text, color, radius);
        }
    }
}
