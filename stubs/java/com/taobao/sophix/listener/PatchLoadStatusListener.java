package com.taobao.sophix.listener;

/**
 * Stand-in for the Sophix hot-patch SDK's load-status callback.
 */
public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
