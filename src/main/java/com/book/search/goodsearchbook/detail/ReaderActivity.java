/*
 * Hosts the reader screen on top of EReaderActivity, supplying the book, the chapter files and the
 * server reports that the engine calls back for. initEngineBook loads a DBBookEntry from the
 * database or from a Parcel stored in preferences and converts it into book for the engine.
 * shouldDownLoad then turns each chapter into a local HTML file, either from the app's API for
 * books whose rule has no content or by fetching the source page and parsing it with the book's
 * rule, and passes the path to jniIntf for rendering on the GL thread. Chapter paths are written
 * to bookEntry, to book, and to the database when the book is saved. Exiting reports read time and
 * may offer to add the book to the shelf, while the buying, auto-charge and comment hooks post
 * status and show dialogs on the UI thread.
 */
package com.book.search.goodsearchbook.detail;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.ResultCodeReceiver;
import com.book.search.goodsearchbook.activity.ActivityLogin;
import com.book.search.goodsearchbook.bookcomment.CommentDialog;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.data.db.entry.DBRuleEntry;
import com.book.search.goodsearchbook.netbean.NetUserInfo;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.ChapterBuyDialog;
import com.book.search.goodsearchbook.util.CharsetDetector;
import com.book.search.goodsearchbook.util.DensityUtil;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.book.search.goodsearchbook.util.HtmlFileUtil;
import com.book.search.goodsearchbook.util.ToastUtil;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.thefinestartist.finestwebview.FinestWebView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dmax.dialog.SpotsDialog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.cpp.EReaderActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;
import org.litepal.parser.LitePalAttr;

public class ReaderActivity extends EReaderActivity {
    /**
     * Source book record; every chapter path, rule lookup and shelf save goes through it, and it
     * stays null when initEngineBook could not load a book.
     */
    private DBBookEntry bookEntry;
    private SpotsDialog loadingDialog;
    /**
     * Parsed from the stored user JSON in onCreate and again on each shouldDownLoad; null when no
     * user is stored or the JSON fails to parse, which makes exitRead skip its read-time report.
     */
    private NetUserInfo userInfo;
    /**
     * Registered in onCreate and unregistered in onDestroy; it closes autoBuyDialog when a charge
     * result broadcast reports success.
     */
    private ResultCodeReceiver chargeReceiver;
    /**
     * Set by shitsChapter; while it is showing, back and exit first close it instead of leaving
     * the reader.
     */
    private CommentDialog commentDialog;
    /**
     * Created by shouldDownLoad when the server refuses a chapter; buyChapter and chargeReceiver
     * act on the latest instance.
     */
    private ChapterBuyDialog autoBuyDialog;

    /**
     * Tells the server the book was shelved; the reply is ignored and only failures are logged, so
     * a failed report leaves the local shelf entry in place.
     */
    private void reportAddToBookshelf() {
        ApiClient.getApiService(getBaseContext())
                .addToBookshelf(bookEntry.getBookId()).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {

            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Logger.d(t);
            }
        });
    }

    /**
     * Sends a JSON body holding bookid and status to the given relative url; for example bookId
     * "1001" and autoCharge 1 give a body with bookid "1001" and status 1. The result is only
     * logged.
     */
    private void postBookStatus(Context context, String url, String bookId, int autoCharge) {
        Map<String, Object> params = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        params.put("bookid", bookId);
        params.put("status", autoCharge);
        String jsonParams = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonParams);
        ApiClient.getApiService(context).postUrlForMap(url, body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                Logger.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Logger.d(t.toString());
            }
        });
    }

    @Override
    public void onLoadNewsChapters() {

    }

    /**
     * Writes a chapter's new save path back to the database. LitePal is switched to
     * goodsearchbook_db first when another database is active, and the update matches on
     * chapterUrl, so every stored row sharing that URL receives this entry's values.
     */
    private void updateChapterInDb(DBChapterEntry chapter) {
        if (!"goodsearchbook_db".equals(LitePalAttr.getInstance().getDbName())) {
            LitePal.use(LitePalDB.fromDefault("goodsearchbook_db"));
        }
        chapter.updateAll("chapterUrl = ?", chapter.getChapterUrl());
    }

    /**
     * Reports that the book was read past its first chapter, keyed by book.getBookid(); called
     * only from acrossChapter.
     */
    private void reportBookRead() {
        ApiClient.getApiService(this).readBook(book.getBookid()).enqueue(new Callback<Map>() {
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

    /**
     * Posts the bookid to the readover endpoint when the engine signals the book is finished; the
     * outcome is only logged.
     */
    @Override
    public void readOverBook() {
        Map<String, Object> params = new HashMap<>();
        Gson gson = new GsonBuilder().setLenient().create();
        params.put("bookid", book.getBookid());
        String jsonParams = gson.toJson(params);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonParams);
        ApiClient.getApiService(this).postUrlForMap("app/usercenter/readover", body).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
                Logger.d(response.body());
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Logger.d(t.toString());
            }
        });
    }

    /**
     * Book id from the launching Intent; empty or null means the book came from the Parcel in
     * preferences. Methods taking a bookId parameter use that parameter, not this field.
     */
    String bookId = "";
    Call<ResponseBody> chapterCall;
    Call<BookChaptersBean> bookChaptersCall;

    /**
     * Fetches chapter i in the background so it is on disk before the reader turns to it. Nothing
     * happens when i is past the last chapter, for example i = 5 with five chapters, or when the
     * chapter's size is 0. On success the path goes to bookEntry, to the database if the book is
     * saved, and to book at the same index; the bookId argument is not read.
     */
    public void preloadChapter(String bookId, final int i) {
        if (i < bookEntry.getChapters().size() && bookEntry.getChapters().get(i).getSize() > 0) {
            final DBChapterEntry chapter = bookEntry.getChapters().get(i);
            ApiClient.getBaiduService().get(chapter.getChapterUrl()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // An HTTP error has no body and fails like onFailure.
                    if (!response.isSuccessful()) {
                        onFailure(call, null);
                        return;
                    }
                    Logger.d("获取章节成功..");
                    try {
                        // Decoded with the charset OkHttp takes from the response headers, unlike
                        // shouldDownLoad, which detects the charset from the raw bytes.
                        String htmlContent = response.body().string();
                        String ruleContent = bookEntry.getRule().getRuleContent();
                        String savePath = HtmlFileUtil.saveChapterHtml(Cocos2dxActivity.getContext(), bookEntry.getBookId(),
                                chapter.getChapterIndex(), chapter.getChapterName(),
                                HtmlFileUtil.parseHtmlContent(htmlContent, ruleContent, bookEntry.getRule().getRuleId() == 23));
                        if (!TextUtils.isEmpty(savePath)) {
                            bookEntry.getChapters().get(i).setChapterSavePath(savePath);
                            if (bookEntry.isSaved()) {
                                updateChapterInDb(bookEntry.getChapters().get(i));
                            }
                            book.getChapters().get(i).setChapterPath(savePath);
                        } else {
                            Logger.d("获取预加载章节失败..");
                        }
                    } catch (IOException e) {
                        Logger.d(e.toString());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Logger.d("获取预加载章节失败");
                }
            });
        }
    }

    @Override
    public void acrossChapter(int action, int chapterIndex) {
        // Only action 9 away from the first chapter triggers a read report.
        if (chapterIndex != 0 && action == 9) {
            reportBookRead();
        }
    }

    /**
     * Posts the new auto-charge state through postBookStatus, run on the UI thread.
     */
    @Override
    public void autoChargeUpdate(int autoCharge) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postBookStatus(Cocos2dxActivity.getContext(), "app/usercenter/autocharge", bookEntry.getBookId(), autoCharge);
            }
        });
    }

    /**
     * Start of the current reading interval in milliseconds; onCreate sets it and exitRead resets
     * it after each report.
     */
    private long readStartTime = 0;

    /**
     * Runs when the reader asks to exit. It first reports read time if a user is known, then
     * either closes a showing comment dialog and stays, leaves at once for a book already on the
     * shelf, or asks whether to shelve it.
     */
    @Override
    public void exitRead() {
        if (userInfo != null) {
            long now = System.currentTimeMillis();
            Gson gson = new Gson();
            Map<String, Object> params = new HashMap<>();
            params.put("userid", userInfo.getResult().getId());
            params.put("bookid", book.getBookid());
            // The time read since the start or the last report, sent in whole seconds; for example
            // 125400 ms becomes 125.
            params.put("readtime", (now - readStartTime) / 1000);
            // Resetting here means a second exitRead, such as after closing the comment dialog,
            // reports only the time since the first call.
            readStartTime = now;
            String jsonParams = gson.toJson(params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonParams);
            ApiClient.getApiService(this).postUrlForMap("app/usercenter/updatereadtime", body).enqueue(
                    new Callback<Map>() {
                        @Override
                        public void onResponse(Call<Map> call, Response<Map> response) {
                            Logger.d(response.body());
                        }

                        @Override
                        public void onFailure(Call<Map> call, Throwable t) {
                            Logger.d(t.toString());
                        }
                    });
        } else {
            Logger.d("userinfo == null");
        }
        // A showing comment dialog is closed and the reader stays open; leaving waits for the next
        // exit call.
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        } else {
            // LitePal must point at goodsearchbook_db before the shelf lookup, as in every other
            // database step here.
            if (!"goodsearchbook_db".equals(LitePalAttr.getInstance().getDbName())) {
                LitePal.use(LitePalDB.fromDefault("goodsearchbook_db"));
            }
            if (DataSupport.isExist(DBBookEntry.class, "bookid = ?", book.getBookid())) {
                super.exitRead();
            } else {
                new BottomDialog.Builder(ReaderActivity.this)
                        .setTitle("温馨提示")
                        .setContent("为了更方便找到书,是否把书放入书架.")
                        .setPositiveText("放入书架")
                        .setPositiveBackgroundColorResource(R.color.app_theme_color)
                        .setPositiveTextColorResource(android.R.color.white)
                        .onPositive(new BottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(BottomDialog bottomDialog) {
                                // Accepting saves the book and its chapters through addBookShelf,
                                // whose database work runs synchronously here, then leaves through
                                // the parent exitRead.
                                bottomDialog.dismiss();
                                avloadingTitleTV.setText("正在放入书架");
                                showLoadingView();
                                addBookShelf();
                                dismissLoadingView();
                                ReaderActivity.super.exitRead();
                            }
                        })
                        .setNegativeText("就不放")
                        .setNegativeTextColor(Color.BLACK)
                        .onNegative(new BottomDialog.ButtonCallback() {
                            @Override
                            public void onClick(BottomDialog bottomDialog) {
                                bottomDialog.dismiss();
                                // Declining skips the parent exitRead and calls jniIntf.exitRead
                                // on the GL thread instead; the book is not saved.
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        jniIntf.exitRead();
                                    }
                                });
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Saves bookEntry, its rule and its chapters unless a book row with the same bookid already
     * exists, so repeated calls add nothing.
     */
    @Override
    public void addBookShelf() {
        if (!"goodsearchbook_db".equals(LitePalAttr.getInstance().getDbName())) {
            LitePal.use(LitePalDB.fromDefault("goodsearchbook_db"));
        }
        if (!DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookEntry.getBookId())) {
            bookEntry.setBookAddTime(System.currentTimeMillis());//保存书架时间戳
            // Shelf status starts at 0, and both the add and update timestamps take the current
            // time.
            bookEntry.setBooknowstatus(0);
            bookEntry.setBookUpdateTime(System.currentTimeMillis());
            // The book must reference a stored rule: an existing row with the same ruleid is
            // reused, a failed lookup is logged and treated like no row, and with no row a copy of
            // the book's rule fields is saved.
            DBRuleEntry rule = null;
            try {
                rule = DataSupport.where("ruleid = ?",
                        "" + bookEntry.getRule().getRuleId()).findFirst(DBRuleEntry.class);
            } catch (Exception e) {
                Logger.d("查找转码规则失败" + e.toString());
            }
            if (null == rule) {
                rule = new DBRuleEntry();
                rule.setRuleId(bookEntry.getRule().getRuleId());
                rule.setRuleName(bookEntry.getRule().getRuleName());
                rule.setAuthName(bookEntry.getRule().getAuthName());
                rule.setAuthstatus(bookEntry.getRule().getAuthstatus());
                rule.setRuleContent(bookEntry.getRule().getRuleContent());
                boolean result = rule.save();
                Logger.d("保存rule = " + result);
            }
            Logger.d(rule.toString());
            bookEntry.setRule(rule);
            // Chapters are saved only after the book row saves, and the shelf report follows only
            // on success.
            if (bookEntry.save()) {
                DataSupport.saveAll(bookEntry.getChapters());
                reportAddToBookshelf();
            }
        }
    }

    /**
     * Returns false after closing a showing comment dialog, which keeps the reader open, and true
     * otherwise. The field is cleared so the next back press returns true.
     */
    @Override
    public boolean onBacked() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
            commentDialog = null;
        } else {
            return true;
        }
        return false;
    }

    /**
     * Builds a comment dialog on the UI thread for the chapter the engine currently shows; the
     * chapter name comes from bookEntry at the same index, so that index must lie within
     * bookEntry's chapter list.
     */
    @Override
    public void shitsChapter() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int chapterIndex = jniIntf.getCurrentChapterIndex();
                commentDialog = new CommentDialog(ReaderActivity.this);
                commentDialog.show(bookEntry.getBookId(), bookEntry.getBookname(),
                        bookEntry.getChapters().get(chapterIndex).getChapterName(), chapterIndex);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so anything that runs within that call sees it: 1 when
        // the animation preference is on, else 0.
        engineRain = AppPreferences.getInstance(this).isShowAnimation() ? 1 : 0;
        super.onCreate(savedInstanceState);
        // Opens the current chapter's source URL in an in-app web view with copy, share,
        // open-with, find and the navigation icons hidden.
        eReaderViewTvOrginWebsite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentChapterIndex = jniIntf.getCurrentChapterIndex();
                String shareText = bookEntry.getChapters().get(currentChapterIndex).getChapterUrl();
                new FinestWebView.Builder(ReaderActivity.this).titleDefault("查看原网页")
                        .toolbarScrollFlags(5)
                        .showMenuCopyLink(false)
                        .dividerHeight(0)
                        .progressBarHeight(DensityUtil.dpToPx(ReaderActivity.this, 4.0f))
                        .toolbarColorRes(R.color.color_book_public)
                        .showIconClose(false)
                        .showMenuShareVia(false)
                        .showMenuOpenWith(false)
                        .showIconForward(false)
                        .showMenuFind(false)
                        .showIconBack(false)
                        .show(shareText);
            }
        });
        // Books whose rule has authstatus 1 hide the original-site link and turn ads off; every
        // other value shows both. A book that could not be loaded has its dialog up instead.
        if (bookEntry != null && bookEntry.getRule().getAuthstatus() == 1) {
            eReaderViewTvOrginWebsite.setVisibility(View.GONE);
            isShowAD = false;
        } else {
            eReaderViewTvOrginWebsite.setVisibility(View.VISIBLE);
            isShowAD = true;
        }
        // Marks the start of the session; exitRead reports the time read since then.
        readStartTime = System.currentTimeMillis();
        // A missing user string leaves userInfo null, and malformed JSON is caught and also leaves
        // it null.
        String userStr = AppPreferences.getInstance(this).getUserInfo();
        if (TextUtils.isEmpty(userStr)) {
            Logger.d("未登录..");
        } else {
            Gson gson = new Gson();
            try {
                Logger.d("已登录..");
                Logger.d(userStr);
                userInfo = gson.fromJson(userStr, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }
        loadingDialog = new SpotsDialog(this, R.style.MySpotDialogTheme);
        // Only a successful charge does anything: it closes the current buy dialog if one exists,
        // while cancelled and failed results are ignored.
        chargeReceiver = new ResultCodeReceiver() {
            @Override
            public void onResultOk() {
                if (autoBuyDialog != null) {
                    autoBuyDialog.dismissDialog();
                }
            }

            @Override
            public void onResultCanceled() {

            }

            @Override
            public void onResultFailed() {

            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.qudu.searchbook.chargeresult");
        registerReceiver(chargeReceiver, filter);
    }

    /**
     * Handles a purchase result on the UI thread: chargeResult 0 asks autoBuyDialog to purchase, 1
     * tells it login succeeded, and any other value touches no dialog; 0 and 1 expect the dialog
     * built by shouldDownLoad. Either way the auto-charge state is posted and the book is shelved
     * if not yet stored.
     */
    @Override
    public void buyChapter(String bookId, final int chapterIndex, final int chargeResult,
                           final int autoCharge) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (chargeResult == 0) {
                    autoBuyDialog.purchaseChapter();
                } else if (chargeResult == 1) {
                    autoBuyDialog.onLoginSuccess();
                }
                Logger.d("购买章节:自动购买状态:" + autoCharge);
                postBookStatus(Cocos2dxActivity.getContext(), "app/usercenter/autocharge", bookEntry.getBookId(), autoCharge);
                if (!"goodsearchbook_db".equals(LitePalAttr.getInstance().getDbName())) {
                    LitePal.use(LitePalDB.fromDefault("goodsearchbook_db"));
                }
                if (!DataSupport.isExist(DBBookEntry.class, "bookid = ?", bookEntry.getBookId())) {
                    addBookShelf();
                }
            }
        });
    }

    /**
     * Cancels whichever stored call is set, lets the parent tear down, and last unregisters the
     * receiver that onCreate registered; the two must stay paired.
     */
    @Override
    protected void onDestroy() {
        if (bookChaptersCall != null) {
            bookChaptersCall.cancel();
        }
        if (chapterCall != null) {
            chapterCall.cancel();
        }
        super.onDestroy();
        unregisterReceiver(chargeReceiver);
    }

    /**
     * Loads the book the engine will show. With a bookid extra, the true argument asks LitePal to
     * load the book eagerly with its associated rows, and the update time is refreshed in memory
     * only; a lookup failure leaves bookEntry null.
     */
    @Override
    public void initEngineBook() {
        bookId = getIntent().getStringExtra("bookid");//如果存在bookid则从数据库获取,否则从preference获取
        final int currentChapterIndex = getIntent().getIntExtra("currentChapterIndex", 0);
        if (!TextUtils.isEmpty(bookId)) {
            try {
                bookEntry = DataSupport.where("bookid=?", bookId).findFirst(DBBookEntry.class, true);
                bookEntry.setBookUpdateTime(System.currentTimeMillis());
            } catch (Exception e) {
                bookEntry = null;
            }
        } else {
            // Without a bookid the book is rebuilt from a Base64 Parcel kept in preferences.
            String bookRead = AppPreferences.getInstance(this).getBookRead();
            byte[] readByte = Base64.decode(bookRead, Base64.DEFAULT);
            // The bytes are unmarshalled into a fresh Parcel whose position must be reset to 0
            // before createFromParcel reads it, and the Parcel is recycled afterwards.
            Parcel p = Parcel.obtain();
            p.unmarshall(readByte, 0, readByte.length);
            p.setDataPosition(0);
            bookEntry = DBBookEntry.CREATOR.createFromParcel(p);
            p.recycle();
        }
        // With no book the reader cannot start, so the dialog's only button finishes the activity.
        if (bookEntry == null) {
            new MaterialDialog.Builder(this).title("提示")
                    .theme(Theme.LIGHT)
                    .content("请正确初始化阅读书籍")
                    .positiveText("确定")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction which) {
                            finish();
                        }
                    }).show();
        } else {
            // The second argument is true only when the book came from the database. An Intent
            // index of 0, including a missing extra, keeps the converted book's own index; for
            // example 7 opens at chapter 7.
            book = EntityConverter.toEngineBook(bookEntry, !TextUtils.isEmpty(bookId));
            if (currentChapterIndex != 0) {
                book.setCurrentChapterIndex(currentChapterIndex);
            }
            // A converted book without a bookid is refused the same way.
            if (book == null || TextUtils.isEmpty(book.getBookid())) {
                new MaterialDialog.Builder(this).title("提示")
                        .theme(Theme.LIGHT)
                        .content("请初始化阅读书籍,需要正确的bookid")
                        .positiveText("确定")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction which) {
                                finish();
                            }
                        }).show();
            }
        }
    }

    /**
     * Produces chapter chapterIndex for the engine and renders it at nodeIndex. The user info is
     * reparsed first, so a login stored since onCreate is picked up.
     */
    @Override
    public void shouldDownLoad(final String bookId, final int chapterIndex, final int nodeIndex) {

        String userStr = AppPreferences.getInstance(this).getUserInfo();
        if (TextUtils.isEmpty(userStr)) {
            Logger.d("未登录..");
        } else {
            Gson gson = new Gson();
            try {
                Logger.d("已登录..");
                Logger.d(userStr);
                userInfo = gson.fromJson(userStr, NetUserInfo.class);
            } catch (Exception e) {
                userInfo = null;
            }
        }
        Log.e("TAG", "should download bookid= " + bookId + ",chapterIndex = " + chapterIndex);
        // Size 0 means there is nothing to fetch: a local HTML file is created from the chapter
        // title and rendered straight away on the GL thread, and a failure to create it is only
        // logged.
        if (bookEntry.getChapters().get(chapterIndex).getSize() == 0) {
            String webUrl = HtmlFileUtil.getHtmlFile(this, book.getBookid(), chapterIndex).toString();
            boolean saveHtml = HtmlFileUtil.saveHtmlFile(book.getChapters().get(chapterIndex).getTitle(), webUrl);
            if (saveHtml) {
                runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        jniIntf.renderChapter(chapterIndex, webUrl, nodeIndex);
                    }
                });
            } else {
                Log.e("TAG", "创建文件失败..");
            }
        } else {
            // Any other chapter is fetched from the network with the loading view shown on the UI
            // thread; each network callback below dismisses it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showLoadingView();
                }
            });
            final DBChapterEntry chapter = bookEntry.getChapters().get(chapterIndex);
            // An empty rule content marks a book served by the app's own API, which returns
            // chapter text by chapterid and package name; otherwise the source page is fetched and
            // parsed with the rule.
            if (TextUtils.isEmpty(bookEntry.getRule().getRuleContent())) {
                Logger.d("授权书籍..");
                ApiClient.getApiService(this).getChapterContent("" + chapter.getChapterid(),
                        getPackageName()).enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        dismissLoadingView();
                        // An HTTP error has no body and fails like onFailure.
                        if (!response.isSuccessful()) {
                            onFailure(call, null);
                            return;
                        }
                        Logger.d("状态值 = " + response.body().get("msg").getAsString());
                        // Status 200 carries the chapter text in result; any other status means
                        // the chapter cannot be read as is.
                        int status = response.body().get("status").getAsInt();
                        if (response.isSuccessful() && status == 200) {
                            try {
                                String content = response.body().get("result").getAsString();
                                // The text is cached under the book id and chapter index, and the
                                // path is stored in bookEntry, in the database for a saved book,
                                // and in book before rendering, so later reads find it.
                                String cachePath = HtmlFileUtil.saveCacheHtml(Cocos2dxActivity.getContext(),
                                        bookEntry.getBookId(), "" + chapter.getChapterIndex(), content);
                                if (!TextUtils.isEmpty(cachePath)) {
                                    bookEntry.getChapters().get(chapterIndex).setChapterSavePath(cachePath);
                                    if (bookEntry.isSaved()) {
                                        updateChapterInDb(bookEntry.getChapters().get(chapterIndex));
                                    }
                                    book.getChapters().get(chapterIndex).setChapterPath(cachePath);
                                    runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Logger.d("获取到正常章节，进行渲染...");
                                            jniIntf.renderChapter(chapterIndex, cachePath, nodeIndex);
                                        }
                                    });
                                    // With preloading on, the next chapter is fetched too;
                                    // preloadChapter itself ignores an index past the end.
                                    if (engineConfig.autoPreloadNextChapter()) {
                                        preloadChapter(bookId, chapterIndex + 1);
                                    }
                                } else {
                                    Logger.d("获取章节失败..");
                                    ToastUtil.showToast(getBaseContext(), "本章转码阅读失败");
                                }
                            } catch (Exception e) {
                                Logger.d(e.toString());
                                ToastUtil.showToast(getBaseContext(), "获取章节内容失败");
                            }
                        } else {
                            Logger.d(response.body().toString());
                            // Except for status 400, the engine is shown the chapter brief
                            // together with the fee, amount, auto-charge and ticket fields from
                            // the same JSON.
                            if (status != 400) {
                                runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int autoStatus = response.body().get("autocharge").getAsInt();//自动购买状态
                                        Logger.d("服务器返回状态:" + autoStatus);
                                        jniIntf.renderBriefVip(chapterIndex,
                                                response.body().get("cbrief").getAsString(),
                                                response.body().get("chaptervipfee").getAsInt(),
                                                response.body().get("amount").getAsInt(), autoStatus,
                                                response.body().get("ticket").getAsInt());
                                    }
                                });
                            }
                            // A buy dialog is built for every non-200 status, replacing any
                            // earlier one. Its result 1 retries this method for the same chapter
                            // and node, -1 opens the login screen, and other results do nothing.
                            autoBuyDialog = new ChapterBuyDialog(ReaderActivity.this, book.getBookid(),
                                    response.body(), new ChapterBuyDialog.BuyCallback() {
                                @Override
                                public void onResult(int result) {
                                    if (result == 1) {
                                        shouldDownLoad(bookId, chapterIndex, nodeIndex);
                                    } else if (result == -1) {
                                        Logger.d("未登录");
                                        startActivity(new Intent(ReaderActivity.this, ActivityLogin.class));
                                    }
                                }
                            });
                        }
                    }

                    // A network failure only hides the loading view and shows a toast; nothing is
                    // rendered.
                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        dismissLoadingView();
                        ToastUtil.showToast(getBaseContext(), "获取章节内容失败");
                    }
                });
            } else {
                Logger.d("未授权书籍..");
                if (chapter.getSize() == 0) {
                    String webUrl = HtmlFileUtil.getHtmlFile(this, chapter.getBookId(), chapterIndex).toString();
                    HtmlFileUtil.saveHtmlFile(chapter.getChapterName(), webUrl);
                } else {
                    // The raw bytes are read so CharsetDetector can pick the charset before
                    // decoding; the page is then parsed with the book's rule and saved the same
                    // way preloadChapter does.
                    ApiClient.getBaiduService().get(chapter.getChapterUrl()).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            dismissLoadingView();
                            Logger.d("获取章节成功..");
                            if (response.isSuccessful()) {
                                try {
                                    byte[] dataSource = response.body().bytes();
                                    String charset = CharsetDetector.detectCharset(dataSource);
                                    String htmlContent = new String(dataSource, charset);
                                    String savePath = HtmlFileUtil.saveChapterHtml(Cocos2dxActivity.getContext(),
                                            bookEntry.getBookId(), chapter.getChapterIndex(), chapter.getChapterName(),
                                            HtmlFileUtil.parseHtmlContent(htmlContent, bookEntry.getRule().getRuleContent(),
                                                    bookEntry.getRule().getRuleId() == 23));
                                    // An empty save path means the parse or save failed; the user
                                    // gets a toast and nothing is rendered.
                                    if (!TextUtils.isEmpty(savePath)) {
                                        bookEntry.getChapters().get(chapterIndex).setChapterSavePath(savePath);
                                        if (bookEntry.isSaved()) {
                                            updateChapterInDb(bookEntry.getChapters().get(chapterIndex));
                                        }
                                        book.getChapters().get(chapterIndex).setChapterPath(savePath);
                                        runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Logger.d("获取到正常章节，进行渲染...");
                                                jniIntf.renderChapter(chapterIndex, savePath, nodeIndex);
                                            }
                                        });
                                        if (engineConfig.autoPreloadNextChapter()) {
                                            preloadChapter(bookId, chapterIndex + 1);
                                        }
                                    } else {
                                        Logger.d("获取章节失败..");
                                        ToastUtil.showToast(getBaseContext(), "本章转码阅读失败");
                                    }
                                } catch (IOException e) {
                                    Logger.d(e.toString());
                                    ToastUtil.showToast(getBaseContext(), "获取章节内容失败");
                                }
                            } else {
                                // An HTTP error here is only logged; no toast is shown and nothing
                                // is rendered.
                                Logger.d("获取章节失败..");
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            dismissLoadingView();
                            ToastUtil.showToast(getBaseContext(), "获取章节内容失败");
                        }
                    });

                }
            }
        }
    }

}
