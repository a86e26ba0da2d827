/*
 * Tests the login screen against the fake server. A code sent by SMS and a password each log in,
 * finish the activity with RESULT_OK and store the phone number, while a short or empty phone is
 * refused with a toast before anything is sent. open builds the screen and types a phone; logIn
 * types the secret, taps start and waits for the screen to finish.
 */
package com.renlelin.rentalhouse.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.utils.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.HttpUrl;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Api.setUp();
    }

    private static LoginActivity open(String phone) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_login_phone)).setText(phone);
        return a;
    }

    private static void logIn(LoginActivity a, String secret) {
        ((EditText) a.findViewById(R.id.et_login_code)).setText(secret);
        a.findViewById(R.id.tv_login_start).performClick();
        // The login reply arrives asynchronously, so the test waits for the activity to finish
        // before reading its result code.
        Api.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void logInBySmsCodeAndByPassword() {
        // the query of each log-in request: the code and the password go in the form body, not the URL
        List<String> queries = new ArrayList<>();
        OkHttpUtil http = OkHttpUtil.getInstance();
        // The shared client is swapped for a copy with an interceptor that records the query of
        // each request whose path ends in auth/login, passing the request on unchanged.
        http.mOkHttpClient = http.mOkHttpClient.newBuilder().addInterceptor(chain -> {
            HttpUrl url = chain.request().url();
            if (url.encodedPath().endsWith("auth/login")) queries.add(url.query());
            return chain.proceed(chain.request());
        }).build();
        LoginActivity a = open("13800000001");
        a.findViewById(R.id.tv_get_login_code).performClick();
        // The server keeps each sent code under a key made of a prefix and the phone; the test
        // waits for it to appear and logs in with it.
        logIn(a, Api.await(() -> Api.server.smsCodes.get("1:13800000001")));
        assertEquals("13800000001", AppUtils.getCellphone(a));

        Api.logout();
        LoginActivity b = open("13800000002");
        // This button switches the same field to password entry for the second account.
        b.findViewById(R.id.tv_login_by_password).performClick();
        logIn(b, "abc123");
        assertEquals("13800000002", AppUtils.getCellphone(b));
        // Two nulls mean both login requests were made and neither URL carried a query string.
        assertEquals(Arrays.asList(null, null), queries);
    }

    @Test
    public void emptyOrShortPhoneSendsNothing() {
        // A seven-digit phone is refused; resetting the toasts lets the next assertion prove that
        // the empty phone raised a fresh one.
        LoginActivity a = open("1380000");
        a.findViewById(R.id.tv_get_login_code).performClick();
        assertEquals("请确认手机号码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.et_login_phone)).setText("");
        a.findViewById(R.id.tv_login_start).performClick();
        assertEquals("请确认手机号码", ShadowToast.getTextOfLatestToast());
        // Idling the main looper runs any posted work before the test checks that no code was
        // stored and the screen stayed open.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(Api.server.smsCodes.get("1:1380000"));
        assertFalse(a.isFinishing());
    }
}
