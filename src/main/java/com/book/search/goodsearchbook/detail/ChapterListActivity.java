/*
 * Shows the chapter list of one book, whose id comes from the intent extra "bookid". loadChapters
 * requests the chapters through ApiClient, fills the adapter and sets canReadInApp from the source
 * rule in the response. onCreate runs it once and pull-to-refresh runs it again. A tapped chapter
 * opens in the in-app reader when that flag is set; otherwise its chapter URL is shown in a
 * FinestWebView.
 */
package com.book.search.goodsearchbook.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.DensityUtil;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.thefinestartist.finestwebview.FinestWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class ChapterListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {
    private String bookId;
    private ChapterListAdapter adapter;
    private BookChaptersBean bookChapters;
    /**
     * Starts empty so the adapter has a list before any response arrives. It is replaced by the
     * response list, which may be null.
     */
    List<ChapterBean> chapters = new ArrayList<>();
    /**
     * Holds only the most recent request, since each loadChapters call replaces it. onDestroy uses
     * it.
     */
    Call<BookChaptersBean> bookCall;
    @BindView(R.id.activity_chapter_list_title)
    TextView activityChapterListTitle;
    @BindView(R.id.activity_chapter_list_source_site_tip)
    TextView activityChapterListSourceSiteTip;
    @BindView(R.id.activity_chapter_list_result_recyclerview)
  RecyclerView activityChapterListResultRecyclerview;
    @BindView(R.id.activity_chapter_list_result_swiprefresh)
   SwipeRefreshLayout activityChapterListResultSwiprefresh;
    @BindView(R.id.activity_chapter_list_result_appbar)
    AppBarLayout activityChapterListResultAppbar;
    @BindView(R.id.activity_chapter_list_back_imv)
    ImageView activityChapterListBackImv;

    /**
     * Stays false until a successful response says otherwise, so taps before then take the web
     * branch.
     */
    private boolean canReadInApp=false;

    private void loadChapters() {

        // A new call object is created on every load, including each pull-to-refresh.
        bookCall = ApiClient.getApiService(getBaseContext()).getBookChapters(bookId);
        bookCall.enqueue(new Callback<BookChaptersBean>() {

            @Override
            public void onResponse(Call<BookChaptersBean> call, Response<BookChaptersBean> response) {
                // The spinner is stopped first on both the response and failure paths, so it never
                // stays on after a request ends.
                activityChapterListResultSwiprefresh.setRefreshing(false);
                // Success needs a non-null response.body() with status 200. Anything else, including
                // other status codes, gets the failure toast and leaves earlier data and
                // canReadInApp unchanged.
                if (response.body() != null && response.body().getStatus() == 200) {
                    bookChapters = response.body();
                    chapters = bookChapters.getResult().getChapters();
                    // A result with no chapter list empties the rows, as chapters is now null.
                    adapter.setNewData(chapters);
                    // authorize equal to 0 shows the source-site tip and sends taps to the web
                    // view. Any other value hides the tip and enables in-app reading. The chained
                    // getters expect result, source and rule to be present.
                    if (response.body().getResult().getSource().getRule().getAuthorize() ==0) {
                        activityChapterListSourceSiteTip.setVisibility(View.VISIBLE);
                        canReadInApp=false;
                    }else {
                        activityChapterListSourceSiteTip.setVisibility(View.INVISIBLE);
                        canReadInApp=true;
                    }
                } else {
                    ToastUtil.showToast(ChapterListActivity.this, "获取章节列表失败.");
                }
            }

            @Override
            public void onFailure(Call<BookChaptersBean> call, Throwable t) {
                activityChapterListResultSwiprefresh.setRefreshing(false);
                ToastUtil.showToast(ChapterListActivity.this, "获取章节列表失败.");
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapterlist);
        ButterKnife.bind(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new ChapterListAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setNewData(chapters);
        activityChapterListResultRecyclerview.setAdapter(adapter);
        activityChapterListResultRecyclerview.setLayoutManager(manager);
        activityChapterListResultSwiprefresh.setProgressViewOffset(true, 50, 200);
        activityChapterListResultSwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        activityChapterListResultSwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light);
        // The spinner is turned on before loading starts. The intent check below turns it off
        // again when there is no book id.
        activityChapterListResultSwiprefresh.setRefreshing(true);
        activityChapterListResultSwiprefresh.setProgressBackgroundColor(R.color.color_white);
        activityChapterListSourceSiteTip.setVisibility(View.INVISIBLE);
        activityChapterListResultSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.
                OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChapters();
            }
        });

        bookId = getIntent().getStringExtra("bookid");
        if (!TextUtils.isEmpty(bookId)) {
            loadChapters();
        } else {
            // With a missing or empty id, no request is made and swipe is disabled, so
            // loadChapters is never reached with an empty id.
            activityChapterListResultSwiprefresh.setRefreshing(false);
            activityChapterListResultSwiprefresh.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // bookCall is null when no request was ever made, so the call on it is guarded.
        if (bookCall != null)
            bookCall.cancel();

        super.onDestroy();
    }

    @OnClick({R.id.activity_chapter_list_back_imv})
    public void onFinishClick() {
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(canReadInApp){
            // When a row for this bookid already exists in the local database, the reader opens
            // that stored book by its id at the tapped position. Otherwise an entry is built from
            // the loaded response and the reader opens at the tapped position. Nothing happens if
            // no response has been stored yet.
            if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookId)) {
                ActivityNavigator.openReader(ChapterListActivity.this, bookId, position);
            } else {
                if (bookChapters != null) {
                    DBBookEntry entry = EntityConverter.chaptersBeanToEntry(bookChapters.getResult());
                    // The entry's chapters are converted from the same response result, so the
                    // reader receives the whole chapter list along with the start position.
                    entry.setChapters(EntityConverter.toChapterEntries(bookChapters.getResult().getChapters()));
                    ActivityNavigator.startReaderFromEntry(ChapterListActivity.this, entry, position);
                }
            }
        }else {
            // Guards against a null list and a position past its end; for example, position 10
            // with 10 chapters is skipped.
            if (chapters != null&&position<chapters.size()) {
                String url=chapters.get(position).getChapterurl();
                // The chapter's URL is passed to the final b(url) call of the builder chain.
                new FinestWebView.Builder(ChapterListActivity.this)
                        .titleDefault("查看原网页")
                        .toolbarScrollFlags(5)
                        .showMenuCopyLink(false)
                        .dividerHeight(0)
                        .progressBarHeight(DensityUtil.dp2px(ChapterListActivity.this, 2.0F))
                        .toolbarColorRes(R.color.color_book_public)
                        .showIconClose(false)
                        .showMenuShareVia(false)
                        .showMenuOpenWith(false)
                        .showIconForward(false)
                        .showMenuFind(false)
                        .showIconBack(false)
                        .show(url);
            }
        }
    }
}
