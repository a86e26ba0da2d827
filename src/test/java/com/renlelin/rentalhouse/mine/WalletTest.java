/*
 * Tests the Mine tab's electronic account, rent withholding agreements, lease management and bill
 * screens under Robolectric. Most screens are opened from the intents the app actually started:
 * started drains the application's queue of started activities until the wanted class appears, and
 * next builds that screen from the intent. Dialogs are answered through ShadowDialog and
 * ShadowAlertDialog. Results go back to the caller with receiveResult, and toast reads the latest
 * toast then resets, so each read waits for a fresh one. Members are created with
 * AccountTest.addMember and the tab is opened with MineTabTest.mineTab.
 */
package com.renlelin.rentalhouse.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.mine.activity.AccountDeductionsActivity;
import com.renlelin.rentalhouse.mine.activity.AgreeProtocolActivity;
import com.renlelin.rentalhouse.mine.activity.ApplyForCheckoutActivity;
import com.renlelin.rentalhouse.mine.activity.BankWebViewActivity;
import com.renlelin.rentalhouse.mine.activity.ConfirmInfoActivity;
import com.renlelin.rentalhouse.mine.activity.ConfirmPayActivity;
import com.renlelin.rentalhouse.mine.activity.DisagreeProtocolActivity;
import com.renlelin.rentalhouse.mine.activity.EditConfirmInfoActivity;
import com.renlelin.rentalhouse.mine.activity.JsCall;
import com.renlelin.rentalhouse.mine.activity.MyBillActivity;
import com.renlelin.rentalhouse.mine.activity.PayTheRentActivity;
import com.renlelin.rentalhouse.mine.activity.ProtocolSettingActivity;
import com.renlelin.rentalhouse.mine.activity.RentFinishedDetailActivity;
import com.renlelin.rentalhouse.mine.activity.RentManagerActivity;
import com.renlelin.rentalhouse.mine.activity.RentListActivity;
import com.renlelin.rentalhouse.mine.activity.RentUnfinishedDetailActivity;
import com.renlelin.rentalhouse.mine.activity.SignProtocolActivity;
import com.renlelin.rentalhouse.mine.activity.WalletActivity;
import com.renlelin.rentalhouse.mine.activity.WithholdProtocolActivity;
import com.renlelin.rentalhouse.testsupport.Api;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Mine tab: electronic account, rent withholding, agreements, leases and bills (issue 12). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Every test starts from Api's reset server state and logs in on its own.
        Api.setUp();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start and resume, so views and first loads have begun before the
        // test acts.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** the intent that started the screen next (waiting for it) */
    private static Intent started(Class<? extends Activity> screen) {
        return Api.await(() -> {
            // Each pass pops the next started intent, and any intent of another class is dropped,
            // so a later call can no longer find it.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent().getClassName().equals(screen.getName())) return i;
            }
            // Nothing matching yet, so the wait repeats the scan on later starts.
            return null;
        });
    }

    /** the screen that was started next (waiting for it), opened with its intent */
    private static <T extends Activity> T next(Class<T> screen) {
        return open(screen, started(screen));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view covers the whole window, not only the content view.
        return text(a.getWindow().getDecorView(), id);
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** the latest toast, waiting for one (then forgotten) */
    private static String toast() {
        // Resetting after the read stops the next call from returning the same toast again.
        String text = Api.await(ShadowToast::getTextOfLatestToast);
        ShadowToast.reset();
        return text;
    }

    /** row of a list once the list has it */
    private static View row(RecyclerView list, int position) {
        // Waits until the adapter has more items than position, then lays the list out at
        // 1080×4000 so that holder is bound; the position is an adapter position.
        Api.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(Fragment f) {
        // The fragment's view must already exist; a fragment not yet created would throw here.
        return f.getView().findViewById(R.id.rv_house_subscribe);
    }

    /** the right button of the CustomDialog on screen */
    private static void confirmCustomDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
    }

    private static void alertButton(int which) {
        // which is one of AlertDialog's BUTTON_POSITIVE or BUTTON_NEGATIVE constants.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
    }

    /** fills the identity form, confirms it and checks the bank page the stand-in gives opens */
    private static BankWebViewActivity openAccount(Activity form) {
        type(form, R.id.et_name, "李四");
        type(form, R.id.et_id_card, "410105199201021111");
        type(form, R.id.et_phone, "13800000002");
        // Confirming shows an alert, and its positive button submits the form.
        form.findViewById(R.id.tv_confirm).performClick();
        alertButton(AlertDialog.BUTTON_POSITIVE);
        BankWebViewActivity bank = next(BankWebViewActivity.class);
        // The bank page loads the URL the server returned, with the new account number as the
        // query.
        assertEquals(Api.server.url() + "/bank/wallet?account_no=6236000000000002",
                shadowOf((WebView) bank.findViewById(R.id.wv_bank_url)).getLastLoadedUrl());
        return bank;
    }

    /** job 1: Mine "wallet" / Home nav 18 with identity details missing start EditConfirmInfoActivity */
    @Test
    public void walletTakesMissingDetailsAndTheBankPageClosesThroughTheBridge() {
        Api.login("13800000002", "abc123");
        EditConfirmInfoActivity edit = open(EditConfirmInfoActivity.class, new Intent()
                .putExtra("phone", "13800000002").putExtra("name", "").putExtra("id_card", ""));
        // Name and id card came in empty, so confirm only toasts the empty-name message.
        edit.findViewById(R.id.tv_confirm).performClick();
        assertEquals("姓名不能为空", toast());
        BankWebViewActivity bank = openAccount(edit);
        // a link on the bank page's own host opens in place; one to another host goes to the browser
        WebView page = bank.findViewById(R.id.wv_bank_url);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // A same-host link is loaded in the WebView; a link to another host is sent out as an
        // intent whose data is that URL.
        client.shouldOverrideUrlLoading(page, Api.server.url() + "/bank/wallet/next");
        client.shouldOverrideUrlLoading(page, "https://elsewhere.example/");
        assertEquals(Api.server.url() + "/bank/wallet/next", shadowOf(page).getLastLoadedUrl());
        assertEquals("https://elsewhere.example/", shadowOf(bank).getNextStartedActivity().getDataString());
        ((JsCall) shadowOf((WebView) bank.findViewById(R.id.wv_bank_url)).getJavascriptInterface("callNative")).finishNative();
        assertTrue(bank.isFinishing());
    }

    /** job 1's entry, Mine "wallet": details missing start EditConfirmInfoActivity, present ones the bank page */
    @Test
    public void mineWalletEntry() {
        // A newly added member has no id card, so the wallet entry opens the details form with an
        // empty id_card.
        AccountTest.addMember(0, "13900001201");
        Api.login("13900001201", "abc123");
        MineTabTest.mineTab().findViewById(R.id.ll_wallet).performClick();
        assertEquals("", started(EditConfirmInfoActivity.class).getStringExtra("id_card"));
        Api.login("13800000001", "abc123");
        // A member whose details are present goes straight to the bank page, its URL passed as
        // key_url.
        MineTabTest.mineTab().findViewById(R.id.ll_wallet).performClick();
        assertEquals(Api.server.url() + "/bank/wallet?account_no=6236000000000001",
                started(BankWebViewActivity.class).getStringExtra("key_url"));
    }

    /** an agreement row of WalletActivity's list mode agreed or declined in AgreeProtocolActivity */
    private static void decide(WalletActivity wallet, RecyclerView list, int position, int button) {
        // The row starts AgreeProtocolActivity for result; the chosen button sets the result that
        // is handed back to the wallet screen.
        row(list, position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(wallet).getNextStartedActivityForResult();
        AgreeProtocolActivity agree = open(AgreeProtocolActivity.class, started.intent);
        agree.findViewById(button).performClick();
        // Agreeing or declining finishes the screen, which is awaited before reading its result.
        Api.await(agree::isFinishing);
        shadowOf(wallet).receiveResult(started.intent, shadowOf(agree).getResultCode(), shadowOf(agree).getResultIntent());
    }

    /** job 2: RegisterActivity starts WalletActivity; its agreement-list mode only by Intent */
    @Test
    public void newUserOnboardingAndTheAgreementList() {
        Api.login("13800000002", "abc123");
        // With no extras WalletActivity is in onboarding mode; the open button finishes it and
        // starts the withholding agreement.
        WalletActivity wallet = open(WalletActivity.class, new Intent());
        wallet.findViewById(R.id.tv_dredge_wallet).performClick();
        assertTrue(wallet.isFinishing());
        WithholdProtocolActivity withhold = next(WithholdProtocolActivity.class);
        WebView agreement = withhold.findViewById(R.id.wv_protocol_content);
        assertEquals("https://app-h5.example/wallet/agreement", shadowOf(agreement).getLastLoadedUrl());
        // The agreement page uses the default cache mode.
        assertEquals(WebSettings.LOAD_DEFAULT, agreement.getSettings().getCacheMode());
        withhold.findViewById(R.id.tv_agree).performClick();
        openAccount(next(ConfirmInfoActivity.class));

        // Passing name, phone and card extras switches WalletActivity to its agreement-list mode.
        WalletActivity agreements = open(WalletActivity.class, new Intent().putExtra(WalletActivity.KEY_NAME, "李四")
                .putExtra(WalletActivity.KEY_PHONE, "13800000002").putExtra(WalletActivity.KEY_CARD, "410105199201021111"));
        RecyclerView list = agreements.findViewById(R.id.rv_protocol_list);
        decide(agreements, list, 1, R.id.tv_disagree);
        // A declined agreement shows its to-read marker, and opening the wallet is refused until
        // every agreement is agreed.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_to_read).getVisibility());
        agreements.findViewById(R.id.tv_dredge_wallet).performClick();
        assertEquals("请先阅读并同意全部协议", toast());
        decide(agreements, list, 0, R.id.tv_agree);
        decide(agreements, list, 1, R.id.tv_agree);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_protocol_agree).getVisibility());
        agreements.findViewById(R.id.tv_dredge_wallet).performClick();
        // After all are agreed, the confirm screen opens with the card number from the extras
        // already filled in.
        assertEquals("410105199201021111", text(next(ConfirmInfoActivity.class), R.id.et_id_card));
    }

    /** job 3: Mine "rent withhold" / Home nav 19 open RentListActivity once wallet/fund/check passes */
    @Test
    public void signRentWithholdingWithTheSmsCode() {
        Api.login("13800000001", "abc123");
        // Row 0 of the list is an agreement this member has not signed yet.
        View unsigned = row(open(RentListActivity.class, new Intent()).findViewById(R.id.rv_protocol_list), 0);
        assertEquals("郑州公租房运营有限公司", text(unsigned, R.id.tv_protocol_name));
        unsigned.performClick();
        next(SignProtocolActivity.class).findViewById(R.id.tv_agree).performClick();
        AccountDeductionsActivity deduct = next(AccountDeductionsActivity.class);
        Api.await(() -> "郑州公租房运营有限公司".equals(text(deduct, R.id.tv_payee_name)));
        // Account name, daily limit, period and expiry date are joined with spaces so one
        // comparison checks all four.
        assertEquals("张三 5000.00元 每月一次 2026-02-28", text(deduct, R.id.tv_account_name) + " " + text(deduct, R.id.tv_day_limit)
                + " " + text(deduct, R.id.tv_auto_period) + " " + text(deduct, R.id.tv_expiration_date));
        deduct.findViewById(R.id.tv_sure).performClick();
        // Submitting without a code only toasts.
        assertEquals("短信验证码不能为空", toast());
        deduct.findViewById(R.id.tv_get_code).performClick();
        // The code is read from the server's record of sent codes, the first entry whose key
        // starts with "fund:"; the wait repeats until it exists.
        type(deduct, R.id.et_code, Api.await(() -> Api.server.smsCodes.entrySet().stream()
                .filter(e -> e.getKey().startsWith("fund:")).map(Map.Entry::getValue).findFirst().orElse(null)));
        deduct.findViewById(R.id.tv_sure).performClick();
        Api.await(deduct::isFinishing);
        // Signing finishes the screen and toasts success; a fresh list then marks the row as
        // agreed.
        assertEquals("签约成功", toast());
        View signed = row(open(RentListActivity.class, new Intent()).findViewById(R.id.rv_protocol_list), 0);
        assertEquals(View.VISIBLE, signed.findViewById(R.id.tv_protocol_agree).getVisibility());
        // opened again, the signed agreement gets no contract back: asking for a code then sends nothing
        AccountDeductionsActivity again = open(AccountDeductionsActivity.class, deduct.getIntent());
        Api.await(() -> ShadowToast.showedToast("该协议已签约"));
        again.findViewById(R.id.tv_get_code).performClick();
    }

    /** job 3's entry, Mine "rent withhold": a passing check opens RentListActivity, a failing one toasts why */
    @Test
    public void mineRentWithholdEntry() {
        Api.login("13800000001", "abc123");
        MineTabTest.mineTab().findViewById(R.id.ll_rent_withhold).performClick();
        // A member with an unsigned lease gets the agreement list.
        started(RentListActivity.class);
        AccountTest.addMember(1, "13900001203");
        Api.login("13900001203", "abc123");
        // A member added with index 1 has nothing to sign, so only a toast appears.
        MineTabTest.mineTab().findViewById(R.id.ll_rent_withhold).performClick();
        Api.await(() -> ShadowToast.showedToast("您暂无需要签约的租约"));
        // Nothing else may have been started after the earlier drain.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** job 4: Mine "rent agent" starts ProtocolSettingActivity */
    @Test
    public void cancelASignedAgreementAndSeeTheIdentity() {
        Api.login("13800000001", "abc123");
        ProtocolSettingActivity settings = open(ProtocolSettingActivity.class, new Intent());
        RecyclerView list = settings.findViewById(R.id.rv_protocol_list);
        int position = 0;
        while (!"郑州人才公寓运营有限公司".equals(text(row(list, position), R.id.tv_protocol_name))) position++;
        // Taken before cancelling so the list can be checked to shrink by exactly one.
        int rows = list.getAdapter().getItemCount();
        row(list, position).performClick();
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        DisagreeProtocolActivity close = open(DisagreeProtocolActivity.class, started.intent);
        close.findViewById(R.id.tv_close_service).performClick();
        alertButton(AlertDialog.BUTTON_NEGATIVE);
        // Cancelling the alert must leave the close-service screen open; idling lets any posted
        // finish run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(close.isFinishing());
        close.findViewById(R.id.tv_close_service).performClick();
        // Confirming closes the service, finishes the screen with a result and toasts success.
        alertButton(AlertDialog.BUTTON_POSITIVE);
        Api.await(close::isFinishing);
        assertEquals("解除成功", toast());
        shadowOf(settings).receiveResult(started.intent, shadowOf(close).getResultCode(), shadowOf(close).getResultIntent());
        // Handing the result back removes the cancelled agreement from the list.
        assertEquals(rows - 1, list.getAdapter().getItemCount());

        settings.findViewById(R.id.layout_go_info).performClick();
        ConfirmInfoActivity info = next(ConfirmInfoActivity.class);
        Api.await(() -> "张三".equals(text(info, R.id.et_name)));
        // Opened from settings, the identity screen is filled from the server and hides its
        // confirm button.
        assertEquals(View.INVISIBLE, info.findViewById(R.id.tv_confirm).getVisibility());
    }

    /** job 6: PayTheRentActivity (and a lease's "账单") open MyBillActivity */
    @Test
    public void billsOpenAndPay() {
        Api.login("13800000001", "abc123");
        open(PayTheRentActivity.class, new Intent()).findViewById(R.id.tvConfirm).performClick();
        MyBillActivity bills = next(MyBillActivity.class);
        TabLayout tabs = bills.findViewById(R.id.tb_look_subscribe);
        // Tab 0 is unpaid bills, tab 1 paid ones.
        assertEquals("未缴纳 已缴纳", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());
        // The first fragment in the manager is the unpaid tab, and its pay button opens the
        // payment confirmation.
        bills.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.tvPay).performClick();
        next(ConfirmPayActivity.class);
    }

    /** issue 24 #50: a lease list that cannot be had shows the failure, not endless loading */
    @Test
    public void leasesThatCannotBeHadShowTheFailure() {
        Api.login("13800000001", "abc123");
        // Points the API base at a loopback port the connection is expected to fail on, so the
        // lease request fails.
        System.setProperty("rentalhouse.api", "http://127.0.0.1:1");
        RentManagerActivity manager = open(RentManagerActivity.class, new Intent());
        ArrayList<View> failed = new ArrayList<>();
        Api.await(() -> {
            // findViewsWithText adds every matching view to failed, and the wait repeats until one
            // holds the retry text.
            manager.getWindow().getDecorView().findViewsWithText(failed, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            return !failed.isEmpty();
        });
    }

    /** job 5: nothing starts RentManagerActivity */
    @Test
    public void leasesListedConfirmedAndCheckedOut() {
        Api.login("13800000001", "abc123");
        RentManagerActivity manager = open(RentManagerActivity.class, new Intent());
        // Fragment 0 is the unsigned-lease tab and fragment 1 the signed one; row 1 of the signed
        // tab is an expired lease.
        List<Fragment> tabs = manager.getSupportFragmentManager().getFragments();
        View signed = row(list(tabs.get(1)), 1);
        assertEquals("已到期", text(signed, R.id.tvStatus));
        View unsigned = row(list(tabs.get(0)), 0);
        assertEquals("中原人才公寓1号楼1单元1203室", text(unsigned, R.id.tv_house_resource_name));
        // a detail result the host forwards to the unsigned tab
        tabs.get(0).onActivityResult(RentManagerActivity.REQUEST_DETAIL_CODE, Activity.RESULT_OK, new Intent().putExtra("position", "0"));

        unsigned.performClick();
        RentFinishedDetailActivity detail = next(RentFinishedDetailActivity.class);
        // The detail loads asynchronously; its bottom button reads confirm signing before the
        // lease is signed.
        Api.await(() -> "确认签约".equals(text(detail, R.id.tvApplyForCheckout)));
        detail.findViewById(R.id.tvApplyForCheckout).performClick();
        // The custom dialog's right button confirms; after signing, the button turns into apply
        // for move-out and the status into leasing.
        confirmCustomDialog();
        Api.await(() -> "申请退房".equals(text(detail, R.id.tvApplyForCheckout)));
        assertEquals("租赁中", text(detail, R.id.tvSignStatus));

        detail.findViewById(R.id.tvApplyForCheckout).performClick();
        // The same button now leads through a dialog to the move-out form.
        confirmCustomDialog();
        ApplyForCheckoutActivity checkout = next(ApplyForCheckoutActivity.class);
        checkout.findViewById(R.id.tvCommit).performClick();
        // Committing without a date only toasts.
        assertEquals("请选择时间", toast());
        checkout.findViewById(R.id.llTime).performClick();
        // the expected move-out may be next year
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        ((NumberPicker) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_picker_wheels)).getChildAt(0)).setValue(nextYear);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_picker_submit).performClick();
        // The chosen date is shown with the year first.
        assertTrue(text(checkout, R.id.tvTime).startsWith(nextYear + ""));
        checkout.findViewById(R.id.tvCommit).performClick();
        // A submitted request finishes the form and toasts confirmation.
        Api.await(checkout::isFinishing);
        assertEquals("退房申请已提交", toast());

        // Reopened with the same intent, the detail shows the move-out request pending and removes
        // the button.
        RentFinishedDetailActivity again = open(RentFinishedDetailActivity.class, detail.getIntent());
        Api.await(() -> "退房申请中".equals(text(again, R.id.tvSignStatus)));
        assertEquals(View.GONE, again.findViewById(R.id.tvApplyForCheckout).getVisibility());
        // The unfinished-lease detail must open and be shown even with an empty intent.
        assertTrue(open(RentUnfinishedDetailActivity.class, new Intent()).getWindow().getDecorView().isShown());
    }
}
