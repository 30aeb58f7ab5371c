/*
 * Draws a placeholder cover in three layers. The fill comes from ShapeDrawable's own paint, while
 * the border and the text use two more paints that are fixed when the drawable is built. Every
 * draw wraps the text again for the current bounds, so the cover adapts to any size without being
 * rebuilt. One mutable Builder object sits behind both builder interfaces, so each config call
 * returns that same instance.
 */
package com.text.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in book cover: a rectangle in one colour with a darker border, and the book's name
 * centred on it, wrapped onto as many lines as the width needs. Built through
 * builder().beginConfig()...endConfig().buildRect(text, color).
 */
public class TextCoverDrawable extends ShapeDrawable {

    private final String text;
    private final Paint textPaint;
    private final Paint borderPaint;
    private final int borderWidth;

    private TextCoverDrawable(Builder builder, String text, int color) {
        super(new RectShape());
        getPaint().setColor(color);
        // A null name becomes empty, so wrap returns no lines and only the rectangle and border
        // are drawn.
        this.text = text != null ? text : "";
        this.borderWidth = builder.borderWidth;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setTextSize(builder.fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The stroke is centred on the rectangle's edge, which is why draw insets the rectangle by
        // half the width.
        borderPaint.setStrokeWidth(borderWidth);
        // The border is the fill colour at 90% brightness.
        borderPaint.setColor(Color.rgb((int) (Color.red(color) * 0.9f),
                (int) (Color.green(color) * 0.9f), (int) (Color.blue(color) * 0.9f)));
    }

    /**
     * Each call creates a fresh builder, so settings never carry over from one cover to the next.
     */
    public static IShapeBuilder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        // The superclass fills the bounds first; the border and text are then painted on top of
        // it.
        super.draw(canvas);
        Rect bounds = getBounds();
        if (borderWidth > 0) {
            RectF border = new RectF(bounds);
            // With a border of 4 the inset is 2, so the outer edge of the stroke touches the
            // bounds.
            border.inset(borderWidth / 2f, borderWidth / 2f);
            canvas.drawRect(border, borderPaint);
        }

        // Leaves twice the border width free on each side; a cover 200px wide with a border of 4
        // allows lines up to 184px.
        List<String> lines = wrap(bounds.width() - 4 * borderWidth);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        // Moves from the centre up by half the text block, then down by the ascent, which is
        // negative, to reach the first baseline. With centre 150, line height 40, 3 lines and
        // ascent -30: the block top is 90 and the first baseline is 120.
        float baseline = bounds.exactCenterY() - lineHeight * lines.size() / 2f - metrics.ascent;
        for (String line : lines) {
            canvas.drawText(line, bounds.exactCenterX(), baseline, textPaint);
            baseline += lineHeight;
        }
    }

    /**
     * Splits the text into lines no wider than maxWidth; a line holds at least one character.
     */
    private List<String> wrap(float maxWidth) {
        List<String> lines = new ArrayList<>();
        int start = 0;
        while (start < text.length()) {
            // breakText returns 0 when not even one character fits; forcing 1 keeps start
            // advancing, so the loop always ends.
            int count = Math.max(1, textPaint.breakText(text, start, text.length(), true, maxWidth, null));
            lines.add(text.substring(start, start + count));
            start += count;
        }
        return lines;
    }

    public interface IShapeBuilder {
        IConfigBuilder beginConfig();

        TextCoverDrawable buildRect(String text, int color);
    }

    public interface IConfigBuilder {
        IConfigBuilder fontSize(int size);

        IConfigBuilder textColor(int color);

        IConfigBuilder borderWidth(int width);

        IShapeBuilder endConfig();
    }

    /**
     * Sizes are in pixels. Unconfigured, the text is white and the border absent.
     */
    private static class Builder implements IShapeBuilder, IConfigBuilder {
        /**
         * Stays 0 unless fontSize is called.
         */
        private int fontSize;
        private int textColor = Color.WHITE;
        private int borderWidth;

        @Override
        public IConfigBuilder beginConfig() {
            return this;
        }

        @Override
        public IConfigBuilder fontSize(int size) {
            this.fontSize = size;
            return this;
        }

        @Override
        public IConfigBuilder textColor(int color) {
            this.textColor = color;
            return this;
        }

        @Override
        public IConfigBuilder borderWidth(int width) {
            this.borderWidth = width;
            return this;
        }

        @Override
        public IShapeBuilder endConfig() {
            return this;
        }

        @Override
        public TextCoverDrawable buildRect(String text, int color) {
            // The constructor copies the builder's values into its paints, so changing the builder
            // later leaves covers already built unchanged.
            return new TextCoverDrawable(this, text, color);
        }
    }
}
