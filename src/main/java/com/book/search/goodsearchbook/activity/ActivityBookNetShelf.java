/*
 * Shows the user's server-side book shelf and can copy its books into the local LitePal database.
 * loadBookShelf runs when the screen is created and again on every swipe-to-refresh. A status-200
 * result replaces the books field, feeds the adapter and enables the sync button, which stays
 * disabled until then. bookTongbu reads that same books list and compares it with the stored
 * DBBookEntry rows by book id. It saves each missing book and, after each successful save,
 * requests that book's chapters and stores them asynchronously.
 */
package com.book.search.goodsearchbook.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.netbean.NetBookShelfBean;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

public class ActivityBookNetShelf extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Shared by the adapter and bookTongbu. A successful load replaces it rather than changing it
     * in place. It starts empty, so a sync before the first load does nothing.
     */
    private List<NetBook> books = new ArrayList<>();
    private LoadMoreResultAdapter adapter;
    @BindView(R.id.activity_net_bookshelf_imv)
    ImageView activityNetBookshelfImv;
    @BindView(R.id.activity_net_bookshelf_title)
    TextView activityNetBookshelfTitle;
    @BindView(R.id.activity_net_bookshelf_recyclerview)
    RecyclerView activityNetBookshelfRecyclerview;
    @BindView(R.id.activity_net_bookshelf_swiprefresh)
    SwipeRefreshLayout activityNetBookshelfSwiprefresh;
    @BindView(R.id.activity_net_bookshelf_appbar)
    AppBarLayout activityNetBookshelfAppbar;
    @BindView(R.id.btn_netbook_shelf_tongbu)
    Button btnNetbookShelfTongbu;

    public void loadBookShelf() {
        ApiClient.getApiService(this).getUserBookshelf().enqueue(new Callback<NetBookShelfBean>() {
            @Override
            public void onResponse(Call<NetBookShelfBean> call, Response<NetBookShelfBean> response) {
                // The spinner is stopped before any branch runs, so every outcome ends it.
                activityNetBookshelfSwiprefresh.setRefreshing(false);
                if(response!=null&&response.isSuccessful()){
                    // Any status other than 200 shows the server's message and leaves the previous
                    // list and the button state unchanged.
                    if(response.body().getStatus() == 200){
                        // bookTongbu reads this field, so a sync uses the shelf from the last
                        // successful load.
                        books = response.body().getResult();
                        adapter.setNewData(books);
                        btnNetbookShelfTongbu.setEnabled(true);
                    }else{
                        ToastUtil.showToast(ActivityBookNetShelf.this,response.body().getMsg());
                    }
                }else{
                    ToastUtil.showToast(ActivityBookNetShelf.this,"获取失败");
                }
            }

            @Override
            public void onFailure(Call<NetBookShelfBean> call, Throwable t) {
                ToastUtil.showToast(ActivityBookNetShelf.this,"获取失败");
                activityNetBookshelfSwiprefresh.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_book_shelf);
        // Must run before any bound view is used below, or the @BindView fields are still null.
        ButterKnife.bind(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new LoadMoreResultAdapter(this);
        adapter.setOnItemClickListener(this);
        // Attaches the empty initial list, so the RecyclerView has data to show before the first
        // response arrives.
        adapter.setNewData(books);
        activityNetBookshelfRecyclerview.setAdapter(adapter);
        activityNetBookshelfRecyclerview.setLayoutManager(linearLayoutManager);
        activityNetBookshelfSwiprefresh.setProgressViewOffset(true, 50, 200);
        activityNetBookshelfSwiprefresh.setSize(SwipeRefreshLayout.DEFAULT);
        activityNetBookshelfSwiprefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // The spinner is turned on and the sync button off before the first request. The user then
        // sees the load in progress and cannot sync an empty list. The callbacks turn the spinner
        // off.
        activityNetBookshelfSwiprefresh.setRefreshing(true);
        btnNetbookShelfTongbu.setEnabled(false);
        loadBookShelf();
        activityNetBookshelfSwiprefresh.setProgressBackgroundColor(R.color.color_white);
        activityNetBookshelfSwiprefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
              loadBookShelf();
            }
        });
    }

    @OnClick(R.id.activity_net_bookshelf_imv)
    public void onclickBack(){
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Assumes every adapter item is a NetBook, as placed there by loadBookShelf.
        ActivityNavigator.openBookDetail(this,(NetBook)adapter.getData().get(position));
    }

    @OnClick(R.id.btn_netbook_shelf_tongbu)
    public void bookTongbu(){
        // A null or empty list only shows a toast and changes nothing.
        if(books!=null&&books.size()>0){
            // The button is disabled before the work starts, so a second tap cannot add the same
            // books again.
            btnNetbookShelfTongbu.setEnabled(false);
            btnNetbookShelfTongbu.setText("正在同步");
            List<DBBookEntry> allLocalBooks = DataSupport.order("bookaddtime desc").find(DBBookEntry.class,true);
            // only net books that are not yet on the local shelf get added
            List<NetBook> shouldAddBooks = new ArrayList<>();
            // Each net book is checked against every local entry by id. For example, with net
            // books A, B and C and local entry B, shouldAddBooks becomes A and C. If nothing is
            // stored locally, every net book is added.
            if(allLocalBooks!=null&&allLocalBooks.size()>0){
                for(NetBook book:books){
                    boolean contains = false;
                    for(DBBookEntry dbBookEntry:allLocalBooks){
                        // Calls getBookId on the local entry, so a stored entry with a null id
                        // would throw here.
                        if(dbBookEntry.getBookId().equals(book.getBookid())){
                            contains = true;
                            break;
                        }
                    }
                    if(!contains){
                        shouldAddBooks.add(book);
                    }
                }
            }else{
                shouldAddBooks.addAll(books);
            }
            for(NetBook book:shouldAddBooks){
                final DBBookEntry entry = EntityConverter.netBookToEntry(book);
                // The current time is stamped just before saving, so under the bookaddtime desc
                // order the newly synced books sort first.
                entry.setBookAddTime(System.currentTimeMillis());
                // Chapters are requested only for books whose save returned true, so no chapters
                // are stored for a book that failed to save.
                if(entry.save()){
                        ApiClient.getApiService(getBaseContext()).getBookChapters(entry.getBookId()).enqueue(new Callback<BookChaptersBean>() {
                            @Override
                            public void onResponse(Call<BookChaptersBean> call, Response<BookChaptersBean> response) {
                                // Chapters are stored only when response.body() is non-null and
                                // reports status 200. Otherwise the book stays saved without
                                // chapters.
                                if(response.body()!=null&&response.body().getStatus() == 200){
                                    DataSupport.saveAllAsync(EntityConverter.toChapterEntries(response.body().getResult()
                                            .getChapters())).listen(new SaveCallback() {
                                        @Override
                                        public void onFinish(boolean success) {
                                            if(success){
                                                Logger.d("添加到书架时章节列表添加成功..");
                                            }else{
                                                Logger.d("添加到书架时章节列表添加失败..");
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(Call<BookChaptersBean> call, Throwable t) {

                            }
                        });
                }
            }
            // Set as soon as the requests are sent, without waiting for the chapter responses or
            // their saves.
            btnNetbookShelfTongbu.setText("同步完毕");
        }else{
            ToastUtil.showToast(this,"已经同步");
        }

    }
}
