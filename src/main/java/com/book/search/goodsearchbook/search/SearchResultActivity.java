/*
 * Pages through the server's search results for a keyword, inside the shared load-more screen.
 * onCreate reads the "keys" extra, shows it as the title and loads page 0. refreshData reloads
 * page 0, and loadMore asks for the page after the one the server last reported. Page 0 replaces
 * the list or shows the empty view, while later pages append. Load-more stays on until the
 * reported page equals the total page count, and a failure is passed to showLoadFailed with the
 * page that failed.
 */
package com.book.search.goodsearchbook.search;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.book.search.goodsearchbook.base.BaseLoadMoreActivity;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SearchResultActivity extends BaseLoadMoreActivity {
    private String keys = "";
    /**
     * Set from the server's reply rather than from the requested page, so loadMore follows what
     * the server says it returned.
     */
    private int currentPage = 0;
    /**
     * Only the latest page request is held, so onDestroy cancels just that one.
     */
    Call<LoadMoreBean> call;
    private LoadMoreBean result;

    @Override
    public void loadMore() {
        loadPage(currentPage + 1);
    }

    public void loadPage(final int page) {
        call = ApiClient.getApiService(getBaseContext()).searchBooks(keys, "" + page, getPackageName());
        call.enqueue(new Callback<LoadMoreBean>() {
            @Override
            public void onResponse(Call<LoadMoreBean> call, Response<LoadMoreBean> response) {
                if (response.body() != null && response.body().getStatus() == 200) {
                    result = response.body();

                    List<NetBook> data = result.getResult().getBooks().getData();
                    // Page 0 is the first load or a refresh: it stops the spinner, then either
                    // shows the empty view or replaces the list.
                    if (page == 0) {
                        activityLoadMoreLayoutSwipeLayout.setRefreshing(false);
                        if (data.size() == 0) {
                            showEmptyView();
                        } else {
                            showContent();
                            adapter.setNewData(data);
                        }
                    } else {
                        adapter.addData(data);
                        adapter.loadMoreComplete();
                    }

                    // Example: with 3 total pages and a reply reporting page 2, load-more stays on
                    // and the next request asks for page 3; when that reply reports 3, load-more
                    // is turned off and marked ended.
                    currentPage = result.getResult().getBooks().getCurrentPage();
                    if(currentPage == result.getResult().getBooks().getTotalPages()){
                        adapter.setEnableLoadMore(false);
                        adapter.loadMoreEnd(false);
                    }else {
                        adapter.setEnableLoadMore(true);
                    }

                } else {
                    showLoadFailed(page);
                }
            }

            @Override
            public void onFailure(Call<LoadMoreBean> call, Throwable t) {
                showLoadFailed(page);
            }
        });
    }

    @Override
    public void refreshData() {
        loadPage(0);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keyword arrives in the "keys" extra and becomes both the title and the query for
        // every page.
        keys = getIntent().getStringExtra("keys");

        activityLoadmoreResultTitle.setText(keys);
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
