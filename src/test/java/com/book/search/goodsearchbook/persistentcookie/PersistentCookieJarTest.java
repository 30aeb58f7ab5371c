/*
 * Checks the cookie jar used for API calls. A cookie with Max-Age survives both clearSession and a
 * new jar over the same shared preferences, while a cookie without an expiry is a session cookie
 * that clearSession removes.
 */
package com.book.search.goodsearchbook.persistentcookie;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.book.search.goodsearchbook.persistentcookie.cache.SetCookieCache;
import com.book.search.goodsearchbook.persistentcookie.persistence.SharedPrefsCookiePersistor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The plain Application stands in for ReaderApplication until that compiles.
@RunWith(RobolectricTestRunner.class)
public class PersistentCookieJarTest {

    /**
     * Each call makes a fresh in-memory cache, so anything a new jar loads can only come from the
     * shared preferences.
     */
    private static PersistentCookieJar newJar(Context context) {
        // Built as ApiClient builds it.
        return new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));
    }

    /**
     * Keeps the cookies' order, so the assertions check both which cookies load and in what order.
     */
    private static List<String> names(List<Cookie> cookies) {
        List<String> names = new ArrayList<>();
        for (Cookie cookie : cookies) {
            names.add(cookie.name());
        }
        return names;
    }

    @Test
    public void keepsACookieWithAnExpiryAcrossJarsAndDropsTheSessionCookie() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl url = HttpUrl.parse("http://app.reader.example/app/usercenter/getuserinfo");
        PersistentCookieJar jar = newJar(context);
        jar.saveFromResponse(url, Arrays.asList(
                Cookie.parse(url, "login=u1; Max-Age=3600; Path=/"),
                Cookie.parse(url, "sid=s1; Path=/")));
        // Both cookies load for the URL that set them, in the order they were saved.
        assertEquals(Arrays.asList("login", "sid"), names(jar.loadForRequest(url)));

        jar.clearSession();
        assertEquals(Arrays.asList("login"), names(jar.loadForRequest(url)));

        // A restart: a new jar over the same preferences still has the login cookie.
        List<Cookie> restored = newJar(context).loadForRequest(url);
        assertEquals(Arrays.asList("login"), names(restored));
        // The restored cookie keeps its value, not just its name.
        assertEquals("u1", restored.get(0).value());
    }
}
