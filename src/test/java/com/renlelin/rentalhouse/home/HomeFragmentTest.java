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
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.activity.ChoiceMyCityActivity;
import com.renlelin.rentalhouse.home.activity.HouseDetailActivity;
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

/** Jobs 1-3 and 10 of issue 7: the Home tab, hosted in MainActivity as the program does. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private static final String[] LOCATION = {"rentalhouse.latitude", "rentalhouse.longitude", "rentalhouse.city"};

    @Before
    public void setUp() {
        Api.setUp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        for (String p : LOCATION) System.clearProperty(p);
    }

    /** the Home tab once the city's houses are shown */
    private static MainActivity home(String city) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Api.await(() -> city.equals(text(main, R.id.tv_home_location)));
        return main;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String kept(String key) {
        return (String) SPreferences.getData(RuntimeEnvironment.getApplication(), "", key);
    }

    @Test
    public void chooseTheCity() {
        MainActivity main = home("郑州");
        RecyclerView list = main.findViewById(R.id.rv_home);
        Rows.expect(list, R.id.tv_house_resource_price, "800", "1200", "1800", "价格面议", "600", "900", "1100", "2500", "700", "1500");
        main.findViewById(R.id.tv_home_location).performClick();
        ShadowActivity.IntentForResult choice = shadowOf(main).getNextStartedActivityForResult();
        ChoiceMyCityActivity c = Robolectric.buildActivity(ChoiceMyCityActivity.class, choice.intent).setup().get();
        ListView cities = c.findViewById(R.id.lvCatalog);
        Api.await(() -> cities.getCount() == 2);
        Rows.settle();
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        SharePrefUtil.remove(main, "area");
        shadowOf(main).receiveResult(choice.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
        assertEquals("洛阳 410300 410000", text(main, R.id.tv_home_location) + " " + kept("local_city_id") + " " + kept("local_city_pid"));
        Rows.expect(list, R.id.tv_house_resource_price, "900", "500");
        assertNotNull(Api.await(() -> SharePrefUtil.getObj(main, "area")));

        // a located city the service does not cover
        SPreferences.saveData(main, "北京", "positioning_city");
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
        Api.await(() -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));

        String[] luoyang = {"34.66", "112.40", "洛阳市"};
        for (int i = 0; i < LOCATION.length; i++) System.setProperty(LOCATION[i], luoyang[i]);
        MainActivity main = home("郑州");
        Dialog ask = Api.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.dialogMiddleTitle) != null ? d : null;
        });
        assertEquals("所在城市：洛阳市", ((TextView) ask.findViewById(R.id.dialogMiddleTitle)).getText().toString());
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
        Rows.tap(list, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(HouseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("id", -1));
        Rows.settle();
        list.scrollBy(0, 100000);
        Rows.expect(list, R.id.tv_house_resource_price, "800", "1200", "1800", "价格面议", "600", "900", "1100", "2500", "700", "1500", "1600", "2200");
        list.scrollToPosition(0);
        pull(main.findViewById(R.id.ptr_home));
        Rows.expect(list, R.id.tv_house_resource_price, first);
    }
}
