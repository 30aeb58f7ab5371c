/*
 * Holds the application context in a static field and initializes LitePal when the process starts.
 */
package com.qd.book.library;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * 阅读引擎的Application基类
 * 保存全局的Context，并初始化LitePal（默认库由 assets/litepal.xml 指定，引擎库为 engine_db）
 */
public class EngineApplication extends Application {
    private static Context context;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        LitePal.initialize(this);
    }
}
