/*
 * Connects a BookSearchFragment to its layout. The constructor looks up the recycler view and the
 * swipe layout by id, casts each to its type and stores it in the fragment's field, and unbind
 * sets those fields back to null.
 */
package com.book.search.goodsearchbook.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class BookSearchFragment_ViewBinding implements Unbinder {
    private BookSearchFragment target;

    @UiThread
    public BookSearchFragment_ViewBinding(BookSearchFragment target, View source) {
        this.target = target;

        target.fragmentSearchRecyclerview = Utils.findRequiredViewAsType(source, R.id.fragment_search_recyclerview, "field 'fragmentSearchRecyclerview'", RecyclerView.class);
        target.fragmentBooksearchSwipeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_booksearch_swipeLayout, "field 'fragmentBooksearchSwipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookSearchFragment target = this.target;
        // A second unbind fails here because the first call already cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fragmentSearchRecyclerview = null;
        target.fragmentBooksearchSwipeLayout = null;
    }
}
