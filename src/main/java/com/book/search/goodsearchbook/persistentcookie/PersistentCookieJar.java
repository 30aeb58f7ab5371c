package com.book.search.goodsearchbook.persistentcookie;

import com.book.search.goodsearchbook.persistentcookie.cache.SetCookieCache;
import com.book.search.goodsearchbook.persistentcookie.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp's cookie jar for the book service: cookies live in the in-memory cache, and those with
 * an expiry are also written to the persistor, so a login cookie with Max-Age or Expires
 * survives a restart. Expired cookies are dropped when a request looks for cookies.
 */
public class PersistentCookieJar implements CookieJar {

    private final SetCookieCache cache;
    private final SharedPrefsCookiePersistor persistor;

    public PersistentCookieJar(SetCookieCache cache, SharedPrefsCookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.loadAll());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        persistor.saveAll(cookies);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return matching;
    }

    /**
     * Ends the session: the cache keeps only the cookies the persistor holds, so session cookies
     * (those without an expiry) are gone.
     */
    public synchronized void clearSession() {
        cache.clear();
        cache.addAll(persistor.loadAll());
    }
}
