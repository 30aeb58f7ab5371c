/*
 * Loads the discover sections from the API and shows them in an XRecyclerView with a footer tip,
 * or shows a tappable empty image when loading fails. onCreateView binds the views and builds the
 * list through initViews. loadData, which swipe refresh and a tap on the empty image also call,
 * enqueues a request whose callback stops the refresh spinner and either fills the adapter or
 * shows the empty state. onDestroyView unbinds the views and cancels the pending call.
 */
package com.book.search.goodsearchbook.discover;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseLazyFragment;
import com.book.search.goodsearchbook.data.netbean.NetDiscover;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverFramgnet extends BaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.fragment_discover_empty_img)
    ImageView emptyView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    Unbinder unbinder;

    private DiscoverAdapter adapter;

    private View footView = null;
    /**
     * Latest request, kept so onDestroyView can cancel it; each loadData overwrites it.
     */
    Call<NetDiscover> call;
    private TextView tipView;

    /**
     * A null body or any status other than 200 counts as failure and shows the empty image;
     * otherwise the sections go to the adapter and the footer gets its end-of-list tip text.
     */
    private void showResult(NetDiscover netDiscover) {
        if (netDiscover == null || netDiscover.getStatus() != 200) {
            showEmpty();
            return;
        }

        adapter.setItems(netDiscover.getResult());
        tipView.setText("已经到底了,去别的频道看看吧");
        hideEmpty();
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        adapter = new DiscoverAdapter(getContext());
        // The list's own pull refresh is off; refreshing comes from the surrounding
        // SwipeRefreshLayout instead.
        recyclerview.setPullRefreshEnabled(false);
        footView = LayoutInflater.from(getContext()).inflate(R.layout.comm_bottom_tip, null);
        recyclerview.setFootView(footView);
        recyclerview.setAdapter(adapter);
        // tipView lives in the footer, so showResult needs initViews to have run first.
        tipView = (TextView) footView.findViewById(R.id.comm_end_bottom_tip_tv);
    }

    private void showEmpty() {
        // Bound fields are null after unbind, so this guard makes a late call a no-op.
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerview.setVisibility(View.GONE);
        }
    }

    private void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void loadData() {
        call = ApiClient.getApiService(getContext()).getDiscover(getActivity().getApplication().getPackageName());
        call.enqueue(new Callback<NetDiscover>() {
            @Override
            public void onResponse(Call<NetDiscover> call, Response<NetDiscover> response) {
                // A callback arriving after onDestroyView finds the bound fields null and skips
                // all UI work.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    showResult(response.body());
                }
            }

            @Override
            public void onFailure(Call<NetDiscover> call, Throwable t) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    showEmpty();
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, view);

        initViews();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the fields that the callbacks and the empty-state helpers check;
        // cancelling stops the pending request.
        unbinder.unbind();
        if (call != null)
            call.cancel();
    }

    @Override
    public void onRefresh() {
        this.loadData();
    }

    @OnClick(R.id.fragment_discover_empty_img)
    public void onViewClicked() {
        // Shows the spinner before reloading; either callback turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }
}
