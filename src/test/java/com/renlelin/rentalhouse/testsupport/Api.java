package com.renlelin.rentalhouse.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.app.Constants;
import com.renlelin.rentalhouse.app.HttpUrls;
import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.httputils.OkHttpUtil2;
import com.renlelin.rentalhouse.httputils.PersistentCookieStore;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.server.StandInServer;
import com.renlelin.rentalhouse.utils.SharePrefUtil;

import java.util.function.Supplier;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/** Shared test helper: the stand-in API server, log-in / log-out, waiting for requests. */
public final class Api {

    public static StandInServer server;

    /** Call first in @Before: starts the stand-in once and joins this test's App to it. */
    public static void setUp() {
        try {
            if (server == null) server = StandInServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("rentalhouse.api", server.url());
        // the app's requests (subscribeOn io) run where they are subscribed and post their results to the
        // main looper: none finishes behind a test's back, in it or in a later one
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        // the singletons outlive Robolectric's per-test App: hand them this App's client
        App.app.getAppComponent().inject(OkHttpUtil.getInstance());
        App.app.getAppComponent().inject(OkHttpUtil2.getInstance());
    }

    /** Logs in through the app's client (session cookie) and keeps the user as LoginActivity does. */
    public static LoginBean login(String cellphone, String password) {
        Request request = new Request.Builder().post(RequestBody.create(null, new byte[0]))
                .url(HttpUrls.BASE_URL + "auth/login?cellphone=" + cellphone + "&password=" + password).build();
        try (Response response = OkHttpUtil.getInstance().mOkHttpClient.newCall(request).execute()) {
            LoginBean user = App.app.gson.fromJson(response.body().string(), LoginBean.class);
            SharePrefUtil.saveObj(App.app, Constants.USER_INFO, user);
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void logout() {
        SharePrefUtil.remove(App.app, Constants.USER_INFO);
        new PersistentCookieStore(App.app).removeAll();
    }

    /**
     * Runs the main looper until the value is there (non-null, not false): requests post their
     * results to it. Fails after 10 s.
     */
    public static <T> T await(Supplier<T> value) {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            T result = value.get();
            if (result != null && !Boolean.FALSE.equals(result)) return result;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
