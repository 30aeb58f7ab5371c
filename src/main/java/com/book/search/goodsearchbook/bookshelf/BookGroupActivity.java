/*
 * Shows the books of one shelf group in a three-column grid and lets the user select books to move
 * them to another group, move them back to the main shelf or delete them, and also rename or
 * delete the group itself. onCreate reads the group id from the intent, loads the group record,
 * fills the list through LitePal and binds to DownloadBookService so that a Messenger is available
 * when books are deleted. The selection lives in selectedBooks, which the activity and the inner
 * adapter share. A long press enters select mode through showBottomBar, taps toggle membership,
 * and every finished action reloads the list and calls endSelected to clear the selection. Group
 * membership is stored in the dbgroupentry_id column of dbbookentry, and moving a book to the
 * shelf writes 0 there.
 */
package com.book.search.goodsearchbook.bookshelf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ReaderApplication;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.util.ActivityNavigator;
import com.book.search.goodsearchbook.util.CacheManager;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBGroupEntry;
import com.book.search.goodsearchbook.download.DownloadBookService;
import com.book.search.goodsearchbook.view.FilterImageView;
import com.common.log.AppLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.bumptech.glide.Glide;
import com.nineoldandroids.animation.Animator;
import com.qudu.commlibrary.util.ToastHelper;
import com.text.drawable.TextCoverDrawable;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class BookGroupActivity extends BaseActivity {

    @BindView(R.id.activity_book_group_list_title)
    TextView activityBookGroupListTitle;
    @BindView(R.id.activity_book_group_list_result_recyclerview)
    RecyclerView activityBookGroupListResultRecyclerview;
    @BindView(R.id.activity_group_list_bottom_handle_view)
    LinearLayout activityGroupListBottomHandleView;
    @BindView(R.id.activity_btn_book_group_delete_selected_book)
    Button activityBtnBookGroupDeleteSelectedBook;
    @BindView(R.id.activity_btn_book_group_move_selected_book)
    Button activityBtnBookGroupMoveSelectedBook;
    /**
     * Taken from the "groupid" intent extra, and -1 when that extra is missing. It is the filter
     * value in loadBooks and the key used when the group is renamed or deleted.
     */
    private int groupId;
    /**
     * Can be null when no record matches groupId. initViews only sets the title when it is
     * non-null.
     */
    private DBGroupEntry group;
    private BookSelectAdapter adapter;
    /**
     * Holds the current selection, shared by the activity and BookSelectAdapter. contains/remove
     * rely on DBBookEntry equality, and the entries are objects from the adapter's current data.
     * Every reload through loadBooks is therefore paired with endSelected, which clears the list.
     */
    private List<DBBookEntry> selectedBooks = new ArrayList<>();
    /**
     * Set when the service connects and reset to null on disconnect. Binding is asynchronous, so
     * it can still be null right after onCreate, and onDeleteBook checks it before sending.
     */
    Messenger messenger;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_group);
        ButterKnife.bind(this);
        groupId = getIntent().getIntExtra("groupid", -1);
        group = DataSupport.find(DBGroupEntry.class, groupId);
        initViews();
        loadBooks();
        // The bind is released in onDestroy. BIND_AUTO_CREATE starts the service if it is not
        // already running.
        Intent intent = new Intent(BookGroupActivity.this, DownloadBookService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            messenger = new Messenger(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            messenger = null;
        }
    };

    private void initViews() {
        if (group != null) {
            activityBookGroupListTitle.setText(group.getGroupName());
        }
        // Three covers per row.
        activityBookGroupListResultRecyclerview.setLayoutManager(new GridLayoutManager(BookGroupActivity.this, 3));
        adapter = new BookSelectAdapter(BookGroupActivity.this);
        // The whole group is loaded in one query by loadBooks, so there is no paging.
        adapter.setEnableLoadMore(false);
        activityBookGroupListResultRecyclerview.setAdapter(adapter);

    }


    /**
     * Enters select mode with an empty selection and redraws every item so the selection tags
     * appear. The bar is made visible when the StandUp animation starts, so the animation plays on
     * a shown view.
     */
    private void showBottomBar() {
        adapter.setSelectMode(true);
        selectedBooks.clear();
        adapter.notifyDataSetChanged();
        YoYo.with(Techniques.StandUp)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        activityGroupListBottomHandleView.setVisibility(View.VISIBLE);
                    }
                })
                .duration(300)
                .playOn(activityGroupListBottomHandleView);
    }

    @OnClick(R.id.zdialog)
    public void endSelected() {
        adapter.setSelectMode(false);
        selectedBooks.clear();
        adapter.notifyDataSetChanged();
        YoYo.with(Techniques.SlideOutDown)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        activityGroupListBottomHandleView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }

                    @Override
                    public void onAnimationStart(Animator animator) {

                    }
                })
                .duration(300)
                .playOn(activityGroupListBottomHandleView);
    }

    /**
     * Only the opacity changes, to 0.5 when nothing is selected and 1.0 otherwise. The click
     * handlers still run with an empty selection, and then their loops over selectedBooks simply
     * do nothing.
     */
    private void updateButtons(int count) {
        if (count <= 0) {
            activityBtnBookGroupDeleteSelectedBook.setAlpha(0.5f);
            activityBtnBookGroupMoveSelectedBook.setAlpha(0.5f);
        } else {
            activityBtnBookGroupDeleteSelectedBook.setAlpha(1.0f);
            activityBtnBookGroupMoveSelectedBook.setAlpha(1.0f);
        }
    }

    @OnClick(R.id.btn_exits)
    public void onViewClicked() {
       finish();
    }

    /**
     * Offers a target for the selected books. The list has two fixed actions followed by every
     * stored group name, the current group included.
     */
    @OnClick(R.id.activity_btn_book_group_move_selected_book)
    public void onMoveBook() {
        final List<DBGroupEntry> groups = DataSupport.findAll(DBGroupEntry.class);
        // Two extra slots come before the groups. For example, three groups give five items, and
        // positions 2 to 4 map to groups 0 to 2 through which - 2 in the callback.
        String[] items = new String[2 + (groups != null ? groups.size() : 0)];
        items[0] = "新建分组";
        items[1] = "移动至书架";
        for (int i = 0; i < groups.size(); i++) {
            items[i + 2] = groups.get(i).getGroupName();
        }

        new MaterialDialog.Builder(BookGroupActivity.this)
                .title("移动至")
                .positiveText("取消")
                .positiveColorRes(R.color.color_book_title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // Position 0 asks for a new group name, creates the group and moves the
                        // selection into it.
                        if (which == 0) {
                            //创建分组
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("新建分组")
                                    .positiveColorRes(R.color.color_book_title)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input("请输入分组名称", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            // On input callback
                                            if (DataSupport.isExist(DBGroupEntry.class, "groupName = ?", input.toString())) {
                                                ToastUtil.showToast(getBaseContext(), "该分组已经存在");
                                            } else {
                                                DBGroupEntry group = new DBGroupEntry();
                                                group.setGroupName(input.toString());
                                                // The new id is only known after save() succeeds, so
                                                // the books are updated only in that case.
                                                if (group.save()) {
                                                    ContentValues values = new ContentValues();
                                                    values.put("dbgroupentry_id", group.getId());
                                                    for (DBBookEntry entry : selectedBooks) {
                                                        // A raw update keyed by bookid. Every dbbookentry
                                                        // row with that bookid gets the new group id, and a
                                                        // count of 0 is only logged.
                                                        int affectUpdate = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{entry.getBookId()});
                                                        AppLog.log(affectUpdate > 0 ? "更新成功" : "更新失败");
                                                    }

                                                    loadBooks();
                                                    endSelected();
                                                }
                                            }
                                        }
                                    }).negativeColorRes(R.color.color_book_brief).negativeText("取消").show();
                        } else if (which == 1) {
                            //移动至书架
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("提示").positiveText("确定")
                                    .positiveColorRes(R.color.color_book_title)
                                    .negativeText("取消")
                                    .negativeColorRes(R.color.color_book_brief)
                                    .content("确定要从该分组移动到书架?")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    ContentValues values = new ContentValues();
                                    values.put("dbgroupentry_id", 0);
                                    for (DBBookEntry entry : selectedBooks) {
                                        int affectUpdate = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{entry.getBookId()});
                                        AppLog.log(affectUpdate > 0 ? "更新成功" : "更新失败");
                                    }

                                    loadBooks();
                                    endSelected();
                                }
                            }).show();
                        } else {
                            ContentValues values = new ContentValues();
                            values.put("dbgroupentry_id", groups.get(which - 2).getId());
                            for (DBBookEntry entry : selectedBooks) {
                                int affectUpdate = LitePal.getDatabase().update("dbbookentry", values, "bookid = ?", new String[]{entry.getBookId()});
                                AppLog.log(affectUpdate > 0 ? "更新成功" : "更新失败");
                            }

                            loadBooks();
                            endSelected();
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        endSelected();
                    }
                }).show();
    }

    /**
     * Offers renaming or deleting the group shown by this activity.
     */
    @OnClick(R.id.activity_btn_book_group_modify_group)
    public void onModifyGroup() {
        String[] items = {"修改分组名称", "删除分组"};
        new MaterialDialog.Builder(BookGroupActivity.this)
                .title("修改分组")
                .positiveText("取消")
                .positiveColorRes(R.color.color_book_title)
                .items(items)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        if (which == 0) {
                            //修改分组名称
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("新的分组名称")
                                    .positiveColorRes(R.color.color_book_title)
                                    .inputType(InputType.TYPE_CLASS_TEXT)
                                    .input("请输入新分组名称", "", new MaterialDialog.InputCallback() {
                                        @Override
                                        public void onInput(MaterialDialog dialog, CharSequence input) {
                                            // On input callback
                                            if (DataSupport.isExist(DBGroupEntry.class, "groupName = ?", input.toString())) {
                                                Toast.makeText(getBaseContext(), "该分组已经存在", Toast.LENGTH_SHORT).show();
                                            } else {
                                                group.setGroupName(input.toString());
                                                group.update(groupId);
                                                int affect = group.update(groupId);
                                                // initViews builds a new layout manager and adapter,
                                                // so loadBooks must follow to fill the new adapter.
                                                // Any selection state held by the old adapter is
                                                // dropped with it.
                                                if (affect > 0) {
                                                    initViews();
                                                    loadBooks();
                                                    endSelected();
                                                }
                                            }
                                        }
                                    }).negativeColorRes(R.color.color_book_brief).negativeText("取消").show();
                        } else if (which == 1) {
                            //删除分组
                            new MaterialDialog.Builder(BookGroupActivity.this)
                                    .title("提示")
                                    .positiveText("确定")
                                    .positiveColorRes(R.color.color_book_title)
                                    .negativeText("取消")
                                    .negativeColorRes(R.color.color_book_brief)
                                    .content("分组删除后,分组里面的书籍将自动移动到书架,确认要删除分组?")
                                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                        }
                                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    //删除分组
                                    List<DBBookEntry> list = adapter.getData();
                                    for (DBBookEntry entry : list) {
                                        entry.setGroup(null);
                                        // The book's group is cleared and the change is saved
                                        // through saveOrUpdate, matched by bookid.
                                        boolean updateRes = entry.saveOrUpdate("bookid = ?", entry.getBookId());
                                        AppLog.log(updateRes ? "移动至书架成功" : "移动至书架失败");
                                    }
                                    int affectRowCount = DataSupport.delete(DBGroupEntry.class, groupId);
                                    // Once the group row is gone there is nothing left to show, so
                                    // the activity closes. If the delete affected no rows, the
                                    // list is reloaded instead.
                                    if (affectRowCount > 0) {
                                        AppLog.log("删除分组成功..");
                                        finish();
                                    } else {
                                        loadBooks();
                                        endSelected();
                                    }
                                }
                            }).show();
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        endSelected();
                    }
                }).show();
    }

    /**
     * After confirmation, each selected book is removed through CacheManager, its push topic is
     * set to 0, and what-4 message is sent to the download service.
     */
    @OnClick(R.id.activity_btn_book_group_delete_selected_book)
    public void onDeleteBook() {
        new MaterialDialog.Builder(BookGroupActivity.this)
                .title("提示")
                .positiveText("确定")
                .positiveColorRes(R.color.color_book_title)
                .negativeText("取消")
                .negativeColorRes(R.color.color_book_brief)
                .content("确定要从书架删除?")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                for (DBBookEntry entry : selectedBooks) {
                    int affect = CacheManager.deleteBook(BookGroupActivity.this, entry);
                    AppLog.log(affect > 0 ? "删除成功" : "删除失败");
                    ReaderApplication.setPushTopic(entry.getBookId(), 0);
                    try {
                        if (messenger != null) {
                            // 4: cancel the book's download in the service
                            Message message = Message.obtain(null, 4, entry.getBookId());
                            Bundle bundle = new Bundle();
                            bundle.putString("bookid", entry.getBookId());
                            message.obj = bundle;
                            messenger.send(message);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                loadBooks();
                endSelected();
            }
        }).show();

    }

    @Override
    protected void onDestroy() {
        // Balances bindService in onCreate.
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves select mode first. Only a second press closes the activity.
        if (adapter != null && adapter.selectMode) {
            endSelected();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Queries books whose dbgroupentry_id equals groupId as a string, and setNewData replaces the
     * adapter contents. If the id was -1, the query matches no book row unless one stores -1.
     */
    private void loadBooks() {
        List<DBBookEntry> list = DataSupport.where("dbgroupentry_id = ?", "" + groupId).find(DBBookEntry.class);
        adapter.setNewData(list);
    }

    /**
     * A raw BaseQuickAdapter, so convert casts each item to DBBookEntry. Its selectMode field is
     * read directly by onBackPressed in the activity.
     */
    class BookSelectAdapter extends BaseQuickAdapter {
        private boolean selectMode = false;
        Context context;

        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
        }

        public BookSelectAdapter(Context context) {
            super(R.layout.item_bookshelf_signle);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            bindBook(helper, (DBBookEntry) item);
        }

        /**
         * Shows a selection tag only in select mode, choosing the selected or unselected image
         * from selectedBooks. A text drawable of the book name is used as the placeholder until
         * the cover image loads.
         */
        protected void bindBook(BaseViewHolder helper, final DBBookEntry book) {
            FilterImageView coverView = (FilterImageView) helper.itemView.findViewById(R.id.iv_bookcover);
            ImageView tagView = (ImageView) helper.itemView.findViewById(R.id.iv_tag);
            ImageView tipView = (ImageView) helper.itemView.findViewById(R.id.bookshelf_img_tag_tip);
            if (selectMode) {
                tagView.setVisibility(View.VISIBLE);
                if (selectedBooks.contains(book)) {
                    tagView.setImageResource(R.drawable.img_selected_yes);
                } else {
                    tagView.setImageResource(R.drawable.img_selected_no);
                }
            } else {
                tagView.setVisibility(View.GONE);
            }
            TextCoverDrawable options = TextCoverDrawable.builder()
                    .beginConfig()
                    .fontSize(ToastHelper.dp2px(context, 10.0f))
                    .textColor(ContextCompat.getColor(context, R.color.tc_white))
                    .borderWidth(ToastHelper.dp2px(context, 2.0f))
                    .endConfig()
                    .buildRect(book.getBookname(), ContextCompat.getColor(context, R.color.colorAccent));
            Glide.with(BookGroupActivity.this.getBaseContext())
                    .load(book.getBookCover())
                    .placeholder(options)
                    .centerCrop()
                    .into(coverView);

            // In select mode a tap toggles the book in the selection, dims or restores the buttons
            // and redraws. Otherwise the tap opens the reader for that book id.
            coverView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectMode) {
                        if (selectedBooks.contains(book)) {
                            selectedBooks.remove(book);
                        } else {
                            selectedBooks.add(book);
                        }
                        updateButtons(selectedBooks.size());
                        notifyDataSetChanged();
                    } else {
                        ActivityNavigator.openReader(BookGroupActivity.this, book.getBookId());
                    }
                }
            });
            // showBottomBar clears the selection before this book is added. A long press therefore
            // always starts a one-book selection, even when select mode is already on.
            coverView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showBottomBar();
                    selectedBooks.add(book);
                    notifyDataSetChanged();
                    updateButtons(selectedBooks.size());
                    return true;
                }
            });
            // A booknowstatus of exactly 1 shows the update badge, and any other value hides it.
            // Because views are recycled, both branches are needed.
            if(book.getBooknowstatus()==1){
                tipView.setVisibility(View.VISIBLE);
                tipView.setImageResource(R.drawable.img_book_shelf_update);
            }else {
                tipView.setVisibility(View.GONE);
            }
        }
    }
}
