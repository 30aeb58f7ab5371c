/*
 * LinearLayout that draws a filled rectangle with text in its top-right corner, on top of its
 * children. The label is drawn only when it is set visible and its text is not empty. Both setters
 * redraw the view. Text size is 10sp and padding is 3dp, converted to pixels once in the
 * constructor.
 */
package com.book.search.goodsearchbook.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

/**
 * LinearLayout that draws a small label ("赠", "8.0折") in its top-right corner, over its
 * children, while the label is visible.
 */
public class LabelLinearLayout extends LinearLayout {
    private String labelText = "";
    private boolean labelVisual = false;
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float padding;

    public LabelLinearLayout(Context context) {
        this(context, null);
    }

    public LabelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.parseColor("#fc7069"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        // The same padding is used on all four sides of the label's text.
        padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
    }

    public void setLabelText(String text) {
        labelText = text == null ? "" : text;
        invalidate();
    }

    public void setLabelVisual(boolean visual) {
        labelVisual = visual;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the label covers whatever sits in that corner.
        super.dispatchDraw(canvas);
        if (!labelVisual || TextUtils.isEmpty(labelText)) {
            return;
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float width = textPaint.measureText(labelText) + padding * 2;
        // Height is the font's full ascent-to-descent span, not the measured height of the text,
        // so labels with different text have the same height.
        float height = metrics.descent - metrics.ascent + padding * 2;
        // The label's right edge is the view's right edge, and it grows leftward as the text gets
        // longer.
        float left = getWidth() - width;
        canvas.drawRect(left, 0, getWidth(), height, backgroundPaint);
        // ascent is negative, so the baseline is padding minus ascent; with ascent -10 and padding
        // 3 the baseline is at 13, and the text's top is 3 pixels below the label's top.
        canvas.drawText(labelText, left + padding, padding - metrics.ascent, textPaint);
    }
}
