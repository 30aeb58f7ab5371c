/*
 * Reads the Walle channel info packed into the installed APK, finding the APK through the
 * application's source directory. getApkValue reduces that info to a channel string, with a
 * fallback supplied by the caller.
 */
package com.book.search.goodsearchbook.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.ChannelReader;

import java.io.File;

public final class ApkInfoUtil
{
  @Nullable public static ChannelInfo getApkInfo(@NonNull Context context)
  {
    String sourceDir = getSourceDir(context);
    // An empty or null source path returns null at once, without opening any file.
    return TextUtils.isEmpty(sourceDir) ? null : ChannelReader.get(new File(sourceDir));
  }

  @Nullable public static String getApkValue(@NonNull Context context, @NonNull String defaultChannel)
  {
    ChannelInfo apkInfo = getApkInfo(context);
    // Only a null ChannelInfo triggers defaultChannel; a ChannelInfo whose channel is null still
    // yields null.
    return (apkInfo != null )?apkInfo.getChannel():defaultChannel;
  }
  @Nullable private static String getSourceDir(@NonNull Context context)
  {
    String result = null;
    try
    {
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      if (applicationInfo != null)
        result = applicationInfo.sourceDir;
    }
    catch (Throwable throwable)
    {

    }
    return result;
  }
}
