/*
 * Launch screen that starts background work and then hands over to HomeActivity after a fixed
 * delay. On create it stops a duplicate launcher instance, fetches this package's app info, and on
 * every launch but the first sends the shelf books to the server to check for updates. Each book
 * the server flags has its status and update time changed in the database, and then only chapters
 * beyond the locally stored count are fetched and saved. The network calls run through Retrofit
 * and the database writes through LitePal's async methods, so none of this work delays the timed
 * switch to the home screen.
 */
package com.book.search.goodsearchbook;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.search.goodsearchbook.api.ApiClient;
import com.book.search.goodsearchbook.data.bean.BookChaptersBean;
import com.book.search.goodsearchbook.data.bean.ChapterBean;
import com.book.search.goodsearchbook.data.bean.UpDataBean;
import com.book.search.goodsearchbook.data.db.entry.DBBookEntry;
import com.book.search.goodsearchbook.data.db.entry.DBChapterEntry;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.AppInfoStore;
import com.book.search.goodsearchbook.util.EntityConverter;
import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

public class SplashActivity extends AppCompatActivity {

  @BindView(R.id.tv_appName)
  TextView tvAppName;
  @BindView(R.id.splash_bottom_view)
  View bottomView;

  /**
   * The 2500 ms delay is fixed and does not wait for the update requests started in onCreate.
   */
  private void startHomeDelayed() {
    // 延迟跳转
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Intent homeIntent = new Intent(SplashActivity.this,HomeActivity.class);
        startActivity(homeIntent);
        // Finishing the splash removes it from the back stack, so Back from the home screen does
        // not return here.
        finish();
      }
    }, 2500);
  }

  @Override
  public void onBackPressed() {

  }

  private void saveChapters(List<DBChapterEntry> dbChapterEntries) {
    // Null or empty lists are skipped; saving runs asynchronously in LitePal.
    if (dbChapterEntries != null && dbChapterEntries.size() > 0) {
      DataSupport.saveAllAsync(dbChapterEntries);
    }
  }

  private void checkAppUpdate() {
    // On first open any stored app info is cleared before the new fetch.
    if (AppPreferences.getInstance(this).isFirstOpen()) {
      AppInfoStore.getInstance(this).clearAppInfo();
    }
    ApiClient.getApiService(this).getAppPackageName(getPackageName()).enqueue(new Callback<Map>() {
      @Override
      public void onResponse(Call<Map> call, Response<Map> response) {
        try {
          Map map = response.body();
          // An untyped Map from Gson holds JSON numbers as Double, hence the cast. A null body, a
          // missing status or a non-map result throws and is caught below.
          if (((Double) map.get("status")) == 200) {
            Map result = (Map) response.body().get("result");
            AppInfoStore.getInstance(SplashActivity.this).saveAppInfo(result);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }

      @Override
      public void onFailure(Call<Map> call, Throwable t) {
        Logger.d(t.toString());
      }
    });
  }

  /**
   * 检查书架上的书籍是否有更新
   */
  private void checkBookUpdates() {
    // Newest-added books come first; the true flag asks LitePal for eager loading of associated
    // rows.
    List<DBBookEntry> dbBookEntries = DataSupport.order("bookaddtime desc").find
        (DBBookEntry.class, true);
    if (dbBookEntries != null && dbBookEntries.size() > 0) {
      // Each shelf book is sent as its id plus the update time of its newest known chapter.
      List<UpDataBean> postUpdates = new ArrayList<>();
      for (DBBookEntry bookBean : dbBookEntries) {
        UpDataBean updateBean = new UpDataBean();
        updateBean.setBookid(bookBean.getBookId());
        updateBean.setUpdatetime(bookBean.getBooknewestChapterUpdateTime());
        postUpdates.add(updateBean);
      }
      Gson gson = new Gson();
      String json = gson.toJson(postUpdates);
      RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
      ApiClient.getApiService(getBaseContext()).checkBookshelfUpdate(requestBody).enqueue(
          new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
              JsonObject body = response.body();
              // response.isSuccessful() is checked after body is fetched but before it is used; a null body
              // with a success flag would throw here.
              if (response.isSuccessful() && body.get("status").getAsInt() == 200) {
                JsonArray result = body.getAsJsonArray("result");
                for (int i = 0; i < result.size(); i++) {
                  JsonObject jo = result.get(i).getAsJsonObject();
                  int update = jo.get("update").getAsInt();
                  String bookid = jo.get("bookid").getAsString();
                  // Only entries with update == 1 change anything; the book is marked with
                  // booknowstatus 1 and the server's updatetime is stored.
                  if (update == 1) {
                    ContentValues values = new ContentValues();
                    values.put("booknowstatus", 1);
                    values.put("booknewestChapterUpdateTime", jo.get("updatetime").getAsString());
                    DataSupport.updateAllAsync(DBBookEntry.class, values, "bookid = ?", bookid);
                    // Started right after the async update is queued, so the chapter request can
                    // run before that update is written.
                    loadLatestChapters(bookid);
                  }
                }
              }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
          }
      );
    }
  }

  /**
   * Appends only chapters the local database lacks, on the assumption that the server list keeps
   * the same order and only grows at the end.
   */
  public void loadLatestChapters(final String bookId) {
    //加载最新章节
    Logger.d("加载最新章节....");
    ApiClient.getApiService(this).getBookChapters(bookId).enqueue(
        new Callback<BookChaptersBean>() {
          @Override
          public void onResponse(Call<BookChaptersBean> call, Response<BookChaptersBean> response) {
            if (response.body() != null && response.body().getStatus() == 200) {
              BookChaptersBean bookChapterBeans = response.body();
              List<ChapterBean> chapters = bookChapterBeans.getResult().getChapters();
              int size = 0;
              List<DBBookEntry> selectDbBookEntry = DataSupport.where("bookid = ?", bookId).find(DBBookEntry.class, true);
              if (null != selectDbBookEntry && selectDbBookEntry.size() > 0) {
                // size is the number of chapters already stored for the book, or 0 when the book
                // row is not found.
                size = selectDbBookEntry.get(0).findChapters().size();
              }
              // For example, 120 chapters from the server and 100 stored locally give subList(100,
              // 120), so 20 new entries are saved; if the local count is 120 or more, nothing is
              // saved.
              if (chapters != null && size < chapters.size()) {
                List<ChapterBean> sublist = chapters.subList(size, chapters.size());
                List<DBChapterEntry> chaptersEntrys = EntityConverter.toChapterEntries(sublist);
                saveChapters(chaptersEntrys);
              }
            }
          }

          @Override
          public void onFailure(Call<BookChaptersBean> call, Throwable t) {

          }
        });
  }
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the app already has a task and the launcher intent starts it again, this extra splash
    // closes so the existing task is shown.
    if (!isTaskRoot()) {
      Intent mainIntent = getIntent();
      String action = mainIntent.getAction();
      if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
          Intent.ACTION_MAIN.equals(action)) {
        finish();
        return;
      }
    }
    setContentView(R.layout.activity_splash);
    ButterKnife.bind(this);
    //两次异步请求更新
    bottomView.getBackground().setAlpha(64);
    checkAppUpdate();
    //第一次打开不检查书籍更新
    if (!AppPreferences.getInstance(this).isFirstOpen()) {
      checkBookUpdates();
    }
    startHomeDelayed();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }
}
