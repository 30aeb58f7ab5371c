/*
 * Shows the user's notification messages in a vertical list with pull-to-refresh. onCreate
 * configures the list and the refresh spinner, creates the adapter and starts the first load, and
 * each pull calls loadNotifyMsgs again. Both callbacks stop the spinner. When response.isSuccessful() is true
 * the list contents are replaced with the result; otherwise a failure toast appears.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.netbean.NetNotifyMsg;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityMsg extends BaseActivity {

    @BindView(R.id.activity_msg_recyclerview)
    RecyclerView activityMsgRecyclerview;
    @BindView(R.id.activity_msg_swiprefresh)
    SwipeRefreshLayout activityMsgSwiprefresh;

    private NotifyMsgAdapter adapter;

    /**
     * The success callback calls adapter.setNewData, so the adapter must already exist; onCreate
     * creates it before the first call.
     */
    public void loadNotifyMsgs() {
        ApiClient.getApiService(this).getNotifyMessages().enqueue(new Callback<NetNotifyMsg>() {
            @Override
            public void onResponse(Call<NetNotifyMsg> call, Response<NetNotifyMsg> response) {
                activityMsgSwiprefresh.setRefreshing(false);
                if (response != null && response.isSuccessful()) {
                    // setNewData replaces the whole list rather than appending, so each refresh
                    // shows only the latest result.
                    adapter.setNewData(response.body().getResult());
                } else {
                    ToastUtil.showToast(ActivityMsg.this, "获取数据失败");
                }
            }

            @Override
            public void onFailure(Call<NetNotifyMsg> call, Throwable e) {
                ToastUtil.showToast(ActivityMsg.this, "获取数据失败");
                activityMsgSwiprefresh.setRefreshing(false);
            }
        });
    }

    @OnClick(R.id.activity_msg_back)
    public void backclick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_layout);
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityMsgRecyclerview.setLayoutManager(linearLayoutManager);
        // Scales the spinner in and places it between 50 and 200 pixels from the top.
        activityMsgSwiprefresh.setProgressViewOffset(true, 50, 200);
        activityMsgSwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        activityMsgSwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Shows the spinner for the initial load started at the end of onCreate; either callback
        // turns it off.
        activityMsgSwiprefresh.setRefreshing(true);
        activityMsgSwiprefresh.setProgressBackgroundColor(R.color.color_white);
        activityMsgSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadNotifyMsgs();
            }
        });
        adapter = new NotifyMsgAdapter();
        activityMsgRecyclerview.setAdapter(adapter);
        loadNotifyMsgs();
    }

    /**
     * Binds each message's description, title, type and formatted time into
     * item_notify_msg_layout; convert only delegates to convertNotifyMsg.
     */
    class NotifyMsgAdapter extends BaseQuickAdapter<NetNotifyMsg.ResultBean, BaseViewHolder> {

        public NotifyMsgAdapter() {
            super(R.layout.item_notify_msg_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, NetNotifyMsg.ResultBean item) {
            convertNotifyMsg(helper, item);
        }

        protected void convertNotifyMsg(BaseViewHolder helper, NetNotifyMsg.ResultBean msg) {
            helper.setText(R.id.notify_msg_desc, msg.getDesc());
            helper.setText(R.id.notify_msg_title, msg.getTitle());
            helper.setText(R.id.notify_msg_time, TimeFormatter.formatDateTime(msg.getTime()));
            helper.setText(R.id.notify_msg_type, msg.getType());
        }
    }
}
