/*
 * Connects SplashActivity's tvAppName and bottomView fields to the views with those ids under
 * source, and lets unbind drop them again. The constructor must run on the main thread, and it
 * throws IllegalStateException if either id is missing from the layout.
 */
package com.book.search.goodsearchbook;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds SplashActivity's app name and bottom view; unbind clears them and may be called only once.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_appName, "field 'tvAppName'", TextView.class);
        target.bottomView = Utils.findRequiredView(source, R.id.splash_bottom_view, "field 'bottomView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Clearing this.target before the fields means any later unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppName = null;
        target.bottomView = null;
    }
}
