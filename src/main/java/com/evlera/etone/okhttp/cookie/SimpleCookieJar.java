/*
 * OkHttp hands this jar the cookies of each response and asks it for matching ones before each
 * request. Both methods lock the jar, so the shared list is not read while another thread edits
 * it.
 */
package com.evlera.etone.okhttp.cookie;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory for the life of the process. A cookie replaces a stored one with the
 * same name, domain and path.
 */
public class SimpleCookieJar implements CookieJar {
    private final List<Cookie> allCookies = new ArrayList<Cookie>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // Old cookies with the same name, domain and path are removed first, so the new one
            // takes their place instead of sitting beside them.
            Iterator<Cookie> iterator = allCookies.iterator();
            while (iterator.hasNext()) {
                Cookie old = iterator.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            allCookies.add(cookie);
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<Cookie>();
        for (Cookie cookie : allCookies) {
            // Expired cookies stay in the list but are not sent; matches checks the URL's domain,
            // path and https for secure cookies.
            if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
