/*
 * Shows a search landing screen: a pull-to-refresh list of recommended books, topped by a header
 * that holds a tip line and a three-column grid of categories. onCreateView binds the views and
 * runs initViews, which builds the book adapter before initHeaderView attaches the header to it.
 * loadData fetches the recommendation bean for this app's package name. On a 200 status it fills
 * the tip, a fresh category adapter and the book list, and both callbacks stop the refresh
 * spinner. onRefresh reruns loadData, and onDestroyView unbinds the views and cancels the latest
 * request.
 */
package com.book.search.goodsearchbook.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseLazyFragment;
import com.book.search.goodsearchbook.data.netbean.NetSearchRecommend;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookSearchFragment extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.fragment_search_recyclerview)
    RecyclerView fragmentSearchRecyclerview;
    @BindView(R.id.fragment_booksearch_swipeLayout)
    SwipeRefreshLayout fragmentBooksearchSwipeLayout;
    Unbinder unbinder;
    TextView tipTextView;
    RecyclerView headerRecyclerView;
    /**
     * Holds only the most recent request, so a refresh replaces it and onDestroyView can cancel
     * just that one.
     */
    Call<NetSearchRecommend> call;
    private BookVerticalAdapter bookAdapter;

    /**
     * Must run after the views are bound, because it uses both bound fields. The adapter has to
     * exist before initHeaderView runs, since the header is added to it.
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        fragmentSearchRecyclerview.setLayoutManager(linearLayoutManager);
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.comm_bottom_tip, null);

        fragmentBooksearchSwipeLayout.setOnRefreshListener(this);
        bookAdapter = new BookVerticalAdapter(getContext());
        fragmentSearchRecyclerview.setAdapter(bookAdapter);
        bookAdapter.setFooterView(footerView);
        initHeaderView();
    }

    private void initHeaderView() {
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_header_booksearch, null);
        tipTextView = (TextView) headerView.findViewById(R.id.item_booksearch_header_tip_tv);
        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.item_booksearch_header_recyclerview);
        // Categories are laid out three per row, and the header adapter shows at most three items,
        // so they fit in a single row.
        headerRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));

        bookAdapter.addHeaderView(headerView);
    }

    /**
     * Null-checks the layout because unbinding sets the bound fields to null, and a callback may
     * still arrive after onDestroyView.
     */
    private void stopRefreshing() {

        if (fragmentBooksearchSwipeLayout != null) {
            fragmentBooksearchSwipeLayout.setRefreshing(false);
        }

    }

    @Override
    public void loadData() {
        call = ApiClient.getApiService(getContext()).getSearchRecommend(getContext().getPackageName());
        call.enqueue(new Callback<NetSearchRecommend>() {
            @Override
            public void onResponse(Call<NetSearchRecommend> call, Response<NetSearchRecommend> response) {
                // An HTTP error response goes to the log and toast below. A successful response
                // whose status is not 200 changes nothing on screen but still stops refreshing.
                if (response != null && response.isSuccessful()) {
                    int status = response.body().getStatus();
                    if (status == 200) {
                        NetSearchRecommend bean = response.body();

                        tipTextView.setText(bean.getResult().getTip());
                        // A new header adapter is made on each successful load, so the category
                        // grid is rebuilt rather than updated in place.
                        BookSearchHeaderAdapter headerAdapter = new BookSearchHeaderAdapter(getContext());
                        headerRecyclerView.setAdapter(headerAdapter);
                        headerAdapter.setCategories(bean.getResult().getRecommendcategory());
                        // setNewData replaces the list, so a pull-to-refresh shows the new
                        // recommendations instead of appending them.
                        bookAdapter.setNewData(bean.getResult().getRecommendbooks());

                    }
                } else {
                    Logger.d("");
                    ToastUtil.showToast(getActivity(), "");
                }
                stopRefreshing();
            }

            @Override
            public void onFailure(Call<NetSearchRecommend> call, Throwable t) {
                // Stops the spinner first so a failed refresh doesn't leave it running.
                stopRefreshing();
                Logger.d(t.toString());
                ToastUtil.showToast(getActivity(), "");
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_booksearch, container, false);
        // Keeps the Unbinder so onDestroyView can clear the bound fields; calling unbind a second
        // time throws.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * The swipe gesture reloads everything through the same loadData path used for the first load.
     */
    @Override
    public void onRefresh() {
        loadData();
    }
}
