package org.litepal.crud;

import org.litepal.LitePal;

import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud): a query built by DataSupport.where or
 * DataSupport.order, run against the database in use. conditions[0] is the WHERE clause with "?"
 * placeholders, the rest are their values.
 */
public class ClusterQuery {
    String[] conditions;
    String orderBy;

    public <T> List<T> find(Class<T> modelClass) {
        return find(modelClass, false);
    }

    /**
     * With isEager the associations the model declares are loaded too (one level).
     */
    public <T> List<T> find(Class<T> modelClass, boolean isEager) {
        return Table.of(modelClass).query(LitePal.getDatabase(), conditions, orderBy, null, isEager);
    }

    public <T> T findFirst(Class<T> modelClass) {
        return findFirst(modelClass, false);
    }

    public <T> T findFirst(Class<T> modelClass, boolean isEager) {
        List<T> list = Table.of(modelClass).query(LitePal.getDatabase(), conditions, orderBy, "1", isEager);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> modelClass) {
        return Table.of(modelClass).count(LitePal.getDatabase(), conditions);
    }
}
