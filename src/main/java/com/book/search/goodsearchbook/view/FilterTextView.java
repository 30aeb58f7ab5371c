package com.book.search.goodsearchbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view (with its background and drawables) that fades while pressed, so a tapped tile
 * shows the touch.
 */
public class FilterTextView extends TextView {

    public FilterTextView(Context context) {
        super(context);
    }

    public FilterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? 0.6f : 1.0f);
    }
}
