/*
 * Drives ProjectShowMapActivity for the city id saved in setUp. The test waits for one marker per
 * project on the map view, checks the sliding panel's list, taps markers to fill the card, and
 * taps the card to open the detail screen. It then runs the SlidingUpPanelLayout through expand
 * and two Back presses. markers and marker find marker views by content description. settle
 * advances the main looper's clock and calls computeScroll, because under Robolectric the panel's
 * slide would not otherwise finish.
 */
package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.activity.HouseProjectDetailActivity;
import com.renlelin.rentalhouse.home.activity.ProjectShowMapActivity;
import com.renlelin.rentalhouse.testsupport.Api;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The projects of the saved city on the map: markers, the card of a tapped marker, the panel, Back. */
@RunWith(RobolectricTestRunner.class)
public class ProjectShowMapActivityTest {

    @Before
    public void setUp() {
        Api.setUp();
        // Only the city id is saved; the markers and the panel list depend on that id.
        SPreferences.saveData(RuntimeEnvironment.getApplication(), "410100", "local_city_id");
    }

    /** the marker views of the map (each described by its project's name), in the order added */
    private static String markers(ViewGroup map) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < map.getChildCount(); i++) {
            CharSequence name = map.getChildAt(i).getContentDescription();
            // Children without a content description are skipped, so the string lists only
            // markers, in child order, each followed by ';'.
            if (name != null) s.append(name).append(';');
        }
        return s.toString();
    }

    private static View marker(ViewGroup map, String name) {
        ArrayList<View> found = new ArrayList<>();
        map.findViewsWithText(found, name, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws when no marker carries the name.
        return found.get(0);
    }

    /** lets the panel's slide run to its end (the stand-in host draws no frames) */
    private static void settle(SlidingUpPanelLayout panel) {
        for (int frame = 0; frame < 2; frame++) { // the last position, then the end of the drag
            // Advancing the clock by a second moves past the slide's duration, so the following
            // computeScroll sees the final offset.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            panel.computeScroll();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void markersCardPanelAndBack() {
        ProjectShowMapActivity a = Robolectric.buildActivity(ProjectShowMapActivity.class).setup().get();
        ViewGroup map = a.findViewById(R.id.mTexturemap);
        // Only the length is compared: 4 + 6 + 6 characters plus three ';' gives 19. The marker
        // count and the panel list's order are checked separately.
        Api.await(() -> markers(map).length() == "金水花园;中原人才公寓;北林租赁社区;".length());
        // split drops the trailing empty piece, so three markers give 3.
        assertEquals(3, markers(map).split(";").length);
        ListView panelList = a.findViewById(R.id.rv_house_project);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < panelList.getAdapter().getCount(); i++) {
            // getView with a null convert view binds every row, including rows off screen.
            View row = panelList.getAdapter().getView(i, null, panelList);
            rows.append(((TextView) row.findViewById(R.id.tv_project_list_name)).getText()).append(';');
        }
        assertEquals("金水花园;中原人才公寓;北林租赁社区;", rows.toString());

        marker(map, "中原人才公寓").performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.llPOI).getVisibility());
        assertEquals("中原人才公寓", ((TextView) a.findViewById(R.id.tvHouseName)).getText().toString());
        assertEquals("郑州市中原区建设西路16号", ((TextView) a.findViewById(R.id.tvHouseAddress)).getText().toString());
        // A project with a range shows both ends after ¥.
        assertEquals("¥1500-2500", ((TextView) a.findViewById(R.id.tvHousePrice)).getText().toString());
        assertEquals(3, markers(map).split(";").length);
        marker(map, "北林租赁社区").performClick();
        // Tapping another marker replaces the card's price, here with a single value.
        assertEquals("¥2000", ((TextView) a.findViewById(R.id.tvHousePrice)).getText().toString());
        // The card opens the last tapped project, id 3.
        a.findViewById(R.id.llPOI).performClick();
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(HouseProjectDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3, detail.getIntExtra("projectId", 0));
        assertEquals(34.8120, detail.getDoubleExtra("latitude", 0), 1e-9);
        map.performClick(); // two markers tapped, then the map: one marker a project, none selected
        // The map still holds three markers after the map tap.
        assertEquals(3, markers(map).split(";").length);

        SlidingUpPanelLayout panel = a.findViewById(R.id.sliding_layout);
        // Expanding needs settle before the state reads EXPANDED.
        panel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.EXPANDED, panel.getPanelState());
        // Back with the panel expanded collapses it rather than closing the screen.
        a.onBackPressed();
        settle(panel);
        assertEquals(SlidingUpPanelLayout.PanelState.COLLAPSED, panel.getPanelState());
        assertFalse(a.isFinishing());
        // A second Back with the panel collapsed finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
