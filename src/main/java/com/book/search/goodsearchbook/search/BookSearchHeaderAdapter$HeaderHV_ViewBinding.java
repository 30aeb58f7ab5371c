/*
 * Assigns the category text view of a header item holder from its item view, and unbind later
 * clears that field; each binding object can be unbound only once.
 */
package com.book.search.goodsearchbook.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.view.FilterTextView;

public class BookSearchHeaderAdapter$HeaderHV_ViewBinding implements Unbinder {
    private BookSearchHeaderAdapter.HeaderHV target;

    @UiThread
    public BookSearchHeaderAdapter$HeaderHV_ViewBinding(BookSearchHeaderAdapter.HeaderHV target, View source) {
        this.target = target;

        // The lookup raises an error if the item layout lacks this id or the view is not a
        // FilterTextView, so the holder never keeps a missing or wrong-typed field.
        target.itemBooksearchHeaderCategoryTv = Utils.findRequiredViewAsType(source, R.id.item_booksearch_header_category_tv, "field 'itemBooksearchHeaderCategoryTv'", FilterTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookSearchHeaderAdapter.HeaderHV target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemBooksearchHeaderCategoryTv = null;
    }
}
