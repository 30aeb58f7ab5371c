/*
 * Shows a paged list of comments for a book inside a fragment, with pull-to-refresh and load-more.
 * onCreateView reads the book, chapter and name from the arguments, runs the subclass hook
 * onPrepare, and wires the list, adapter and refresh layout. It then calls fetchComments for the
 * first page. fetchComments posts the book id, page, commentType and chapter index, and keeps the
 * call in a shared field. Its callback either replaces the list (first page) or appends to it
 * (later page). refresh and applyArguments reset the page to 0 before fetching, while
 * onLoadMoreRequested steps it forward by one.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetAllCommentsBean;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;

/**
 * Subclasses must supply onPrepare and may override tryLoad; as the adapter's load-more listener,
 * this fragment is called when the list nears its end.
 */
public abstract class BaseCommentFragment extends Fragment implements BaseQuickAdapter.RequestLoadMoreListener {
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView recyclerView;
    protected BookCommentAdapter2 adapter;
    private View emptyView;
    private TextView emptyTipView;
    /**
     * This is the page asked for next. The response handler treats both 0 and 1 as the first page,
     * and each successful reply overwrites this counter with the server's page.
     */
    private int currentPage = 0;
    /**
     * It is sent as the type parameter, and it picks the empty-list tip: 0 gives the book tip, 1
     * the chapter tip.
     */
    protected int commentType = 0;//默认为书籍评论

    /**
     * These flags are set by setUserVisibleHint and onActivityCreated for tryLoad; the tryLoad in
     * this class does not read them.
     */
    protected boolean visibleToUser;
    protected boolean activityCreated;
    private String bookId = "";
    private int chapterIndex = 0;
    private String chapterTitle = "";
    private String bookName = "";

    protected Call<NetAllCommentsBean> call;

    private void resetAndLoad() {
        currentPage = 0;
        fetchComments();
    }

    public abstract void onPrepare();

    /**
     * Used when a fragment is reused with a new bundle: the fields are replaced and the list
     * reloads from page 0. A missing key gives a null string, or 0 for the index.
     */
    public void applyArguments(Bundle bundle) {
        bookId = bundle.getString("bookid");
        chapterTitle = bundle.getString("chaptertitle");
        chapterIndex = bundle.getInt("currentchapterindex");
        bookName = bundle.getString("bookname");
        resetAndLoad();
    }

    //下拉刷新 初始化view
    protected void setupRefresh(SwipeRefreshLayout layout) {
        if (layout == null)
            return;
        swipeRefreshLayout = layout;
        // The spinner scales in and travels from 80 to 200 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(true, 80, 200);
        swipeRefreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.color_white);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Returns false and loads nothing, so the calls from onActivityCreated and setUserVisibleHint
     * have no effect unless a subclass overrides this.
     */
    public boolean tryLoad(boolean auto) {
        return false;
    }

    public boolean loadIfNeeded() {
        return tryLoad(false);
    }

    public void refresh() {
        currentPage = 0;
        fetchComments();
    }

    public void fetchComments() {
        // The params go out as a JSON body with every value as a string; for example, page 2 and
        // type 1 become "2" and "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("bookid", bookId);
        params.put("page", currentPage + "");
        params.put("type",   commentType + "");
        params.put("currentchapterindex", chapterIndex + "");
        Log.e("TAG", "当前章节= " + chapterIndex);

        // The last call is kept so onDestroy can cancel it; an older call still in flight is
        // cancelled, so its late answer cannot land on the newer list.
        if (call != null) {
            call.cancel();
        }
        call = ApiClient
                .getApiService(getContext())
                .getAllBookComments(EntityConverter.buildJsonBody(params));

        call.enqueue(new Callback<NetAllCommentsBean>() {
            @Override
            public void onResponse(Call<NetAllCommentsBean> call, Response<NetAllCommentsBean> response) {
                // The spinner is stopped before any status check, so it is turned off on every
                // reply, including a non-200 one.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (response != null && response.isSuccessful()) {
                    if (response.body().getStatus() == 200) {
                        NetAllCommentsBean data = response.body();
                        // Taking the page from the server keeps the counter in step with what was
                        // actually returned, so the next load-more asks for the following page.
                        currentPage = data.getResult().getComments().getCurrentPage();
                        // Trace with totalPages 3: the first reply (page 1) replaces the list and
                        // enables load-more. Scrolling raises currentPage to 2, and that reply is
                        // appended. Page 3 is appended and, because it equals totalPages, turns
                        // load-more off.
                        if (currentPage == 0 || currentPage == 1) {
                            List<NetBookCommentBean> list = data.getResult().getComments().getData();
                            adapter.setNewData(list);
                            if (list.isEmpty()) {
                                //为空
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                // A type other than 0 or 1 leaves the tip text as it already was.
                                if (commentType == 0) {
                                    emptyTipView.setText("书籍暂无评论,我来抢沙发");
                                } else if (commentType == 1) {
                                    emptyTipView.setText("本章节无吐槽");
                                }
                            } else {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                            //如果总数超过一页则启用加载更多
                            if (data.getResult().getComments().getTotalPages() > 1)
                                adapter.setEnableLoadMore(true);
                        } else {
                            // loadMoreComplete lets the adapter request the next page again.
                            adapter.addData(data.getResult().getComments().getData());
                            adapter.loadMoreComplete();
                        }
                        //判断是否最后一页
                        if (currentPage == data.getResult().getComments().getTotalPages())
                            adapter.setEnableLoadMore(false);
                    }
                }
            }

            // A network failure stops the spinner; a later page that failed is asked for again
            // by a tap on the load-more row. A cancelled call changes nothing.
            @Override
            public void onFailure(Call<NetAllCommentsBean> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                // After a first-page failure there is nothing to undo. For a later page, the
                // counter goes back so that the retry asks for the same page.
                if (currentPage > 0) {
                    currentPage--;
                    adapter.loadMoreFail();
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        loadIfNeeded();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_shits_fragment_layout, container, false);
        Bundle bundle = getArguments();

        // Reads the same keys as applyArguments; getArguments must return a non-null bundle here.
        bookId = bundle.getString("bookid");
        chapterTitle = bundle.getString("chaptertitle");
        chapterIndex = bundle.getInt("currentchapterindex");
        bookName = bundle.getString("bookname");

        // Runs before the views are looked up and before the first fetch. Fields it sets, such as
        // commentType, are therefore in that first request, but it cannot use the list or adapter
        // yet.
        onPrepare();

        recyclerView = view.findViewById(R.id.dialog_shits_fragment_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        swipeRefreshLayout = view.findViewById(R.id.dialog_shits_fragment_swiprefresh);
        emptyView = view.findViewById(R.id.dialog_shits_none_comment_view);
        emptyTipView = view.findViewById(R.id.dialog_shits_none_comment_tip);
        adapter = new BookCommentAdapter2(getActivity());
        recyclerView.setAdapter(adapter);
        // Registers this fragment so that onLoadMoreRequested fires near the list's end.
        adapter.setOnLoadMoreListener(this, recyclerView);//加载更多
        setupRefresh(swipeRefreshLayout);
        // First page load; in this class, the lazy path through tryLoad adds no other load.
        fetchComments();
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the newest call is cancelled; its callback then sees isCanceled and returns without
        // touching the views.
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }


    @Override
    public void onLoadMoreRequested() {
        // Steps forward before the reply arrives. onFailure steps back, and onResponse replaces
        // the value with the server's page.
        currentPage++;
        fetchComments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.visibleToUser = isVisibleToUser;
        loadIfNeeded();
    }

}
