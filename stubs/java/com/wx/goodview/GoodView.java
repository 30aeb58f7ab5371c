// Stand-in for GoodView (the "+1" like effect), which no registry serves. Written from the comment list's
// calls: setImage(int) sets the image, show(View) shows it over the view, rising and fading out, then
// closes.
package com.wx.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;

public class GoodView extends PopupWindow {

    private static final int DURATION = 800;
    private final ImageView image;

    public GoodView(Context context) {
        super(context);
        image = new ImageView(context);
        setContentView(image);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }

    public void setImage(int drawableRes) {
        image.setImageResource(drawableRes);
    }

    /** Shows the image just above the anchor, moving up by its own height while fading out. */
    public void show(View anchor) {
        image.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = image.getMeasuredWidth(), height = image.getMeasuredHeight();
        showAsDropDown(anchor, (anchor.getWidth() - width) / 2, -anchor.getHeight() - height);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(new TranslateAnimation(0, 0, 0, -height));
        animation.addAnimation(new AlphaAnimation(1f, 0f));
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        image.startAnimation(animation);
        image.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, DURATION);
    }
}
