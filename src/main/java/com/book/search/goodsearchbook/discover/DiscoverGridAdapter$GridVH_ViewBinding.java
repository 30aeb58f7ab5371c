/*
 * Links GridVH's cover and title fields to the views of an inflated item layout, and clears them
 * again on unbind, following the ButterKnife Unbinder pattern.
 */
package com.book.search.goodsearchbook.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.book.search.goodsearchbook.R;

public class DiscoverGridAdapter$GridVH_ViewBinding implements Unbinder {
    private DiscoverGridAdapter.GridVH target;

    @UiThread
    public DiscoverGridAdapter$GridVH_ViewBinding(DiscoverGridAdapter.GridVH target, View source) {
        this.target = target;

        // Fails if the item layout lacks this id or holds a view of another type, so the layout
        // and these field types must agree.
        target.ivBookCover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivBookCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverGridAdapter.GridVH target = this.target;
        // Unbind may run only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivBookCover = null;
        target.tvTitle = null;

        this.target = null;
    }
}
