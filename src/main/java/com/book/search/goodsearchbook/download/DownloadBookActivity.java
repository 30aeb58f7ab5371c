/*
 * Shows the books that still have unsaved chapters and lets the user start or stop caching them
 * through DownloadBookService. The list is read once from the database in setupViews. The service
 * is bound in onStart and unbound in onStop; on connection the activity registers a reply
 * Messenger so ProgressHandler receives progress bundles. A tap on a row's button updates the row
 * map, the database state and the service queue together, and each progress bundle rewrites the
 * matching row or removes it once the book reaches state 3.
 */
package com.book.search.goodsearchbook.download;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.common.log.AppLog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qudu.commlibrary.base.BaseTitleActivity;
import com.qudu.commlibrary.view.recylerview.RecyclerDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class DownloadBookActivity extends BaseTitleActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    DownloadAdapter adapter;

    /**
     * Set when the binding connects and cleared on disconnect; every send checks it for null, so
     * taps made before binding are not forwarded.
     */
    Messenger serviceMessenger;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            //注册客户端
            try {
                // what=0 registers this activity as a client; replyTo is the Messenger that the
                // service sends progress bundles to.
                Message msg = Message.obtain(null, 0);
                msg.replyTo = new Messenger(new ProgressHandler());
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                AppLog.logError(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
        }
    };


    /**
     * 更新数据库中的状态
     *
     * @param bookid
     * @param state 0/1/2/3/4
     */
    private void updateDownloadState(String bookid, int state) {
        // Writes the same code that was just put in the row map, so a later reload through
        // loadDownloadItems shows the state the user last chose.
        ContentValues values = new ContentValues();
        values.put("statedownload", state);
        DataSupport.updateAll(DBBookEntry.class, values, "bookid=?", bookid);
    }

    /**
     * Message what=2 asks the service to queue a task; chapterIndex is the count of saved
     * chapters, which the service fetches first. Rows restart only once the service is bound.
     */
    private void sendDownloadMessage(Map<String, Object> item) {
        Bundle bundle = new Bundle();
        bundle.putString("bookid", String.valueOf(item.get("bookid")));
        bundle.putInt("chapterIndex", (Integer) item.get("chapterIndex"));
        Message msg = Message.obtain(null, 2);
        msg.obj = bundle;
        try {
            if (serviceMessenger != null)
                serviceMessenger.send(msg);
        } catch (RemoteException e) {
            AppLog.logError(e);
        }
    }

    private void setupViews() {
        ivBack.setVisibility(View.VISIBLE);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecyclerDivider(this));

        adapter = new DownloadAdapter(this);
        adapter.bindToRecyclerView(recyclerview);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty, null);
        emptyView.setVisibility(View.VISIBLE);
        adapter.setEmptyView(emptyView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_dowload:
                        // Stopped (0) or failed (4) rows restart from their saved-chapter count,
                        // and a caching row (2) is stopped; a tap in any other state changes
                        // nothing, though the row is still redrawn.
                        Map<String, Object> item = (Map<String, Object>) DownloadBookActivity.this.adapter.getItem(position);
                        switch ((int) item.get("stateDownload")) {
                            case 0:
                            case 4:
                                // Without a bound service the row is left as it is, so it is not
                                // marked waiting when no task could be queued behind it.
                                if (serviceMessenger == null)
                                    break;
                                item.put("stateDownload", 1);
                                updateDownloadState(String.valueOf(item.get("bookid")), 1);
                                //当前item重新开始下载
                                sendDownloadMessage(item);
                                break;
                            case 2:
                                item.put("stateDownload", 0);
                                updateDownloadState(String.valueOf(item.get("bookid")), 0);
                                // what=3 makes the service cancel whatever task heads its queue
                                // and then start the next one.
                                try {
                                    //强制中断当前下载
                                    if (serviceMessenger != null)
                                        serviceMessenger.send(Message.obtain(null, 3));
                                } catch (RemoteException e) {
                                    AppLog.logError(e);
                                }
                                break;
                        }
                        adapter.notifyItemChanged(position);
                        break;
                }
            }
        });
        // The list is filled only here; after this, only service messages and taps change it.
        adapter.setNewData(loadDownloadItems());
    }

    @NonNull
    private List<Map<String, Object>> loadDownloadItems() {
        // Books in state 3 are skipped. A book is listed only while its chapter count differs from
        // the count with a non-empty save path: 10 chapters with 4 saved give a row showing 4/10,
        // while 10 of 10 saved give no row whatever the stored state.
        List<DBBookEntry> books = DataSupport.where("statedownload !=?", "3").find(DBBookEntry.class);
        List<Map<String, Object>> items = new ArrayList<>();
        for (DBBookEntry book : books) {
            int allCount = DataSupport.where("bookid=?", book.getBookId()).count(DBChapterEntry.class);
            int fileCount = DataSupport.where("bookid=? AND chaptersavepath!=?", book.getBookId(), "").count(DBChapterEntry.class);
            if (allCount != fileCount) {
                Map<String, Object> map = new HashMap<>();
                map.put("bookid", book.getBookId());
                map.put("bookname", book.getBookname());
                map.put("stateDownload", book.getStateDownload());
                map.put("chapterCount", allCount);
                map.put("chapterIndex", fileCount);
                items.add(map);
            }
        }
        return items;
    }


    @Override
    protected String getTitleText() {
        return "缓存管理";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadbook);

        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if needed. Binding in onStart and unbinding in
        // onStop keep the pair balanced; when the last client unbinds, the service drops its queue
        // and marks waiting or caching books as stopped.
        bindService(new Intent(this, DownloadBookService.class), serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unbindService(serviceConnection);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Bundles from the service carry bookid, stateDownload, chapterIndex and chapterCount.
     * Messages without a bundle, such as the queue notices what=-1 and -2, are ignored, and only
     * the first row with the same bookid is touched.
     */
    class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            //更新item
            Bundle bundle = (Bundle) msg.obj;
            if (bundle != null) {
                for (int i = 0; i < adapter.getData().size(); i++) {
                    Map<String, Object> item = (Map<String, Object>) adapter.getItem(i);
                    if (item.get("bookid").equals(bundle.getString("bookid"))) {
                        //表示缓存完成,移除item
                        if (bundle.getInt("stateDownload") == 3) {
                            // State 3 means the book finished or stopped at a paid chapter, so its
                            // row is removed instead of updated.
                            adapter.getData().remove(item);
                            adapter.notifyItemRemoved(i);
                            break;
                        }
                        item.put("stateDownload", bundle.getInt("stateDownload"));
                        item.put("chapterIndex", bundle.getInt("chapterIndex"));
                        item.put("chapterCount", bundle.getInt("chapterCount"));
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }

        }
    }
}
