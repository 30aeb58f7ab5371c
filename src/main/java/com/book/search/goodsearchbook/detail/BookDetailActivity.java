/*
 * Shows one book's detail page and lets the user read it, shelve it or cache it. The book summary
 * arrives as JSON in the "bookinfo" intent extra and fills the header at once, then a details
 * request fetches chapters, recommendations and comments. The action buttons stay disabled until
 * that request returns status 200. Shelving writes the book and its chapters to the LitePal
 * database. Downloading binds DownloadBookService, sends it a callback Messenger and then a start
 * request, and updates the button from replies posted to DownloadMessageHandler. A scroll listener
 * fades the toolbar background and title in over the first 200dp.
 */
package com.book.search.goodsearchbook.detail;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.bookcomment.ActivityBookComment;
import com.book.search.goodsearchbook.bookcomment.ActivityBookCommentAll;
import com.book.search.goodsearchbook.bookcomment.BookCommentAdapter2;
import com.book.search.goodsearchbook.data.bean.BookDetailsBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.discover.DiscoverGridAdapter;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.AppUpdater;
import com.book.search.goodsearchbook.util.DensityUtil;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.TimeFormatter;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.Gson;
import com.qudu.commlibrary.util.ToastHelper;

import jp.wasabeef.glide.transformations.BlurTransformation;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

/**
 * Displays detail book info and lets you read it or add it to the book shelf.
 */

public class BookDetailActivity extends BaseActivity {






    /**
     * Parsed from the intent in setupViews and never reassigned. It is null when the extra is
     * missing or malformed, and in that case no details request is made.
     */
    NetBook book;

    /**
     * Null until a details response with status 200 arrives. It gates both reading and the chapter
     * list.
     */
    private BookDetailsBean bookDetails;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.tv_title_toolbar)
    TextView tvTitleToobar;
    @BindView(R.id.loadingview)
    RelativeLayout loadingView;
    @BindView(R.id.shadow_top)
    ImageView shadwoTop;
    @BindView(R.id.scrollview)
    NestedScrollView scrollView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.activity_detail_thumb_aplha)
    View activityDetailThumbAplha;
    @BindView(R.id.iv_bookcover)
    ImageView ivBookcover;
    @BindView(R.id.bg_bookcover)
    ImageView bgBookcover;
    @BindView(R.id.tv_author)
    TextView tvAuthor;
    @BindView(R.id.tv_bookname)
    TextView tvBookname;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.book_details_booksreadnum_tv)
    TextView bookDetailsBooksreadnumTv;
    @BindView(R.id.btn_downlaod)
    Button btnDownload;
    @BindView(R.id.btn_read)
    Button btnRead;
    @BindView(R.id.btn_add_bookshelf)
    Button btnAddBookshelf;

    @BindView(R.id.tv_brief)
    ExpandableTextView tvBiref;
    @BindView(R.id.recyclerview_recommend)
    RecyclerView recyclerViewRecommend;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.tv_chapter_last)
    TextView tvChapterLast;
    @BindView(R.id.tv_chapter_updatetime)
    TextView bookChapterUpdatetime;
    @BindView(R.id.tv_chapterSize)
    TextView tvChapterSize;
    @BindView(R.id.layout_chapter)
    RelativeLayout layoutChapter;
    @BindView(R.id.tv_source)
    TextView tvSource;
    @BindView(R.id.tv_words)
    TextView tvWords;
    @BindView(R.id.item_book_details_ratingbar)
    MaterialRatingBar itemBookDetailsRatingbar;
    @BindView(R.id.item_book_details_ratingbar_layout)
    RelativeLayout itemBookDetailsRatingbarLayout;
    @BindView(R.id.item_book_details_pingfen_tv)
    TextView itemBookDetailsPingfenTv;

    @BindView(R.id.tv_words_layout)
    LinearLayout tvWordsLayout;
    @BindView(R.id.book_details_bottom_more_info_source_title)
    TextView bookDetailsBottomMoreInfoSourceTitle;
    @BindView(R.id.book_details_bottom_more_info_mianze)
    TextView bookDetailsBottomMoreInfoMianze;
    @BindView(R.id.book_comment_nums_tv)
    TextView bookCommentNumsTv;
    @BindView(R.id.book_details_all_comment)
    Button bookDetailsAllComment;
    @BindView(R.id.book_details_none_comment_view)
    LinearLayout bookDetailsNoneCommentView;
    @BindView(R.id.recyclerview_comment)
    RecyclerView recyclerviewComment;

    /**
     * Kept so onDestroy can call cancel() on the outstanding request when isCanceled() reports false.
     */
    Call<BookDetailsBean> bookDetailsCall;


    /**
     * Created in fillBookInfo before loadBookDetails runs, so it already exists by the time
     * showBookDetails feeds it.
     */
    private DiscoverGridAdapter recommendAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);

        ButterKnife.bind(this);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        setupViews();
    }

    private void setupViews() {

        coordinatorLayout.setFitsSystemWindows(false);

        // All action buttons start disabled and are enabled only by a successful details response.
        disableActionButtons();

        // The title starts invisible and the scroll listener raises its alpha as the page scrolls.
        tvTitleToobar.setAlpha(0);

        // A drawable alpha of 200 out of 255 leaves the overlay on the cover mostly opaque.
        activityDetailThumbAplha.getBackground().setAlpha(200);
        shadwoTop.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        String bookinfo = intent.getStringExtra("bookinfo");
        // An empty extra skips parsing, and a JSON error also leaves book null. Either way
        // fillBookInfo is skipped and the page stays in its disabled state.
        if (!TextUtils.isEmpty(bookinfo)) {
            try {
                book = new Gson().fromJson(bookinfo, NetBook.class);
            } catch (Exception e) {
                book = null;
            }
        }

        if (book != null) {
            fillBookInfo();
        }


        scrollView.setSmoothScrollingEnabled(true);

        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            // alpha persists across callbacks so the branch past the threshold runs once per
            // crossing instead of on every scroll event.
            int alpha = 0;
            float ratio = 0;
            int threshold = DensityUtil.dpToPx(getBaseContext(), 200);

            @Override
            public void onScrollChange(NestedScrollView nestedscrollview, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At 3x density the 200dp threshold is 600px. A scrollY of 300 gives a ratio of
                // 0.5 and an alpha of (int)127.5 = 127, so the toolbar is half-opaque white and
                // the title is half visible.
                if (scrollY <= threshold) {
                    ratio = scrollY / (float) threshold;
                    alpha = (int) (255 * ratio);
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitleToobar.setAlpha(ratio);
                    if (shadwoTop.getVisibility() == View.VISIBLE) {
                        shadwoTop.setVisibility(View.INVISIBLE);
                    }
                } else if (alpha < 255) {
                    alpha = 255;
                    toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                    tvTitleToobar.setAlpha(1.0f);
                    shadwoTop.setVisibility(View.VISIBLE);
                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        if (bookDetailsCall != null && !bookDetailsCall.isCanceled()) {
            bookDetailsCall.cancel();
        }
        // serviceMessenger is set only in onServiceConnected, so unbinding happens only after a
        // connection has been made.
        if (serviceMessenger != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    private void enableButton(Button button) {
        button.setEnabled(true);
        button.setAlpha(1.0f);
    }

    private void disableButton(Button button) {
        button.setEnabled(false);
        // Half alpha makes a disabled button look greyed out.
        button.setAlpha(0.5f);
    }

    /**
     * Called only from the status-200 branch. It stores the details, feeds the recommendations,
     * appends any chapters missing locally and shows the comments.
     */
    private void showBookDetails(BookDetailsBean bookDetails) {
        this.bookDetails = bookDetails;

        if (this.bookDetails != null) {
            layoutChapter.setEnabled(true);
        } else {
            layoutChapter.setEnabled(false);
        }

        recommendAdapter.setBooks(bookDetails.getResult().getRecommendbooks());

        List<ChapterBean> beanList = bookDetails.getResult().getChapters();



        // Counts the chapters already stored for this book. The count is 0 when the book has never
        // been shelved.
        int localcount =DataSupport.where("bookid = ?", book.getBookid()).count(DBChapterEntry.class);
        //如果本地章节数大于0,且小于网上章节数,则保存没有的章节
        if (localcount > 0 && localcount < bookDetails.getResult().getChapters().size()) {
            DataSupport.saveAll(EntityConverter.toChapterEntries(beanList.subList(localcount, beanList.size())));
        }

        showComments(bookDetails.getResult().getBookcomments(), bookDetails.getResult().getCommentscount());

    }


    //显示评论信息
    private void showComments(List<NetBookCommentBean> comments, int count) {
        if (comments == null || comments.isEmpty()) {
            recyclerviewComment.setVisibility(View.GONE);
            bookDetailsAllComment.setVisibility(View.GONE);
            bookDetailsNoneCommentView.setVisibility(View.VISIBLE);
            bookCommentNumsTv.setText(count + "条评论");

        } else {
            //有评论的情况下
            recyclerviewComment.setVisibility(View.VISIBLE);
            // The full-list button appears only when count is above 6, so exactly 6 comments hides
            // it.
            if (count > 6) {
                bookDetailsAllComment.setVisibility(View.VISIBLE);
            } else {
                bookDetailsAllComment.setVisibility(View.GONE);
            }

            // A fresh layout manager and adapter are created on every call and replace any earlier
            // ones.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerviewComment.setLayoutManager(layoutManager);
            bookDetailsNoneCommentView.setVisibility(View.GONE);
            bookCommentNumsTv.setText(count + "条评论");

            BookCommentAdapter2 commentAdapter = new BookCommentAdapter2(this);
            recyclerviewComment.setAdapter(commentAdapter);

            commentAdapter.setNewData(comments);
        }
    }


    /**
     * Requires a non-null book. The loading view shown here stays up until either details callback
     * hides it.
     */
    private void fillBookInfo() {

        loadingView.setVisibility(View.VISIBLE);
        tvTitleToobar.setText(book.getName());
        tvAuthor.setText("作者:" + book.getAuthor());
        tvBookname.setText(book.getName());
        tvStatus.setText("状态:" + AppUpdater.getStatusText(book.getFinish()));

        bookDetailsBooksreadnumTv.setText("在读人数:" + book.getReadnum() + "人");
        tvBiref.setText(book.getBrief());


        // Recommendations are laid out in a three-column grid.
        recyclerViewRecommend.setLayoutManager(new GridLayoutManager(this, 3));
        recommendAdapter = new DiscoverGridAdapter(this);
        recyclerViewRecommend.setAdapter(recommendAdapter);

        tvCategory.setText(book.getCategory().getName());
        tvChapterLast.setText(book.getNewestchaptertitle());// 附带最后章节

        try {
            // The timestamp is read as seconds and multiplied by 1000 into milliseconds, then
            // passed as a string, so "1500000000" becomes "1500000000000". If parsing fails, the
            // raw text is shown instead.
            long updatetime = Long.parseLong(book.getNewestchapterupdatetime());
            bookChapterUpdatetime.setText(TimeFormatter.formatDateMinute(updatetime * 1000 + ""));
        } catch (Exception e) {
            bookChapterUpdatetime.setText(book.getNewestchapterupdatetime());
        }

        // The rating block appears only for positive ratings. The bar receives half the value and
        // the label shows the full value, so 8 gives 4 stars and "8分".
        if (book.getBookratingstarnum() > 0) {
            itemBookDetailsRatingbarLayout.setVisibility(View.VISIBLE);
            itemBookDetailsRatingbar.setRating(book.getBookratingstarnum()/2);
            itemBookDetailsPingfenTv.setText(book.getBookratingstarnum() + "分");
        } else {
            itemBookDetailsRatingbarLayout.setVisibility(View.INVISIBLE);
        }


        // 书籍来源信息和免责声明
        if (book.getAuth() == 1) {
            bookDetailsBottomMoreInfoSourceTitle.setText("授权方:");
            tvSource.setText(book.getSource().getName());
            bookDetailsBottomMoreInfoMianze.setText("免责声明:本书版权由'" + book.getSource().getName() + "'授权示例传媒集团使用,若书中含有不良信息请及时告知。");
            tvWordsLayout.setVisibility(View.VISIBLE);// 字数
            tvWords.setText(TimeFormatter.formatWordCount(book.getWords()));
            bookDetailsBooksreadnumTv.setVisibility(View.VISIBLE);


        } else {
            bookDetailsBottomMoreInfoSourceTitle.setText("来源:");
            tvSource.setText(book.getSource().getBaseurl());
            bookDetailsBottomMoreInfoMianze.setVisibility(View.VISIBLE);
            tvWordsLayout.setVisibility(View.GONE);
            bookDetailsBooksreadnumTv.setVisibility(View.GONE);
        }

        // The details request goes out before the cover images load.
        loadBookDetails();


        // The cover goes into the thumbnail with a placeholder. The same cover, blurred by
        // a radius of 25, goes into the background view.
        Glide.with(this).load(book.getCover()).placeholder(R.mipmap.holder_bookcover).crossFade().into(ivBookcover);
        Glide.with(this).load(book.getCover()).bitmapTransform(new Transformation[]{new BlurTransformation(this, 25)}).crossFade().into(bgBookcover);

    }


    /**
     * Stores the call so onDestroy can reach it. A status of 200 shows the details and enables the
     * buttons. Any other status, or a failure, keeps the buttons disabled and is logged through
     * Logger. Both callbacks hide the loading view.
     */
    private void loadBookDetails() {

        bookDetailsCall = ApiClient.getApiService(getBaseContext()).getBookDetails(book.getBookid(), getPackageName());
        bookDetailsCall.enqueue(new Callback<BookDetailsBean>() {
            @Override
            public void onResponse(Call<BookDetailsBean> call, Response<BookDetailsBean> response) {
                loadingView.setVisibility(View.GONE);
                if (response.body() != null && response.body().getStatus() == 200) {
                    showBookDetails(response.body());
                    enableActionButtons();
                } else {
                    disableActionButtons();
                    Logger.d(response.body());
                }
            }

            @Override
            public void onFailure(Call<BookDetailsBean> call, Throwable t) {
                Logger.d("获取数据失败..");
                loadingView.setVisibility(View.GONE);
                disableActionButtons();
            }
        });
    }


    @OnClick(R.id.btn_read)
    public void onStartRead() {

        // A null bookDetails means the details request failed or has not finished, and the user
        // gets a toast instead.
        if (bookDetails == null) {
            ToastUtil.showToast(this, "该书籍已经下架");
        } else {

            // A shelved book opens by id. Otherwise an entry is built in memory with the full
            // chapter list and started at chapter index 0, without being saved here.
            if (isInBookshelf(book.getBookid())) {
                ActivityNavigator.openReader(BookDetailActivity.this,book.getBookid());
            }else {
                DBBookEntry bookEntry = EntityConverter.netBookToEntry(book);
                bookEntry.setChapters(EntityConverter.toChapterEntries(bookDetails.getResult().getChapters()));

                ActivityNavigator.startReaderFromEntry(this,bookEntry,0);
            }

        }

    }


    @OnClick(R.id.btn_add_bookshelf)
    public void onAddToBookShelf() {
        DBBookEntry bookEntry = EntityConverter.netBookToEntry(book);
        // A row with the same bookid counts as a duplicate, and in that case only the button state
        // changes.
        if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookEntry.getBookId())) {
            ToastHelper.show(BookDetailActivity.this, "已加入书架");
            btnAddBookshelf.setText("已在书架");
            disableButton(btnAddBookshelf);
        } else {
            // Both the add time and the update time are set to the current epoch milliseconds.
            bookEntry.setBookAddTime(System.currentTimeMillis());
            bookEntry.setBookUpdateTime(System.currentTimeMillis());

            if (bookEntry.save()) {

                // This runs only while the buttons are enabled, which happens only after a
                // successful details response, so bookDetails is set. The chapters are saved
                // asynchronously and the result is only logged.
                DataSupport.saveAllAsync(EntityConverter.toChapterEntries(bookDetails.getResult().getChapters()))
                        .listen(new SaveCallback() {
                            @Override
                            public void onFinish(boolean success) {
                                if (success) {
                                    Logger.d("添加到书架时章节列表添加成功..");
                                } else {
                                    Logger.d("添加到书架时章节列表添加失败..");
                                }
                            }
                        });

                // The push topic is registered here only when the notify preference is on.
                if (AppPreferences.getInstance(BookDetailActivity.this).isNotifyBookShelf()) {
                    ReaderApplication.setPushTopic(bookEntry.getBookId(), 1);
                }
            }

            // The button changes and reportAddToBookshelf runs even when save() returned false.
            btnAddBookshelf.setText("已在书架");
            disableButton(btnAddBookshelf);


            reportAddToBookshelf();
        }

    }


    /**
     * Registers the push topic when the notify preference is on, then posts addToBookshelf. The
     * response or the error is only logged through Logger.
     */
    private void reportAddToBookshelf() {
        if (AppPreferences.getInstance(this).isNotifyBookShelf())
            ReaderApplication.setPushTopic(book.getBookid(), 1);

        ApiClient.getApiService(this).addToBookshelf(book.getBookid()).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                Logger.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Logger.d(t);
            }
        });

    }

    private void enableActionButtons() {
        enableButton(btnRead);
        enableButton(btnAddBookshelf);
        enableButton(btnDownload);
    }

    private void disableActionButtons() {
        disableButton(btnRead);
        disableButton(btnAddBookshelf);
        disableButton(btnDownload);

        // Besides disabling buttons, this forces the empty-comments view, so a failed load leaves
        // the comment area showing its empty state.
        recyclerviewComment.setVisibility(View.GONE);
        bookDetailsNoneCommentView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_downlaod)
    public void onStarDownLoad() {

        // Shelving comes first because the updateAll below matches only existing rows, and a book
        // not yet stored would get no download state.
        if (!isInBookshelf(book.getBookid())) {
            onAddToBookShelf();
            ToastHelper.show(this, "-已自动加入书架-\n开始缓存");
        } else {
            ToastHelper.show(this, "开始缓存");
        }

        disableButton(btnDownload);
        btnDownload.setText("缓存中..");

        ContentValues values = new ContentValues();
        values.put("statedownload", 1);
        // Marks this book's stored row with statedownload 1.
        DataSupport.updateAll(DBBookEntry.class, values, "bookid=?", book.getBookid());

        Intent intent = new Intent(this, DownloadBookService.class);
        // Binding only connects. The download request itself is sent from onServiceConnected; a
        // retry while still bound would connect nothing new, so it goes there directly.
        if (serviceMessenger != null)
            serviceConnection.onServiceConnected(null, serviceMessenger.getBinder());
        else
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);


    }


    /**
     * Receives Bundles from the service. Messages for other books are ignored. State 3 shows
     * completion and leaves the button disabled. State 4 shows an error and re-enables the button
     * so the user can retry. Any other state goes to the default handling.
     */
    @SuppressLint("HandlerLeak")
    class DownloadMessageHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            final Bundle b = (Bundle) msg.obj;
            if (b != null && b.getString("bookid").equals(book.getBookid())) {
                switch (b.getInt("stateDownload")) {

                    // 缓存完成
                    case 3:
                        btnDownload.setText("缓存完成");
                        break;

                    // 缓存出错
                    case 4:
                        btnDownload.setText("缓存出错");
                        enableButton(btnDownload);
                        break;
                    default:
                        super.handleMessage(msg);
                }
            }
        }
    }

    /**
     * Non-null between onServiceConnected and onServiceDisconnected.
     */
    Messenger serviceMessenger;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // Message what 0 carries the callback Messenger in replyTo, and it is sent before the
            // what 2 request. The service then has the reply channel before the download for
            // bookid starts at chapter index 0. A retry while still connected has it already.
            boolean registered = serviceMessenger != null;
            serviceMessenger = new Messenger(service);

            try {
                //注册回调
                if (!registered) {
                    Message msg = Message.obtain(null, 0);
                    msg.replyTo = new Messenger(new DownloadMessageHandler());
                    serviceMessenger.send(msg);
                }

                //请求开始下载
                Bundle data = new Bundle();
                data.putString("bookid", book.getBookid());
                data.putInt("chapterIndex", 0);
                Message m = Message.obtain(null, 2);
                m.obj = data;
                serviceMessenger.send(m);

            } catch (RemoteException e) {
                // A failed send is only logged, and the button stays in its "caching" state.
                Logger.d(e);
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            serviceMessenger = null;

        }
    };


    /**
     * Matches stored rows by bookid only.
     */
    private boolean isInBookshelf(String bookId) {
        return DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookId);

    }


    @OnClick(R.id.tv_brief)
    public void onClick(View v) {
        // Toggles the brief: calls collapse() when isExpanded() is true, and expand() otherwise.
        if (tvBiref.isExpanded()) {
            tvBiref.collapse();
        } else {
            tvBiref.expand();
        }
    }


    /**
     * 跳转到章节详细界面
     */

    @OnClick(R.id.layout_chapter)
    public void chapterClick() {

        // Does nothing until details have loaded, matching layoutChapter's disabled state before
        // then.
        if(bookDetails!=null) {
            Intent intent = new Intent(this, ChapterListActivity.class);
            intent.putExtra("bookid", book.getBookid());
            startActivity(intent);
            BookDetailActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }
    }

    /**
     * The button is shown only when there are more than 6 comments.
     */
    @OnClick(R.id.book_details_all_comment)
    public void allComment() {
        Intent intent = new Intent(this, ActivityBookCommentAll.class);
        intent.putExtra("bookid", book.getBookid());
        startActivity(intent);
        BookDetailActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
    }

    @OnClick(R.id.book_comment_write_tv)
    public void onClickComment() {
        Intent intent = new Intent(this, ActivityBookComment.class);
        intent.putExtra("bookid", book.getBookid());
        startActivity(intent);
        BookDetailActivity.this.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
    }

    @OnClick(R.id.iv_back)
    public void finishClick() {
        finish();
    }


}
