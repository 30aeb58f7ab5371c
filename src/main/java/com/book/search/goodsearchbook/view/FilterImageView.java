package com.book.search.goodsearchbook.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that darkens its picture while it is pressed, so a tapped cover shows the touch.
 */
public class FilterImageView extends ImageView {
    /**
     * Translucent black laid over the image while pressed.
     */
    static final int PRESSED_FILTER = 0x55000000;

    public FilterImageView(Context context) {
        super(context);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
