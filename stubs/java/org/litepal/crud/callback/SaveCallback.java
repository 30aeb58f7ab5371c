package org.litepal.crud.callback;

/**
 * Stand-in for LitePal's SaveCallback (org.litepal.crud.callback): told on the main thread
 * whether an async save succeeded.
 */
public interface SaveCallback {
    void onFinish(boolean success);
}
