/*
 * Wires ActivityBookNetShelf to its layout: each view is looked up under source by id and stored
 * in the activity's field. The back image and the sync button also get click listeners that call
 * the activity's methods. The binding keeps its own references to those two views, so unbind can
 * detach their listeners after the activity's fields are nulled. Construct it on the main thread
 * once the layout exists, and call unbind once when the views go away.
 */
package com.book.search.goodsearchbook.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds ActivityBookNetShelf's views and forwards the back and sync buttons to onclickBack and
 * bookTongbu; unbind clears the fields and listeners and may be called only once.
 */
public class ActivityBookNetShelf_ViewBinding implements Unbinder {
    private ActivityBookNetShelf target;

    /**
     * Kept here, and not only in the activity, because unbind has already nulled the activity's
     * fields by the time it removes these views' listeners.
     */
    private View activityNetBookshelfImvView;
    private View btnNetbookShelfTongbuView;

    @UiThread
    public ActivityBookNetShelf_ViewBinding(final ActivityBookNetShelf target, View source) {
        this.target = target;

        View view;
        // Throws IllegalStateException quoting this description if the id is absent; castView then
        // also throws if the view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.activity_net_bookshelf_imv, "field 'activityNetBookshelfImv' and method 'onclickBack'");
        target.activityNetBookshelfImv = Utils.castView(view, R.id.activity_net_bookshelf_imv, "field 'activityNetBookshelfImv'", ImageView.class);
        activityNetBookshelfImvView = view;
        // Debounced: once a click goes through, clicks on any debounced view are ignored until the
        // main thread runs its next posted task, so a double tap calls onclickBack once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclickBack();
            }
        });
        target.activityNetBookshelfTitle = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_title, "field 'activityNetBookshelfTitle'", TextView.class);
        target.activityNetBookshelfRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_recyclerview, "field 'activityNetBookshelfRecyclerview'", RecyclerView.class);
        target.activityNetBookshelfSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_swiprefresh, "field 'activityNetBookshelfSwiprefresh'", SwipeRefreshLayout.class);
        target.activityNetBookshelfAppbar = Utils.findRequiredViewAsType(source, R.id.activity_net_bookshelf_appbar, "field 'activityNetBookshelfAppbar'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_netbook_shelf_tongbu, "field 'btnNetbookShelfTongbu' and method 'bookTongbu'");
        target.btnNetbookShelfTongbu = Utils.castView(view, R.id.btn_netbook_shelf_tongbu, "field 'btnNetbookShelfTongbu'", Button.class);
        btnNetbookShelfTongbuView = view;
        // Same debouncing as the back image, so a quick double tap on sync calls bookTongbu only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bookTongbu();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityBookNetShelf target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityNetBookshelfImv = null;
        target.activityNetBookshelfTitle = null;
        target.activityNetBookshelfRecyclerview = null;
        target.activityNetBookshelfSwiprefresh = null;
        target.activityNetBookshelfAppbar = null;
        target.btnNetbookShelfTongbu = null;

        // Each anonymous listener captures the activity, so removing them keeps a view that
        // outlives this call from holding the activity or calling its methods.
        activityNetBookshelfImvView.setOnClickListener(null);
        activityNetBookshelfImvView = null;
        btnNetbookShelfTongbuView.setOnClickListener(null);
        btnNetbookShelfTongbuView = null;
    }
}
