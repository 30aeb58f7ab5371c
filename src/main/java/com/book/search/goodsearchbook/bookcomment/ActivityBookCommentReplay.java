/*
 * Shows one comment at the head of a list of its replies and lets the user post a new reply to it.
 * onCreate parses the comment from the intent, builds the header and the list, then starts loading
 * page 0. Pull-to-refresh and the list's load-more both go through loadReplies, which records the
 * last page the server returned in currentPage. A stored reply clears the input and reloads from
 * page 0. Only the most recent load request is kept in call, and onDestroy cancels that one.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.data.netbean.NetAllCommentsBean;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qudu.commlibrary.util.TextInputUtil;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One comment (extra "commentjson", the comment as JSON) with the replies under it, paged like
 * the comment lists, and an input that posts a reply to it.
 */
public class ActivityBookCommentReplay extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Parsed once in onCreate; its id is the key for both the reply list request and the reply
     * post.
     */
    private NetBookCommentBean comment;
    private BookCommentAdapter2 adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText editText;
    /**
     * The last page the server returned; load-more asks for the next one.
     */
    private int currentPage = 0;
    /**
     * Overwritten by each loadReplies call, so it holds only the latest load request.
     */
    private Call<NetAllCommentsBean> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_comment_replay);
        // The whole comment arrives as JSON, so the header can be drawn at once without a request
        // for it.
        comment = new Gson().fromJson(getIntent().getStringExtra("commentjson"), NetBookCommentBean.class);
        editText = findViewById(R.id.activity_book_comment_replay_edt);
        findViewById(R.id.activity_book_comment_replay_back_imv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.activity_book_comment_replay_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replay();
            }
        });

        RecyclerView recyclerView = findViewById(R.id.activity_book_comment_replay_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reply rows use the same adapter as the comment lists, so they look the same.
        adapter = new BookCommentAdapter2(this);
        // The comment replied to heads the list, drawn like a row of the list. Its own row click
        // would open this screen again, so the header's reply button only moves to the input.
        View header = LayoutInflater.from(this).inflate(R.layout.item_book_comment_all, recyclerView, false);
        adapter.bindComment(new BaseViewHolder(header), comment);
        // Clears the row click that bindComment may have set on the header.
        header.setOnClickListener(null);
        header.findViewById(R.id.item_book_comment_btn_replay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.requestFocus();
            }
        });
        adapter.addHeaderView(header);
        recyclerView.setAdapter(adapter);
        // Load-more is switched on or off after each answer, based on the page counts the server
        // sends.
        adapter.setOnLoadMoreListener(this, recyclerView);

        swipeRefreshLayout = findViewById(R.id.activity_book_comment_replay_swiprefresh);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.color_white);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Setting the refresh state from code does not call onRefresh, so the spinner is turned on
        // by hand before the first load.
        swipeRefreshLayout.setRefreshing(true);
        loadReplies(0);
    }

    @Override
    public void onRefresh() {
        loadReplies(0);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one received; currentPage changes only on a good
        // answer, so a failed load-more asks for the same page again.
        loadReplies(currentPage + 1);
    }

    /**
     * Page 0 replaces the replies shown, later pages are appended. Load-more stays on until the
     * server reports its last page.
     */
    private void loadReplies(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentid", comment.getId() + "");
        params.put("page", page + "");
        // The request body is JSON built from the map, with the comment id and page number as
        // strings.
        call = ApiClient.getApiService(this).getCommentChildren(EntityConverter.buildJsonBody(params));
        call.enqueue(new Callback<NetAllCommentsBean>() {
            @Override
            public void onResponse(Call<NetAllCommentsBean> call, Response<NetAllCommentsBean> response) {
                // Runs on every answer, good or bad, so the pull-to-refresh spinner never stays
                // on.
                swipeRefreshLayout.setRefreshing(false);
                // A response counts only if HTTP succeeded, a body was parsed and the envelope
                // status is 200; anything else shows a failure toast.
                if (response.isSuccessful() && response.body() != null && response.body().getStatus() == 200) {
                    NetAllCommentsBean data = response.body();
                    // Taken from the server, not from page, so paging follows what was actually
                    // returned.
                    currentPage = data.getResult().getComments().getCurrentPage();
                    if (page == 0) {
                        adapter.setNewData(data.getResult().getComments().getData());
                    } else {
                        adapter.addData(data.getResult().getComments().getData());
                        // Only appended pages come from load-more, so only they have a load-more
                        // footer to stop.
                        adapter.loadMoreComplete();
                    }
                    // Example: currentPage 1 with totalPages 3 keeps load-more on; once
                    // currentPage reaches 3 it goes off.
                    adapter.setEnableLoadMore(currentPage < data.getResult().getComments().getTotalPages());
                } else {
                    // Also stops the load-more footer after a failed page, so a later scroll can
                    // try again.
                    adapter.loadMoreComplete();
                    ToastUtil.showToast(ActivityBookCommentReplay.this, "获取回复失败");
                }
            }

            @Override
            public void onFailure(Call<NetAllCommentsBean> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                adapter.loadMoreComplete();
                ToastUtil.showToast(ActivityBookCommentReplay.this, "获取回复失败");
            }
        });
    }

    /**
     * Posts the input as a reply; after it is stored the replies are loaded again from the first
     * page so the new one shows.
     */
    private void replay() {
        // Input is checked here before any request: it must not be empty and can be at most 300
        // characters.
        if (TextUtils.isEmpty(editText.getText())) {
            ToastUtil.showToast(this, "回复内容不能为空");
        } else if (editText.getText().length() > 300) {
            ToastUtil.showToast(this, "长度不能超过300");
        } else {
            HashMap<String, String> params = new HashMap<>();
            params.put("commentid", comment.getId() + "");
            params.put("comment", editText.getText().toString());
            ApiClient.getApiService(this).replayComment(EntityConverter.buildJsonBody(params)).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        // Envelope status 200 means stored, 401 opens the login screen, and any
                        // other value shows the server's msg.
                        int status = response.body().get("status").getAsInt();
                        if (status == 200) {
                            ToastUtil.showToast(ActivityBookCommentReplay.this, "回复成功");
                            // Clears the input and hides the keyboard so the new reply can be seen
                            // in the reloaded list.
                            editText.setText("");
                            TextInputUtil.hideSoftInput(ActivityBookCommentReplay.this, getCurrentFocus());
                            // Reloads from the first page, replacing the list so the new reply
                            // appears where the server puts it.
                            loadReplies(0);
                        } else if (status == 401) {
                            ActivityNavigator.startActivityOf(ActivityBookCommentReplay.this, ActivityLogin.class);
                        } else {
                            ToastUtil.showToast(ActivityBookCommentReplay.this, response.body().get("msg").getAsString());
                        }
                    } else {
                        ToastUtil.showToast(ActivityBookCommentReplay.this, "回复失败");
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    ToastUtil.showToast(ActivityBookCommentReplay.this, "回复失败");
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Null until the first load is made in onCreate; only the last load request is cancelled
        // here.
        if (call != null) {
            call.cancel();
        }
        super.onDestroy();
    }
}
