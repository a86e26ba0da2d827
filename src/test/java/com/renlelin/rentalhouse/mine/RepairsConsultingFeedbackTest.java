/*
 * Drives the Mine tab's repair, business consulting and feedback screens under Robolectric. Most
 * steps build the next screen directly from the intent the previous one started, and hand results
 * back through the shadow's receiveResult. Assertions read both the views and Api.server.data, the
 * JSON the app's requests are answered from. The helpers lay a list out at a fixed size so its
 * rows are bound, collect one text view per row, and wait through Api.await until the expected row
 * count or toast appears. setUp logs in a member with leases and grants the storage and camera
 * permissions the photo picker path needs.
 */
package com.renlelin.rentalhouse.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.app.App;
import com.renlelin.rentalhouse.app.HttpUrls;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.home.activity.GeographicalLocationActivity;
import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.mine.activity.AboutEvaluationActivity;
import com.renlelin.rentalhouse.mine.activity.ApplyForTheRepairActivity;
import com.renlelin.rentalhouse.mine.activity.BusinessConsultingActivity;
import com.renlelin.rentalhouse.mine.activity.FeedBackForRecordDetailActivity;
import com.renlelin.rentalhouse.mine.activity.FeedbackActivity;
import com.renlelin.rentalhouse.mine.activity.FeedbackForRecordListActivity;
import com.renlelin.rentalhouse.mine.activity.FeedbackResultActivity;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.RepairDetailActivity;
import com.renlelin.rentalhouse.mine.activity.SelectTheLeaseActivity;
import com.renlelin.rentalhouse.photoview.PicShowDialog;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Issue 11: the Mine tab's repairs, consulting and feedback, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RepairsConsultingFeedbackTest {

    @Before
    public void setUp() {
        // Every test starts from reset server data; the login here is the member with leases and
        // repairs, and individual tests switch or log out as needed.
        Api.setUp();
        Api.login("13800000001", "abc123");
        // Granted on the application so the image chooser does not stop at a permission request.
        shadowOf(App.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** the list with all its rows laid out */
    private static ViewGroup layout(View list) {
        // An exact 1080×8000 size makes the RecyclerView bind as many rows as fit in 8000 px; rows
        // past that height would not be children and would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return (ViewGroup) list;
    }

    /** the texts of one view id in the rows of a list */
    private static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        // layout is called again on every loop pass, so both the count and each child come from a
        // fresh layout.
        for (int i = 0; i < layout(list).getChildCount(); i++) {
            TextView text = layout(list).getChildAt(i).findViewById(id);
            // Rows without a view of that id are skipped, so the result may be shorter than the
            // child count.
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }

    private static List<String> await(View list, int id, int rows) {
        // Gives null while the number of texts differs from rows, so the wait goes on until
        // exactly that many rows are present; with 3 expected and 2 loaded it keeps waiting.
        return Api.await(() -> texts(list, id).size() == rows ? texts(list, id) : null);
    }

    private static View row(View list, int position) {
        // The position is the child index among laid-out rows, not an adapter position.
        return layout(list).getChildAt(position);
    }

    /** a view of the screen, once the list's loading view has given its place back */
    private static <T extends View> T view(Activity a, int id) {
        // findViewById gives null until the loading view is replaced, and the wait repeats the
        // lookup until it finds the view.
        return Api.await(() -> a.<T>findViewById(id));
    }

    /** the view of a ViewPager page's fragment */
    private static <T extends View> T page(BaseActivity a, int tab, int id) {
        // Switching pages and idling the looper makes the pager create and attach that page's
        // fragment before it is looked up.
        a.<android.support.v4.view.ViewPager>findViewById(R.id.vp_look_subscribe).setCurrentItem(tab);
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // tag locates the fragment of tab without holding the adapter.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_look_subscribe + ":" + tab);
        return Api.await(() -> ((BaseFragment) f).rootView.<T>findViewById(id));
    }

    private static void toast(String text) {
        // Compares only the latest toast, so an earlier toast with the same text could also
        // satisfy a later call.
        Api.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** a picture written as the photo picker leaves it */
    private static String png(String name) throws Exception {
        // Written to the external cache directory; the 40×40 blank PNG only needs to be a
        // decodable image.
        File file = new File(App.app.getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** the photo picker's answer to the screen's request */
    private static void pick(Activity a, String... paths) {
        IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The picker must have been started for result with request code 10607; any other next
        // start fails here.
        assertEquals(10607, picker.requestCode);
        // The picked paths go back as a string array list under "data", the form the screens read
        // the picker result in.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("data", new ArrayList<>(Arrays.asList(paths))));
    }

    private static JsonObject last(String key) {
        JsonArray all = Api.server.data.getAsJsonArray(key);
        // The newest record is the last array element; an empty array would throw.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private static MyRepairActivity repairs() {
        return Robolectric.buildActivity(MyRepairActivity.class).setup().get();
    }

    @Test
    public void job1_eachTabListsTheMembersRepairsOfThatStatus() {
        MyRepairActivity a = repairs();
        // Tab 0 lists all five statuses in that order; tabs 1 to 4 each show the single repair of
        // their status.
        String[][] tabs = {{"已驳回", "已完成", "维修中", "已受理", "待处理"}, {"待处理"}, {"已受理"}, {"维修中"}, {"已完成"}};
        for (int tab = 0; tab < 5; tab++) {
            assertEquals(Arrays.asList(tabs[tab]), await(page(a, tab, R.id.rv_house_subscribe), R.id.tvRepairStatus, tabs[tab].length));
        }
    }

    @Test
    public void job2_newRepairThroughTheLeaseWithPhotos() throws Exception {
        // This member has no lease, so the title bar's add button only toasts.
        Api.login("13800000002", "abc123");
        repairs().<TitleBar>findViewById(R.id.tbRepair).getRightllView().performClick();
        toast("暂无租约，无法使用报修服务。");

        Api.login("13800000001", "abc123");
        MyRepairActivity a = repairs();
        a.<TitleBar>findViewById(R.id.tbRepair).getRightllView().performClick();
        // The lease picker opens asynchronously, so the wait repeats until a start for result is
        // recorded.
        IntentForResult toLease = Api.await(() -> shadowOf(a).getNextStartedActivityForResult());
        SelectTheLeaseActivity s = Robolectric.buildActivity(SelectTheLeaseActivity.class, toLease.intent).setup().get();
        View leases = view(s, R.id.rv_favorite);
        assertEquals(Arrays.asList("金水公租苑 3号楼2单元501室", "中原人才公寓 1号楼1单元1203室"), await(leases, R.id.tv_house_favorite_name, 2));
        // Ticks the first lease; the saved repair is expected to carry lease id 1.
        row(leases, 0).findViewById(R.id.cb_favorite_delete).performClick();
        s.findViewById(R.id.tvConfirm).performClick();
        IntentForResult toApply = shadowOf(s).getNextStartedActivityForResult();

        ApplyForTheRepairActivity r = Robolectric.buildActivity(ApplyForTheRepairActivity.class, toApply.intent).setup().get();
        ViewGroup types = r.findViewById(R.id.tflHouseResourceChoose);
        // The four repair types come from the server, so the wait precedes any click on them.
        Api.await(() -> types.getChildCount() == 4);
        View commit = r.findViewById(R.id.tvCommit);
        // Validation runs in this order: type, then description, then picture; each submit is
        // blocked by the first missing field.
        commit.performClick();
        toast("请选择报修类型");
        // Two types chosen here become the two entries of the record's types.
        types.getChildAt(0).performClick();
        types.getChildAt(2).performClick();
        commit.performClick();
        toast("请填写描述");
        r.<EditText>findViewById(R.id.etDesc).setText("空调不制冷");
        commit.performClick();
        toast("请选择图片");
        r.findViewById(R.id.ll_feedback_action_choose_image).performClick();
        pick(r, png("a.png"), png("b.png"));
        commit.performClick();
        // Submitting finishes the screen with RESULT_OK once the server has stored the repair.
        Api.await(r::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(r).getResultCode());
        JsonObject kept = last("repairs");
        assertEquals("空调不制冷", kept.get("description").getAsString());
        assertEquals(1, kept.get("lease_id").getAsInt());
        assertEquals(2, kept.getAsJsonArray("types").size());
        assertEquals(2, kept.getAsJsonArray("images").size());

        // The OK result is handed back up the chain, apply screen to lease picker to repair list;
        // the lease picker finishes on receiving it.
        shadowOf(s).receiveResult(toApply.intent, Activity.RESULT_OK, shadowOf(r).getResultIntent());
        assertTrue(s.isFinishing());
        shadowOf(a).receiveResult(toLease.intent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        try {
            // The pending tab now holds the seeded pending repair and the new one, and the all tab
            // holds six with the new one first.
            assertEquals(2, await(page(a, 1, R.id.rv_house_subscribe), R.id.tvRepairStatus, 2).size());
            assertEquals("待处理", await(page(a, 0, R.id.rv_house_subscribe), R.id.tvRepairStatus, 6).get(0));
        } finally {
            // Runs even when an assertion fails, so the added repair does not change the row
            // counts of later tests.
            Api.server.data.getAsJsonArray("repairs").remove(kept);
        }
    }

    @Test
    public void job3_repairDetailWithTimelineRejectionPhotoAndMap() throws Exception {
        // the photo the member sent with the rejected repair 5
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), Files.readAllBytes(new File(png("c.png")).toPath()));
        Request upload = new Request.Builder().url(HttpUrls.BASE_URL + "upload/image").post(new MultipartBody.Builder()
                .setType(MultipartBody.FORM).addFormDataPart("file", "c.png", file).build()).build();
        try (Response response = OkHttpUtil.getInstance().mOkHttpClient.newCall(upload).execute()) {
            // The server answers with the image under data.image; that object is appended to the
            // images of the repair at index 4, the one whose id is 5.
            JsonObject image = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("data").getAsJsonObject("image");
            Api.server.data.getAsJsonArray("repairs").get(4).getAsJsonObject().getAsJsonArray("images").add(image);
        }
        MyRepairActivity a = repairs();
        View all = page(a, 0, R.id.rv_house_subscribe);
        // The rejected row is found by the index of its status text, not by a fixed position.
        row(all, await(all, R.id.tvRepairStatus, 5).indexOf("已驳回")).performClick();
        Intent toDetail = shadowOf(a).getNextStartedActivityForResult().intent;
        // The detail screen gets the repair id under the extra "Id"; the default 0 would mean it
        // was missing.
        assertEquals(5, toDetail.getIntExtra("Id", 0));

        RepairDetailActivity d = Robolectric.buildActivity(RepairDetailActivity.class, toDetail).setup().get();
        // The timeline lists the newest step first: the rejection, then the submission.
        assertEquals(Arrays.asList("报修已驳回", "报修已提交，等待处理"), await(page(d, 0, R.id.traceRv), R.id.tvAcceptStation, 2));
        // Tapping the house summary starts the map screen with the project name and coordinates;
        // the latitude is compared within 1e-6.
        page(d, 0, R.id.llHouseSummary).performClick();
        Intent map = shadowOf(d).getNextStartedActivity();
        assertEquals(GeographicalLocationActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("金水花园", map.getStringExtra("projectName"));
        assertEquals(34.7972, map.getDoubleExtra("latitude", 0), 1e-6);

        TextView mark = page(d, 1, R.id.tvMark);
        // Page 1 shows the rejection reason as a prefix of the mark text, and its container is
        // visible.
        assertTrue(mark.getText().toString().startsWith("驳回原因：墙面裂缝不属于报修范围，请联系物业"));
        assertEquals(View.VISIBLE, page(d, 1, R.id.llMark).getVisibility());
        View photos = page(d, 1, R.id.rv_repair_image);
        // The one uploaded photo is the only row; tapping it shows the picture dialog.
        Api.await(() -> layout(photos).getChildCount() == 1);
        row(photos, 0).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PicShowDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job4_consultingSearchAndAnswers() {
        // Logged out on purpose: the consulting topics load without a member.
        Api.logout();
        BusinessConsultingActivity c = Robolectric.buildActivity(BusinessConsultingActivity.class).setup().get();
        View topics = view(c, R.id.rv_house_subscribe);
        assertEquals(Arrays.asList("如何申请公租房", "租金如何缴纳", "退租流程"), await(topics, R.id.tvContent, 3));
        EditText search = c.findViewById(R.id.etSearchContent);
        search.setText("退租");
        // The search runs on the keyboard's search action, not on text change, and narrows the
        // list to the one matching topic.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Arrays.asList("退租流程"), await(topics, R.id.tvContent, 1));
        row(topics, 0).performClick();

        // The answers screen is built from the intent the topic row started.
        AboutEvaluationActivity e = Robolectric.buildActivity(AboutEvaluationActivity.class, shadowOf(c).getNextStartedActivity()).setup().get();
        View answers = view(e, R.id.rv_house_subscribe);
        assertEquals(Arrays.asList("办理退租"), await(answers, R.id.tvTitle, 1));
        // The answer text is long, so only its start is checked.
        assertTrue(texts(answers, R.id.tvContent).get(0).startsWith("在我的租约中申请退房"));
    }

    @Test
    public void job5_feedbackWithPhotoThenListAndDetail() throws Exception {
        FeedbackForRecordListActivity l = Robolectric.buildActivity(FeedbackForRecordListActivity.class).setup().get();
        View records = view(l, R.id.rv_house_subscribe);
        // The member already has one record; waiting for it means the list has loaded before the
        // add button is used.
        await(records, R.id.tvQuestion, 1);
        l.<TitleBar>findViewById(R.id.titleBar).getRightllView().performClick();
        IntentForResult toForm = shadowOf(l).getNextStartedActivityForResult();

        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, toForm.intent).setup().get();
        ViewGroup matters = f.findViewById(R.id.tfl_feedback);
        Api.await(() -> matters.getChildCount() == 4);
        View commit = f.findViewById(R.id.tv_feedback_commit);
        // The first matter starts selected; tapping it clears it, so the submit has no matter.
        matters.getChildAt(0).performClick();   // the preselected matter off
        commit.performClick();
        toast("请选择反馈事项");
        matters.getChildAt(1).performClick();
        // The commit button ignores taps within 2 s of the last one, so each retry waits 2.1 s.
        Thread.sleep(2100);                     // the button takes one tap per 2 s
        commit.performClick();
        toast("请确认反馈内容");
        f.<EditText>findViewById(R.id.et_multi_input_content).setText("电梯经常停运");
        f.findViewById(R.id.ll_feedback_action_choose_image).performClick();
        pick(f, png("d.png"));
        Thread.sleep(2100);
        commit.performClick();
        // A successful submit opens the result screen for result; the wait covers the upload and
        // the save.
        IntentForResult toResult = Api.await(() -> shadowOf(f).getNextStartedActivityForResult());
        assertEquals(FeedbackResultActivity.class.getName(), toResult.intent.getComponent().getClassName());
        // The stored feedback keeps the single picked picture.
        assertEquals(1, last("feedback").getAsJsonArray("images").size());

        FeedbackResultActivity done = Robolectric.buildActivity(FeedbackResultActivity.class, toResult.intent).setup().get();
        // Back on the result screen finishes it with a result, which is then passed to the form
        // and from the form to the list.
        done.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(f).receiveResult(toResult.intent, Activity.RESULT_OK, shadowOf(done).getResultIntent());
        shadowOf(l).receiveResult(toForm.intent, Activity.RESULT_OK, shadowOf(f).getResultIntent());
        // The list reloads with the new record first; both records share the same type, and the
        // new one is not yet answered.
        assertEquals("电梯经常停运", await(records, R.id.tvQuestion, 2).get(0));
        assertEquals(Arrays.asList("物业服务", "物业服务"), texts(records, R.id.tvQuestionType));
        assertEquals(Arrays.asList("未回复", "已回复"), texts(records, R.id.tvState));

        row(records, 0).performClick();
        FeedBackForRecordDetailActivity d = Robolectric.buildActivity(FeedBackForRecordDetailActivity.class,
                shadowOf(l).getNextStartedActivity()).setup().get();
        // An unanswered record shows the placeholder reply, and its picture section is visible.
        assertEquals("暂未有回复内容", d.<TextView>findViewById(R.id.tvReplyContent).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llChooseImage).getVisibility());
    }
}
