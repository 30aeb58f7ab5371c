/*
 * Wires the vertical section holder's five view fields to views found by id in the item view, and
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

public class DiscoverAdapter$VerticalVH_ViewBinding implements Unbinder {
  private DiscoverAdapter.VerticalVH target;

  @UiThread
  public DiscoverAdapter$VerticalVH_ViewBinding(DiscoverAdapter.VerticalVH target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is absent or of another
    // class, so the vertical layout must contain all five ids.
    target.itemBookDiscoverVerticalIcon = Utils.findRequiredViewAsType(source, R.id.item_book_discover_vertical_icon, "field 'itemBookDiscoverVerticalIcon'", ImageView.class);
    target.itemBookdiscoverVerticalTitle = Utils.findRequiredViewAsType(source, R.id.item_bookdiscover_vertical_title, "field 'itemBookdiscoverVerticalTitle'", TextView.class);
    target.itemBookdiscoverVerticalRecyclerview = Utils.findRequiredViewAsType(source, R.id.item_bookdiscover_vertical_recyclerview, "field 'itemBookdiscoverVerticalRecyclerview'", RecyclerView.class);
    target.itemBookDiscoverVerticalSeemoreTv = Utils.findRequiredViewAsType(source, R.id.item_book_discover_vertical_seemore_tv, "field 'itemBookDiscoverVerticalSeemoreTv'", TextView.class);
    target.itemBookdiscoverVerticalSplitLine = Utils.findRequiredViewAsType(source, R.id.item_bookdiscover_vertical_split_line, "field 'itemBookdiscoverVerticalSplitLine'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.VerticalVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.itemBookDiscoverVerticalIcon = null;
    target.itemBookdiscoverVerticalTitle = null;
    target.itemBookdiscoverVerticalRecyclerview = null;
    target.itemBookDiscoverVerticalSeemoreTv = null;
    target.itemBookdiscoverVerticalSplitLine = null;
  }
}
