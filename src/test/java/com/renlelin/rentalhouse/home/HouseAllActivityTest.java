/*
 * Opens the full house list with or without a kept city and checks that its filter panels, the
 * search box and the title bar's map icon act on the rows. The area, sort, room-type and rent
 * panels and the search apply one after another, each narrowing or reordering what the previous
 * step left. open stores the city and builds the activity, prices compares the price column, and
 * panel opens a tab and returns its list.
 */
package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.ProjectShowMapActivity;
import com.renlelin.rentalhouse.testsupport.Api;
import com.renlelin.rentalhouse.view.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 4 of issue 7: the house list and its filter panels. */
@RunWith(RobolectricTestRunner.class)
public class HouseAllActivityTest {

    /**
     * The activity and its list from the latest open; each open replaces both.
     */
    private HouseAllActivity a;
    private RecyclerView list;

    @Before
    public void setUp() {
        Api.setUp();
    }

    private void open(boolean cityKept) {
        // as HomeFragment keeps the chosen city
        String[][] city = {{"410000", "local_city_pid"}, {"410100", "local_city_id"}, {"郑州", "local_city"}};
        // With cityKept false the loop runs over an empty array and nothing is stored; values kept
        // earlier stay as they are.
        for (String[] kept : cityKept ? city : new String[0][]) SPreferences.saveData(RuntimeEnvironment.getApplication(), kept[0], kept[1]);
        a = Robolectric.buildActivity(HouseAllActivity.class).setup().get();
        list = a.findViewById(R.id.rv_house_all);
    }

    private void prices(String... prices) {
        Rows.expect(list, R.id.tv_house_resource_price, prices);
    }

    private RecyclerView panel(int tab, int listId) {
        // The panel's list is looked up after the tab click that shows it.
        a.findViewById(tab).performClick();
        return a.findViewById(listId);
    }

    @Test
    public void eachPanelNarrowsOrOrdersTheList() {
        open(true);
        prices("800", "1200", "1800", "价格面议", "600", "900", "1100", "2500", "700", "1500");
        Rows.settle();
        // 区域 > 金水区 (streets 不限)
        Rows.tap(panel(R.id.cb_house_resource_area, R.id.rv_house_resources_area_one), 0);
        RecyclerView two = a.findViewById(R.id.rv_house_resources_area_two);
        // Rows 0 and 2 make the choice named above; confirming it leaves eight of the ten rows.
        Rows.tap(two, 2);
        a.findViewById(R.id.tv_house_resource_area_sure).performClick();
        prices("800", "1200", "1800", "价格面议", "700", "1500", "1600", "2200");
        // 排序 > 价格从低到高
        Rows.tap(panel(R.id.cb_house_resource_sort, R.id.rv_house_resource_sort), 2);
        a.findViewById(R.id.tv_house_resource_sort).performClick();
        // Low-to-high puts 价格面议 first, ahead of 700.
        prices("价格面议", "700", "800", "1200", "1500", "1600", "1800", "2200");
        // 筛选 > 居室: 二居室
        a.findViewById(R.id.cb_house_resource_choose).performClick();
        Rows.settle();
        // Child 1 of the first filter group's tag layout is the two-room tag; confirming keeps
        // four of the eight rows.
        ListView choose = a.findViewById(R.id.lv_house_resource_choose);
        ((ViewGroup) choose.getChildAt(0).findViewById(R.id.tfl_house_resource_choose)).getChildAt(1).performClick();
        a.findViewById(R.id.tv_house_resource_make_sure).performClick();
        prices("价格面议", "1200", "1500", "1600");
        // 租金 > 1000-1500元 moves the seek bar
        Rows.tap(panel(R.id.cb_house_resource_rent, R.id.rv_house_resource_rent), 3);
        // Row 3 of the rent list sets the seek bar's label before confirming; the list then keeps
        // 1200 and 1500.
        assertEquals("¥1000—¥1500", ((TextView) a.findViewById(R.id.tvSeekValue)).getText().toString());
        a.findViewById(R.id.tv_house_resource_rent_sure).performClick();
        prices("1200", "1500");
        // the search box
        EditText search = a.findViewById(R.id.etSearchContent);
        search.setText("北林");
        // The IME search action submits the text; 北林 leaves only the 1500 row, so the earlier
        // panels' filters still apply.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        prices("1500");
    }

    /** issue 24 #14: the chosen sort tapped again stays checked */
    @Test
    public void theChosenSortTappedAgainStaysChecked() {
        open(true);
        Rows.settle();
        RecyclerView sort = panel(R.id.cb_house_resource_sort, R.id.rv_house_resource_sort);
        Rows.tap(sort, 2);
        Rows.tap(sort, 2);
        Rows.settle();
        // The item view at position 2 is itself the CheckBox that is read.
        assertTrue(((CheckBox) sort.findViewHolderForAdapterPosition(2).itemView).isChecked());
    }

    @Test
    public void mapIconOpensTheProjectMapOrSaysNoProjects() {
        open(true);
        Rows.settle();
        ((TitleBar) a.findViewById(R.id.tb_house_all)).getRightllView1().performClick();
        assertEquals(ProjectShowMapActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // no city kept yet: no projects for it
        SPreferences.saveData(RuntimeEnvironment.getApplication(), "", "local_city_id");
        open(false);
        Rows.settle();
        ((TitleBar) a.findViewById(R.id.tb_house_all)).getRightllView1().performClick();
        assertEquals("暂无项目", ShadowToast.getTextOfLatestToast());
        // The toast alone answers the tap: no screen is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
