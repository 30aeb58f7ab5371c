package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

/**
 * Stand-in for the Sophix hot-patch SDK's manager. The patch service is not rebuilt: a query finds
 * no patch and says so to the listener (a code asking neither restart nor cleanup), so no patch
 * is ever loaded.
 */
public class SophixManager {
    private static final int CODE_NO_PATCH = 0;
    private static final SophixManager INSTANCE = new SophixManager();

    private Application context;
    private String appVersion;
    private PatchLoadStatusListener listener;
    private boolean initialized;

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public SophixManager setContext(Application application) {
        context = application;
        return this;
    }

    public SophixManager setAppVersion(String version) {
        appVersion = version;
        return this;
    }

    /** No patch is ever decrypted here, so the key is not kept. */
    public SophixManager setAesKey(String aesKey) {
        return this;
    }

    /** Nothing is logged here, so the flag is not kept. */
    public SophixManager setEnableDebug(boolean enable) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener statusListener) {
        listener = statusListener;
        return this;
    }

    /** Takes effect only once setContext has been given the application. */
    public void initialize() {
        initialized = context != null;
    }

    public void queryAndLoadNewPatch() {
        if (initialized && listener != null) {
            listener.onLoad(0, CODE_NO_PATCH, "no patch for version " + appVersion, 0);
        }
    }

    /** No patch is stored, so there is nothing to remove. */
    public void cleanPatches() {
    }

    public void killProcessSafely() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
