package com.book.search.goodsearchbook.view;

import com.book.search.goodsearchbook.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * Footer row of the app's paged lists: view_load_more holds one view each for loading,
 * a failed load and the end of the list, and the adapter shows the one matching its state.
 */
public class CustomLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
