/*
 * Shows the signed-in user's books as a paged list, each row with a switch, and sends a request
 * whenever a switch is flipped. Pull-to-refresh resets currentPage to 0 and reloads the list.
 * Load-more advances currentPage and reloads. loadAutoChargeBooks reads currentPage to pick the
 * page to request and to decide whether the results replace or extend the adapter's data. Flipping
 * a row's switch calls setAutoCharge, which posts the book id and a 1/0 status and leaves the
 * displayed list unchanged.
 */
package com.book.search.goodsearchbook.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.data.netbean.NetUserBookAutoChargeBean;
import com.book.search.goodsearchbook.view.CustomLoadMoreView;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.kyleduo.switchbutton.SwitchButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity is its own listener for both pull-to-refresh and adapter load-more, so both
 * gestures end in loadAutoChargeBooks.
 */
public class ActivityUserBookAutoCharge extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


    @BindView(R.id.activity_book_autocharge_layout_swipeLayout)
    SwipeRefreshLayout activityBookAutochargeLayoutSwipeLayout;
    @BindView(R.id.activity_book_autocharge_recyclerview)
    RecyclerView activityBookAutochargeRecyclerview;

    /**
     * Holds the most recent list request; each load overwrites it.
     */
    Call<NetUserBookAutoChargeBean> call;
    private AutoChargeAdapter adapter;

    private int totalPages = 0;
    /**
     * Sent as the page parameter and tested for 0 to choose between replacing and appending; a
     * successful load overwrites it with the page the response reports.
     */
    private int currentPage = 0;

    private ActivityUserBookAutoCharge instance;

    /**
     * Uses the bound views, so it must run after ButterKnife.bind.
     */
    private void setupViews() {
        activityBookAutochargeLayoutSwipeLayout.setOnRefreshListener(this);
        activityBookAutochargeLayoutSwipeLayout.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD));
        activityBookAutochargeRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AutoChargeAdapter(this);
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list scrolls
        // to its end.
        adapter.setOnLoadMoreListener(this, activityBookAutochargeRecyclerview);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        activityBookAutochargeRecyclerview.setAdapter(adapter);
    }

    /**
     * Builds a JSON object with keys bookid and status, for example status 1 when a switch is
     * turned on. It posts that object to the given url. The response body or the error text only
     * goes to Logger.d; the row's item is not updated.
     */
    private void setAutoCharge(Context instance,String url, String bookID, int autocharge) {
        Map<String, Object> params = new HashMap<String, Object>();
        Gson gson = new GsonBuilder().setLenient().create();
        params.put("bookid",bookID);
        params.put("status", autocharge);
        String strEntity = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), strEntity);
        Call<Map> call = ApiClient.getApiService(instance).postUrlForMap(url, body);
        call.enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                Logger.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Logger.d(t.toString());
            }
        });
    }

    /**
     * currentPage is sent as a string, so page 2 is requested as "2".
     */
    private void loadAutoChargeBooks() {
        call = ApiClient.getApiService(this).getUserBookAutoCharge(currentPage + "");
        call.enqueue(new Callback<NetUserBookAutoChargeBean>() {
            @Override
            public void onResponse(Call<NetUserBookAutoChargeBean> call, Response<NetUserBookAutoChargeBean> response) {
                // Ends whichever indicator started this load: the refresh spinner for page 0, the
                // load-more footer otherwise. This runs before the status check, so it also runs
                // on a non-200 answer.
                if(currentPage==0) {
                    activityBookAutochargeLayoutSwipeLayout.setRefreshing(false);
                }else{
                    adapter.loadMoreEnd(false);
                }

                // Only a response with status 200 changes the list or the paging state.
                if(response.isSuccessful()&&response.body().getStatus()==200){
                    if(currentPage == 0) {
                        adapter.setNewData(response.body().getResult());
                    }else{
                        adapter.addData(response.body().getResult());
                    }
                    currentPage = response.body().getCurrentpage();
                    totalPages = response.body().getTotalpages();
                    // With totalpages 3, a reported page 1 keeps load-more enabled, its row waiting
                    // for the next page, and page 3 disables it; a single-page result is never
                    // re-enabled here.
                    if(currentPage == response.body().getTotalpages()){
                        adapter.setEnableLoadMore(false);
                    }else if(response.body().getTotalpages() > 1) {
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreComplete();
                    }
                }
            }

            // A failure ends the indicator too and says so; a later page that failed goes back
            // to the page before, and a tap on the load-more row asks for it again.
            @Override
            public void onFailure(Call<NetUserBookAutoChargeBean> call, Throwable t) {
                if(currentPage==0) {
                    activityBookAutochargeLayoutSwipeLayout.setRefreshing(false);
                }else{
                    currentPage--;
                    adapter.loadMoreFail();
                }
                ToastUtil.showToast(ActivityUserBookAutoCharge.this, "获取数据失败");
            }
        });
    }


    @OnClick(R.id.activity_book_autocharge_back_imv)
    public void onBackActivity() {
        finish();
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_book_autocharge);
        ButterKnife.bind(this);

        setupViews();
        // Turning the spinner on by code does not fire onRefresh, so the first page is loaded
        // explicitly with currentPage still 0.
        activityBookAutochargeLayoutSwipeLayout.setRefreshing(true);
        loadAutoChargeBooks();

        instance = this;
    }


    @Override
    public void onLoadMoreRequested() {
        if (currentPage < totalPages) {
            currentPage++;
            loadAutoChargeBooks();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 0 makes the load replace the adapter data and stop the refresh spinner.
        currentPage = 0;
        loadAutoChargeBooks();
    }

    class AutoChargeAdapter extends BaseQuickAdapter<NetUserBookAutoChargeBean.NetAutoChargeBean, BaseViewHolder> {

        Context context;

        public AutoChargeAdapter(Context context) {
            super(R.layout.item_user_book_autocharge_layout);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, NetUserBookAutoChargeBean.NetAutoChargeBean autocharge) {
            bindItem(baseViewHolder, autocharge);
        }

        /**
         * Rows are recycled, so every bind rewrites the texts, the switch state and its listener
         * for the current item.
         */
        protected void bindItem(BaseViewHolder helper, final NetUserBookAutoChargeBean.NetAutoChargeBean item) {
            helper.setText(R.id.item_book_autocharge_bookname,item.getBookinfo().getName());
            helper.setText(R.id.item_book_autocharge_author,item.getBookinfo().getAuthor());

            SwitchButton switchButton = (SwitchButton) helper.itemView.findViewById(R.id.item_book_autocharge_switch);
            // setCheckedNoEvent keeps the listener left from a previous item from firing while the
            // state is restored; autocharge 1 means on.
            switchButton.setCheckedNoEvent(item.getAutocharge()==1);
            switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // checked maps to status 1, unchecked to 0, for this row's book id.
                    setAutoCharge(ActivityUserBookAutoCharge.this, "app/usercenter/autocharge", item.getBookid(), isChecked ? 1 : 0);

                }
            });
        }


    }
}
