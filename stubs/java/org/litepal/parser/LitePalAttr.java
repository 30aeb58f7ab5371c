package org.litepal.parser;

import android.content.Context;
import android.util.Xml;

import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LitePal's LitePalAttr (org.litepal.parser): the database in use (name, version,
 * mapped classes). It starts as litepal.xml in the app's assets says
 * (<dbname value>, <version value>, <list><mapping class>) and follows LitePal.use.
 */
public final class LitePalAttr {
    private static LitePalAttr instance;
    private static LitePalDB fromXml;

    private LitePalDB current;

    public static synchronized LitePalAttr getInstance() {
        if (instance == null) {
            instance = new LitePalAttr();
            instance.current = defaultDB();
        }
        return instance;
    }

    /**
     * The database litepal.xml describes, read once per LitePal.initialize.
     */
    public static synchronized LitePalDB defaultDB() {
        if (fromXml == null) {
            fromXml = parse(LitePal.getContext());
        }
        return fromXml;
    }

    /**
     * Forgets what was read, so the next use reads litepal.xml again.
     */
    public static synchronized void reset() {
        instance = null;
        fromXml = null;
    }

    public synchronized void use(LitePalDB db) {
        current = db;
    }

    public synchronized LitePalDB getCurrent() {
        return current;
    }

    /**
     * Interned, as callers compare it with a literal by reference.
     */
    public String getDbName() {
        return getCurrent().getDbName().intern();
    }

    private static LitePalDB parse(Context context) {
        String name = null;
        int version = 1;
        List<String> classNames = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                String value = parser.getAttributeValue(null, "value");
                if ("dbname".equals(parser.getName())) {
                    name = value;
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(value.trim());
                } else if ("mapping".equals(parser.getName())) {
                    classNames.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read litepal.xml from assets", e);
        }
        if (name == null || name.trim().isEmpty()) {
            throw new IllegalStateException("litepal.xml names no dbname");
        }
        return new LitePalDB(name.trim(), version, classNames);
    }
}
