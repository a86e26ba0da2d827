/*
 * Drives HouseShowActivity against a city and position saved in SPreferences, checking how the
 * area, sort and type filters and the search box change the project list. It also checks what a
 * tapped row starts, that a failed refresh toasts, and that 附近 still works for a city with no
 * areas. setUp saves the preferences before building the screen, and the third test rebuilds it
 * after changing the city, so the values must be in place before setup. The names, area and search
 * helpers wrap Rows and the screen's views, so each step waits for the list before the next
 * assertion.
 */
package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.activity.HouseProjectDetailActivity;
import com.renlelin.rentalhouse.home.activity.HouseShowActivity;
import com.renlelin.rentalhouse.testsupport.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 1 of issue 8: browsing the projects of the saved city with the area, sort and type filters and the search box. */
@RunWith(RobolectricTestRunner.class)
public class HouseShowActivityTest {

    /**
     * Reassigned by the test that changes the city and rebuilds the screen.
     */
    private HouseShowActivity a;

    @Before
    public void setUp() {
        Api.setUp();
        // the city as HomeFragment keeps it, the position beside 中原人才公寓
        String[][] kept = {{"410000", "local_city_pid"}, {"410100", "local_city_id"}, {"郑州", "local_city"},
                {"34.7497", "latitude"}, {"113.6135", "longitude"}};
        // SPreferences.saveData takes the value before the key, as each pair is laid out.
        for (String[] k : kept) SPreferences.saveData(RuntimeEnvironment.getApplication(), k[0], k[1]);
        a = Robolectric.buildActivity(HouseShowActivity.class).setup().get();
    }

    private void names(String... names) {
        // Waits until the row names equal these, in this order; fewer, more or reordered rows fail
        // once the wait gives up.
        Rows.expect(a.findViewById(R.id.rv_house_project), R.id.iv_project_list_name, names);
    }

    /** 区域 panel: first column row, second column row, third column rows if any, 确定 */
    private void area(int first, int second, int... third) {
        // Opens the area panel; the columns must be tapped left to right because each later column
        // depends on the row chosen before it.
        a.findViewById(R.id.cb_house_resource_area).performClick();
        Rows.tap(a.findViewById(R.id.rv_house_resources_area_one), first);
        Rows.tap(a.findViewById(R.id.rv_house_resources_area_two), second);
        for (int row : third) Rows.tap(a.findViewById(R.id.rv_house_resources_area_three), row);
        // The panel's confirm button applies the choice and reloads the list.
        a.findViewById(R.id.tv_house_resource_area_sure).performClick();
    }

    private void search(String text) {
        EditText box = a.findViewById(R.id.etSearchContent);
        box.setText(text);
        // setText alone does not search; the IME search action is what submits the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void filtersAndSearchChangeTheListAndARowOpensTheProject() {
        names("金水花园", "中原人才公寓", "北林租赁社区");
        // Lets the first load's requests finish, so later filter requests do not race with them.
        Rows.settle();
        area(1, 3); // 附近 > 5km
        names("中原人才公寓");
        area(0, 2, 2); // 区域 > 金水区 > 北林路街道
        names("北林租赁社区");
        area(0, 2, 0); // 区域 > 金水区 > 不限
        names("金水花园", "北林租赁社区");
        a.findViewById(R.id.cb_house_resource_sort).performClick();
        Rows.tap(a.findViewById(R.id.rv_house_resource_sort), 3); // 价格从高到低
        a.findViewById(R.id.tv_house_resource_sort).performClick();
        // Sort option 3 reverses the two remaining rows by price.
        names("北林租赁社区", "金水花园");
        search("花园");
        names("金水花园");
        ((EditText) a.findViewById(R.id.etSearchContent)).setText("");
        a.findViewById(R.id.cb_house_resource_choose).performClick();
        // The choose panel's ListView needs the looper run so its first row exists for
        // getChildAt(0).
        Rows.settle();
        ListView choose = a.findViewById(R.id.lv_house_resource_choose);
        ((ViewGroup) choose.getChildAt(0).findViewById(R.id.tfl_house_resource_choose)).getChildAt(2).performClick(); // 租赁房
        a.findViewById(R.id.tv_house_resource_make_sure).performClick();
        names("北林租赁社区");

        // Tapping the only remaining row starts the detail screen with project 3's id and
        // coordinates.
        Rows.tap(a.findViewById(R.id.rv_house_project), 0);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("projectId", 0));
        // Coordinates are compared as doubles within 1e-9.
        assertEquals(34.8120, detail.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(113.7050, detail.getDoubleExtra("longitude", 0), 1e-9);
    }

    /** issue 24 #49: a project list that cannot be had says so (the list keeps its rows) */
    @Test
    public void aFailedRefreshSaysSo() {
        names("金水花园", "中原人才公寓", "北林租赁社区");
        Rows.settle();
        // Port 1 on the loopback address has nothing listening; the property is set after the
        // screen was built, so the screen must read it when the request is made for the failure to
        // show.
        System.setProperty("rentalhouse.api", "http://127.0.0.1:1");
        a.findViewById(R.id.cb_house_resource_sort).performClick();
        // Confirming the sort panel triggers the reload that fails.
        a.findViewById(R.id.tv_house_resource_sort).performClick();
        Api.await(() -> "网络加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // issue 25 #11: a stored city that no area of the file names leaves 附近 working
    @Test
    public void nearbyWorksForACityWithoutAreas() {
        SPreferences.saveData(RuntimeEnvironment.getApplication(), "开封", "local_city");
        // Rebuilt so the screen starts with the changed city name.
        a = Robolectric.buildActivity(HouseShowActivity.class).setup().get();
        names("金水花园", "中原人才公寓", "北林租赁社区");
        Rows.settle();
        area(1, 3); // 附近 > 5km
        names("中原人才公寓");
    }
    // end issue 25 #11
}
