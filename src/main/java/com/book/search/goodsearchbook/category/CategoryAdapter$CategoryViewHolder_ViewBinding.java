/*
 * Finds the category title TextView in a CategoryAdapter row, stores it in the view holder, and
 * clears the field again on unbind.
 */
package com.book.search.goodsearchbook.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryViewHolder target;

  @UiThread
  public CategoryAdapter$CategoryViewHolder_ViewBinding(CategoryAdapter.CategoryViewHolder target,
                                                        View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view found is not a TextView.
    target.itemBookCategoryTitle = Utils.findRequiredViewAsType(source, R.id.item_book_category_title, "field 'itemBookCategoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryAdapter.CategoryViewHolder target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBookCategoryTitle = null;
  }
}
