package com.book.search.goodsearchbook.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.LoadMoreResultAdapter;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Paged list of books with a title bar, pull-to-refresh, load-more and an empty view. The layout
 * is set and the views are found in onCreate, so a subclass may use them right after
 * super.onCreate. Pulling calls refreshData, reaching the end of the list calls loadMore, and a
 * row opens the book's detail page (or the reader, for a book already on the shelf). The empty
 * view is shown in the list's place.
 */
public abstract class BaseLoadMoreActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {
    protected SwipeRefreshLayout activityLoadMoreLayoutSwipeLayout;
    protected TextView activityLoadmoreResultTitle;
    protected LoadMoreResultAdapter adapter;
    private TextView emptyView;

    public abstract void loadMore();

    public abstract void refreshData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load_more_layout);
        activityLoadMoreLayoutSwipeLayout = findViewById(R.id.activity_load_more_layout_swipeLayout);
        activityLoadmoreResultTitle = findViewById(R.id.activity_loadmore_result_title);
        RecyclerView recyclerView = findViewById(R.id.activity_loadmore_result_recyclerview);
        findViewById(R.id.activity_load_more_back_imv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The empty view sits beside the pull layout and is shown instead of it.
        emptyView = new TextView(this);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("没有找到书籍,点击重试");
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) activityLoadMoreLayoutSwipeLayout.getParent()).addView(emptyView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Tapping the empty view retries from the first page, as a pull would.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
                activityLoadMoreLayoutSwipeLayout.setRefreshing(true);
                refreshData();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LoadMoreResultAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setOnLoadMoreListener(this, recyclerView);
        recyclerView.setAdapter(adapter);

        activityLoadMoreLayoutSwipeLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        activityLoadMoreLayoutSwipeLayout.setProgressBackgroundColor(R.color.color_white);
        activityLoadMoreLayoutSwipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActivityNavigator.openBookDetail(this, this.adapter.getItem(position));
    }

    protected void showContent() {
        emptyView.setVisibility(View.GONE);
        activityLoadMoreLayoutSwipeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Also stops the pull spinner, since the empty view replaces the list whatever was loading.
     * The rows stay in the adapter until new ones are set.
     */
    protected void showEmptyView() {
        activityLoadMoreLayoutSwipeLayout.setRefreshing(false);
        activityLoadMoreLayoutSwipeLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * A page that did not arrive: the first one shows the empty view; for a later one the rows
     * stay and the load-more row shows the failure, a tap on it asking for that page again.
     */
    protected void showLoadFailed(int page) {
        if (page == 0) {
            showEmptyView();
        } else {
            adapter.loadMoreFail();
        }
    }
}
