package org.litepal;

import org.litepal.parser.LitePalAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's LitePalDB (org.litepal): one database LitePal.use can switch to, with its
 * name, version and mapped classes.
 */
public class LitePalDB {
    private final String dbName;
    private final int version;
    private final List<String> classNames;

    public LitePalDB(String dbName, int version, List<String> classNames) {
        this.dbName = dbName;
        this.version = version;
        this.classNames = new ArrayList<>(classNames);
    }

    /**
     * A database of the given name with the version and mapped classes of litepal.xml.
     */
    public static LitePalDB fromDefault(String dbName) {
        LitePalDB xml = LitePalAttr.defaultDB();
        return new LitePalDB(dbName, xml.getVersion(), xml.getClassNames());
    }

    public String getDbName() {
        return dbName;
    }

    public int getVersion() {
        return version;
    }

    public List<String> getClassNames() {
        return classNames;
    }
}
