/*
 * Gives ActivityUserBookAutoCharge its swipe-refresh layout and RecyclerView by looking up their
 * ids under source. It also makes the back view call onBackActivity through a debounced listener.
 * The back view is held only by this binding, so unbind can remove that listener. Create it on the
 * main thread once the layout exists; unbind works only once.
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
 * Binds ActivityUserBookAutoCharge's refresh and list views and forwards the back button to
 * onBackActivity; unbind clears them and may be called only once.
 */
public class ActivityUserBookAutoCharge_ViewBinding implements Unbinder {
    private ActivityUserBookAutoCharge target;

    private View activityBookAutochargeBackImvView;

    @UiThread
    public ActivityUserBookAutoCharge_ViewBinding(final ActivityUserBookAutoCharge target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type throws IllegalStateException here, so after
        // binding the activity never sees a null list or refresh layout.
        target.activityBookAutochargeLayoutSwipeLayout = Utils.findRequiredViewAsType(source, R.id.activity_book_autocharge_layout_swipeLayout, "field 'activityBookAutochargeLayoutSwipeLayout'", SwipeRefreshLayout.class);
        target.activityBookAutochargeRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_book_autocharge_recyclerview, "field 'activityBookAutochargeRecyclerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.activity_book_autocharge_back_imv, "method 'onBackActivity'");
        activityBookAutochargeBackImvView = view;
        // Debouncing ignores a second tap until the main thread runs its next posted task, so
        // onBackActivity runs once for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackActivity();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityUserBookAutoCharge target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityBookAutochargeLayoutSwipeLayout = null;
        target.activityBookAutochargeRecyclerview = null;

        // The listener captures the activity, so it is removed before the binding drops its
        // reference to the view.
        activityBookAutochargeBackImvView.setOnClickListener(null);
        activityBookAutochargeBackImvView = null;
    }
}
