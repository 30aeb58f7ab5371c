/*
 * Wires a SearchActivity to its layout. Each of the four annotated fields gets its view looked up
 * by id and cast to its type. The back and search icons also get click listeners that call
 * onViewClicked and searchClick. The two clickable views are kept in fields so that unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.book.search.goodsearchbook.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View backView;
    private View searchView;

    @UiThread
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so the error raised for a missing
        // view says which binding needed it.
        view = Utils.findRequiredView(source, R.id.book_search_back_imv, "field 'bookSearchBackImv' and method 'onViewClicked'");
        target.bookSearchBackImv = Utils.castView(view, R.id.book_search_back_imv, "field 'bookSearchBackImv'", ImageView.class);
        backView = view;
        // The library's debouncing listener filters out repeat taps that arrive in quick
        // succession before forwarding to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.activitySearchHotwordsRecyclerview = Utils.findRequiredViewAsType(source, R.id.activity_search_hotwords_recyclerview, "field 'activitySearchHotwordsRecyclerview'", RecyclerView.class);
        target.activitySearchSearchEdt = Utils.findRequiredViewAsType(source, R.id.activity_search_search_edt, "field 'activitySearchSearchEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.activity_search_search_imv, "field 'activitySearchSearchImv' and method 'searchClick'");
        target.activitySearchSearchImv = Utils.castView(view, R.id.activity_search_search_imv, "field 'activitySearchSearchImv'", ImageView.class);
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchActivity target = this.target;
        // A second call throws, since the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bookSearchBackImv = null;
        target.activitySearchHotwordsRecyclerview = null;
        target.activitySearchSearchEdt = null;
        target.activitySearchSearchImv = null;

        // Listeners are removed through the saved views because the activity's own fields are
        // already null at this point.
        backView.setOnClickListener(null);
        backView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
