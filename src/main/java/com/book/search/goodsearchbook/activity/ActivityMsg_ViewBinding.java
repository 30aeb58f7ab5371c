/*
 * Stores ActivityMsg's list and pull-to-refresh views in the activity and hooks the back view to
 * backclick through a debounced listener. The back view has no activity field, so the binding
 * keeps it for unbind. Create the binding on the main thread after the layout is set.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds ActivityMsg's list and refresh views and forwards the back button to backclick; unbind
 * clears them and may be called only once.
 */
public class ActivityMsg_ViewBinding implements Unbinder {
    private ActivityMsg target;

    private View activityMsgBackView;

    @UiThread
    public ActivityMsg_ViewBinding(final ActivityMsg target, View source) {
        this.target = target;

        View view;
        target.activityMsgRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_msg_recyclerview, "field 'activityMsgRecyclerview'", RecyclerView.class);
        target.activityMsgSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_msg_swiprefresh, "field 'activityMsgSwiprefresh'", SwipeRefreshLayout.class);
        // Only the click is bound here; a missing id throws IllegalStateException naming
        // backclick.
        view = Utils.findRequiredView(source, R.id.activity_msg_back, "method 'backclick'");
        activityMsgBackView = view;
        // Debouncing ignores a second tap until the main thread runs its next posted task, so
        // backclick runs once for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backclick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityMsg target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityMsgRecyclerview = null;
        target.activityMsgSwiprefresh = null;

        // The listener captures the activity, so detaching it lets the back view outlive the
        // activity without holding on to it.
        activityMsgBackView.setOnClickListener(null);
        activityMsgBackView = null;
    }
}
