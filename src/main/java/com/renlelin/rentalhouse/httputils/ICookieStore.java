/*
 * Cookie store keyed by OkHttp URL: add and look up cookies per URL, remove one or all of them, or
 * list every stored cookie.
 */
package com.renlelin.rentalhouse.httputils;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface ICookieStore {

    boolean removeAll();

    List<Cookie> getCookies();

    void add(HttpUrl uri, List<Cookie> cookie);

    List<Cookie> get(HttpUrl uri);

    boolean remove(HttpUrl uri, Cookie cookie);
}
