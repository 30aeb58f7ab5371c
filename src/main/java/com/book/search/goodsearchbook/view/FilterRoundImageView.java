package com.book.search.goodsearchbook.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Rounded image (corner radius and oval from the riv_ attributes) that darkens while pressed,
 * like FilterImageView.
 */
public class FilterRoundImageView extends RoundedImageView {

    public FilterRoundImageView(Context context) {
        super(context);
    }

    public FilterRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(FilterImageView.PRESSED_FILTER, PorterDuff.Mode.SRC_ATOP);
        } else {
            clearColorFilter();
        }
    }
}
