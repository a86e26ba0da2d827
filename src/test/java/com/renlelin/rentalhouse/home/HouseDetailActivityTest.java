package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.GeographicalLocationActivity;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.HouseDetailActivity;
import com.renlelin.rentalhouse.home.activity.OnlineBookActivity;
import com.renlelin.rentalhouse.home.activity.ShareShowActivity;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewForUpImageActivity;
import com.renlelin.rentalhouse.photoview.PicShowDialog;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/** Jobs 5-9 of issue 7: house detail, favourite, viewing booking, call and sign, sharing. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailActivityTest {

    @Before
    public void setUp() {
        Api.setUp();
    }

    private static HouseDetailActivity open(int id, boolean wait) {
        HouseDetailActivity a = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        if (wait) Api.await(() -> a.findViewById(R.id.ll_bottom_view).isShown());
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Set<String> checked(RecyclerView grid) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            CheckBox box = (CheckBox) grid.getChildAt(i);
            if (box.isChecked()) names.add(box.getText().toString());
        }
        return names;
    }

    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void detailShowsTheHouseAndOpensPhotosAndMap() {
        HouseDetailActivity a = open(4, true);
        assertEquals("价格面议", text(a, R.id.tv_house_detail_price));
        assertEquals("房源类型：公租房", text(a, R.id.tvHouseType));
        assertEquals("两室一厅 60 2/18", text(a, R.id.tvRoomType) + " " + text(a, R.id.tvArea) + " " + text(a, R.id.tvfloor));
        assertEquals("郑州市金水区花园路88号", text(a, R.id.tv_house_detail_address));
        assertEquals(Set.of("床", "书桌"), checked(a.findViewById(R.id.rvRoomDetail)));
        assertEquals(3, checked(a.findViewById(R.id.rvPublicDetail)).size());
        ArrayList<View> marker = new ArrayList<>();
        a.findViewById(R.id.map).findViewsWithText(marker, "金水花园", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, marker.size());

        ViewPager photos = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner_house_detail)).getChildAt(0);
        photos.getChildAt(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PicShowDialog);
        a.findViewById(R.id.tv_house_detail_address).performClick();
        Intent location = started(a);
        assertEquals(GeographicalLocationActivity.class.getName(), location.getComponent().getClassName());
        assertEquals(34.7972, location.getDoubleExtra("latitude", 0), 1e-9);
    }

    @Test
    public void shareBookOrSignBeforeTheDataAsksToWait() {
        HouseDetailActivity a = open(999, false);
        Api.await(() -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
        for (View v : new View[]{((TitleBar) a.findViewById(R.id.tb_house_detail)).getRightllView(),
                a.findViewById(R.id.tv_house_detail_online_booking), a.findViewById(R.id.tv_online_sign_up)}) {
            ShadowToast.reset();
            v.performClick();
            assertEquals("请稍后...", ShadowToast.getTextOfLatestToast());
        }
    }

    private static boolean collected(int member, int house) {
        for (JsonElement c : Api.server.data.getAsJsonArray("house_collections")) {
            JsonObject o = c.getAsJsonObject();
            if (o.get("member_id").getAsInt() == member && o.get("house_id").getAsInt() == house) return true;
        }
        return false;
    }

    @Test
    public void favouriteLoggedInAndLoggedOut() {
        Api.login("13800000002", "abc123");
        HouseDetailActivity a = open(1, true);
        CheckBox box = a.findViewById(R.id.cb_house_detail_favorite);
        assertFalse(box.isChecked());
        box.performClick();
        Api.await(() -> collected(2, 1) && box.isChecked());
        box.performClick();
        Api.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(box.isChecked() || collected(2, 1));

        Api.logout();
        HouseDetailActivity b = open(1, true);
        CheckBox logged_out = b.findViewById(R.id.cb_house_detail_favorite);
        logged_out.performClick();
        assertFalse(logged_out.isChecked());
        assertEquals(LoginActivity.class.getName(), started(b).getComponent().getClassName());
    }

    private static void pick(int value) {
        Dialog picker = ShadowDialog.getLatestDialog();
        if (value >= 0) ((NumberPicker) ((ViewGroup) picker.findViewById(R.id.ll_picker_wheels)).getChildAt(0)).setValue(value);
        picker.findViewById(R.id.btn_picker_submit).performClick();
    }

    @Test
    public void bookAViewing() {
        Api.login("13800000001", "abc123");
        HouseDetailActivity d = open(2, true);
        d.findViewById(R.id.tv_house_detail_online_booking).performClick();
        ShadowActivity.IntentForResult booking = shadowOf(d).getNextStartedActivityForResult();
        OnlineBookActivity b = Robolectric.buildActivity(OnlineBookActivity.class, booking.intent).setup().get();
        View commit = b.findViewById(R.id.tv_online_book_commit);
        String[][] steps = {{"请确认姓名", "王五"}, {"请确认手机号", "13900000009"}, {"请确认看房时间", null}};
        int[] fields = {R.id.et_online_book_person_name, R.id.et_online_book_person_phone};
        for (int i = 0; i < steps.length; i++) {
            commit.performClick();
            assertEquals(steps[i][0], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) ((EditText) b.findViewById(fields[i])).setText(steps[i][1]);
        }
        b.findViewById(R.id.tv_online_book_person_sex).performClick();
        pick(1);
        b.findViewById(R.id.ll_online_book_date_picker).performClick();
        pick(-1);
        commit.performClick();
        Api.await(b::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
        JsonArray kept = Api.server.data.getAsJsonArray("invitations");
        JsonObject booked = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals("1 2 王五 13900000009 2", booked.get("member_id") + " " + booked.get("house_id") + " "
                + booked.get("book_name").getAsString() + " " + booked.get("book_phone").getAsString() + " " + booked.get("book_sex").getAsString());
        shadowOf(d).receiveResult(booking.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.GONE, d.findViewById(R.id.tv_house_detail_online_booking).getVisibility());
    }

    @Test
    public void callTheContactAndSignOnline() {
        HouseDetailActivity a = open(1, true);
        a.findViewById(R.id.tv_house_detail_call_phone).performClick();
        Intent dial = started(a);
        assertEquals(Intent.ACTION_DIAL + " tel:037160000001", dial.getAction() + " " + dial.getDataString());
        a.findViewById(R.id.tv_online_sign_up).performClick();
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        Api.login("13800000001", "abc123");
        a.findViewById(R.id.tv_online_sign_up).performClick();
        Intent sign = started(a);
        assertEquals(MyWebViewForUpImageActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("url").endsWith("/sign-contract/house-confirm?from=app&house_id=1"));
    }

    @Test
    public void shareAHouseAndTheHouseList() {
        HouseDetailActivity d = open(1, true);
        ((TitleBar) d.findViewById(R.id.tb_house_detail)).getRightllView().performClick();
        ShareShowActivity s = Robolectric.buildActivity(ShareShowActivity.class,
                shadowOf(d).getNextStartedActivityForResult().intent).setup().get();
        s.findViewById(R.id.llWeChat).performClick();
        HashMap<String, Object> sent = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals("800元/月 45 一室一厅 金水区-金水花园", sent.get("title"));
        assertEquals("金水花园 一室一厅 整租", sent.get("text"));
        assertEquals("http://app.rental.example/room/1", sent.get("url"));
        assertTrue(((String) sent.get("imageUrl")).endsWith("/storage/house/1-1.jpg"));
        s.findViewById(R.id.llCopy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) s.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://app.rental.example/room/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        HouseAllActivity all = Robolectric.buildActivity(HouseAllActivity.class).setup().get();
        ((TitleBar) all.findViewById(R.id.tb_house_all)).getRightllView().performClick();
        Robolectric.buildActivity(ShareShowActivity.class, started(all)).setup().get().findViewById(R.id.llQQ).performClick();
        sent = ShareSDK.getPlatform(QQ.NAME).getLastShare();
        assertEquals("房源列表 http://app.rental.example/room", sent.get("title") + " " + sent.get("titleUrl"));
    }

    // issue 25 #10: coming back to the screen keeps one set of fittings
    @Test
    public void resumeKeepsOneSetOfFittings() {
        ActivityController<HouseDetailActivity> c = Robolectric.buildActivity(HouseDetailActivity.class,
                new Intent().putExtra("id", 1)).setup();
        RecyclerView grid = Api.await(() -> c.get().findViewById(R.id.ll_bottom_view).isShown() ? c.get().findViewById(R.id.rv_house_detail) : null);
        int fittings = grid.getAdapter().getItemCount();
        c.pause().resume();
        Rows.settle();
        ((CheckBox) c.get().findViewById(R.id.cb_house_detail_see_all)).performClick(); // 查看全部
        assertEquals(fittings, grid.getAdapter().getItemCount());
    }
    // end issue 25 #10
}
