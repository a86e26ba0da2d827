/*
 * Keeps cookies across restarts in a private SharedPreferences file. Each key is a host, and its
 * value holds one cookie's toString() per line. The public methods hold the instance lock and go
 * through read and write, so each call loads a host's full list, changes it in memory and stores
 * it back whole. The AppModule cookie jar drives add and get for every request of the shared
 * client.
 */
package com.renlelin.rentalhouse.httputils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * ICookieStore kept in SharedPreferences (one entry per host, one Set-Cookie line per cookie), so
 * the log-in session survives a restart.
 */
public class PersistentCookieStore implements ICookieStore {

    private final SharedPreferences sp;

    public PersistentCookieStore(Context context) {
        sp = context.getSharedPreferences("cookie_prefs", Context.MODE_PRIVATE);
    }

    private List<Cookie> read(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        // A host with no entry yields no cookies, and lines that Cookie.parse rejects are dropped
        // without notice.
        String saved = sp.getString(url.host(), "");
        for (String line : saved.split("\n")) {
            Cookie cookie = TextUtils.isEmpty(line) ? null : Cookie.parse(url, line);
            if (cookie != null) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    private void write(HttpUrl url, List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        for (Cookie cookie : cookies) {
            sb.append(cookie.toString()).append('\n');
        }
        // apply writes in the background and returns at once, whereas removeAll's commit waits and
        // returns whether the write succeeded.
        sp.edit().putString(url.host(), sb.toString()).apply();
    }

    @Override
    public synchronized boolean removeAll() {
        return sp.edit().clear().commit();
    }

    @Override
    public synchronized List<Cookie> getCookies() {
        List<Cookie> cookies = new ArrayList<>();
        for (String host : sp.getAll().keySet()) {
            // Only the host is stored as the key, so each entry is parsed against a plain http URL
            // built from that host; the stored line itself carries path, domain and expiry.
            cookies.addAll(read(new HttpUrl.Builder().scheme("http").host(host).build()));
        }
        return cookies;
    }

    @Override
    public synchronized void add(HttpUrl uri, List<Cookie> cookie) {
        List<Cookie> cookies = read(uri);
        // For example, a stored cookie named sid and a new sid with the same domain and path: the
        // old one is dropped and the new one appended. If the new one's expiry has already passed,
        // nothing is appended, so the cookie is deleted.
        for (Cookie c : cookie) {
            // a cookie replaces the one with the same name, domain and path; an expired one only removes it
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                if (old.name().equals(c.name()) && old.domain().equals(c.domain()) && old.path().equals(c.path())) {
                    it.remove();
                }
            }
            if (c.expiresAt() > System.currentTimeMillis()) {
                cookies.add(c);
            }
        }
        write(uri, cookies);
    }

    @Override
    public synchronized List<Cookie> get(HttpUrl uri) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie c : read(uri)) {
            // Expired cookies are filtered out here on each read, but get does not delete them
            // from storage.
            if (c.expiresAt() > System.currentTimeMillis() && c.matches(uri)) {
                result.add(c);
            }
        }
        return result;
    }

    @Override
    public synchronized boolean remove(HttpUrl uri, Cookie cookie) {
        List<Cookie> cookies = read(uri);
        // Relies on Cookie.equals, which compares every attribute, so the argument must match a
        // stored cookie exactly. The entry is written back even when nothing was removed.
        boolean removed = cookies.remove(cookie);
        write(uri, cookies);
        return removed;
    }
}
