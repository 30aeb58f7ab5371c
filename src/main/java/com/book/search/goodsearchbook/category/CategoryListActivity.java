/*
 * Shows the books of one category as a paged list. onCreate parses the category from a JSON intent
 * extra, sets the title and requests page 0. refreshData also starts again from page 0, and
 * loadMore asks for the page after currentPage. Every request goes through loadPage. Its success
 * callback replaces the adapter's data for page 0 or appends it for later pages, then copies the
 * server's page number into currentPage and turns load-more off once that equals the total page
 * count. A page that fails leaves currentPage as it was.
 */
package com.book.search.goodsearchbook.category;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.book.search.goodsearchbook.base.BaseLoadMoreActivity;
import com.book.search.goodsearchbook.data.bean.CategoryBean;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class CategoryListActivity extends BaseLoadMoreActivity {

    /**
     * Sent to the API as a string. It stays empty when the intent JSON is null or fails to parse,
     * and in that case onCreate sends no request.
     */
    private String categoryId = "";
    /**
     * Overwritten with the server's reported page after every successful reply, so loadMore counts
     * from what the server last confirmed.
     */
    private int currentPage = 0;
    /**
     * Holds only the latest successful reply and is replaced on each one.
     */
    private LoadMoreBean lastResponse;
    Call<LoadMoreBean> loadCall;

    @Override
    public void loadMore() {
        // With currentPage 2 this requests page 3; currentPage changes only when a reply arrives.
        loadPage(currentPage + 1);
    }

    public void loadPage(final int page) {
        loadCall = ApiClient.getApiService(getBaseContext()).getCategoryBooks(categoryId, page + "");
        loadCall.enqueue(new Callback<LoadMoreBean>() {
            @Override
            public void onResponse(Call<LoadMoreBean> call, Response<LoadMoreBean> response) {
                // Only status 200 counts as success; anything else, an HTTP error without a body
                // included, is a failed page.
                if (response.body() != null && response.body().getStatus() == 200) {
                    lastResponse = response.body();
                    List<NetBook> items = lastResponse.getResult().getBooks().getData();
                    // Page 0 means a first load or a refresh, so the swipe spinner is stopped and
                    // the list is replaced instead of extended.
                    if (page == 0) {
                        activityLoadMoreLayoutSwipeLayout.setRefreshing(false);
                        // An empty first page shows the empty view and leaves the old adapter data
                        // in place.
                        if (items.size() == 0) {
                            showEmptyView();
                        } else {
                            showContent();
                            adapter.setNewData(items);
                        }
                    } else {
                        adapter.addData(items);
                        adapter.loadMoreComplete();
                    }
                    // Example: the server reports page 3 of 3, so load-more is disabled and the
                    // end footer shown; page 2 of 3 keeps it enabled.
                    currentPage = lastResponse.getResult().getBooks().getCurrentPage();
                    if (currentPage == lastResponse.getResult().getBooks().getTotalPages()) {
                        adapter.setEnableLoadMore(false);
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.setEnableLoadMore(true);
                    }
                } else {
                    showLoadFailed(page);
                }
            }

            @Override
            public void onFailure(Call<LoadMoreBean> call, Throwable t) {
                Logger.d(t);
                showLoadFailed(page);
            }
        });
    }

    @Override
    public void refreshData() {
        // Load-more is switched off first so scrolling cannot request a later page while page 0 is
        // pending; the callback switches it back on unless the last page was reached.
        adapter.setEnableLoadMore(false);
        loadPage(0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String categoryjson = getIntent().getStringExtra("category");
        try {
            CategoryBean categoryBean = new Gson().fromJson(categoryjson, CategoryBean.class);
            if (categoryBean == null)
                return;
            activityLoadmoreResultTitle.setText(categoryBean.getName());
            // An id such as 12 is sent as "12".
            categoryId = categoryBean.getId() + "";
            loadPage(0);
            // The spinner is started by hand because this first load does not come from a swipe;
            // the page 0 branch of the callback stops it.
            activityLoadMoreLayoutSwipeLayout.setRefreshing(true);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        // Only the latest request is held, because each loadPage call overwrites loadCall.
        if (loadCall != null) {
            loadCall.cancel();
        }
        super.onDestroy();
    }
}
