/*
 * Binds the seven views of a vertical book row to VVH's fields by id. On unbind it sets each of
 * them, and the target, back to null, so the binding stops referencing the row's views.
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

public class DiscoverVerticalAdapter$VVH_ViewBinding implements Unbinder {
    private DiscoverVerticalAdapter.VVH target;

    @UiThread
    public DiscoverVerticalAdapter$VVH_ViewBinding(DiscoverVerticalAdapter.VVH target, View source) {
        this.target = target;

        // Each lookup fails at once if the layout lacks the id or the view is not of the given
        // type; the divider named line must be a TextView in the layout.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_bookcover, "field 'ivCover'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvBrief = Utils.findRequiredViewAsType(source, R.id.tv_brief, "field 'tvBrief'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverVerticalAdapter.VVH target = this.target;
        // Unbind may run only once; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivCover = null;
        target.tvTitle = null;
        target.tvBrief = null;
        target.tvTag = null;
        target.tvAuthor = null;
        target.tvStatus = null;
        target.line = null;

        // Clearing target last is what makes the guard above fire on any later call.
        this.target = null;
    }
}
