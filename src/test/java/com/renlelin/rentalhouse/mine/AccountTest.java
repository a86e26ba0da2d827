/*
 * Runs the account screens end to end: register, forgotten password, WeChat login, password change
 * from the security center, personal data, and settings. The static helpers are package-visible.
 * next takes a started Intent off both Robolectric queues and builds that screen. returnOk hands a
 * closed screen's result back to its opener by hand. phoneAndCode reads the SMS code from
 * Api.server.smsCodes. logIn proves a password by a fresh login. Tests that change a member first
 * add their own copy with a new cellphone, so the seed members they copy are not changed.
 */
package com.renlelin.rentalhouse.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.mine.activity.BindPhoneActivity;
import com.renlelin.rentalhouse.mine.activity.ChangeNickActivity;
import com.renlelin.rentalhouse.mine.activity.ChangePasswordActivity;
import com.renlelin.rentalhouse.mine.activity.ChangePasswordActivityForLogin;
import com.renlelin.rentalhouse.mine.activity.ChangePasswordActivityForLoginSecondStep;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.mine.activity.RegisterActivity;
import com.renlelin.rentalhouse.mine.activity.SecurityCenterActivity;
import com.renlelin.rentalhouse.mine.activity.SettingActivity;
import com.renlelin.rentalhouse.mine.activity.ThePersonalDataActivity;
import com.renlelin.rentalhouse.mine.activity.WalletActivity;
import com.renlelin.rentalhouse.mine.bean.UpLoadNewBean;
import com.renlelin.rentalhouse.server.AuthRoutes;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.utils.AppUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the account screens, from LoginActivity and the Mine tab, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Api.setUp();
    }

    /** a member of this test only: a copy of seed member 1 or 2 (index 0, 1; password abc123) */
    static JsonObject addMember(int index, String cellphone) {
        // The members array is edited in place, so the added member is visible to later requests
        // in the same test.
        JsonArray members = Api.server.data.getAsJsonArray("members");
        // deepCopy keeps changes to the copy, such as a new password, away from the seed member it
        // came from.
        JsonObject m = members.get(index).getAsJsonObject().deepCopy();
        // The id is 100 plus the current count: with 2 members the copy gets 102 and the next copy
        // 103.
        m.addProperty("id", 100 + members.size());
        m.addProperty("cellphone", cellphone);
        members.add(m);
        return m;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * the screen the activity started (requestCode -1: a plain start), built from its Intent. Robolectric
     * keeps every start in two queues (plain ones with requestCode -1): take it from both, or a later
     * wait would find this one
     */
    static <T extends Activity> T next(Activity from, Class<T> type, int requestCode) {
        // Waits, because some screens start the next one only after a request returns.
        ShadowActivity.IntentForResult started = Api.await(() -> shadowOf(from).getNextStartedActivityForResult());
        assertEquals(started.intent, shadowOf(from).getNextStartedActivity());
        // Plain starts carry -1; any other value is the request code passed to
        // startActivityForResult.
        assertEquals(requestCode, started.requestCode);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Built from the captured Intent, so the new screen sees the extras the caller put in.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** types the cellphone (unless phoneField is 0) and the SMS code the stand-in sent after a click on the button */
    static void phoneAndCode(Activity a, int phoneField, int button, int codeField, String codeType, String cellphone) {
        if (phoneField != 0) type(a, phoneField, cellphone);
        click(a, button);
        // Codes are kept under the code type, a colon and the cellphone; the wait covers the
        // asynchronous send.
        type(a, codeField, Api.await(() -> Api.server.smsCodes.get(codeType + ":" + cellphone)));
    }

    static LoginActivity loggedOutLogin() {
        // Logging out first makes LoginActivity start in its logged-out state.
        Api.logout();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** waits until the screen closes with RESULT_OK and hands that result to the screen that opened it */
    static void returnOk(Activity a, Activity opener) {
        Api.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Robolectric does not deliver results between built activities, so receiveResult calls
        // the opener's onActivityResult with the closed screen's result Intent.
        shadowOf(opener).receiveResult(new Intent(opener, a.getClass()), Activity.RESULT_OK, shadowOf(a).getResultIntent());
    }

    /** logs in by password through LoginActivity; true when it closed logged in */
    static boolean logIn(String cellphone, String password) {
        LoginActivity a = loggedOutLogin();
        type(a, R.id.et_login_phone, cellphone);
        // Switches the screen to password login; the password then goes into the field used for
        // the code.
        click(a, R.id.tv_login_by_password);
        type(a, R.id.et_login_code, password);
        // Reset so a toast from an earlier step cannot end the wait below.
        ShadowToast.reset();
        click(a, R.id.tv_login_start);
        Api.await(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        // True only when the screen closed and the stored cellphone is the one typed; an error
        // toast leaves it open and gives false.
        return a.isFinishing() && cellphone.equals(AppUtils.getCellphone(a));
    }

    @Test
    public void job1RegisterOpensWalletAndLogsIn() {
        LoginActivity login = loggedOutLogin();
        click(login, R.id.tv_login_register);
        // Register is started for a result with request code 1.
        RegisterActivity a = next(login, RegisterActivity.class, 1);
        String phone = "13900000901";
        // Code type 2 is the one register sends.
        phoneAndCode(a, R.id.et_login_phone, R.id.tv_get_register_phone_code, R.id.et_register_phone_code, "2", phone);
        // Each pair is a password and the toast it must raise: empty, containing Chinese, letters
        // only, digits only, 5 characters ("ab123"), 16 characters.
        String[][] rules = {{"", "请输入密码"}, {"密码abc123", "密码不能包含中文"}, {"abcdefg", "密码必须是数字、字母的组合"},
                {"1234567", "密码必须是数字、字母的组合"}, {"ab123", "请输入6~15位密码"}, {"abc1234567890123", "请输入6~15位密码"}};
        for (String[] rule : rules) {
            type(a, R.id.et_login_password, rule[0]);
            click(a, R.id.tv_register_start);
            assertEquals(rule[1], ShadowToast.getTextOfLatestToast());
        }
        // Seven characters with letters and digits pass every rule above.
        type(a, R.id.et_login_password, "abc1234");
        click(a, R.id.tv_register_start);
        returnOk(a, login);
        // After closing, register itself starts WalletActivity.
        assertEquals(WalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(phone, AppUtils.getCellphone(a));
        // The login screen, given register's OK result, closes with OK as well.
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // A fresh password login proves the registered password was stored.
        assertTrue(logIn(phone, "abc1234"));
    }

    @Test
    public void job2ForgotPasswordInTwoSteps() {
        String phone = "13900000902";
        addMember(1, phone);
        LoginActivity login = loggedOutLogin();
        click(login, R.id.tv_login_forget_password);
        // The first step is a plain start, request code -1.
        ChangePasswordActivityForLogin first = next(login, ChangePasswordActivityForLogin.class, -1);
        // Code type 6 is the forgotten-password code.
        phoneAndCode(first, R.id.etPhoneNumber, R.id.tvCode, R.id.tvVerificationCode, "6", phone);
        click(first, R.id.tvConfirm);
        // The second step is started for a result with request code 1432.
        ChangePasswordActivityForLoginSecondStep second = next(first, ChangePasswordActivityForLoginSecondStep.class, 1432);
        type(second, R.id.etNewpassword, "new123");
        // A confirmation differing in one character must be refused with a toast.
        type(second, R.id.etConfirmPassword, "new124");
        click(second, R.id.tvConfirm);
        assertEquals("密码输入不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        type(second, R.id.etConfirmPassword, "new123");
        click(second, R.id.tvConfirm);
        // The second step's OK result closes the first step as well.
        returnOk(second, first);
        assertTrue(first.isFinishing());
        // The old password must fail after the reset, and the new one succeed.
        assertFalse(logIn(phone, "abc123"));
        assertTrue(logIn(phone, "new123"));
    }

    @Test
    public void job3WechatLogInBindsOnceThenLogsInDirectly() {
        // Sets the openid the WeChat login uses; the finally block clears it even when an
        // assertion fails, so it does not leak into other tests.
        System.setProperty("rentalhouse.wechat.openid", "wx-open-903");
        try {
            LoginActivity login = loggedOutLogin();
            click(login, R.id.tv_login_wechat);
            // An openid with no bound phone leads to BindPhoneActivity, request code 1111.
            BindPhoneActivity bind = next(login, BindPhoneActivity.class, 1111);
            String phone = "13900000903";
            // Code type 16 is the bind-phone code.
            phoneAndCode(bind, R.id.et_phone, R.id.tv_code, R.id.et_phone_code, "16", phone);
            click(bind, R.id.tv_bind_sure);
            returnOk(bind, login);
            assertEquals(phone, AppUtils.getCellphone(bind));
            assertTrue(login.isFinishing());

            LoginActivity again = loggedOutLogin();
            click(again, R.id.tv_login_wechat);
            // The same openid, now bound, closes the login screen directly with RESULT_OK.
            Api.await(again::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
            assertEquals(phone, AppUtils.getCellphone(again));
        } finally {
            System.clearProperty("rentalhouse.wechat.openid");
        }
    }

    @Test
    public void job7ChangePasswordFromTheSecurityCenter() {
        String phone = "13900000907";
        addMember(1, phone);
        // Api.login sets the logged-in state without going through LoginActivity.
        Api.login(phone, "abc123");
        SecurityCenterActivity center = Robolectric.buildActivity(SecurityCenterActivity.class).setup().get();
        click(center, R.id.llChangePassword);
        ChangePasswordActivity a = next(center, ChangePasswordActivity.class, -1);
        // The screen shows the logged-in cellphone instead of asking for it.
        assertEquals(phone, text(a, R.id.tvPhoneNumber));
        click(a, R.id.tvConfirm);
        // Confirming with no code is refused first.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // phoneField 0 skips typing the cellphone, since the screen already shows it; code type 5
        // is this flow's code.
        phoneAndCode(a, 0, R.id.tvCode, R.id.tvVerificationCode, "5", phone);
        type(a, R.id.etNewpassword, "pass99");
        type(a, R.id.etConfirmPassword, "pass99");
        click(a, R.id.tvConfirm);
        Api.await(a::isFinishing);
        assertFalse(logIn(phone, "abc123"));
        assertTrue(logIn(phone, "pass99"));
    }

    /** picks the option at index in the picker the click opened (-1: as it opens) */
    static void pick(Activity a, int row, int index) {
        // The click opens a picker dialog; its wheels layout's first child is the NumberPicker
        // used here.
        click(a, row);
        View picker = ShadowDialog.getLatestDialog().findViewById(R.id.ll_picker_wheels);
        if (index >= 0) ((NumberPicker) ((ViewGroup) picker).getChildAt(0)).setValue(index);
        ((View) picker.getParent()).findViewById(R.id.btn_picker_submit).performClick();
    }

    @Test
    public void job5PersonalDataSavedAndShownAgain() throws Exception {
        String phone = "13900000905";
        addMember(1, phone);
        Api.login(phone, "abc123");
        // Granted up front so the avatar picker can open without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ThePersonalDataActivity a = Robolectric.buildActivity(ThePersonalDataActivity.class).setup().get();
        // Waits for the profile load; 未认证 is shown once the member data has arrived.
        Api.await(() -> "未认证".equals(text(a, R.id.tvCertificationStatus)));
        click(a, R.id.llNickName);
        // The nickname screen is started for a result with request code 1 and shows the current
        // nickname.
        ChangeNickActivity nick = next(a, ChangeNickActivity.class, 1);
        assertEquals("李四", text(nick, R.id.etNick));
        type(nick, R.id.etNick, "王五");
        // The right-hand title button saves the nickname and closes the screen with OK.
        nick.findViewById(R.id.tv_title_menu_right).performClick();
        returnOk(nick, a);
        // Index 0, today's date, index 2, 1 and 1 later read back as 男, today's date, 夫妻, 专业技术人员
        // and 人才房.
        pick(a, R.id.llSex, 0);
        pick(a, R.id.llBirthday, -1);
        pick(a, R.id.llObject, 2);
        pick(a, R.id.llWorkType, 1);
        pick(a, R.id.llType, 1);

        click(a, R.id.llHead);
        File photo = new File(a.getCacheDir(), "head.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3};
        // These five bytes are later compared byte for byte with what the avatar URL serves.
        Files.write(photo.toPath(), bytes);
        Intent picked = new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(photo.getPath())));
        // Answers the for-result start made by the avatar click with a "data" list holding the one
        // file path.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        Field ava = ThePersonalDataActivity.class.getDeclaredField("ava");
        ava.setAccessible(true);
        // Reads the private ava field by reflection and waits until its image is set, which
        // happens once the upload returns.
        Api.await(() -> ((UpLoadNewBean.DataBean) field(ava, a)).getImage());

        click(a, R.id.llCertification);
        // Certification opens a web page whose url contains the member id-card path.
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").contains("/account/member/idcard"));
        a.findViewById(R.id.tv_title_menu_right).performClick();
        // Saving closes the screen only after the save finishes, so the next screen reads saved
        // data.
        Api.await(a::isFinishing);

        ThePersonalDataActivity again = Robolectric.buildActivity(ThePersonalDataActivity.class).setup().get();
        // A fresh screen loads from the server, so these values prove the save persisted.
        Api.await(() -> "王五".equals(text(again, R.id.tvNickName)));
        // The birthday picked with -1 keeps its opening value, today's date in formatOnlyDay's
        // format.
        assertEquals("男 " + AppUtils.formatOnlyDay(System.currentTimeMillis()) + " 夫妻 专业技术人员 人才房",
                String.join(" ", text(again, R.id.tvSex), text(again, R.id.tvBirthday), text(again, R.id.tvObject),
                        text(again, R.id.tvWorkType), text(again, R.id.tvType)));
        String avatar = AuthRoutes.memberByCellphone(Api.server, phone).get("avatar").getAsString();
        // A separate client fetches the stored avatar URL, and the body must equal the written
        // bytes.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertArrayEquals(bytes, r.body().bytes());
        }
    }

    static Object field(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            // Wraps the checked exception so field can be called inside the await lambda.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void job6SettingsCacheAboutAndLogout() throws Exception {
        Api.login("13800000001", "abc123");
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "image_manager_disk_cache/x");
        cache.getParentFile().mkdirs();
        // 2048 bytes are shown as 2.00KB (2048 / 1024 = 2.00).
        Files.write(cache.toPath(), new byte[2048]);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("2.00KB", text(a, R.id.tvFileSize));
        click(a, R.id.llClean);
        ArrayList<View> ok = new ArrayList<>();
        // The dialog's confirm button is found by its 确定 text in the dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(ok, "确定", View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        // Clearing finishes after the click, and the size then reads 0K.
        Api.await(() -> "0K".equals(text(a, R.id.tvFileSize)));

        click(a, R.id.llAboutUs);
        // About us starts a screen titled 关于我们.
        assertEquals("关于我们", shadowOf(a).getNextStartedActivity().getStringExtra("title"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_setting_exit).getVisibility());
        click(a, R.id.tv_setting_exit);
        // Exit logs out at once, so the login check is already false.
        assertFalse(AppUtils.checkLoginStatus(a));
        SettingActivity out = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A new settings screen built while logged out hides the exit button.
        assertEquals(View.GONE, out.findViewById(R.id.tv_setting_exit).getVisibility());
    }
}
