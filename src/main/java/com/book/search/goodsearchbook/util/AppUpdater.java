/*
 * UI helpers built on app metadata: a serial-status label, a disclaimer page in a web view, and an
 * update check. The check compares the "versionnum" entry cached by AppInfoStore with the
 * installed version code and offers a download dialog. It only reads the cached map, so it finds
 * nothing newer until that map has been saved.
 */
package com.book.search.goodsearchbook.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.api.ApiUtils;
import com.qudu.commlibrary.utils.DownloadUtil;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.Map;

public class AppUpdater {

  public static String getStatusText(int state) {
    // 0 gives the ongoing label; every other value gives the finished label.
    return state == 0 ? "连载中" : "已完结";
  }

  public static void showDisclaimer(Context context) {
    new FinestWebView.Builder(context)
        .toolbarColor(0xFF000000)
        .showMenuRefresh(false)
        .show(ApiUtils.getBaseUrl(context)+"app/searchbook/mianze");
  }


  public static void checkUpdate(Context context, boolean isSilent) {
    AppInfoStore infoStore = AppInfoStore.getInstance(context);

    final Map<String, Object> appInfo = infoStore.getAppInfo();

    // Gson decodes JSON numbers as Double, which the cast below relies on; a missing key goes
    // straight to the no-update branch.
    Object newVersionNum = appInfo.get("versionnum");

    // 有新版本
    if (newVersionNum != null && (double) newVersionNum > AppUtil.getVersionCode(context)) {
      new MaterialDialog.Builder(context)
          .title("检测到新版本 v" + appInfo.get("version"))
          .content(String.valueOf(appInfo.get("brief")))
          .contentColorRes(R.color.color_book_title)
          .positiveColorRes(R.color.color_book_title)
          .positiveText("升级")
          .negativeColorRes(R.color.color_book_brief)
          .negativeText("取消")
          .onPositive(
              new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  // Cutting at the last '/' strips a trailing slash. So for a base ending in
                  // "/app/" and an apkpath of "/x.apk", the download URL ends in "/app/x.apk".
                  String dir = ApiUtils.getBaseUrl(context);
                  int end = dir.lastIndexOf('/');
                  dir = dir.substring(0,end);
                  String downUrl = dir + String.valueOf(appInfo.get("apkpath"));
                  DownloadUtil.download(context, downUrl);
                }
              })
          .show();

      // 没有新版本
    } else if (!isSilent) {
      // A silent check shows nothing when no newer version exists; only a manual check confirms
      // it.
      new MaterialDialog.Builder(context)
          .title("提示")
          .content("已经是最新版本")
          .contentColorRes(R.color.color_book_title)
          .positiveColorRes(R.color.color_book_title)
          .positiveText("确定")
          .show();
    }
  }

}
