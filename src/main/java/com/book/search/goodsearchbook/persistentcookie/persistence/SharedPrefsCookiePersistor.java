/*
 * Turns each cookie into a JSON string under its SetCookieCache identity, and turns it back again.
 * This lets the cookie jar reload cookies at start, write them on each response and delete them
 * once they expire. Each method gathers its changes in one editor and applies them once, so a
 * batch lands together and the disk write happens off the calling thread.
 */
package com.book.search.goodsearchbook.persistentcookie.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.book.search.goodsearchbook.persistentcookie.cache.SetCookieCache;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

/**
 * Keeps cookies across restarts in the SharedPreferences file "CookiePersistence", one entry per
 * cookie identity holding the cookie's attributes as JSON. Only cookies with an expiry are kept:
 * a session cookie belongs to the running session alone.
 */
public class SharedPrefsCookiePersistor {

    private final SharedPreferences preferences;

    public SharedPrefsCookiePersistor(Context context) {
        preferences = context.getSharedPreferences("CookiePersistence", Context.MODE_PRIVATE);
    }

    /**
     * Entries that can no longer be read are dropped.
     */
    public List<Cookie> loadAll() {
        List<Cookie> cookies = new ArrayList<>();
        SharedPreferences.Editor editor = preferences.edit();
        // Removals are only queued in the editor and applied after the loop, so the keys being
        // iterated are not changed underneath it.
        for (String key : preferences.getAll().keySet()) {
            // decode yields null for a value that is not valid JSON, lacks a field, or that
            // Cookie.Builder rejects.
            Cookie cookie = decode(preferences.getString(key, null));
            if (cookie != null) {
                cookies.add(cookie);
            } else {
                editor.remove(key);
            }
        }
        // One apply after the loop commits all queued removals together.
        editor.apply();
        return cookies;
    }

    public void saveAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // persistent() is true only for cookies that came with Max-Age or Expires. A login
            // cookie with Max-Age=3600 is written, while a token without an expiry is not.
            if (cookie.persistent()) {
                editor.putString(SetCookieCache.identity(cookie), encode(cookie));
            } else {
                // A session cookie replaces a kept cookie of the same identity for good.
                editor.remove(SetCookieCache.identity(cookie));
            }
        }
        editor.apply();
    }

    public void removeAll(Collection<Cookie> cookies) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Cookie cookie : cookies) {
            // Keys are rebuilt with the same identity function used on save, so an expired cookie
            // deletes exactly the entry it was stored under.
            editor.remove(SetCookieCache.identity(cookie));
        }
        editor.apply();
    }

    private static String encode(Cookie cookie) {
        try {
            // expiresAt is stored as epoch milliseconds so decode can rebuild the exact expiry,
            // and hostOnly is stored so decode can restore the domain's scope.
            return new JSONObject()
                    .put("name", cookie.name())
                    .put("value", cookie.value())
                    .put("expiresAt", cookie.expiresAt())
                    .put("domain", cookie.domain())
                    .put("path", cookie.path())
                    .put("secure", cookie.secure())
                    .put("httpOnly", cookie.httpOnly())
                    .put("hostOnly", cookie.hostOnly())
                    .toString();
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, and neither occurs with these
            // literal keys and values, so the checked exception is wrapped instead of declared.
            throw new IllegalStateException(e);
        }
    }

    private static Cookie decode(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(o.getString("name"))
                    .value(o.getString("value"))
                    .expiresAt(o.getLong("expiresAt"))
                    .path(o.getString("path"));
            // hostOnlyDomain makes the cookie match that host alone, while domain also lets it
            // match subdomains. This keeps the rebuilt cookie's scope and its identity key the
            // same as before.
            String domain = o.getString("domain");
            if (o.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(domain);
            } else {
                builder.domain(domain);
            }
            if (o.getBoolean("secure")) {
                builder.secure();
            }
            if (o.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException | IllegalArgumentException e) {
            // Cookie.Builder throws IllegalArgumentException on a bad name, value, domain or path;
            // returning null makes loadAll drop the entry.
            return null;
        }
    }
}
