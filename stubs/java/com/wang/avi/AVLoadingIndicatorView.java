// Stand-in for AVLoadingIndicatorView (com.wang.avi), which no registry serves; the app only places it in
// the reader's loading layout. A view that draws a turning arc while it is shown.
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float angle;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        paint.setStrokeWidth(size / 10);
        float inset = size / 10;
        float left = (getWidth() - size) / 2 + inset, top = (getHeight() - size) / 2 + inset;
        canvas.drawArc(left, top, left + size - 2 * inset, top + size - 2 * inset, angle, 270, false, paint);
        // Drawing stops when the view is hidden, since onDraw is then no longer called.
        angle = (angle + 10) % 360;
        postInvalidateOnAnimation();
    }
}
