package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.Table;
import org.litepal.parser.LitePalAttr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LitePal's LitePal (org.litepal): initialised with the app's context, it opens the
 * database in use (litepal.xml's, or the one LitePal.use switched to) as a file "<name>.db" and
 * creates a table for each mapped class there.
 */
public class LitePal {
    private static Context context;
    private static final Map<String, SQLiteOpenHelper> helpers = new HashMap<>();

    /**
     * Starts afresh: open databases are closed and litepal.xml is read again on next use.
     */
    public static synchronized void initialize(Context appContext) {
        for (SQLiteOpenHelper helper : helpers.values()) {
            helper.close();
        }
        helpers.clear();
        LitePalAttr.reset();
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        return context;
    }

    public static void use(LitePalDB db) {
        LitePalAttr.getInstance().use(db);
    }

    public static synchronized SQLiteDatabase getDatabase() {
        LitePalDB db = LitePalAttr.getInstance().getCurrent();
        SQLiteOpenHelper helper = helpers.get(db.getDbName());
        if (helper == null) {
            helper = new Helper(getContext(), db);
            helpers.put(db.getDbName(), helper);
        }
        return helper.getWritableDatabase();
    }

    private static class Helper extends SQLiteOpenHelper {
        private final List<String> classNames;

        Helper(Context context, LitePalDB db) {
            super(context, db.getDbName().endsWith(".db") ? db.getDbName() : db.getDbName() + ".db", null, db.getVersion());
            classNames = db.getClassNames();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Table.createAll(db, classNames);
        }

        /**
         * A newer version in litepal.xml adds the tables of newly mapped classes.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Table.createAll(db, classNames);
        }
    }
}
