/*
 * Binds the card holder's image view from the item view when constructed, and clears that
 * reference on unbind, which may run only once per binding.
 */
package com.book.search.goodsearchbook.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.view.FilterRoundImageView;

public class DiscoverAdapter$CardVH_ViewBinding implements Unbinder {
  /**
   * Holder whose field is filled; unbind sets this to null, so a second unbind call throws instead
   * of silently repeating.
   */
  private DiscoverAdapter.CardVH target;

  @UiThread
  public DiscoverAdapter$CardVH_ViewBinding(DiscoverAdapter.CardVH target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'imageView'", FilterRoundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAdapter.CardVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
