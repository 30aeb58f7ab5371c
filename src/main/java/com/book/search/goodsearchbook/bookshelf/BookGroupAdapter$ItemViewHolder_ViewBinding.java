/*
 * Fills the cover ImageView of a BookGroupAdapter row from its item view. After that, unbind
 * clears the field and nulls the target, so a second call to unbind throws.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

/**
 * Binds the cover of a group row; unbind clears it and may be called only once.
 */
public class BookGroupAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BookGroupAdapter.ItemViewHolder target;

    @UiThread
    public BookGroupAdapter$ItemViewHolder_ViewBinding(BookGroupAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Throws if iv_bookcover is missing from the row layout or is not an ImageView.
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivBookCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BookGroupAdapter.ItemViewHolder target = this.target;
        // Null here means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBookCover = null;
    }
}
