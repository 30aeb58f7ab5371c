/*
 * Shows this app's purchase history in a pull-to-refresh list. onCreate finds the views by id,
 * creates the inner BuyHistoryAdapter and starts loadBuyRecords. That method sends the package
 * name as JSON to getCustomerHistory. The callback stops the spinner and, on status 200, replaces the
 * adapter's data. Each swipe repeats the same request.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.netbean.NetCustomerBean;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ActivityBuyChapterList extends BaseActivity {



    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;

    /**
     * An inner class, so bindHistory can use ActivityBuyChapterList.this when filling the
     * thumbnail.
     */
    class BuyHistoryAdapter  extends BaseQuickAdapter {
        public BuyHistoryAdapter() {
            super(R.layout.item_buy_history_layout);
        }

        /**
         * The amount is joined with "" so setText gets a string, not an int that BaseViewHolder
         * would take as a string resource id.
         */
        protected void bindHistory(BaseViewHolder holder, NetCustomerBean.ResultBean bean){
          holder.setText(R.id.history_buy_bookname,bean.getName());
          holder.setText(R.id.history_buy_author,bean.getAuthor());
          holder.setText(R.id.history_total_amount,bean.getTotalamount()+"");
            ImageView imv = (ImageView) holder.getView(R.id.history_book_thumb);
            Glide.with(ActivityBuyChapterList.this)
                         .load(bean.getCover())
                         .placeholder(R.drawable.moren).crossFade().into(imv);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            bindHistory(helper,(NetCustomerBean.ResultBean)o);
        }
    }

    BuyHistoryAdapter adapter;


    /**
     * Runs for the first load and again on each swipe. Each status-200 response replaces the list
     * rather than adding to it.
     */
    public void loadBuyRecords(){
        // Gson turns the one-entry map into {"appid": <package name>}, which is sent with the type
        // "application/json;charset=UTF-8".
        Gson gson = new Gson();
        Map<String,String> map = new HashMap<>();
        map.put("appid",getPackageName());
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        ApiClient.getApiService(this).getCustomerHistory(requestBody).enqueue(new Callback<NetCustomerBean>() {
            @Override
            public void onResponse(Call<NetCustomerBean> call, Response<NetCustomerBean> response) {
                // The spinner is stopped first, so it ends on every outcome. The failure callback
                // below also stops it.
                refreshLayout.setRefreshing(false);
                if(response!=null&&response.isSuccessful()){
                   // A status other than 200 keeps the current list and shows no toast. The 暂无消费数据
                   // toast appears only when the response is null or response.isSuccessful() is false.
                   if(response.body().getStatus() == 200){
                       adapter.setNewData(response.body().getResult());
                   }
                }else{
                    ToastUtil.showToast(ActivityBuyChapterList.this,"暂无消费数据");
                }
            }

            @Override
            public void onFailure(Call<NetCustomerBean> call, Throwable t) {
                // On failure the spinner also stops, and the generic 获取数据失败 toast is shown.
                refreshLayout.setRefreshing(false);
                Logger.d(t.toString());
                ToastUtil.showToast(ActivityBuyChapterList.this,"获取数据失败");
            }
        });
    }



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_history_layout);
        recyclerView = (RecyclerView)findViewById(R.id.activity_order__recyclerview);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.activity_order_swiprefresh);
        titleView = (TextView)findViewById(R.id.activity_order__title);
        backButton = (ImageView)findViewById(R.id.activity_order__back_imv);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setText("消费记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setProgressViewOffset(true, 50, 200);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner is shown up front because the request starts at the end of onCreate, and
        // only its callbacks turn the spinner off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setProgressBackgroundColor(R.color.color_white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadBuyRecords();
            }
        });
        // Must be created before loadBuyRecords runs, because the response callback writes into
        // it.
        adapter = new BuyHistoryAdapter();
        recyclerView.setAdapter(adapter);
        loadBuyRecords();
    }
}
