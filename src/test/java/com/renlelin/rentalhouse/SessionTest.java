/*
 * Runs a member request through two paths, Retrofit via ServerManager with RxSubscriber and
 * doRequestImpl with ProgressSubscriber. The first time, all cookies have been removed; the second
 * time, the login is fresh. A second test passes 502 responses with non-JSON bodies straight into
 * an RxSubscriber and expects the status code to reach _onHandleError.
 */
package com.renlelin.rentalhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.dataclass.UserInfoData;
import com.renlelin.rentalhouse.httputils.PersistentCookieStore;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import java.util.HashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.http.GET;
import rx.Observable;

/** A member request without the session cookie logs the user out and opens LoginActivity. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    /**
     * Returns the whole Response, not just the body, so RxSubscriber can see the status code and
     * headers.
     */
    interface Member {
        @GET("member")
        Observable<Response<LoginBean>> get();
    }

    /**
     * Anonymous subscribers can only write to a captured array, not to a local variable. This
     * single slot holds what each callback received.
     */
    private final Object[] got = new Object[1];

    @Before
    public void setUp() {
        Api.setUp();
    }

    /** GET member from a fresh screen */
    private LoginActivity request(boolean viaOkHttpUtil) {
        // Cleared so a value from the previous loop pass or request cannot satisfy a later
        // assertion.
        got[0] = null;
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (viaOkHttpUtil) {
            a.doRequestImpl("getUserInfo", new HashMap<>(), new ProgressSubscriber<UserInfoData>(a, true) {
                @Override
                public void onNext(UserInfoData dc) {
                    got[0] = dc.data.member.cellphone;
                }
            });
        } else {
            ServerManager.getObservable(ServerManager.getInterface(Member.class).get(), a)
                    .subscribe(new RxSubscriber<LoginBean>(a) {
                        @Override
                        protected void _onNext(LoginBean response, Headers headers) {
                            got[0] = response.getData().getMember().getCellphone();
                        }
                    });
        }
        return a;
    }

    @Test
    public void withoutSessionCookieLogsOutAndOpensLoginWithItSucceeds() {
        for (boolean viaOkHttpUtil : new boolean[]{false, true}) {
            Api.login("13800000001", "abc123");
            // Every stored cookie is removed after login, so the request goes out without a
            // session cookie.
            new PersistentCookieStore(App.app).removeAll();
            LoginActivity a = request(viaOkHttpUtil);
            Api.await(a::isFinishing);
            // After the activity finishes, the test expects the user to be logged out and
            // LoginActivity to be the next activity started.
            assertFalse(AppUtils.checkLoginStatus(a));
            assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            // Logging in again restores the cookie. The same request must then deliver the
            // member's phone number and leave the screen open.
            Api.login("13800000001", "abc123");
            a = request(viaOkHttpUtil);
            assertEquals("13800000001", Api.await(() -> got[0]));
            assertFalse(a.isFinishing());
        }
    }

    /** an error answer whose body is empty or a page, not JSON (e.g. from a gateway), still reaches _onHandleError */
    @Test
    public void errorWithoutJsonBodyReachesTheErrorHandler() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // One empty body and one HTML page, neither of which parses as JSON.
        for (String body : new String[]{"", "<html><body>502 Bad Gateway</body></html>"}) {
            got[0] = null;
            // Observable.just emits when subscribe is called, so the handler has run before the
            // assertion, with no waiting.
            Observable.just(Response.<LoginBean>error(502, ResponseBody.create(MediaType.parse("text/html"), body)))
                    .subscribe(new RxSubscriber<LoginBean>(a) {
                        @Override
                        protected void _onNext(LoginBean response, Headers headers) {
                        }

                        @Override
                        public void _onHandleError(int code, LoginBean response, Headers headers, String errorBody) {
                            got[0] = code;
                        }
                    });
            // got[0] holds a boxed Integer, so this compares 502 as an object.
            assertEquals(502, got[0]);
        }
    }
}
