/*
 * Starts the app's screens, each with the same slide-in and fade-out transition, and passes what
 * the target screen needs as intent extras: plain values, or beans turned into JSON with Gson.
 * Opening a book can go two ways: openBookDetail checks the local LitePal table and sends a saved
 * book to the reader and any other book to the detail page. The reader launchers share a gate with
 * the calling BaseActivity: they act only while its resumed flag is true and clear the flag after
 * launching, so another call does nothing until the flag is set again. The reader gets the book
 * either by id in the intent or, from startReaderFromEntry, as a Parcel stored in AppPreferences.
 */
package com.book.search.goodsearchbook.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.util.Base64;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.base.BaseActivity;
import com.book.search.goodsearchbook.bookcomment.ActivityBookCommentReplay;
import com.book.search.goodsearchbook.bookshelf.BookGroupActivity;
import com.book.search.goodsearchbook.category.CategoryListActivity;
import com.book.search.goodsearchbook.data.bean.CategoryBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.netbean.NetBook;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.detail.BookDetailActivity;
import com.book.search.goodsearchbook.detail.ReaderActivity;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.search.SearchActivity;
import com.book.search.goodsearchbook.search.SearchResultActivity;
import com.book.search.goodsearchbook.api.ApiClient;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.litepal.crud.DataSupport;

public class ActivityNavigator {

    public static void startSearchActivity(Context context){
        Intent intent=new Intent(context,SearchActivity.class);
        context.startActivity(intent);
        // The transition can only be overridden on an Activity, so with any other Context the
        // screen starts without it.
        if(context instanceof Activity)
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out);
    }
    public static void startBookGroupActivity(Context context,int groupid){
        Intent intent=new Intent(context,BookGroupActivity.class);
        intent.putExtra("groupid",groupid);
        context.startActivity(intent);
        if(context instanceof Activity)
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out);
    }

    public static void startCategoryListActivity(Context context, CategoryBean category) {
        Intent intent=new Intent(context,CategoryListActivity.class);
        // The bean travels as a JSON string under "category", so the receiving screen must parse
        // it back with a matching Gson type.
        intent.putExtra("category",new Gson().toJson(category));
        context.startActivity(intent);
        if(context instanceof Activity)
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out);
    }

    public static void startBookCommentReplayActivity(Context context, NetBookCommentBean bookComment){
        Intent intent=new Intent(context, ActivityBookCommentReplay.class);
        // The comment is passed as JSON under "commentjson", the same way the category bean is
        // passed.
        intent.putExtra("commentjson",new Gson().toJson(bookComment));
        context.startActivity(intent);

        if(context instanceof Activity)
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out);
    }

    public  static void startActivityOf (Context context,Class<?> cls){
        Intent intent=new Intent(context,cls);
        context.startActivity(intent);
        if(context instanceof Activity)
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out);
    }

    public static void startSearchResultActivity(Context context, String key) {
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("keys", key);
        context.startActivity(intent);
        if(context instanceof Activity)
            ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out);
    }

    public static void startReaderFromEntry(BaseActivity activity,DBBookEntry book,int chapterindex) {
        // Returns without launching while the activity is not marked resumed; the flag is cleared
        // at the end, so repeated calls start only one reader.
        if(!activity.resumed)
            return;
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra("currentChapterIndex", chapterindex);
        // The entry is flattened with writeToParcel and stored in preferences as Base64 text
        // instead of in the intent, and only the chapter index travels as an extra. The parcel is
        // recycled only after its bytes have been taken.
        Parcel parcel = Parcel.obtain();
        parcel.setDataPosition(0);
        book.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        AppPreferences.getInstance(activity).setBookRead(Base64.encodeToString(bytes, Base64.DEFAULT));
        parcel.recycle();
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        activity.resumed=false;
    }
    public static void openBookDetail(BaseActivity activity, NetBook book) {
        //判断书籍是否存在本地  是   直接打开阅读器， 否    打开    书籍详情 页
        String bookId = book.getBookid();

        // Any row with this book id counts as saved. openReader then opens at chapter 0 and is
        // subject to the resumed gate, while the detail page opens with no gate.
        List<DBBookEntry> bookEntryList = DataSupport.where("bookid=?", bookId).find(DBBookEntry.class);
        if (bookEntryList != null && bookEntryList.size() > 0) {
            openReader(activity, bookId);
        } else {
            Intent intent = new Intent(activity, BookDetailActivity.class);
            intent.putExtra("bookinfo", new Gson().toJson(book));
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        }

    }
    public static void openReader(BaseActivity activity, String bookId) {
        openReader(activity, bookId, 0);
    }

    /**
     * The same, with the chapter position the reader opens at (its "currentChapterIndex" extra).
     */
    public static void openReader(BaseActivity activity, String bookId, int chapterindex) {
        // Same resumed gate as startReaderFromEntry: no launch, database update or server call
        // happens unless the flag is true.
        if(!activity.resumed)
            return;
        Intent intent = new Intent(activity, ReaderActivity.class);
        intent.putExtra("bookid", bookId);
        intent.putExtra("currentChapterIndex", chapterindex);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_left_in, R.anim.fade_out);
        //重置书籍状态并更新时间
        ContentValues contentValues=new ContentValues();
        contentValues.put("booknowstatus",0);
        contentValues.put("bookUpdateTime",System.currentTimeMillis());
        DataSupport.updateAll(DBBookEntry.class,contentValues, "bookid = ?",bookId);

        // Reports the read to the server in the background. The response is ignored and a failure
        // is only logged, so nothing here waits on the network.
        ApiClient.getApiService(activity).readBook(bookId).enqueue(new Callback<Map>() {
            @Override
            public void onResponse(Call<Map> call, Response<Map> response) {
            }

            @Override
            public void onFailure(Call<Map> call, Throwable t) {
                Logger.d(t);
            }
        });
        activity.resumed=false;
    }
}
