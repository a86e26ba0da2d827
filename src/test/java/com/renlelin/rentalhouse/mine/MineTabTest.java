/*
 * Checks the Mine tab's header in MainActivity twice: once logged out, then for a member with an
 * avatar and an unread message. Native graphics mode makes the avatar's pixels real, so the test
 * can read them back. mineTab builds a fresh MainActivity on every call, switches to the Mine tab
 * and drains the main looper; WalletTest reuses it too. The test edits the shared Api.server.data
 * (uploads, messages and member fields) between builds, so each later mineTab call loads the
 * changed data.
 */
package com.renlelin.rentalhouse.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.testsupport.Api;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Issue 9 job 4: the Mine tab's header, logged out and in (real pixels for the avatar). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTabTest {

    @Before
    public void setUp() {
        // Runs before every test so each one starts from Api's initial server state.
        Api.setUp();
    }

    /**
     * Static so other test classes can open the Mine tab the same way.
     */
    static MainActivity mineTab() {
        // location allowed: the Home tab, shown first, asks for it otherwise (a started request intent)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_home_mine_rental_house).performClick();
        // Drains work posted by the tab switch, so callers see the tab's views once this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void job4MineHeader() throws Exception {
        Api.logout();
        MainActivity out = mineTab();
        // Logged out, the header's name field shows the login/register prompt instead of a name.
        assertEquals("登录／注册", AccountTest.text(out, R.id.tv_mine_head_name));
        AccountTest.click(out, R.id.tv_mine_head_name);
        // The click only records a start on the activity's shadow; the intent's component names
        // the screen it asked for.
        assertEquals(LoginActivity.class.getName(), shadowOf(out).getNextStartedActivity().getComponent().getClassName());

        // a member of this test: seed member 1 (certified) with a photo and an unread message
        String phone = "13900000904";
        // The returned object is edited again further down, and that later load is expected to
        // show the edits, so it is used as the server's own record.
        JsonObject me = AccountTest.addMember(0, phone);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 20×20 ARGB bitmap filled with red and encoded as PNG is the only content the avatar
        // can show, so a red centre pixel proves the upload was loaded.
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The upload is stored base64 under its file name; the avatar URL at the next line points
        // at that name on the server.
        Api.server.data.getAsJsonObject("uploads").addProperty("904.png", Base64.getEncoder().encodeToString(png.toByteArray()));
        me.addProperty("avatar", Api.server.url() + "/storage/uploads/904.png");
        // deepCopy leaves the entry at index 1 unchanged; the copy is moved to this member and
        // marked unread before being appended.
        JsonObject message = Api.server.data.getAsJsonArray("messages").get(1).getAsJsonObject().deepCopy();
        message.add("member_id", me.get("id"));
        message.addProperty("read", false);
        Api.server.data.getAsJsonArray("messages").add(message);
        Api.login(phone, "abc123");
        MainActivity in = mineTab();
        // Certification arrives after the screen opens, so the wait comes before any header
        // assertion.
        Api.await(() -> "已认证".equals(AccountTest.text(in, R.id.tvCertificationStatus)));
        // The phone keeps its first three and last four digits and shows four asterisks between
        // them.
        assertEquals("139****0904", AccountTest.text(in, R.id.tv_mine_head_name));
        Api.await(() -> in.findViewById(R.id.tvNewsNumber).getVisibility() == View.VISIBLE);
        ImageView head = in.findViewById(R.id.iv_mine_head);
        // Waits for the image to load; the cast expects a BitmapDrawable, and the pixel read is at
        // the view's centre.
        Api.await(() -> ((BitmapDrawable) head.getDrawable()).getBitmap().getPixel(head.getWidth() / 2, head.getHeight() / 2) == Color.RED);

        // The flag is set as the string "false", and the same message object, still in the array,
        // is marked read.
        me.addProperty("is_authentica", "false");
        message.addProperty("read", true);
        MainActivity later = mineTab();
        Api.await(() -> "未认证".equals(AccountTest.text(later, R.id.tvCertificationStatus)));
        // With no unread message the badge becomes INVISIBLE, not GONE, so it keeps its place in
        // the layout.
        Api.await(() -> later.findViewById(R.id.tvNewsNumber).getVisibility() == View.INVISIBLE);
    }
}
