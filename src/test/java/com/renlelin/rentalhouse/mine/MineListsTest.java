/*
 * Exercises the mine screens through Robolectric and the fake server: the message center counts
 * and lists, favourites with edit and delete, viewing bookings from creation through detail and
 * revoke, and the invoice entry's notice. The static helpers are shared with the other tests in
 * this package: next builds the activity the app last started, find and await search a window for
 * a view showing a given text, and text reads a TextView by id.
 */
package com.renlelin.rentalhouse.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.home.activity.HouseDetailActivity;
import com.renlelin.rentalhouse.home.activity.OnlineBookActivity;
import com.renlelin.rentalhouse.home.bean.HouseDetailBean;
import com.renlelin.rentalhouse.mine.activity.BillingServiceActivity;
import com.renlelin.rentalhouse.mine.activity.FavoriteActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.mine.activity.NewsCenterActivity;
import com.renlelin.rentalhouse.mine.activity.WaitingForOnlineActivity;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.testsupport.Rows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine: messages, favourites, viewing bookings, the invoice entry. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @Before
    public void setUp() {
        Api.setUp();
    }

    /** the activity the app just started, built from its intent */
    static <T extends Activity> T next(Class<T> type) {
        // The intent is taken from the application's queue of started activities and passed to the
        // builder so its extras reach the new screen; if nothing was started, intent is null and
        // the assertion throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** the view under root that shows text (lists are laid out first), or null */
    static View find(View root, String text) {
        // Rows.texts is called here only to lay the list out, so its rows exist as children before
        // the search; the returned text is ignored.
        if (root instanceof RecyclerView) Rows.texts((RecyclerView) root, View.NO_ID);
        // contentEquals compares against the CharSequence itself, so styled text matches too; the
        // search is depth-first and returns the first match in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        // The loop checks instanceof on each pass, so a leaf view runs it zero times and the
        // method returns null, which keeps Api.await polling.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static View await(Activity a, String text) {
        // The whole decor view is searched, so dialogs and other windows are not included.
        return Api.await(() -> find(a.getWindow().getDecorView(), text));
    }

    static String text(Activity a, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void messagesCountsListsAndTheRowsWithoutAType() {
        Api.login("13800000001", "abc123");
        NewsCenterActivity center = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        // Waiting for the newest bill title means the counters have loaded too: two bills and one
        // lease notice.
        await(center, "7月账单已生成");
        assertEquals("2", text(center, R.id.tvBillNewsNumber));
        assertEquals("2024-07-01", text(center, R.id.tvBillDate));
        assertEquals("租约即将到期", text(center, R.id.tvLeaseService));
        assertEquals("1", text(center, R.id.tvTheLeaseServiceNumber));

        // Tapping a bill row opens the web view with the account page URL in the "url" extra.
        center.findViewById(R.id.llBillingService).performClick();
        BillingServiceActivity bills = next(BillingServiceActivity.class);
        RecyclerView list = Api.await(() -> bills.findViewById(R.id.rv_house_subscribe));
        Rows.await(list, R.id.tvTitle, "7月账单已生成;6月账单已生成;5月账单已生成;");
        Rows.row(list, R.id.tvTitle, "6月账单已生成").performClick();
        Intent web = shadowOf(bills).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://app-h5.rentalapp.example/account/lease-roomer?from=app", web.getStringExtra("url"));

        // The lease entry reuses BillingServiceActivity with its own title and list.
        center.findViewById(R.id.llTheLeaseService).performClick();
        BillingServiceActivity leases = next(BillingServiceActivity.class);
        assertNotNull(find(leases.getWindow().getDecorView(), "租约服务"));
        Rows.await(Api.await(() -> leases.findViewById(R.id.rv_house_subscribe)), R.id.tvTitle, "租约即将到期;");

        // Each of the three other entries also opens BillingServiceActivity, and each shows the
        // empty-state text because the account has no messages of that kind.
        for (int row : new int[]{R.id.llAccountServer, R.id.llNewHelper, R.id.llSalesService}) {
            center.findViewById(row).performClick();
            await(next(BillingServiceActivity.class), "暂无数据，点击刷新");
        }
    }

    @Test
    public void favouritesListEditDeleteAndOpen() {
        Api.login("13800000002", "abc123");
        JsonArray all = Api.server.data.getAsJsonArray("house_collections");
        ActivityController<FavoriteActivity> screen = Robolectric.buildActivity(FavoriteActivity.class).setup();
        FavoriteActivity favourites = screen.get();
        // The account starts with no favourites.
        await(favourites, "您还没有收藏");

        // Two collection rows for member 2, houses 10 and 13, are added straight into server data;
        // pausing and resuming the screen makes it reload and show them in that order.
        for (int house : new int[]{10, 13}) {
            JsonObject c = new JsonObject();
            c.addProperty("member_id", 2);
            c.addProperty("house_id", house);
            all.add(c);
        }
        screen.pause().resume();
        RecyclerView list = Api.await(() -> favourites.findViewById(R.id.rv_favorite));
        Rows.await(list, R.id.tv_house_favorite_name, "郑州市-金水区-北林租赁社区;洛阳市-涧西区-涧西公租房小区;");
        // In edit mode, delete with nothing checked only shows a toast; after checking the first
        // row, delete removes it from the list and from the server.
        favourites.findViewById(R.id.tb_favorite_edit).performClick();
        favourites.findViewById(R.id.tv_favorite_delete).performClick();
        assertEquals("请确认取消的房源", ShadowToast.getTextOfLatestToast());
        Rows.row(list, R.id.tv_house_favorite_name, "郑州市-金水区-北林租赁社区").findViewById(R.id.cb_favorite_delete).performClick();
        favourites.findViewById(R.id.tv_favorite_delete).performClick();
        Rows.await(list, R.id.tv_house_favorite_name, "洛阳市-涧西区-涧西公租房小区;");
        assertEquals("取消收藏成功", ShadowToast.getTextOfLatestToast());
        // The server's collections for member 2 are reduced to house 13 alone.
        List<String> left = new ArrayList<>();
        all.forEach(c -> {
            if (c.getAsJsonObject().get("member_id").getAsInt() == 2) left.add(c.getAsJsonObject().get("house_id").getAsString());
        });
        assertEquals(List.of("13"), left);

        // Tapping a favourite opens house detail with the house id in the "id" extra.
        Rows.row(list, R.id.tv_house_favorite_name, "洛阳市-涧西区-涧西公租房小区").performClick();
        Intent house = shadowOf(favourites).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), house.getComponent().getClassName());
        assertEquals(13, house.getIntExtra("id", 0));
    }

    @Test
    public void viewingBookingsListDetailAndRevoke() {
        Api.login("13800000002", "abc123");
        // Gson's fromJson reads this relaxed JSON, with unquoted keys and single quotes, into the
        // house bean the booking screen expects.
        Intent book = new Intent(RuntimeEnvironment.getApplication(), OnlineBookActivity.class).putExtra("house",
                App.app.gson.fromJson("{id:9,name:'北林租赁社区',price:'700'}", HouseDetailBean.DataBean.HouseBean.class));
        OnlineBookActivity online = Robolectric.buildActivity(OnlineBookActivity.class, book).setup().get();
        ((EditText) online.findViewById(R.id.et_online_book_person_name)).setText("赵六");
        ((EditText) online.findViewById(R.id.et_online_book_person_phone)).setText("13900000009");
        ((EditText) online.findViewById(R.id.tv_online_book_remark)).setText("周末看房");
        // Accepting the date picker's default leaves the look time to the picker; it is read back
        // from the list row and compared with the detail screen.
        online.findViewById(R.id.ll_online_book_date_picker).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        online.findViewById(R.id.tv_online_book_commit).performClick();
        Api.await(online::isFinishing);

        HouseSubscribeActivity subscribe = Robolectric.buildActivity(HouseSubscribeActivity.class).setup().get();
        // The pager's first fragment holds the unfinished bookings list.
        RecyclerView unfinished = Api.await(() -> subscribe.getSupportFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.rv_house_subscribe));
        String house = "北林租赁社区 一室一厅 40㎡";
        Api.await(() -> Rows.texts(unfinished, R.id.tv_house_subscribe_house_name).contains(house));
        View row = Rows.row(unfinished, R.id.tv_house_subscribe_house_name, house);
        String lookTime = ((TextView) row.findViewById(R.id.tv_house_subscribe_house_time)).getText().toString();
        row.performClick();
        HouseSubscribeDetailActivity detail = next(HouseSubscribeDetailActivity.class);
        await(detail, "赵六");
        assertEquals(house, text(detail, R.id.tv_house_subscribe_detail_house_name));
        assertEquals("13900000009", text(detail, R.id.tv_house_subscribe_detail_person_phone));
        assertEquals(lookTime, text(detail, R.id.tv_house_subscribe_detail_person_look_time));
        assertEquals("周末看房", text(detail, R.id.tv_house_subscribe_detail_message));
        assertEquals("待看房", text(detail, R.id.tv_house_subscribe_detail_state));

        // The stored invitation is found by booking name before revoking, so its state can be
        // checked after each answer to the dialog.
        JsonObject stored = null;
        for (JsonElement e : Api.server.data.getAsJsonArray("invitations")) {
            if ("赵六".equals(e.getAsJsonObject().get("book_name").getAsString())) stored = e.getAsJsonObject();
        }
        detail.findViewById(R.id.tv_house_subscribe_detail_delete).performClick();
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否确定撤销？"));
        // The left dialog button leaves state 1; the right one revokes, setting state 2,
        // relabelling the detail and hiding the revoke button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogLeftBtn).performClick();
        assertEquals(1, stored.get("state").getAsInt());
        detail.findViewById(R.id.tv_house_subscribe_detail_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
        await(detail, "已撤销");
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(2, stored.get("state").getAsInt());
        assertEquals(View.GONE, detail.findViewById(R.id.tv_house_subscribe_detail_delete).getVisibility());

        // The detail screen's result is delivered by hand to the list screen, matched to the
        // intent it was started for, and the list reloads to show the revoked row.
        detail.finish();
        shadowOf(subscribe).receiveResult(shadowOf(subscribe).peekNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(detail).getResultIntent());
        Api.await(() -> Rows.texts(unfinished, R.id.cb_house_subscribe_state).contains("已撤销"));

        // when the reload lands while that row's change animation runs, RecyclerView asks for a second footer
        // holder with the first still attached; the list lays out and the new holder shows the footer
        RecyclerView.Adapter adapter = unfinished.getAdapter();
        // The footer is the adapter's last position; a second holder is created and bound there
        // directly, the list is laid out, and the new holder must still contain the footer view.
        int foot = adapter.getItemCount() - 1;
        RecyclerView.ViewHolder second = adapter.createViewHolder(unfinished, adapter.getItemViewType(foot));
        adapter.bindViewHolder(second, foot);
        Rows.texts(unfinished, R.id.cb_house_subscribe_state);
        assertNotNull(second.itemView.findViewById(R.id.textView3));
    }

    @Test
    public void invoiceEntryShowsItsNotice() {
        // The invoice entry is only a placeholder screen that shows its coming-soon notice.
        assertNotNull(await(Robolectric.buildActivity(WaitingForOnlineActivity.class).setup().get(), "该功能即将上线，敬请期待"));
    }
}
