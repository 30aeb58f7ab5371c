/*
 * Downloads the chapters of queued books one book at a time, for clients that send it Messenger
 * commands. enqueueTask puts a bundle on taskQueue and records its book id in downloadingIds; the
 * queue head is the task being worked on. startBookDownload fetches the chapter list and hands off
 * to continueChapters, which alternates with downloadChapter through request callbacks, one
 * chapter after another. When a book ends, fails or is cancelled, its head bundle is polled and
 * its id dropped, and dispatchNextTask starts the next head; each state change goes to the book
 * table and to all registered clients.
 */
package com.book.search.goodsearchbook.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import okhttp3.ResponseBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.util.CharsetDetector;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.HtmlFileUtil;
import com.common.log.AppLog;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

import org.litepal.crud.DataSupport;

public class DownloadBookService extends Service {

    //正在下载的列表
    private Set<String> downloadingIds = new HashSet<>();

    /**
     * Chapter-list request of the head task; cancelCurrentTask cancels it, so a stopped book's
     * list response is not used.
     */
    Call<BookChaptersBean> bookCall;

    //客户端联系人
    ArrayList<Messenger> clients = new ArrayList<>();


    /**
     * Holds only the latest page request of the network branch in downloadChapter. Content calls
     * for authorized sources are not kept, and their late callbacks are stopped by the
     * isDownloading check in continueChapters.
     */
    Call<ResponseBody> chapterCall;

    private Messenger messenger = new Messenger(new ControlHandler());
    /**
     * Unbounded, so put never blocks. It keeps bundles with bookid and chapterIndex in arrival
     * order, and every id in it is also in downloadingIds.
     */
    private LinkedBlockingQueue<Bundle> taskQueue = new LinkedBlockingQueue<>();

    /**
     * Commands by what: 0 and 1 add or remove a client's replyTo Messenger, 2 enqueues the bundle
     * in obj, 3 cancels the head task and starts the next, and 4 removes the book named in the obj
     * bundle.
     */
    class ControlHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //注册客户端
                    clients.add(msg.replyTo);
                    break;
                case 1: //注销客户端
                    clients.remove(msg.replyTo);
                    break;
                case 2: //加入下载任务
                    enqueueTask((Bundle) msg.obj);
                    break;
                case 3:
                    //移除正在下载的任务
                    cancelCurrentTask();
                    //准备下一个任务
                    dispatchNextTask();
                    break;
                case 4:
                    Bundle data = (Bundle) msg.obj;
                    String bookid = data.getString("bookid");
                    Bundle peek = taskQueue.peek();
                    // If the book is the active head, its calls are cancelled and the next task
                    // starts; otherwise it is only dequeued.
                    if (peek != null && peek.getString("bookid").equals(bookid)) {
                        //中断数据请求
                        cancelCurrentTask();
                        //准备下一个任务
                        dispatchNextTask();
                    } else {
                        //直接移除任务队列
                        for (Bundle bundle : taskQueue) {
                            // The queue's iterator tolerates this removal, and stopping at the
                            // first match is enough because enqueueTask keeps one bundle per book
                            // id.
                            if (bundle.get("bookid").equals(bookid)) {
                                taskQueue.remove(bundle);
                                downloadingIds.remove(bookid);
                                break;
                            }
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Starts the new head, if any, and tells clients with what=-1, or with what=-2 when the queue
     * is empty. Each client gets its own copy from Message.obtain(result), because a Message that
     * is already queued cannot be sent again.
     */
    private void dispatchNextTask() {
        Bundle peek = taskQueue.peek();
        if (peek != null) {
            startBookDownload(peek);
            Message result = Message.obtain(null, -1);
            for (Messenger m : clients)
                try {
                    m.send(Message.obtain(result));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        } else {
            Message result = Message.obtain(null, -2);
            for (Messenger m : clients)
                try {
                    m.send(Message.obtain(result));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * update downloadState
     *
     * @param bookid
     * @param state
     */
    private void updateStateInDb(String bookid, int state) {
        // The service writes 2 while chapters are saved, 3 when a book ends and 4 when its chapter
        // list cannot be loaded; onUnbind resets 1 and 2 to 0.
        ContentValues values = new ContentValues();
        values.put("statedownload", state);
        DataSupport.updateAll(DBBookEntry.class, values, "bookid=?", bookid);
    }


    /**
     * update ui state
     */
    private void broadcastProgress(String bookid, int downloadState, int chapterIndex, int chapterCount) {
        // Message.obtain() leaves what at 0, and clients read only the bundle. A copy goes to each
        // client for the same reason as in dispatchNextTask.
        Message message = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putString("bookid", bookid);
        bundle.putInt("stateDownload", downloadState);
        bundle.putInt("chapterIndex", chapterIndex);
        bundle.putInt("chapterCount", chapterCount);
        message.obj = bundle;

        for (Messenger m : clients) {
            try {
                m.send(Message.obtain(message));
            } catch (RemoteException e) {
                AppLog.logError(e);
            }
        }
    }

    /**
     * chapterIndex is the last chapter handled, so the next one is chapterIndex + 1, and
     * startBookDownload passes one less than its start index. With 10 chapters, index 8 leads to
     * chapter 9, and index 9 ends the book.
     */
    private void continueChapters(final String bookid, final int chapterIndex, final List<DBChapterEntry> allChapters, final String ruleContent, final boolean authorized) {
        //任务已被取消（迟到的回调）则不再继续
        if (!isDownloading(bookid)) {
            return;
        }
        //如果正常完成下载，但数据并未下载完全
        if (chapterIndex + 1 < allChapters.size()) {
            // A chapter counts as paid when isvip and vipfee are non-zero and isbuy is not 1. Such
            // a chapter ends the book as state 3, so it leaves the activity list like a finished
            // one.
            DBChapterEntry toDownloadChapter = allChapters.get(chapterIndex + 1);
            //如果章节需要付费，停止缓存
            if (toDownloadChapter.getIsvip() != 0 && toDownloadChapter.getVipfee() != 0 && toDownloadChapter.getIsbuy() != 1) {
                //更新数据库
                //更新广播
                updateStateInDb(bookid, 3);
                broadcastProgress(bookid, 3, chapterIndex, allChapters.size());
                showCompleteNotification(bookid);

                // The active book is the queue head, so polling removes its bundle before the next
                // head is started.
                Bundle removedBundle = taskQueue.poll();
                downloadingIds.remove(removedBundle.getString("bookid"));
                //开始下一个任务
                dispatchNextTask();
                return;
            }

            downloadChapter(bookid, allChapters, chapterIndex + 1, ruleContent, authorized);
        } else {//章节下载结束了
            //标记已完成并发出广播
            updateStateInDb(bookid, 3);
            broadcastProgress(bookid, 3, chapterIndex, allChapters.size());
            showCompleteNotification(bookid);

            //结束当前Bundle，查询下一个任务
            Bundle removedBundle = taskQueue.poll();
            downloadingIds.remove(removedBundle.getString("bookid"));
            //开始下一个任务
            dispatchNextTask();
        }
    }

    /**
     * Fetches one chapter and passes on to continueChapters whether the request succeeds or fails,
     * so a failed chapter is skipped and keeps an empty save path. Authorized sources serve
     * content through the API; otherwise a chapter of size 0 takes the local branch, and any other
     * chapter is fetched from its URL and parsed with ruleContent.
     */
    private void downloadChapter(final String bookid, final List<DBChapterEntry> allChapters, final int chapterIndex, final String ruleContent, final boolean authorized) {
        //任务已被取消则不再下载
        if (!isDownloading(bookid)) {
            return;
        }

        final DBChapterEntry chapter = allChapters.get(chapterIndex);

        //解析来自api的内容
        if (authorized) {
            //章节内容Call
            Call<JsonObject> contentCall = ApiClient.getApiService(this).getChapterContent(chapter.getChapterid() + "", getPackageName());
            contentCall.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // A non-200 status in the body skips the chapter; otherwise the result
                        // string is saved as a cache file and its path is stored on the chapter
                        // row.
                        JsonObject body = response.body();
                        //请求失败，跳过该章
                        if (body.get("status").getAsInt() != 200) {
                            continueChapters(bookid, chapterIndex, allChapters, ruleContent, authorized);
                            return;
                        }

                        //请求成功
                        try {
                            String savePath = HtmlFileUtil.saveCacheHtml(DownloadBookService.this, bookid,
                                    chapterIndex + "", body.get("result").getAsString());

                            if (!TextUtils.isEmpty(savePath)) {
                                //更新已下载
                                chapter.setChapterSavePath(savePath);
                                // saveOrUpdate matches on chapterUrl, so the path lands on the
                                // existing chapter row, and loadDownloadItems counts the chapter
                                // as saved from then on.
                                chapter.saveOrUpdate("chapterUrl = ?", chapter.getChapterUrl());
                            }
                        } catch (Exception e) {
                            AppLog.logError(e.toString());
                        }

                        //更新ui，每下载5章更新一次
                        if (chapterIndex % 5 == 0) {
                            // Progress goes out only on indices divisible by 5, for example 0, 5
                            // and 10, which limits broadcasts and database writes.
                            broadcastProgress(bookid, 2, chapterIndex, allChapters.size());
                            updateStateInDb(bookid, 2);
                        }

                        continueChapters(bookid, chapterIndex, allChapters, ruleContent, authorized);
                    } else {
                        continueChapters(bookid, chapterIndex, allChapters, ruleContent, authorized);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    continueChapters(bookid, chapterIndex, allChapters, ruleContent, authorized);
                }
            });
        } else {
            // No request is made here: the chapter's name and the path of its local HTML file go
            // to HtmlFileUtil.saveHtmlFile, and the next chapter is reached by a direct call
            // rather than from a callback.
            if (chapter.getSize() == 0) { //解析本地的
                File content = HtmlFileUtil.getHtmlFile(this,
                        chapter.getBookId(), chapterIndex);
                HtmlFileUtil.saveHtmlFile(
                        chapter.getChapterName(),
                        content.toString());
                //update ui state
                //更新ui，每下载5章更新一次
                if (chapterIndex % 5 == 0) {
                    broadcastProgress(bookid, 2, chapterIndex, allChapters.size());
                    updateStateInDb(bookid, 2);
                }
                continueChapters(bookid, chapterIndex, allChapters, ruleContent, authorized);
            } else { //解析网络的
                chapterCall = ApiClient.getBaiduService()
                        .get(chapter.getChapterUrl());
                chapterCall.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A response that arrives after the book was cancelled is dropped without
                        // saving.
                        if (isDownloading(chapter.getBookId())) {
                            if (response.isSuccessful()) {
                                try {
                                    byte[] bytes = response.body().bytes();
                                    // The page is decoded with a charset detected from its raw
                                    // bytes rather than from the response headers.
                                    String charset = CharsetDetector.detectCharset(bytes);
                                    String html = new String(bytes, charset);
                                    // parseHtmlContent extracts the chapter text with the source's
                                    // content rule; its third argument is true only for chapter
                                    // rule id 23.
                                    String savePath = HtmlFileUtil.saveChapterHtml(
                                            DownloadBookService.this,
                                            chapter.getBookId(),
                                            chapterIndex,
                                            chapter.getChapterName(),
                                            HtmlFileUtil.parseHtmlContent(html, ruleContent, chapter.getChapteruleid() == 23));
                                    if (!TextUtils.isEmpty(savePath)) {
                                        chapter.setChapterSavePath(savePath);
                                        chapter.saveOrUpdate("chapterUrl = ?", chapter.getChapterUrl());
                                    }
                                } catch (IOException e) {
                                    AppLog.logError(e.toString());
                                }
                            }
                            //更新ui，每下载5章更新一次
                            if (chapterIndex % 5 == 0) {
                                broadcastProgress(bookid, 2, chapterIndex, allChapters.size());
                                updateStateInDb(bookid, 2);
                            }
                            continueChapters(bookid, chapterIndex, allChapters, ruleContent, authorized);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Failures, including cancellation, go to continueChapters, whose
                        // isDownloading check stops a cancelled book.
                        continueChapters(bookid, chapterIndex, allChapters, ruleContent, authorized);
                    }
                });
            }
        }
    }

    /**
     * Membership here is the cancellation signal: callbacks for a book whose id was removed stop
     * at their next check.
     */
    private boolean isDownloading(String bookid) {
        return downloadingIds.contains(bookid);
    }

    /**
     * Cancels the stored requests, then polls the head bundle and forgets its id, so pending
     * callbacks for that book see it as cancelled. The caller decides whether to start the next
     * task.
     */
    private void cancelCurrentTask() {
        if (bookCall != null)
            bookCall.cancel();
        if (chapterCall != null)
            chapterCall.cancel();

        Bundle bundle = taskQueue.poll();
        if (bundle != null)
            downloadingIds.remove(bundle.getString("bookid"));
    }

    /**
     * A book already queued is ignored, whatever chapterIndex the new bundle carries. The new task
     * starts at once only when it is the only entry; otherwise it waits until earlier tasks are
     * polled.
     */
    private void enqueueTask(Bundle bundle) {
        try {
            //避免重复任务
            if (isDownloading(bundle.getString("bookid")))
                return;
            taskQueue.put(bundle);
            downloadingIds.add(bundle.getString("bookid"));
            if (taskQueue.size() == 1) {
                dispatchNextTask();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    /**
     * Runs when the last client unbinds. The head is cancelled and the rest of the queue is
     * dropped, and books marked waiting (1) or caching (2) are set to stopped (0), so the activity
     * offers to restart them.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        cancelCurrentTask();
        taskQueue.clear();

        //将booktable中所有下载状态是正在缓存或等待缓存的，全部设置为停止
        ContentValues values = new ContentValues();
        values.put("statedownload", 0);
        DataSupport.updateAll(DBBookEntry.class, values, "statedownload=? or statedownload=?", "2", "1");

        return super.onUnbind(intent);
    }

    /**
     * Looks up the book for its name. The random id keeps each completion notification separate
     * instead of replacing the previous one.
     */
    private void showCompleteNotification(String bookid) {
        List<DBBookEntry> query = DataSupport.where("bookid=?", bookid).find(DBBookEntry.class);
        DBBookEntry book = query.get(0);

        Notification notification = new NotificationCompat.Builder(this)
                .setAutoCancel(true)
                .setSmallIcon(R.mipmap.reader_logo)
                .setTicker("缓存完成")
                .setContentTitle("缓存完成")
                .setContentText(book.getBookname())
                .setDefaults(Notification.DEFAULT_ALL)
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(new Random().nextInt(),notification);
    }

    /**
     * 开始下载一本书籍
     */
    protected void startBookDownload(Bundle bundle) {
        // chapterIndex is the first chapter to fetch (0, or the number of chapters already saved).
        final String bookid = bundle.getString("bookid");
        final int chapterIndex = bundle.getInt("chapterIndex");


        //数据库中已保存的章节
        final List<DBChapterEntry> saved = DataSupport
                .where("bookid=?", bookid)
                .find(DBChapterEntry.class);

        // saved was read before this request. Its size is compared with the server list below and
        // is reported as the chapter count when the request fails.
        bookCall = ApiClient
                .getApiService(this)
                .getBookChapters(bookid);
        bookCall.enqueue(new Callback<BookChaptersBean>() {
            @Override
            public void onResponse(Call<BookChaptersBean> call, Response<BookChaptersBean> response) {
                if (isDownloading(bookid)) {
                    if (response.body() != null && response.body().getStatus() == 200) {
                        BookChaptersBean.ResultBean result = response.body().getResult();
                        List<ChapterBean> chapters = result.getChapters();
                        if (chapters != null && chapters.size() > 0) {
                            //更新本地章节（如果存在新的章节）
                            if (saved.size() < chapters.size()) {
                                // Relies on the server list extending the local one in order: with
                                // 8 saved and 10 returned, chapters 8 and 9 are converted and
                                // saved.
                                List<ChapterBean> sub = chapters.subList(saved.size(), chapters.size());
                                List<DBChapterEntry> newSaved = EntityConverter.toChapterEntries(sub);
                                DataSupport.saveAll(newSaved);
                            }

                            // Read again after saving, so the list holds both old and new rows,
                            // which downloadChapter then picks by position.
                            List<DBChapterEntry> allChapters = DataSupport
                                    .where("bookid=?", result.getBookid())
                                    .find(DBChapterEntry.class);
                            String ruleContent = result.getSource().getRule().getChapter_content_rule();   //content parse rule
                            int authorize = result.getSource().getRule().getAuthorize();                  //vip
                            // A non-zero authorize flag sends chapter fetches through the API
                            // content call instead of the chapter URL.
                            final boolean authorized = authorize != 0;

                            //开始下载content
                            continueChapters(bookid, chapterIndex - 1, allChapters, ruleContent, authorized);
                            // Returning skips the error path below; a missing body, a non-200
                            // status or an empty chapter list all fall through to it.
                            return;
                        }
                    }

                    //取消当前下载并broadcast错误信息，更新ui
                    broadcastProgress(bookid, 4, chapterIndex, saved.size());
                    // State 4 lets the user retry from the activity, and the queue then moves on
                    // to the next book.
                    updateStateInDb(bookid, 4);

                    Bundle removedBundle = taskQueue.poll();
                    downloadingIds.remove(removedBundle.getString("bookid"));
                    //开始下一个任务
                    dispatchNextTask();
                }
            }

            @Override
            public void onFailure(Call<BookChaptersBean> call, Throwable t) {
                // A call cancelled with its task fails too; the queue has gone on without it.
                if (isDownloading(bookid)) {
                    //取消当前下载并broadcast错误信息，更新ui
                    broadcastProgress(bookid, 4, chapterIndex, saved.size());
                    updateStateInDb(bookid, 4);

                    Bundle removedBundle = taskQueue.poll();
                    downloadingIds.remove(removedBundle.getString("bookid"));
                    //开始下一个任务
                    dispatchNextTask();
                }
            }
        });

    }


}
