/*
 * Fills CategoryFragment's list, swipe layout and empty-view fields from the inflated layout and
 * routes empty-view taps to onViewClicked, then reverses both on unbind.
 */
package com.book.search.goodsearchbook.category;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View emptyClickView;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_bookcategory_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.fragmentBookcategorySwipeLayout = Utils.findRequiredViewAsType(source, R.id.fragment_bookcategory_swipeLayout, "field 'fragmentBookcategorySwipeLayout'", SwipeRefreshLayout.class);
    // The empty view is looked up once and used twice: it is cast into the field and kept in
    // emptyClickView as the click target, so unbind can still remove its listener after the field
    // is nulled.
    view = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView' and method 'onViewClicked'");
    target.emptyView = Utils.castView(view, R.id.emptyView, "field 'emptyView'", FrameLayout.class);
    emptyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what CategoryFragment's request callbacks check to skip all view work once
    // the view is gone.
    target.recyclerView = null;
    target.fragmentBookcategorySwipeLayout = null;
    target.emptyView = null;

    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
  }
}
