package com.book.search.goodsearchbook.search;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.book.search.goodsearchbook.base.BaseLoadMoreActivity;
import com.book.search.goodsearchbook.data.bean.LoadMoreBean;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.api.ApiClient;

import d.b_2;
import d.d_2;
import d.l;

import java.util.List;

public class SearchResultActivity extends BaseLoadMoreActivity {
    private String keys = "";
    private int currentPage = 0;
    b_2<LoadMoreBean> call;
    private LoadMoreBean result;

    @Override
    public void loadMore() {
        loadPage(++currentPage);
    }

    public void loadPage(final int page) {
        call = ApiClient.getApiService(getBaseContext()).searchBooks(keys, "" + page, getPackageName());
        call.a(new d_2<LoadMoreBean>() {
            @Override
            public void a(b_2<LoadMoreBean> call, l<LoadMoreBean> response) {
                if (response.b().getStatus() == 200) {
                    result = response.b();

                    List<NetBook> data = result.getResult().getBooks().getData();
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

                    currentPage = result.getResult().getBooks().getCurrentPage();
                    if(currentPage == result.getResult().getBooks().getTotalPages()){
                        adapter.setEnableLoadMore(false);
                        adapter.loadMoreEnd(false);
                    }else {
                        adapter.setEnableLoadMore(true);
                    }

                } else {
                    showEmptyView();
                }
            }

            @Override
            public void a(b_2<LoadMoreBean> call, Throwable t) {
                showEmptyView();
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
        keys = getIntent().getStringExtra("keys");

        activityLoadmoreResultTitle.setText(keys);
        loadPage(0);
    }

    @Override
    protected void onDestroy() {
        if (call != null) {
            call.a();
        }
        super.onDestroy();
    }
}
