/*
 * Drives HouseProjectDetailActivity under Robolectric with the same three extras the project list
 * passes, and reads back what the screen shows. open builds and starts a screen; text, clickSpan,
 * the row text helper and onMap read its views. The single test first opens an unknown project to
 * check that share refuses to start before any data arrives. It then checks project 1's name,
 * banner, collapsible description, info rows and map, and the two screens project 1 starts. Each
 * check on loaded data comes after an Api.await, because the detail arrives after setup returns.
 */
package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.HouseProjectDetailActivity;
import com.renlelin.rentalhouse.home.activity.ShareShowActivity;
import com.renlelin.rentalhouse.home.bean.HouseProjectDetailBean;
import com.renlelin.rentalhouse.testsupport.Api;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Project detail as the project list opens it: projectId, latitude, longitude. */
@RunWith(RobolectricTestRunner.class)
public class HouseProjectDetailActivityTest {

    @Before
    public void setUp() {
        // Runs before every test; the description checked later is read back from Api.server.data,
        // so these assertions follow whatever data that server holds.
        Api.setUp();
    }

    private static HouseProjectDetailActivity open(int projectId) {
        // Latitude and longitude go in as double extras; HouseShowActivityTest reads the same keys
        // back with getDoubleExtra from a list tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HouseProjectDetailActivity.class)
                .putExtra("projectId", projectId).putExtra("latitude", 34.7972).putExtra("longitude", 113.6867);
        // setup() takes the screen through create, start and resume so its views exist, but the
        // detail request finishes later, which is why callers await before asserting.
        return Robolectric.buildActivity(HouseProjectDetailActivity.class, intent).setup().get();
    }

    private static String text(HouseProjectDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void clickSpan(TextView view) {
        // The cast needs the description to be a Spanned carrying the expand or collapse link;
        // plain text would throw here.
        Spanned shown = (Spanned) view.getText();
        // Only the first ClickableSpan is used, and calling onClick directly avoids needing layout
        // coordinates for a touch.
        shown.getSpans(0, shown.length(), ClickableSpan.class)[0].onClick(view);
    }

    /** the value of a supporting-info row */
    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.tv_choose_item_choose)).getText().toString();
    }

    /** the views of the map showing this text (info window) or described by it (marker) */
    private static int onMap(HouseProjectDetailActivity a, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches by content description or shown text depending on flags, so
        // the count tells how many markers or info windows carry the name.
        a.findViewById(R.id.map).findViewsWithText(found, text, flags);
        return found.size();
    }

    @Test
    public void detailShowsTheProjectAndOpensAllHousesAndShare() {
        // share before the data is there (here: it never comes)
        HouseProjectDetailActivity none = open(99);
        // Waiting on the 项目不存在 toast proves the failed load has finished before share is tried.
        Api.await(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
        none.findViewById(R.id.FllSelectAll).performClick();
        // Without loaded data, share only toasts, and the next line checks that no screen was
        // started.
        assertEquals("请稍后...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(none).getNextStartedActivity());

        HouseProjectDetailActivity a = open(1);
        Api.await(() -> text(a, R.id.tv_project_name).equals("金水花园"));
        // The banner's first child is its ViewPager; its adapter must report 2 pages for project
        // 1.
        assertEquals(2, ((ViewPager) ((ViewGroup) a.findViewById(R.id.banner_project_detail)).getChildAt(0)).getAdapter().getCount());
        TextView describe = a.findViewById(R.id.tv_house_project_describe);
        // The expected text is the first community's description in the server data, so the check
        // does not hard-code it.
        String full = Api.server.data.getAsJsonArray("communities").get(0).getAsJsonObject().get("description").getAsString();
        // Collapsed form: the first 100 characters followed by the link text 展开; a 150-character
        // description would show 100 characters plus 展开.
        assertEquals(full.substring(0, 100) + "展开", describe.getText().toString());
        clickSpan(describe);
        // Expanded form: the whole description, a tab, then 收起.
        assertEquals(full + "\t收起", describe.getText().toString());
        // a second screen starts collapsed, and a's link still redraws a's text
        HouseProjectDetailActivity b = open(1);
        Api.await(() -> text(b, R.id.tv_project_name).equals("金水花园"));
        TextView other = b.findViewById(R.id.tv_house_project_describe);
        assertEquals(full.substring(0, 100) + "展开", other.getText().toString());
        // Clicking a's link again collapses a, while b, checked next, stays collapsed: each screen
        // keeps its own state and a's link redraws only a's view.
        clickSpan(describe);
        assertEquals(full.substring(0, 100) + "展开", describe.getText().toString());
        assertEquals(full.substring(0, 100) + "展开", other.getText().toString());
        assertEquals("郑州市住房保障中心", text(a.findViewById(R.id.civ_project_developers)));
        assertEquals("两梯四户", text(a.findViewById(R.id.civ_project_building)));
        assertEquals("2.5", text(a.findViewById(R.id.civ_project_building_area))); // issue 25 #30: acreage is the building area
        // Exactly one marker is described by the project name, and exactly one info window shows
        // it as text.
        assertEquals(1, onMap(a, "金水花园", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION));
        assertEquals(1, onMap(a, "金水花园", View.FIND_VIEWS_WITH_TEXT));

        a.findViewById(R.id.rlAllHouse).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseAllActivity.class.getName(), all.getComponent().getClassName());
        // The community id goes to HouseAllActivity as a String extra, although the detail screen
        // was opened with an int projectId.
        assertEquals("1", all.getStringExtra("community_id"));
        a.findViewById(R.id.FllSelectAll).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareShowActivity.class.getName(), share.getComponent().getClassName());
        // Share is tagged XMXQ and carries the loaded community bean as a Serializable extra,
        // whose id must match the opened project.
        assertEquals("XMXQ", share.getStringExtra("sign"));
        assertEquals(1, ((HouseProjectDetailBean.DataBean.CommunityBean) share.getSerializableExtra("bean")).getId());
    }
}
