// Stand-in for BaseRecyclerViewAdapterHelper's LoadMoreView (com.chad.library.adapter.base.loadmore), which
// no registry serves; written from its callers. The load-more row of a BaseQuickAdapter: a subclass names
// its layout and the views shown while loading, after a failure and at the end; this class keeps the
// row's status and shows the matching view.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {

    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int status = STATUS_DEFAULT;

    protected abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return status;
    }

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    /** The row's view: the subclass's layout, inflated into the list. */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    /** Shows the loading, fail or end view according to the status; the default status shows none. */
    public void convert(BaseViewHolder holder) {
        holder.setVisible(getLoadingViewId(), status == STATUS_LOADING);
        holder.setVisible(getLoadFailViewId(), status == STATUS_FAIL);
        holder.setVisible(getLoadEndViewId(), status == STATUS_END);
    }
}
