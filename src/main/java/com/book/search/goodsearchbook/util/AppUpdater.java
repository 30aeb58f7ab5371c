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
    return state == 0 ? "连载中" : "已完结";
  }

  public static void showDisclaimer(Context context) {
    new FinestWebView.Builder(context)
        .b(0xFF000000)
        .a(false)
        .b(ApiUtils.getChannelId(context)+"app/searchbook/mianze");
  }


  public static void checkUpdate(Context context, boolean isSilent) {
    AppInfoStore infoStore = AppInfoStore.getInstance(context);

    final Map<String, Object> appInfo = infoStore.getAppInfo();

    Object newVersionNum = appInfo.get("versionnum");

    // 有新版本
    if (newVersionNum != null && (double) newVersionNum > AppUtil.getVersionCode(context)) {
      new MaterialDialog.Builder(context)
          .a("检测到新版本 v" + appInfo.get("version"))
          .b(String.valueOf(appInfo.get("brief")))
          .f(R.color.color_book_title)
          .h(R.color.color_book_title)
          .c("升级")
          .i(R.color.color_book_brief)
          .d("取消")
          .a(
              new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                  String dir = ApiUtils.getChannelId(context);
                  int end = dir.lastIndexOf('/');
                  dir = dir.substring(0,end);
                  String downUrl = dir + String.valueOf(appInfo.get("apkpath"));
                  DownloadUtil.download(context, downUrl);
                }
              })
          .c();

      // 没有新版本
    } else if (!isSilent) {
      new MaterialDialog.Builder(context)
          .a("提示")
          .b("已经是最新版本")
          .f(R.color.color_book_title)
          .h(R.color.color_book_title)
          .c("确定")
          .c();
    }
  }

}
