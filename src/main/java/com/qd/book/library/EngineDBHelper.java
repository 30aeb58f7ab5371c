/*
 * Deletes a book's reading state from engine_db by switching LitePal's active database for the
 * duration of the call, then switching back. Callers reach it through the lazily created
 * singleton.
 */
package com.qd.book.library;

import org.cocos2dx.model.OnLineBookMarkInfo;
import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;
import org.litepal.parser.LitePalAttr;

/**
 * 引擎数据库（engine_db）的操作
 */
public class EngineDBHelper {
    private static final String ENGINE_DB = "engine_db";
    private static EngineDBHelper instance;

    public static synchronized EngineDBHelper getInstance() {
        if (instance == null) {
            instance = new EngineDBHelper();
        }
        return instance;
    }

    /**
     * 删除一本书在引擎库中的阅读进度和书签，完成后切回原来的数据库
     *
     * @return 删除的书籍记录数
     */
    public synchronized int delBook(String bookId) {
        // Records the database currently in use, so the finally block can restore it even when a
        // delete throws.
        String current = LitePalAttr.getInstance().getDbName();
        LitePal.use(LitePalDB.fromDefault(ENGINE_DB));
        try {
            // The bookmarks are removed first, and their count is not part of the result.
            DataSupport.deleteAll(OnLineBookMarkInfo.class, "bookid = ?", bookId);
            // For example, if one entry exists for bookid "42", the call returns 1; if none
            // exists, it returns 0.
            return DataSupport.deleteAll(EngineEBookEntry.class, "bookid = ?", bookId);
        } finally {
            LitePal.use(LitePalDB.fromDefault(current));
        }
    }
}
