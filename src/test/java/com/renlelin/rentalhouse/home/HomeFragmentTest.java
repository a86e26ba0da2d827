/*
 * Drives the Home tab inside a fully set-up MainActivity against the test server that Api.setUp
 * prepares, and follows each flow from tap to result: choosing a city, accepting a located city,
 * paging and pulling the recommended list, a failed page, the nav grid, the banner and the
 * utility-payment grid. home builds the activity and waits for the city label, and Rows reads and
 * taps list rows. Started screens are read from Robolectric's shadows; where a flow needs it, they
 * are built by hand from the recorded intent and their result is fed back with receiveResult. The
 * located position comes from the three rentalhouse.* system properties, cleared after each test.
 */
package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.activity.ChoiceMyCityActivity;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.HouseDetailActivity;
import com.renlelin.rentalhouse.home.activity.OtherPayActivity;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.home.adapter.HomeTabAdapter1;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.utils.SharePrefUtil;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1-3 and 10 of issue 7: the Home tab, hosted in MainActivity as the program does. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * System property keys that autoLocate fills, in this order, with latitude, longitude and city
     * name to give the app a location.
     */
    private static final String[] LOCATION = {"rentalhouse.latitude", "rentalhouse.longitude", "rentalhouse.city"};

    @Before
    public void setUp() {
        Api.setUp();
        // Granted up front so the Home tab's locating is not refused for want of the
        // coarse-location permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        // Cleared after every test so a location set by one test is not seen by the next.
        for (String p : LOCATION) System.clearProperty(p);
    }

    /** the Home tab once the city's houses are shown */
    private static MainActivity home(String city) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits on the location label rather than the list, so callers still check the rows
        // themselves with Rows.expect.
        Api.await(() -> city.equals(text(main, R.id.tv_home_location)));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String kept(String key) {
        // Reads the String kept under key; the key goes last, as in saveData(context, value, key).
        return (String) SPreferences.getData(RuntimeEnvironment.getApplication(), "", key);
    }

    @Test
    public void chooseTheCity() {
        MainActivity main = home("郑州");
        RecyclerView list = main.findViewById(R.id.rv_home);
        Rows.expect(list, R.id.tv_house_resource_price, "800", "1200", "1800", "价格面议", "600", "900", "1100", "2500", "700", "1500");
        main.findViewById(R.id.tv_home_location).performClick();
        // Robolectric only records the start-for-result, so the chooser is built by hand from the
        // recorded intent and its result is handed back below.
        ShadowActivity.IntentForResult choice = shadowOf(main).getNextStartedActivityForResult();
        ChoiceMyCityActivity c = Robolectric.buildActivity(ChoiceMyCityActivity.class, choice.intent).setup().get();
        ListView cities = c.findViewById(R.id.lvCatalog);
        Api.await(() -> cities.getCount() == 2);
        Rows.settle();
        // Position 1, the second city, is the one whose name, id and parent id are asserted below
        // as 洛阳 410300 410000.
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The kept area is removed first, so the object awaited at the end must have been written
        // again after the city change.
        SharePrefUtil.remove(main, "area");
        // Delivers the chooser's own result intent to MainActivity, which is how the Home tab
        // learns the new city.
        shadowOf(main).receiveResult(choice.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("洛阳 410300 410000", text(main, R.id.tv_home_location) + " " + kept("local_city_id") + " " + kept("local_city_pid"));
        // Ten rows for 郑州 become two for 洛阳: the list is reloaded, not appended to.
        Rows.expect(list, R.id.tv_house_resource_price, "900", "500");
        assertNotNull(Api.await(() -> SharePrefUtil.getObj(main, "area")));

        // a located city the service does not cover
        SPreferences.saveData(main, "北京", "positioning_city");
        // Built without an intent; with 北京 kept as positioning_city, tapping its current-city
        // entry gives the out-of-area toast and a result falling back to 郑州 410100.
        ChoiceMyCityActivity other = Robolectric.buildActivity(ChoiceMyCityActivity.class).setup().get();
        Api.await(() -> ((ListView) other.findViewById(R.id.lvCatalog)).getCount() == 2);
        other.findViewById(R.id.tvCurrentCity).performClick();
        assertEquals("当前城市不在服务范围，为你获取默认城市信息", ShadowToast.getTextOfLatestToast());
        Intent back = shadowOf(other).getResultIntent();
        assertEquals("郑州 410100", back.getStringExtra("CityName") + " " + back.getStringExtra("CityId"));
    }

    @Test
    public void autoLocate() {
        home("郑州");
        // With no location properties set, locating fails and the toast says so.
        Api.await(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));

        String[] luoyang = {"34.66", "112.40", "洛阳市"};
        // Latitude, longitude and city are set before a new MainActivity is built, so its locating
        // reports 洛阳市.
        for (int i = 0; i < LOCATION.length; i++) System.setProperty(LOCATION[i], luoyang[i]);
        MainActivity main = home("郑州");
        // The lambda returns null until the latest dialog is the one with a middle title, so
        // another dialog shown on the way does not end the wait; that dialog is the awaited value.
        Dialog ask = Api.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.dialogMiddleTitle) != null ? d : null;
        });
        assertEquals("所在城市：洛阳市", ((TextView) ask.findViewById(R.id.dialogMiddleTitle)).getText().toString());
        // The right button accepts the located city; the label, the kept city id and the list then
        // switch to 洛阳 as in chooseTheCity.
        ask.findViewById(R.id.dialogRightBtn).performClick();
        assertEquals("洛阳 410300", text(main, R.id.tv_home_location) + " " + kept("local_city_id"));
        Rows.expect(main.findViewById(R.id.rv_home), R.id.tv_house_resource_price, "900", "500");
    }

    /** a finger pulls the list down; the pull's scrolls and waits end at once (the test clock stands still) */
    private static void pull(CusPtrClassicFrameLayout ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
        ptr.setLoadingMinTime(0);
        Rows.settle();
        long t = SystemClock.uptimeMillis();
        // Twenty-one events share time t: a DOWN at y 0, then MOVEs every 40 px up to y 800, all
        // at x 100, so the header is dragged 800 px before the UP releases it.
        for (int y = 0; y <= 800; y += 40) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    @Test
    public void recommendedHousesRefreshPageAndOpen() {
        MainActivity main = home("郑州");
        RecyclerView list = main.findViewById(R.id.rv_home);
        String[] first = {"800", "1200", "1800", "价格面议", "600", "900", "1100", "2500", "700", "1500"};
        Rows.expect(list, R.id.tv_house_resource_price, first);
        // The second row opens HouseDetailActivity with extra id 1, the house id that row carries.
        Rows.tap(list, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", -1));
        Rows.settle();
        // A scroll far past the end reaches the bottom and loads the next page: two rows, 1600 and
        // 2200, are appended to the ten.
        list.scrollBy(0, 100000);
        Rows.expect(list, R.id.tv_house_resource_price, "800", "1200", "1800", "价格面议", "600", "900", "1100", "2500", "700", "1500", "1600", "2200");
        // Back at the top so the pull drags the refresh header rather than scrolling the list.
        list.scrollToPosition(0);
        pull(main.findViewById(R.id.ptr_home));
        // After the refresh only the first ten rows remain: page one replaces what paging had
        // added.
        Rows.expect(list, R.id.tv_house_resource_price, first);
    }

    /** issue 24 #41: a recommended page that cannot be had shows the footer's failure, not endless loading */
    @Test
    public void recommendedPageFailureShowsInTheFooter() {
        MainActivity main = home("郑州");
        RecyclerView list = main.findViewById(R.id.rv_home);
        Rows.expect(list, R.id.tv_house_resource_price, "800", "1200", "1800", "价格面议", "600", "900", "1100", "2500", "700", "1500");
        Rows.settle();
        // Set only after page one has loaded, so the next page request goes to a local-host
        // address where the test expects no answer.
        System.setProperty("rentalhouse.api", "http://127.0.0.1:1");
        list.scrollBy(0, 100000);
        // The footer row (textView3) must turn to its failure text instead of staying in its
        // loading state.
        Api.await(() -> Rows.texts(list, R.id.textView3).contains("加载失败，点击重新加载"));
    }

    /** the screen each nav entry opens logged in (extras: key=value), and whether it asks to log in first */
    private static final String[][] NAV = {
            {"项目展示", "HouseShowActivity", ""}, {"全部房源", "HouseAllActivity", ""},
            {"房屋报修", "MyRepairActivity", "", "gate"}, {"业务预约", "SelectTheLeaseActivity", "sign=sign", "gate"},
            {"新闻公告", "NewsRuleActivity", "category_id=2"}, {"政策法规", "NewsRuleActivity", "category_id=1"},
            {"业务咨询", "BusinessConsultingActivity", ""},
            {"房租缴纳", "MyWebViewActivity", "url=https://h5.rentapp.example/payment/app/appoint?member_id=1&cellphone=13800000001", "gate"},
            {"支付房租", "MyWebViewActivity", "url=https://h5.rentapp.example/account/lease-roomer?from=app", "gate"},
            {"租约管理", "MyWebViewActivity", "url=https://h5.rentapp.example/lease/index?from=app", "gate"},
            {"我的收藏", "FavoriteActivity", "", "gate"}, {"看房预约", "HouseSubscribeActivity", "", "gate"},
            {"房源申请", "MyWebViewActivity", "url=https://h5.rentapp.example/room-apply?from=app", "gate"},
            {"生活缴费", "OtherPayActivity", "", "gate"}, {"电子账户", "BankWebViewActivity", "", "gate"},
            {"房租代扣", "RentListActivity", "", "gate"},
            {"在线签约", "MyWebViewActivity", "url=http://h5.rental.example/sign-contract?from=app", "gate"},
            {"公积金查询", "MyWebViewActivity", "title=公积金查询"}};

    /** taps every row of the grid; the screens they open, "LoginActivity" where logged out before a gated one */
    private static void tapEach(Activity host, RecyclerView grid, int nameId, String[][] expected, boolean loggedIn) {
        // Names are read from every row first, so a grid with a different count or order fails
        // before any tap.
        List<String> names = Rows.texts(grid, nameId);
        assertEquals(expected.length, names.size());
        for (int i = 0; i < names.size(); i++) {
            String[] e = expected[i];
            assertEquals(e[0], names.get(i));
            if (!loggedIn && e[0].equals("业务预约")) continue; // asks the server first: a 401 ends the host
            Rows.tap(grid, i);
            // Awaited, so a screen started some time after the tap still counts; each read takes
            // that intent off Robolectric's list, so the next tap sees only its own.
            Intent opened = Api.await(() -> shadowOf(host).getNextStartedActivity());
            // Gated means logged out and a fourth field: logged out, 房屋报修 expects LoginActivity;
            // logged in, MyRepairActivity.
            boolean gate = !loggedIn && e.length > 3;
            // The greedy regex drops everything up to the last dot, leaving the bare class name;
            // the entry's name serves as the failure message.
            assertEquals(e[0], gate ? "LoginActivity" : e[1], opened.getComponent().getShortClassName().replaceAll(".*\\.", ""));
            String[] extra = e[2].split("=", 2);
            // String.valueOf lets an int extra such as category_id compare with the text 2; gated
            // taps open LoginActivity, whose extras are not checked.
            if (!gate && extra.length == 2) assertEquals(e[0], extra[1], String.valueOf(opened.getExtras().get(extra[0])));
        }
    }

    @Test
    public void navGridOpensItsScreensThroughTheLogInGate() {
        MainActivity main = home("郑州");
        RecyclerView grid = main.findViewById(R.id.rv_home_tab);
        // Taps wait until the grid's adapter is a HomeTabAdapter1, the adapter whose rows tapEach
        // reads.
        Api.await(() -> grid.getAdapter() instanceof HomeTabAdapter1);
        tapEach(main, grid, R.id.tv_home_tab_name, NAV, false);
        // After login a fresh MainActivity is built, so its grid is bound with the logged-in state
        // from the start.
        Api.login("13800000001", "abc123");
        main = home("郑州");
        RecyclerView tabs = main.findViewById(R.id.rv_home_tab);
        Api.await(() -> tabs.getAdapter() instanceof HomeTabAdapter1);
        tapEach(main, tabs, R.id.tv_home_tab_name, NAV, true);
    }

    /** the banner pages (app/init carousels) tapped in turn */
    private static List<Intent> tapBanner(Activity host) {
        // The banner's first child is taken as its ViewPager; page 1 is selected and settled
        // before any child is tapped.
        ViewPager pages = (ViewPager) ((ViewGroup) host.findViewById(R.id.banner_home)).getChildAt(0);
        pages.setCurrentItem(1);
        Rows.settle();
        List<Intent> opened = new ArrayList<>();
        // The first three pager children are tapped in child order, each followed by the intent it
        // started, so opened.get(i) belongs to child i.
        for (int i = 0; i < 3; i++) {
            pages.getChildAt(i).performClick();
            opened.add(shadowOf(host).getNextStartedActivity());
        }
        return opened;
    }

    @Test
    public void bannerAndUtilityPayments() {
        List<Intent> opened = tapBanner(home("郑州"));
        assertEquals(HouseAllActivity.class.getName(), opened.get(0).getComponent().getClassName());
        // The second banner carries a web page: its title and url extras are compared together as
        // one string.
        assertEquals("租赁政策 http://h5.rental.example/policy", opened.get(1).getStringExtra("title") + " " + opened.get(1).getStringExtra("url"));
        // The third banner is gated: logged out it opens LoginActivity, and logged in (below) its
        // web address.
        assertEquals(LoginActivity.class.getName(), opened.get(2).getComponent().getClassName());

        Api.login("13800000001", "abc123");
        opened = tapBanner(home("郑州"));
        assertEquals("http://h5.rental.example/service", opened.get(2).getStringExtra("url"));
        // The utility-payment screen reuses rv_home_tab and tv_home_tab_name, so tapEach can check
        // it as well.
        OtherPayActivity pay = Robolectric.buildActivity(OtherPayActivity.class).setup().get();
        RecyclerView grid = pay.findViewById(R.id.rv_home_tab);
        Api.await(() -> grid.getAdapter() != null);
        String[] kinds = {"水费", "water", "电费", "electricity", "燃气费", "gas", "供暖费", "heating"};
        String[][] expected = new String[4][];
        // Builds one expected row per kind from the pairs above; i = 1, for example, gives 电费
        // opening MyWebViewActivity with url
        // …appoint=electricity&member_id=1&cellphone=13800000001, the logged-in user's id and
        // phone.
        for (int i = 0; i < 4; i++) {
            expected[i] = new String[]{kinds[2 * i], "MyWebViewActivity", "url=https://h5.rentapp.example/payment/app/appoint?appoint="
                    + kinds[2 * i + 1] + "&member_id=1&cellphone=13800000001", "gate"};
        }
        tapEach(pay, grid, R.id.tv_home_tab_name, expected, true);
        // The payment screen has its own banner_home, whose first page also opens the house list.
        assertEquals(HouseAllActivity.class.getName(), tapBanner(pay).get(0).getComponent().getClassName());
    }
}
