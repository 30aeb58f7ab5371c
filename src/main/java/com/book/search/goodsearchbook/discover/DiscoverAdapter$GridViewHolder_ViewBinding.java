/*
 * Wires the grid section holder's five view fields to views found by id in the item view, and
 * nulls all five fields in unbind. Construction fails at once if any id is missing or has the
 * wrong view type, and unbind may run only once per binding.
 */
package com.book.search.goodsearchbook.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class DiscoverAdapter$GridViewHolder_ViewBinding implements Unbinder {
  private DiscoverAdapter.GridViewHolder target;

  @UiThread
  public DiscoverAdapter$GridViewHolder_ViewBinding(DiscoverAdapter.GridViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field description when the id is absent or the
    // view is not of the given class, so the grid layout must contain all five ids.
    target.itemBookDiscoverGridIcon = Utils.findRequiredViewAsType(source, R.id.item_book_discover_grid_icon, "field 'itemBookDiscoverGridIcon'", ImageView.class);
    target.itemBookdiscoverGridTitle = Utils.findRequiredViewAsType(source, R.id.item_bookdiscover_grid_title, "field 'itemBookdiscoverGridTitle'", TextView.class);
    target.itemBookdiscoverGridRecyclerview = Utils.findRequiredViewAsType(source, R.id.item_bookdiscover_grid_recyclerview, "field 'itemBookdiscoverGridRecyclerview'", RecyclerView.class);
    target.itemBookDiscoverGridSeemoreTv = Utils.findRequiredViewAsType(source, R.id.item_book_discover_grid_seemore_tv, "field 'itemBookDiscoverGridSeemoreTv'", TextView.class);
    target.itemBookdiscoverGirdSplitLine = Utils.findRequiredViewAsType(source, R.id.item_bookdiscover_gird_split_line, "field 'itemBookdiscoverGirdSplitLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.GridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind hits the check above and
    // throws rather than touching a holder it no longer owns.
    this.target = null;

    target.itemBookDiscoverGridIcon = null;
    target.itemBookdiscoverGridTitle = null;
    target.itemBookdiscoverGridRecyclerview = null;
    target.itemBookDiscoverGridSeemoreTv = null;
    target.itemBookdiscoverGirdSplitLine = null;
  }
}
