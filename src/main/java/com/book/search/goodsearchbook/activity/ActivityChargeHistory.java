/*
 * Shows this app's recharge order history in a pull-to-refresh list. onCreate finds the views by
 * id, sets the title, creates ChargeHistoryAdapter and starts loadChargeRecords. That method sends
 * the package name as the appid JSON field to getChargeHistory. On status 200 it replaces the
 * adapter's data, and each swipe sends the request again.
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
import com.book.search.goodsearchbook.netbean.NetChargeHistoryBean;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class ActivityChargeHistory extends BaseActivity {



    private RecyclerView recyclerView;
    private TextView titleView;
    private ImageView backButton;
    private SwipeRefreshLayout refreshLayout;

    /**
     * An inner class with no state of its own; each row shows one recharge order.
     */
    class ChargeHistoryAdapter  extends BaseQuickAdapter {
        public ChargeHistoryAdapter() {
            super(R.layout.item_charge_history_layout);
        }

        /**
         * Each value becomes text with a unit added, so an orderamount of 30 shows "30元" and a
         * platform value X shows "X端".
         */
        protected void bindRecord(BaseViewHolder holder, NetChargeHistoryBean.ResultBean bean){
          holder.setText(R.id.history_order_amount,bean.getOrderamount()+"元");
          // Prefixing with "" makes the order number a string, so setText does not take it as a
          // resource id.
          holder.setText(R.id.history_order_num,""+bean.getOrdernum());
          holder.setText(R.id.history_order_payname,bean.getPayname());
          holder.setText(R.id.history_order_platform,bean.getPlatform()+"端");
          holder.setText(R.id.history_order_time, TimeFormatter.formatDateTime(bean.getOrdertime()));
          // Only 0 reads 未支付. Any other status value, not just 1, reads 已支付.
          holder.setText(R.id.history_order_status,bean.getOrderstatus() == 0 ? "未支付":"已支付");
        }

        @Override
        protected void convert(BaseViewHolder helper, Object o) {
            bindRecord(helper,(NetChargeHistoryBean.ResultBean)o);
        }
    }

    ChargeHistoryAdapter adapter;


    /**
     * Called for the first load and on each swipe. Each status-200 response replaces the whole
     * list.
     */
    public void loadChargeRecords(){
        Gson gson = new Gson();
        Map<String,String> map = new HashMap<>();
        map.put("appid",getPackageName());
        // The body is the JSON object {"appid": <package name>}, built by Gson from a one-entry
        // map.
        String json = gson.toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"),json);
        ApiClient.getApiService(this).getChargeHistory(requestBody).enqueue(new Callback<NetChargeHistoryBean>() {
            @Override
            public void onResponse(Call<NetChargeHistoryBean> call, Response<NetChargeHistoryBean> response) {
                // The spinner is stopped before the response is checked, so it ends on every path.
                refreshLayout.setRefreshing(false);
                if(response!=null&&response.isSuccessful()){
                    Logger.d(response.body().toString());
                   // Any status other than 200 keeps the previous list and shows no message.
                   if(response.body().getStatus() == 200){
                       adapter.setNewData(response.body().getResult());
                   }
                }else{
                    // Shown only when the response is null or response.isSuccessful() is false.
                    ToastUtil.showToast(ActivityChargeHistory.this,"暂无充值数据");
                }
            }

            @Override
            public void onFailure(Call<NetChargeHistoryBean> call, Throwable t) {
                // On failure the spinner also stops, and the generic 获取数据失败 toast is shown.
                refreshLayout.setRefreshing(false);
                Logger.d(t.toString());
                ToastUtil.showToast(ActivityChargeHistory.this,"获取数据失败");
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
        titleView.setText("充值记录");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setProgressViewOffset(true, 50, 200);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Shown before the first request, because only the request callbacks turn it off.
        refreshLayout.setRefreshing(true);
        refreshLayout.setProgressBackgroundColor(R.color.color_white);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChargeRecords();
            }
        });
        // Must exist before loadChargeRecords runs, because the response callback fills it.
        adapter = new ChargeHistoryAdapter();
        recyclerView.setAdapter(adapter);
        loadChargeRecords();
    }
}
