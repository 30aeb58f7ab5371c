/*
 * Looks up six views of the chapter list screen in the source view, stores them in the activity's
 * fields and wires the back image to onFinishClick; unbind undoes both. The constructor must run
 * after the layout is inflated, because every lookup is required. unbind must run before the
 * activity's views are discarded, so that no field or listener keeps them.
 */
package com.book.search.goodsearchbook.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds ChapterListActivity's views and forwards the back button to onFinishClick; unbind clears
 * the fields and the listener and may be called only once.
 */
public class ChapterListActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
     */
    private ChapterListActivity target;

    /**
     * Kept apart from the activity's field so unbind can still clear the listener after it has
     * nulled activityChapterListBackImv.
     */
    private View activityChapterListBackImvView;

    @UiThread
    public ChapterListActivity_ViewBinding(final ChapterListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent or the view has another type, and the quoted text
        // names the field in that error.
        target.activityChapterListTitle = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_title, "field 'activityChapterListTitle'", TextView.class);
        target.activityChapterListSourceSiteTip = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_source_site_tip, "field 'activityChapterListSourceSiteTip'", TextView.class);
        target.activityChapterListResultRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_result_recyclerview, "field 'activityChapterListResultRecyclerview'", RecyclerView.class);
        target.activityChapterListResultSwiprefresh = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_result_swiprefresh, "field 'activityChapterListResultSwiprefresh'", SwipeRefreshLayout.class);
        target.activityChapterListResultAppbar = Utils.findRequiredViewAsType(source, R.id.activity_chapter_list_result_appbar, "field 'activityChapterListResultAppbar'", AppBarLayout.class);
        // Found as a plain View first, so the same reference can be cast into the field and also
        // given the listener.
        view = Utils.findRequiredView(source, R.id.activity_chapter_list_back_imv, "field 'activityChapterListBackImv' and method 'onFinishClick'");
        target.activityChapterListBackImv = Utils.castView(view, R.id.activity_chapter_list_back_imv, "field 'activityChapterListBackImv'", ImageView.class);
        activityChapterListBackImvView = view;
        // Taps that arrive before the debouncing listener has re-enabled itself on the main thread
        // are dropped, so a quick double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFinishClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChapterListActivity target = this.target;
        // Checked before anything is cleared, so a repeated unbind fails without touching the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.activityChapterListTitle = null;
        target.activityChapterListSourceSiteTip = null;
        target.activityChapterListResultRecyclerview = null;
        target.activityChapterListResultSwiprefresh = null;
        target.activityChapterListResultAppbar = null;
        target.activityChapterListBackImv = null;

        // Uses the saved view because the activity's field is already null at this point; dropping
        // the listener ends the anonymous class's hold on the activity.
        activityChapterListBackImvView.setOnClickListener(null);
        activityChapterListBackImvView = null;
    }
}
