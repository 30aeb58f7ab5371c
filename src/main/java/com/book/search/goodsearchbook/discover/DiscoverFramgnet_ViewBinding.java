/*
 * Binds the fragment's list, empty image and refresh layout by id, and sends clicks on the empty
 * image to onViewClicked through a debouncing listener. unbind nulls the three fields and detaches
 * the click listener, and it throws if called twice.
 */
package com.book.search.goodsearchbook.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class DiscoverFramgnet_ViewBinding implements Unbinder {
  private DiscoverFramgnet target;

  /**
   * Kept apart from target.emptyView so unbind can still detach the listener after the target's
   * fields are cleared.
   */
  private View emptyImgView;

  @UiThread
  public DiscoverFramgnet_ViewBinding(final DiscoverFramgnet target, View source) {
    this.target = target;

    View view;
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
    // One lookup serves both the field and the click handler, so the error description names both.
    view = Utils.findRequiredView(source, R.id.fragment_discover_empty_img, "field 'emptyView' and method 'onViewClicked'");
    target.emptyView = Utils.castView(view, R.id.fragment_discover_empty_img, "field 'emptyView'", ImageView.class);
    emptyImgView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap starts one reload
    // rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFramgnet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;

    emptyImgView.setOnClickListener(null);
    emptyImgView = null;
  }
}
