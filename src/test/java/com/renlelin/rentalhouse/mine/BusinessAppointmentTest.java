/*
 * Drives the house-appointment form through Robolectric against the fake server in Api, covering
 * three cases: a new-sign appointment with no lease, one started from a picked lease, and the "my
 * appointments" tab with its filters, cancel, rating and detail screens. The helpers open the form
 * and wait for its tags to load, click buttons and check the latest toast, accept picker dialogs,
 * and read the reservation the server stored last. Each test logs in first, then checks both what
 * the screens show and what landed in Api.server.data.
 */
package com.renlelin.rentalhouse.mine;

import static com.renlelin.rentalhouse.mine.MineListsTest.await;
import static com.renlelin.rentalhouse.mine.MineListsTest.next;
import static com.renlelin.rentalhouse.mine.MineListsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.activity.AppointDetailActivity;
import com.renlelin.rentalhouse.mine.activity.AreaWheelActivity;
import com.renlelin.rentalhouse.mine.activity.EvaluationActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.SelectTheLeaseActivity;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.testsupport.Rows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Business appointments: new sign, on a lease, my appointments (filters, cancel, rate, detail). */
@RunWith(RobolectricTestRunner.class)
public class BusinessAppointmentTest {

    @Before
    public void setUp() {
        Api.setUp();
    }

    /**
     * Builds the activity through its full lifecycle, then waits until the tag layout has
     * children, because the tags arrive from a request and clicking before then would find
     * nothing.
     */
    private static HouseAppointmentActivity open(Intent intent) {
        HouseAppointmentActivity a = Robolectric.buildActivity(HouseAppointmentActivity.class, intent).setup().get();
        Api.await(() -> ((ViewGroup) a.findViewById(R.id.tflHouseResourceChoose)).getChildCount() > 0);
        return a;
    }

    /**
     * The confirm button validates one field at a time and reports the first gap as a toast, so
     * each call shows which field the form stopped on.
     */
    private static void confirm(Activity a, String toast) {
        tap(a, R.id.tvConfirm, toast);
    }

    /**
     * Validation messages are checked through the most recent toast only, right after the click.
     */
    private static void tap(Activity a, int button, String toast) {
        a.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The wait lambda returns null until a dialog is showing, so Api.await keeps polling; clicking
     * the submit button then accepts the picker's default choice.
     */
    private static void pick(Activity a, int opener) {
        a.findViewById(opener).performClick();
        Api.<View>await(() -> ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit)).performClick();
    }

    /**
     * The reservation just created is taken as the last element of the server's
     * business_reservations array; an empty array would make the index -1 and throw.
     */
    private static JsonObject lastReservation() {
        JsonArray all = Api.server.data.getAsJsonArray("business_reservations");
        return all.get(all.size() - 1).getAsJsonObject();
    }

    /** the "my appointments" list, once the form has switched to it */
    private static RecyclerView myAppointments(HouseAppointmentActivity a) {
        return Api.await(() -> a.findViewById(R.id.rv_house_subscribe));
    }

    @Test
    public void newSignWithoutLease() {
        Api.login("13800000002", "abc123");
        SPreferences.saveData(RuntimeEnvironment.getApplication(), "410000", "local_city_pid");
        SPreferences.saveData(RuntimeEnvironment.getApplication(), "郑州", "local_city");
        // The signFromMine extra opens the form for a new sign; with no lease only one tag is
        // offered, as asserted below.
        HouseAppointmentActivity a = open(new Intent(RuntimeEnvironment.getApplication(), HouseAppointmentActivity.class)
                .putExtra("signFromMine", "signFromMine"));
        ViewGroup tags = a.findViewById(R.id.tflHouseResourceChoose);
        assertEquals(1, tags.getChildCount());
        // The first tap does not count as a choice: confirm still asks for an appointment item,
        // and only after the second tap does validation move on to the area.
        tags.getChildAt(0).performClick();
        confirm(a, "请选择预约事项");
        tags.getChildAt(0).performClick();
        confirm(a, "请选择区域");
        // The community picker needs an area first and only shows a toast until one is set.
        a.findViewById(R.id.llCommunity).performClick();
        assertEquals("请先选择区域", ShadowToast.getTextOfLatestToast());

        // The area comes from a separate wheel activity where city, district and street are tapped
        // in turn; the form does not receive the wheel's result on its own here, so the test hands
        // it back through receiveResult.
        a.findViewById(R.id.llArea).performClick();
        AreaWheelActivity wheel = next(AreaWheelActivity.class);
        await(wheel, "郑州").performClick();
        await(wheel, "金水区").performClick();
        await(wheel, "花园路街道").performClick();
        wheel.findViewById(R.id.tv_house_resource_area_sure).performClick();
        shadowOf(a).receiveResult(wheel.getIntent(), Activity.RESULT_OK, shadowOf(wheel).getResultIntent());
        // The area label is the three names joined with no separator.
        assertEquals("郑州金水区花园路街道", text(a, R.id.tvArea));
        pick(a, R.id.llCommunity);
        assertEquals("金水花园", text(a, R.id.tvCommunity));

        // The remaining required fields are checked in order: unit, contact name, then time, while
        // the phone is already filled from the logged-in account.
        confirm(a, "请输入楼/单元/层/房间");
        ((EditText) a.findViewById(R.id.etUnit)).setText("1号楼1单元101");
        confirm(a, "请输入预约人姓名");
        ((EditText) a.findViewById(R.id.etTheContact)).setText("李四");
        assertEquals("13800000002", text(a, R.id.etPhone));
        confirm(a, "请输入预约时间");
        pick(a, R.id.tvAppointment);
        // A plain click here, because success switches the form to the appointments list; the
        // toast is checked only once the new row is there.
        a.findViewById(R.id.tvConfirm).performClick();
        Rows.await(myAppointments(a), R.id.tvTitle, "新签;");
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // member_id 2 is the account logged in above and community_id 1 the community picked by
        // default; with no lease chosen the record has no lease_id key at all.
        JsonObject r = lastReservation();
        assertEquals(2, r.get("member_id").getAsInt());
        assertEquals(1, r.get("community_id").getAsInt());
        assertEquals("1号楼1单元101", r.get("house_info").getAsString());
        assertFalse(r.has("lease_id"));
    }

    @Test
    public void onALeasePickedFirst() {
        Api.login("13800000001", "abc123");
        // The "sign" extra opens lease selection for signing; this account has two leases, listed
        // in the order awaited below.
        SelectTheLeaseActivity leases = Robolectric.buildActivity(SelectTheLeaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectTheLeaseActivity.class).putExtra("sign", "sign")).setup().get();
        RecyclerView list = Api.await(() -> leases.findViewById(R.id.rv_favorite));
        Rows.await(list, R.id.tv_house_favorite_name, "金水公租苑 3号楼2单元501室;中原人才公寓 1号楼1单元1203室;");
        // Confirm with nothing checked asks for a lease; checking the first row's box and
        // confirming starts the form, which is built from the started intent.
        confirm(leases, "请选择租约信息");
        Rows.row(list, R.id.tv_house_favorite_name, "金水公租苑 3号楼2单元501室").findViewById(R.id.cb_favorite_delete).performClick();
        leases.findViewById(R.id.tvConfirm).performClick();

        HouseAppointmentActivity a = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        confirm(a, "请选择预约事项");
        ((ViewGroup) a.findViewById(R.id.tflHouseResourceChoose)).getChildAt(1).performClick();
        assertEquals("ZZGZ-2024-0001", text(a, R.id.etDate));
        assertEquals("金水公租苑", text(a, R.id.tvCommunity));
        assertEquals("3号楼2单元501室", text(a, R.id.etUnit));
        confirm(a, "请输入预约人姓名");
        ((EditText) a.findViewById(R.id.etTheContact)).setText("张三");
        pick(a, R.id.tvAppointment);
        a.findViewById(R.id.tvConfirm).performClick();
        Api.await(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject r = lastReservation();
        assertEquals(1, r.get("member_id").getAsInt());
        // The record links lease 1 and has reservation_type 2; the regex requires a time on the
        // whole hour, in the form yyyy-MM-dd HH:00.
        assertEquals(1, r.get("lease_id").getAsInt());
        assertEquals(2, r.get("reservation_type").getAsInt());
        assertTrue(r.get("appointment_time").getAsString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:00"));
    }

    @Test
    public void myAppointmentsFilterCancelRateAndDetail() {
        Api.login("13800000001", "abc123");
        HouseAppointmentActivity a = open(new Intent(RuntimeEnvironment.getApplication(), HouseAppointmentActivity.class));
        ((ViewPager) a.findViewById(R.id.vp_look_subscribe)).setCurrentItem(1);
        RecyclerView list = myAppointments(a);
        // endsWith is used because the newest rows, such as one created by another flow, may come
        // first; these four dates are the seeded rows, newest first.
        Api.await(() -> Rows.texts(list, R.id.tvDate).endsWith("2025-06-01 10:00;2025-05-01 09:30;2025-04-01 14:00;2025-03-01 11:00;"));

        // Under the waiting filter every row shows the waiting status; on such a row tvEve
        // cancels, and the row leaves the list before the cancel toast is checked.
        a.findViewById(R.id.rbWaiting).performClick();
        Api.await(() -> Rows.texts(list, R.id.tvWorkType).matches("(待受理;)+"));
        Rows.row(list, R.id.tvDate, "2025-06-01 10:00").findViewById(R.id.tvEve).performClick();
        Api.await(() -> !Rows.texts(list, R.id.tvDate).contains("2025-06-01 10:00"));
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());

        // The finished filter shows two rows, and the rate filter narrows them to the one not yet
        // rated, whose tvEve button carries the rate label.
        a.findViewById(R.id.rbFinish).performClick();
        Rows.await(list, R.id.tvDate, "2025-05-01 09:30;2025-04-01 14:00;");
        a.findViewById(R.id.rbEve).performClick();
        Rows.await(list, R.id.tvDate, "2025-05-01 09:30;");
        View rate = Rows.row(list, R.id.tvDate, "2025-05-01 09:30").findViewById(R.id.tvEve);
        assertEquals("评价", ((TextView) rate).getText().toString());
        rate.performClick();
        EvaluationActivity evaluation = next(EvaluationActivity.class);
        // The evaluation screen asks for a star rating first and then for the suggestion text.
        tap(evaluation, R.id.tvCommit, "请选择服务满意度");
        ((RatingBar) evaluation.findViewById(R.id.growthAssessmentSpeedBar)).setRating(4);
        tap(evaluation, R.id.tvCommit, "请写下你的建议或者期待");
        ((EditText) evaluation.findViewById(R.id.et_multi_input_content)).setText("很满意");
        evaluation.findViewById(R.id.tvCommit).performClick();
        // The test waits for the evaluation screen to finish and then feeds RESULT_OK back by
        // hand; the reload empties the rate filter list.
        Api.await(evaluation::isFinishing);
        shadowOf(a).receiveResult(evaluation.getIntent(), Activity.RESULT_OK, null);
        Api.await(() -> Rows.texts(list, R.id.tvDate).isEmpty());
        // Reservation id 3 is the one just rated; if it were missing, rated would stay null and
        // the assertion would throw.
        JsonObject rated = null;
        for (JsonElement e : Api.server.data.getAsJsonArray("business_reservations")) {
            if (e.getAsJsonObject().get("id").getAsInt() == 3) rated = e.getAsJsonObject();
        }
        assertEquals(4.0, rated.get("evaluate_star").getAsDouble(), 0);

        // Under the all filter, the refused row opens the detail screen, which shows the item,
        // address, community, unit, phone, handling time and refusal reason.
        a.findViewById(R.id.rbAll).performClick();
        Api.await(() -> Rows.texts(list, R.id.tvDate).contains("2025-03-01 11:00"));
        Rows.row(list, R.id.tvDate, "2025-03-01 11:00").performClick();
        AppointDetailActivity detail = next(AppointDetailActivity.class);
        await(detail, "已拒绝");
        assertEquals("退租", text(detail, R.id.tvAppointmentThings));
        assertEquals("郑州市金水区花园路88号", text(detail, R.id.tvArea));
        assertEquals("金水公租苑", text(detail, R.id.tvCommunity));
        assertEquals("3号楼2单元501室", text(detail, R.id.tvUnit));
        assertEquals("13800000001", text(detail, R.id.tvMobile));
        assertEquals("2025-03-05 09:00", text(detail, R.id.tvAppointTime));
        assertEquals("租约未到期，请先办理续租", text(detail, R.id.tvRefuse));
    }
}
