// Stand-in for TextDrawable (a letter-tile drawable), which no registry serves. Written from its callers:
// builder() gives the builder whose buildRoundRect(text, colour, radius) makes a rounded rectangle of that
// colour with the text centred on it.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

public class TextDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private TextDrawable(String text, int color, int radius) {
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

    public static Builder builder() {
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
        public TextDrawable buildRoundRect(String text, int color, int radius) {
            return new TextDrawable(text, color, radius);
        }
    }
}
