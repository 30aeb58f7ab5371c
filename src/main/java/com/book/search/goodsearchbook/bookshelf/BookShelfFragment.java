/*
 * Shows the user's bookshelf as a three-column grid built from the local book table: ungrouped
 * books appear one per cell, newest update first, followed by one cell per group. On first open it
 * fetches recommended books from the server, stores each one with its chapters, and reloads the
 * shelf after every stored book. Selection callbacks from the adapter drive the host
 * HomeActivity's bottom bar and action buttons. The move-to-group and delete dialogs change the
 * database, then reload the shelf and hide that bar. A bound download service receives delete
 * notices through a Messenger and replies with codes that start or stop the spinning download
 * icon.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.EdgeEffect;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.HomeActivity;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseLazyFragment;
import com.book.search.goodsearchbook.data.bean.ShelfBookBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBGroupEntry;
import com.book.search.goodsearchbook.data.netbean.NetRecommendShelfBook;
import com.book.search.goodsearchbook.download.DownloadBookActivity;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.CacheManager;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.api.ApiClient;
import com.common.log.AppLog;
import com.qudu.commlibrary.util.ActivityUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.SaveCallback;

/**
 * 书架
 */

public class BookShelfFragment extends BaseLazyFragment implements BookShelfAdapter.ShelfListener {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;//书籍展示列表

    @BindView(R.id.empty_view)
    RelativeLayout emptyView;
    @BindView(R.id.iv_to_download)
    ImageView ivToDownload;

    /**
     * Created in onCreateView; every shelf reload replaces its data, and it holds the selection
     * that the dialogs and isSelectionMode read.
     */
    private BookShelfAdapter adapter;

    //推书数据
    Call<NetRecommendShelfBook> recommendCall;

    /**
     * Rebuilds the whole shelf list from the database on the calling thread and hands it to the
     * adapter. Example: books A (ungrouped), B and C (group 3), D (ungrouped), newest first, give
     * cells [A], [D], then one group-3 cell holding [B, C]. Any exception is printed and leaves
     * the adapter with its previous data.
     */
    private void loadBookshelf() {
        long startTime = System.currentTimeMillis();
        try {
            // Turns on SQLite foreign-key enforcement for the shared database connection before
            // reading.
            LitePal.getDatabase().setForeignKeyConstraintsEnabled(true);
            List<DBBookEntry> dbBookEntries = new ArrayList<>();
            // Raw query over every column of the book table, newest bookupdatetime first; this
            // order carries into the ungrouped cells and into each group's book list.
            Cursor cursor_books = LitePal.getDatabase().query("dbbookentry",  //表名
                    null,  //要查询的字段，传null代表全部查询
                    null,  //条件字段
                    null,//条件值
                    null,
                    null,
                    "bookupdatetime desc");
            if (cursor_books != null) {
                while (cursor_books.moveToNext()) {
                    String bookId = cursor_books.getString(cursor_books.getColumnIndex("bookid"));
                    String bookname = cursor_books.getString(cursor_books.getColumnIndex("bookname"));
                    String bookCover = cursor_books.getString(cursor_books.getColumnIndex("bookcover"));
                    long groupId = cursor_books.getLong(cursor_books.getColumnIndex("dbgroupentry_id"));
                    int booknowstatus = cursor_books.getInt(cursor_books.getColumnIndex("booknowstatus"));
                    DBBookEntry book = new DBBookEntry();
                    book.setBookCover(bookCover);
                    book.setBookname(bookname);
                    book.setBookId(bookId);
                    book.setBooknowstatus(booknowstatus);
                    // The group row is looked up once per book; when no row matches, the book
                    // stays ungrouped.
                    DBGroupEntry dbGroupEntry = DataSupport.where("id = ?", String.valueOf(groupId)).findFirst(DBGroupEntry.class);
                    if (dbGroupEntry != null) {
                        book.setGroup(dbGroupEntry);
                    }
                    dbBookEntries.add(book);
                }
                cursor_books.close();
            }
            // Maps a group id to a single ShelfBookBean, so all books sharing a group land in the
            // same bean; for a repeated id the later put replaces the earlier, before any books
            // are added.
            Map<Integer, ShelfBookBean> groups = new HashMap<>();

            for (DBBookEntry bookEntry : dbBookEntries) {
                if (bookEntry.getGroup() != null) {
                    ShelfBookBean bean = new ShelfBookBean();
                    bean.setGroupId((int) bookEntry.getGroup().getId());
                    bean.setGroupName(bookEntry.getGroup().getGroupName());
                    groups.put(bean.getGroupId(), bean);
                }
            }

            List<ShelfBookBean> beans = new ArrayList<>();//整个多样化列表
            List<ShelfBookBean> groupBeans = new ArrayList<ShelfBookBean>();//分组列表集合

            if (dbBookEntries != null && !dbBookEntries.isEmpty()) {
                // Second pass: an ungrouped book gets its own one-book bean in query order, while
                // a grouped book is appended to its group's bean.
                for (DBBookEntry entry : dbBookEntries) {
                    if (entry.getGroup() == null) {//未分组的书

                        ShelfBookBean groupBean = new ShelfBookBean();
                        List<DBBookEntry> books = new ArrayList<>();
                        books.add(entry);
                        groupBean.setDatas(books);
                        beans.add(groupBean);
                    } else {//已分组的书
                        int groupId = (int) entry.getGroup().getId();
                        if (groups.containsKey(groupId)) {
                            ShelfBookBean groupBean = groups.get(groupId);
                            groupBean.getDatas().add(entry);
                            // Keeps each group once, in the order its first (newest) book was met.
                            if (!groupBeans.contains(groupBean)) {
                                groupBeans.add(groupBean);
                            }
                        }
                    }
                }

            }


            // Groups are ordered by ShelfBookBean's own comparison and placed after all ungrouped
            // cells.
            Collections.sort(groupBeans);//分组排序
            beans.addAll(groupBeans);

            adapter.setData(beans);

            // groupBeans is already part of beans, so the empty view shows only when the table
            // yielded no books.
            if (!beans.isEmpty() || !groupBeans.isEmpty()) {
                emptyView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logs the elapsed milliseconds of the rebuild, including runs that failed.
        Log.e("BOOKSHELF", "setbookshelf耗时:" + (System.currentTimeMillis() - startTime) + "ms");
    }


    //加载推书
    private void loadRecommendations() {
        // Fetches recommended books asynchronously; the call object is kept in recommendCall.
        recommendCall = ApiClient.getApiService(getActivity()).getAppRecommendBooks();
        recommendCall.enqueue(new Callback<NetRecommendShelfBook>() {
            @Override
            public void onResponse(Call<NetRecommendShelfBook> call,
                                   Response<NetRecommendShelfBook> response) {
                // Only a successful HTTP response whose body status is 200 and whose result list
                // is non-empty is used; every other outcome, including onFailure, leaves the shelf
                // and the first-open flag untouched.
                if (response.isSuccessful() && response.body().getStatus() == 200) {
                    List<NetRecommendShelfBook.ResultBean> results = response.body().getResult();
                    if (results != null && results.size() > 0) {
                        AppPreferences preferences = AppPreferences.getInstance(getActivity());
                        // Clearing the first-open flag stops later views from fetching
                        // recommendations and lets onResume reload the shelf.
                        if (preferences.isFirstOpen()) {
                            AppPreferences.getInstance(getActivity()).setFirstOpen(false);
                        }
                        for (NetRecommendShelfBook.ResultBean recommendBook : results) {
                            final DBBookEntry bookEntry = EntityConverter.recommendBeanToEntry(recommendBook);
                            bookEntry.setBookAddTime(System.currentTimeMillis());
                            // Each recommended book is stored with status 2 and both timestamps
                            // set to now, so it sorts among the newest on the shelf.
                            bookEntry.setBooknowstatus(2);
                            bookEntry.setBookUpdateTime(System.currentTimeMillis());

                            //先保存章节，章节保存完成后再保存书籍
                            DataSupport.saveAllAsync(bookEntry.getChapters()).listen(new SaveCallback() {
                                @Override
                                public void onFinish(boolean success) {
                                    // The book row is written only after its chapters finish
                                    // saving, whatever their result. Saving keyed on bookid
                                    // updates an existing row with the same id instead of adding a
                                    // second one.
                                    bookEntry.saveOrUpdateAsync("bookid = ?", bookEntry.getBookId()).listen(new SaveCallback() {
                                        @Override
                                        public void onFinish(boolean success) {
                                            if (success) {
                                                AppPreferences appPreferences = AppPreferences.getInstance(getActivity());
                                                if (appPreferences.isNotifyBookShelf()) {
                                                    ReaderApplication.setPushTopic(bookEntry.getBookId(), 1);
                                                }
                                                // The shelf is rebuilt once per saved book, so five
                                                // recommendations trigger five reloads.
                                                loadBookshelf();

                                            } else {
                                                AppLog.log("保存失败..."+bookEntry.getBookname());
                                            }
                                        }
                                    });
                                }

                            });
                        }

                    }


                }

            }

            @Override
            public void onFailure(Call<NetRecommendShelfBook> call, Throwable t) {

            }


        });
    }

    @Override
    public void loadData() {
        // Lazy-load hook from BaseLazyFragment; onCreateView also calls it directly, so the shelf
        // loads as soon as the view exists.
        loadBookshelf();
    }


    /**
     * Adapter callback. The cast requires the host activity to be HomeActivity; any other host
     * throws ClassCastException.
     */
    @Override
    public void onSelectedCountChanged(int selectedCount) {
        ((HomeActivity) getActivity()).updateActionButtons(selectedCount);
    }


    /**
     * Recolors RecyclerView's top and bottom overscroll glow through reflection on its private
     * members. The ensure methods run first so the glow fields exist before they are read, and
     * then each glow wrapper's inner EdgeEffect gets the color. EdgeEffect.setColor needs API 21,
     * hence the version check; any missing member or access failure is swallowed, leaving the
     * default color.
     */
    public void setOverscrollColor(RecyclerView recyclerView, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                for (String method : new String[]{"ensureTopGlow", "ensureBottomGlow"}) {
                    Method m = RecyclerView.class.getDeclaredMethod(method);
                    m.setAccessible(true);
                    m.invoke(recyclerView);
                }
                for (String fieldName : new String[]{"mTopGlow", "mBottomGlow"}) {
                    Field f = RecyclerView.class.getDeclaredField(fieldName);
                    f.setAccessible(true);
                    Object glowEdge = f.get(recyclerView);
                    Field ff = glowEdge.getClass().getDeclaredField("mEdgeEffect");
                    ff.setAccessible(true);
                    Object edgeEffect = ff.get(glowEdge);
                    ((EdgeEffect) edgeEffect).setColor(color);
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Adapter callback when selection mode begins; the bottom bar it shows is hidden again by the
     * dialogs after they act.
     */
    @Override
    public void onSelectionStarted() {
        ((HomeActivity) getActivity()).showBottomHandle();
    }


    /**
     * Delegates to the adapter; each dialog action calls it after reloading the shelf.
     */
    public void refreshAdapter() {
        adapter.refresh();
    }


    //批量移动至分组
    public void showMoveGroupDialog() {
        // Item 0 is the create-group entry and items 1..n are the existing groups, so with groups
        // G1 and G2 the list reads new group, G1, G2.
        List<DBGroupEntry> groups = DataSupport.findAll(DBGroupEntry.class);
        String[] groupnames = new String[(groups != null) ? groups.size() + 1 : 1];
        groupnames[0] = "新建分组";
        for (int i = 0; i < groups.size(); i++) {
            groupnames[i + 1] = groups.get(i).getGroupName();
        }
        new MaterialDialog.Builder(getActivity()).title("移动至").positiveText("取消").positiveColor(ContextCompat.getColor(getActivity(), R.color.color_book_title)).items(groupnames)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            //新建分组
                            new MaterialDialog.Builder(getActivity()).title("新建分组").positiveColorRes(R.color.color_book_title)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input("请输入分组名称", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {

                                            // Group names must be unique: an existing name only
                                            // shows a toast and moves nothing.
                                            if (DataSupport.isExist(DBGroupEntry.class, "groupName = ?", input.toString())) {
                                                Toast.makeText(getContext(), "该分组已经存在", Toast.LENGTH_SHORT).show();
                                            } else {
                                                DBGroupEntry groupEntry = new DBGroupEntry();
                                                groupEntry.setGroupName(input.toString());
                                                // Books are moved only after the new group saves,
                                                // because its generated id is the value written to
                                                // each book.
                                                if (groupEntry.save()) {

                                                    ContentValues values = new ContentValues();
                                                    values.put("dbgroupentry_id", groupEntry.getId());
                                                    // Every book inside each selected cell is moved, so
                                                    // selecting a group cell moves all of its books;
                                                    // rows are matched by bookid, and the log only
                                                    // reports whether any row changed.
                                                    for (ShelfBookBean shelfBookBean : adapter.getSelectedBeans()) {
                                                        for (DBBookEntry bookEntry : shelfBookBean.getDatas()) {
                                                            int i = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{bookEntry.getBookId()});
                                                            AppLog.log(i > 0 ? "更新成功" : "更新失败");
                                                        }

                                                    }

                                                    // The reload rebuilds the cells from the new group
                                                    // links before the adapter refresh and the hiding of
                                                    // the bottom bar.
                                                    loadBookshelf();
                                                    refreshAdapter();
                                                    ((HomeActivity) getActivity()).hideBottomHandle();
                                                }
                                            }

                                        }
                                    }).negativeColorRes(R.color.color_book_brief).negativeText("取消").show();
                        } else {
                            ContentValues values = new ContentValues();
                            // which - 1 skips the create-group entry at position 0, so which = 2
                            // picks groups.get(1).
                            values.put("dbgroupentry_id", groups.get(which - 1).getId());
                            for (ShelfBookBean shelfBookBean : adapter.getSelectedBeans()) {
                                for (DBBookEntry bookEntry : shelfBookBean.getDatas()) {

                                    int i = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{bookEntry.getBookId()});
                                    AppLog.log(i > 0 ? "更新成功" : "更新失败");
                                }
                            }
                            loadBookshelf();
                            refreshAdapter();
                            ((HomeActivity) getActivity()).hideBottomHandle();
                        }

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                // The positive button, labeled as cancel, moves nothing; it only refreshes the
                // adapter and hides the bottom bar.
                refreshAdapter();
                ((HomeActivity) getActivity()).hideBottomHandle();
            }
        }).show();
    }

    public void showDeleteDialog() {
        // Asks for confirmation, then removes every book in the selected cells; the negative
        // button does nothing.
        new MaterialDialog.Builder(getActivity()).title("提示").positiveText("确定").positiveColorRes(R.color.color_book_title)
                .negativeText("取消").negativeColorRes(R.color.color_book_brief).content("确定要从书架删除?")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                for (ShelfBookBean bookBean : adapter.getSelectedBeans()) {
                    for (DBBookEntry bookEntry : bookBean.getDatas()) {
                        // For each book: delete it through CacheManager, end its push
                        // subscription, and tell the download service if one is connected. The
                        // count from deleteBook only chooses the log text.
                        int i = CacheManager.deleteBook(getActivity(), bookEntry);
                        ReaderApplication.setPushTopic(bookEntry.getBookId(),0);//解除订阅
                        AppLog.log(i > 0 ? "删除成功" : "删除失败");
                        try {
                            if (serviceMessenger != null) {
                                //通知下载服务删除该书
                                Message msg = Message.obtain(null, 4, bookEntry.getBookId());
                                // Message code 4 carries the book id; the Bundle assigned to obj
                                // replaces the id string that obtain placed there.
                                Bundle bundle = new Bundle();
                                bundle.putString("bookid", bookEntry.getBookId());
                                msg.obj = bundle;
                                serviceMessenger.send(msg);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    }
                }
                // The shelf is reloaded once, after all deletions.
                loadBookshelf();
                refreshAdapter();
                ((HomeActivity) getActivity()).hideBottomHandle();
            }
        }).show();
    }

    public boolean isSelectionMode() {
        // Returns false until onCreateView has created the adapter.
        return adapter != null ? adapter.isSelectionMode() : false;
    }

    /**
     * Messenger to the download service; it is null before the connection is made and after it is
     * lost, which is why the delete dialog checks it.
     */
    Messenger serviceMessenger;

    /**
     * Bound in onCreateView and unbound in onDestroyView.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // 在创建与服务的连接的时候调用
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            try {
                //把本地Messenger交给服务用于回传下载状态
                Message message = Message.obtain(null, 0);
                // The handler is created on the thread running onServiceConnected, which is the
                // main thread, so its messages may update views.
                message.replyTo = new Messenger(new ShelfHandler());
                serviceMessenger.send(message);
            } catch (RemoteException e) {
                AppLog.log(e);
            }

        }

        // 在与服务的连接丢失的时候调用
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };

    /**
     * Reacts to service codes: -1 shows the downloading image spinning around its center, -2 stops
     * the spin and restores the normal image, and anything else is ignored. The null checks cover
     * messages that arrive after onDestroyView has cleared the bound views.
     */
    class ShelfHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1: {
                    if (ivToDownload != null) {
                        ivToDownload.clearAnimation();
                        ivToDownload.setImageResource(R.mipmap.download_btn_downloading);
                        // One full turn every 2000 ms, restarting from 0 forever until
                        // clearAnimation.
                        Animation mAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        mAnimation.setDuration(2000);
                        mAnimation.setRepeatCount(Animation.INFINITE);
                        mAnimation.setRepeatMode(Animation.RESTART);

                        ivToDownload.setAnimation(mAnimation);
                        mAnimation.start();
                    }
                    break;
                }
                case -2: {
                    if (ivToDownload != null) {
                        ivToDownload.clearAnimation();
                        ivToDownload.setImageResource(R.mipmap.download_btn_normal);
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }


    /**
     * Holds the view binding made in onCreateView; it is released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_bookshelf, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Three cells per row, each holding a book or a group.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);

        recyclerView.setLayoutManager(layoutManager);
        adapter = new BookShelfAdapter(getActivity());
        adapter.setListener(this);
        // Reapplies the white overscroll glow on every scroll state change.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                setOverscrollColor(recyclerView, Color.WHITE);
            }
        });
        recyclerView.setAdapter(adapter);

        // Stays hidden until loadBookshelf finds no books.
        emptyView.setVisibility(View.GONE);

        // On first open, the recommendation fetch runs alongside the local load below, and each of
        // its saves reloads the shelf again.
        if (AppPreferences.getInstance(getActivity()).isFirstOpen()) {
            loadRecommendations();
        }

        Intent intent = new Intent(getActivity(), DownloadBookService.class);
        // BIND_AUTO_CREATE starts the download service if needed; serviceMessenger is filled
        // later, asynchronously, by the connection callback.
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        loadData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, then releases the service binding made in onCreateView.
        unbinder.unbind();
        getActivity().unbindService(serviceConnection);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped on first open, where onCreateView's load and the recommendation saves fill the
        // shelf; on every later resume, the shelf is rebuilt.
        if (!AppPreferences.getInstance(getActivity()).isFirstOpen()) {
            loadBookshelf();
        }


    }


    @OnClick({R.id.iv_to_download})
    public void onViewClicked() {
        // Opens the download screen; the click arrives through the binding's debounced listener.
        ActivityUtils.startActivity(getActivity(), DownloadBookActivity.class);
    }
}
