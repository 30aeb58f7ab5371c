package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stand-in for LitePal's DataSupport (org.litepal.crud): the base of model classes, with the
 * queries, saves, updates and deletes over the database in use (see Table for how a model is
 * stored). Conditions are a WHERE clause with "?" placeholders followed by their values. The
 * *Async forms run on LitePal's background thread against the database in use when they are
 * called, and report to their listener on the main thread.
 */
public class DataSupport {
    /**
     * The model's row id, 0 until it is saved or when it was not read from the database.
     */
    long baseObjId;

    public static ClusterQuery where(String... conditions) {
        ClusterQuery query = new ClusterQuery();
        query.conditions = conditions;
        return query;
    }

    public static ClusterQuery order(String column) {
        ClusterQuery query = new ClusterQuery();
        query.orderBy = column;
        return query;
    }

    public static <T> T find(Class<T> modelClass, long id) {
        return where(Table.byId(id)).findFirst(modelClass);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return where(conditions).count(modelClass) > 0;
    }

    /**
     * Saves each model in one transaction; true when every one was saved.
     */
    public static boolean saveAll(Collection<? extends DataSupport> models) {
        return saveAll(LitePal.getDatabase(), models);
    }

    public static SaveExecutor saveAllAsync(final Collection<? extends DataSupport> models) {
        final SQLiteDatabase db = LitePal.getDatabase();
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saveAll(db, models);
            }
        });
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Table.of(modelClass).update(LitePal.getDatabase(), values, conditions);
    }

    public static UpdateOrDeleteExecutor updateAllAsync(final Class<?> modelClass, final ContentValues values,
                                                        final String... conditions) {
        final SQLiteDatabase db = LitePal.getDatabase();
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return Table.of(modelClass).update(db, values, conditions);
            }
        });
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Table.of(modelClass).delete(LitePal.getDatabase(), conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(final Class<?> modelClass, final String... conditions) {
        final SQLiteDatabase db = LitePal.getDatabase();
        return new UpdateOrDeleteExecutor(new Callable<Integer>() {
            @Override
            public Integer call() {
                return Table.of(modelClass).delete(db, conditions);
            }
        });
    }

    public static int delete(Class<?> modelClass, long id) {
        return Table.of(modelClass).delete(LitePal.getDatabase(), Table.byId(id));
    }

    public boolean isSaved() {
        return baseObjId > 0;
    }

    /**
     * Inserts the model, or writes it back to its row when it is saved already.
     */
    public boolean save() {
        return Table.of(getClass()).save(LitePal.getDatabase(), this);
    }

    public SaveExecutor saveAsync() {
        final SQLiteDatabase db = LitePal.getDatabase();
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Table.of(DataSupport.this.getClass()).save(db, DataSupport.this);
            }
        });
    }

    /**
     * Updates the rows matching the conditions with this model's values, or inserts it when none
     * matches.
     */
    public boolean saveOrUpdate(String... conditions) {
        return Table.of(getClass()).saveOrUpdate(LitePal.getDatabase(), this, conditions);
    }

    public SaveExecutor saveOrUpdateAsync(final String... conditions) {
        final SQLiteDatabase db = LitePal.getDatabase();
        return new SaveExecutor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Table.of(DataSupport.this.getClass()).saveOrUpdate(db, DataSupport.this, conditions);
            }
        });
    }

    /**
     * Writes this model's non-null values into the row of the given id.
     */
    public int update(long id) {
        return Table.of(getClass()).update(LitePal.getDatabase(), this, Table.byId(id));
    }

    public int updateAll(String... conditions) {
        return Table.of(getClass()).update(LitePal.getDatabase(), this, conditions);
    }

    /**
     * Deletes this model's row; afterwards the model is unsaved.
     */
    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        int rows = Table.of(getClass()).delete(LitePal.getDatabase(), Table.byId(baseObjId));
        Table.of(getClass()).setId(this, 0);
        return rows;
    }

    private static boolean saveAll(SQLiteDatabase db, Collection<? extends DataSupport> models) {
        boolean all = true;
        db.beginTransaction();
        try {
            for (DataSupport model : models) {
                all &= Table.of(model.getClass()).save(db, model);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return all;
    }
}
