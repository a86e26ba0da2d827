package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.activity.ProjectShowMapActivity;
import com.renlelin.rentalhouse.leasehold.LeaseholdFragment;
import com.renlelin.rentalhouse.personnel.PersonnelFragment;
import com.renlelin.rentalhouse.publicRental.PublicRentalFragment;
import com.renlelin.rentalhouse.testsupport.Api;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2 of issue 8: the public-rental, talent and leasehold tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTabsTest {

    private MainActivity a;

    @Before
    public void setUp() {
        Api.setUp();
        city("410100");
        // the home tab asks for it once its data is there
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** the city as HomeFragment keeps it */
    private static void city(String id) {
        String[][] kept = {{"410000", "local_city_pid"}, {id, "local_city_id"}, {"410300".equals(id) ? "洛阳" : "郑州", "local_city"}};
        for (String[] k : kept) SPreferences.saveData(RuntimeEnvironment.getApplication(), k[0], k[1]);
    }

    /** shows the tab and gives its view */
    private View show(int button, Class<?> type) {
        a.findViewById(button).performClick();
        Rows.settle();
        View tab = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) tab = f.getView();
        }
        return tab;
    }

    /** shows the tab, waits for its list, then taps its map icon and says what that opened */
    private String tab(int button, Class<? extends Fragment> type, String... names) {
        View tab = show(button, type);
        if (names.length == 0) { // the list gives its place to the empty text
            ArrayList<View> empty = new ArrayList<>();
            View shown = tab;
            Api.await(() -> {
                shown.findViewsWithText(empty, "没有符合条件的房源", View.FIND_VIEWS_WITH_TEXT);
                return !empty.isEmpty();
            });
        } else { // the list is out of the layout while it loads
            View shown = tab;
            Rows.expect(Api.await(() -> shown.findViewById(R.id.rv_house_project)), R.id.iv_project_list_name, names);
        }
        Rows.settle();
        ShadowToast.reset();
        tab.findViewById(R.id.FllSelectAll).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        return map != null ? map.getComponent().getClassName() : ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachTabListsItsTypeReloadsWhenShownAndOpensTheMap() {
        String map = ProjectShowMapActivity.class.getName();
        assertEquals(map, tab(R.id.rb_home_public_rental_house, PublicRentalFragment.class, "金水花园"));
        assertEquals(map, tab(R.id.rb_home_personnel_rental_house, PersonnelFragment.class, "中原人才公寓"));
        assertEquals(map, tab(R.id.rb_home_leasehold_rental_house, LeaseholdFragment.class, "北林租赁社区"));
        city("410300");
        assertEquals(map, tab(R.id.rb_home_public_rental_house, PublicRentalFragment.class, "涧西公租房小区"));
        city("410200"); // a city without communities
        assertEquals("暂无项目", tab(R.id.rb_home_personnel_rental_house, PersonnelFragment.class));
    }

    // issue 26 #27, #38: a saved city that no area of the file names leaves 附近 working on each tab
    @Test
    public void nearbyWorksForACityWithoutAreas() {
        SPreferences.saveData(RuntimeEnvironment.getApplication(), "开封", "local_city");
        int[] buttons = {R.id.rb_home_public_rental_house, R.id.rb_home_personnel_rental_house, R.id.rb_home_leasehold_rental_house};
        Class<?>[] types = {PublicRentalFragment.class, PersonnelFragment.class, LeaseholdFragment.class};
        for (int i = 0; i < buttons.length; i++) {
            View tab = show(buttons[i], types[i]);
            tab.findViewById(R.id.cb_house_resource_area).performClick();
            RecyclerView one = tab.findViewById(R.id.rv_house_resources_area_one), two = tab.findViewById(R.id.rv_house_resources_area_two);
            Api.await(() -> {
                Rows.tap(one, 1); // 附近: 不限, 1km, 2km, 5km
                return two.getAdapter().getItemCount() == 4;
            });
        }
    }
    // end issue 26 #27, #38
}
