package org.litepal.crud.callback;

/**
 * Stand-in for LitePal's UpdateOrDeleteCallback (org.litepal.crud.callback): told on the main
 * thread how many rows an async update or delete changed.
 */
public interface UpdateOrDeleteCallback {
    void onFinish(int rowsAffected);
}
