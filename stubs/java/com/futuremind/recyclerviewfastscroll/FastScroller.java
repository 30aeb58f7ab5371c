// Stand-in for RecyclerView-FastScroll's FastScroller (com.futuremind.recyclerviewfastscroll), which no
// registry serves; written from the reader's chapter and bookmark lists. A view laid over (or beside) a
// RecyclerView: a handle at its right edge follows the list's scroll position, dragging the handle scrolls
// the list, and while dragging a bubble left of the handle shows the adapter's section title if the
// adapter is a SectionTitleProvider. Touches away from the handle's strip pass to the views below.
package com.futuremind.recyclerviewfastscroll;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class FastScroller extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private RecyclerView recyclerView;
    private float fraction;
    private boolean dragging;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = context.getResources().getDisplayMetrics().density;
        paint.setTextSize(16 * dp);
    }

    public void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (!dragging) {
                    int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                    fraction = range <= 0 ? 0 : rv.computeVerticalScrollOffset() / (float) range;
                    invalidate();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && event.getX() < getWidth() - 32 * dp) {
            return false;
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dragging = false;
        } else {
            dragging = true;
            fraction = Math.max(0, Math.min(1, event.getY() / getHeight()));
            int count = recyclerView.getAdapter().getItemCount();
            recyclerView.scrollToPosition(Math.min(count - 1, (int) (fraction * count)));
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (recyclerView == null) {
            return;
        }
        float handleHeight = 40 * dp, right = getWidth() - 2 * dp;
        float top = fraction * (getHeight() - handleHeight);
        paint.setColor(dragging ? Color.DKGRAY : Color.GRAY);
        canvas.drawRoundRect(right - 6 * dp, top, right, top + handleHeight, 3 * dp, 3 * dp, paint);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (dragging && adapter instanceof SectionTitleProvider && adapter.getItemCount() > 0) {
            int position = Math.min(adapter.getItemCount() - 1, (int) (fraction * adapter.getItemCount()));
            String title = ((SectionTitleProvider) adapter).getSectionTitle(position);
            if (title != null && title.length() > 0) {
                float width = paint.measureText(title) + 24 * dp, bubbleRight = right - 12 * dp;
                float centre = top + handleHeight / 2;
                canvas.drawRoundRect(bubbleRight - width, centre - 20 * dp, bubbleRight, centre + 20 * dp, 20 * dp, 20 * dp, paint);
                paint.setColor(Color.WHITE);
                canvas.drawText(title, bubbleRight - width + 12 * dp, centre + 6 * dp, paint);
            }
        }
    }
}
