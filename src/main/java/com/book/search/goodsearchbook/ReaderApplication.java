/*
 * Application subclass that sets up the app in its main process. In attachBaseContext it installs
 * MultiDex, configures the Sophix patch manager and queries for a new patch. In onCreate it starts
 * statistics, Stetho, push registration and the default topic subscriptions. In every process,
 * activity lifecycle callbacks count started activities; once a loaded patch is waiting for a
 * restart and that count reaches zero, the process is ended. The static helpers setPushAlias and
 * setPushTopic are shared with MiMessageReceiver, and each does nothing until a push regId has
 * been stored.
 */
package com.book.search.goodsearchbook;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.book.search.goodsearchbook.prefs.AppPreferences;
import com.book.search.goodsearchbook.util.ApkInfoUtil;
import com.orhanobut.logger.Logger;
import com.facebook.stetho.Stetho;
import com.qd.book.library.EngineApplication;
import com.qudu.commlibrary.util.AppVersionUtil;
import com.taobao.sophix.SophixManager;
import com.taobao.sophix.listener.PatchLoadStatusListener;
import com.thefinestartist.Base;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

public class ReaderApplication extends EngineApplication {
    /**
     * Incremented in onActivityStarted and decremented in onActivityStopped, so zero means no
     * activity is visible.
     */
    private static int startedActivityCount = 0;//当前启动的Activity数量
    /**
     * Set by the patch load listener and read when an activity stops, so a pending restart waits
     * until the app is in the background.
     */
    boolean patchRestartPending = false;//是否处于等待重启状态

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedActivityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivityCount--;
            // The process is killed only when both conditions hold; a patch that arrives while the
            // app is already in the background takes effect after the next start and stop of an
            // activity.
            if (startedActivityCount == 0 && patchRestartPending) {
                SophixManager.getInstance().killProcessSafely();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /**
     * Silently does nothing when no regId is stored, so a call made before registration has no
     * effect.
     */
    public static void setPushAlias(String alias) {
        boolean hasRegId = AppPreferences.getInstance(getContext()).hasRegId();
        if (hasRegId) {
            MiPushClient.setAlias(getContext(), alias, getContext().getPackageName());
        }
    }

    /**
     * type 1 subscribes and type 0 unsubscribes; any other value, or a missing regId, does
     * nothing.
     */
    public static void setPushTopic(String topic, int type) {
        boolean hasRegId = AppPreferences.getInstance(getContext()).hasRegId();
        if (hasRegId) {
            if (type == 1) {
                MiPushClient.subscribe(getContext(), topic, getContext().getPackageName());
            } else if (type == 0) {
                MiPushClient.unsubscribe(getContext(), topic, getContext().getPackageName());
            }
        }
    }

    /**
     * 判断当前进程是否是主进程
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        // A process matches only if both its pid and its name equal this process's; it returns
        // false if no entry matches.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }


    private void initSophix() {
        SophixManager.getInstance().setContext(this)
                .setAppVersion(AppVersionUtil.getAppVersion(this))
                .setAesKey("YOUR_SOPHIX_AES_KEY")
                .setEnableDebug(true)
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    @Override
                    public void onLoad(final int mode, final int code, final String info, final int handlerCode) {
                        // 补丁加载回调通知
                        if (code == 12) {
                            // 新补丁需要重启后生效, 等应用退到后台时再结束进程
                            patchRestartPending = true;
                        } else if (code == 13) {
                            // 清空本地补丁
                            SophixManager.getInstance().cleanPatches();
                        }
                    }
                }).initialize();
    }

    /**
     * 当前进程名: Android 9 起由系统给出, 更早的版本从 /proc/[pid]/cmdline 读取, 失败时返回 null
     */
    private static String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        String processName;
        try {
            File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
            BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
            // String.trim() removes every char up to U+0020 at both ends, which strips the NUL
            // padding of cmdline so the name can be compared with the package name.
            processName = bufferedReader.readLine().trim();
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure yields null, including an empty file where readLine() returns null and
            // trim() throws; callers treat null as "not the main process".
            processName = null;
        }
        return processName;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String processName = readProcessName();

        // Runs in every process, before the process-name check.
        MultiDex.install(this);
        if (!TextUtils.isEmpty(processName)) {
            // Patch setup happens only in the process named after the package; other processes of
            // the app skip it.
            if (processName.equals(getPackageName())) {
                initSophix();
                SophixManager.getInstance().queryAndLoadNewPatch();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The name is read again here because nothing from attachBaseContext is kept in a field.
        String processName = readProcessName();
        if (!TextUtils.isEmpty(processName)) {
            if (processName.equals(getPackageName())) {
                Base.initialize(this);
                StatService.autoTrace(this, true, false);
                StatService.setDebugOn(true);
                // The channel value read from the APK, with "default" as fallback, is logged and
                // passed to the statistics SDK.
                String channel = ApkInfoUtil.getApkValue(this, "default");
                Logger.d("channel:"+channel);
                StatService.setAppChannel(this,channel,true);
                Stetho.initializeWithDefaults(this);
                // A second main-process check through ActivityManager, matching on pid and name,
                // guards push registration.
                if (this.isMainProcess()) {
                    MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID",
                            "YOUR_MIPUSH_APP_KEY");
                }
                // Effective only on later launches once a regId exists; on the first launch
                // MiMessageReceiver subscribes after registration.
                setPushTopic("新书上架提醒", 1);
                setPushTopic("接受系统通知", 1);
                setPushTopic("限免书籍更新提醒", 1);
            }
        }
        // Registered in every process, so the restart-on-background logic also runs outside the
        // main process.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
