/*
 * Persists a server-supplied app info map as one JSON string under the "appinfo" key of a private
 * preferences file, behind a lazily created singleton. getAppInfo decodes that string with Gson on
 * every call, and getBaseUrl reads its "baseurl" entry, falling back to a fixed default.
 */
package com.book.search.goodsearchbook.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class AppInfoStore {

  private SharedPreferences appPrefs;
  private SharedPreferences searchPrefs;
  private static AppInfoStore instance;

  private AppInfoStore(Context context) {
    appPrefs = context.getSharedPreferences("goodsearchbookconf", Context.MODE_PRIVATE);
    searchPrefs = context.getSharedPreferences("search_words", Context.MODE_PRIVATE);
  }

  /**
   * The context passed on the first call builds the instance; contexts passed later are ignored.
   */
  public static AppInfoStore getInstance(Context context) {
    if (instance == null) {
      instance = new AppInfoStore(context);
    }
    return instance;
  }

  public Map<String, Object> getAppInfo() {
    String appinfo = appPrefs.getString("appinfo", "{}");
    Gson gson = new Gson();
    // With nothing saved, "{}" decodes to an empty map; Gson returns JSON numbers in this map as
    // Double values.
    return gson.fromJson(appinfo, new TypeToken<Map<String, Object>>() {}.getType());
  }

  public void saveAppInfo(Map<String, Object> appInfo) {
    Gson gson = new Gson();
    String appinfo = gson.toJson(appInfo);
    appPrefs.edit().putString("appinfo", appinfo).commit();
  }

  public void clearAppInfo() {
    appPrefs.edit().remove("appinfo").commit();
  }

  public String getBaseUrl() {
    Object baseUrl = getAppInfo().get("baseurl");
    if (baseUrl == null) {
      baseUrl = "http://app.reader.example/";
    }
    return baseUrl.toString();
  }

}
