/*
 * Turns the integer "resultcode" extra of a received broadcast into one of three abstract
 * callbacks that subclasses implement.
 */
package com.book.search.goodsearchbook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 广播接收器的帮助类,获取处理结果
 */
public abstract class ResultCodeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // -100 stands for a missing extra. 0 calls onResultOk and -1 calls onResultCanceled; -2, a
        // missing extra and every other value call onResultFailed.
        int resultcode = intent.getIntExtra("resultcode", -100);
        if (resultcode == 0) onResultOk();
        else if (resultcode == -1) onResultCanceled();
        else if (resultcode == -2) onResultFailed();
        else onResultFailed();
    }

    /**
     * 结果成功的接口方法,子类可继承
     */
    public abstract void onResultOk();

    /**
     * 结果失败的接口办法
     */
    public abstract void onResultFailed();

    /**
     * 取消执行的接口方法
     */
    public abstract void onResultCanceled();
}
