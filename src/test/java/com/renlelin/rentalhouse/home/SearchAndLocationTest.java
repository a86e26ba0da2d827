/*
 * Builds SearchActivity and HomeLocationActivity directly, with no Intent extras, and checks that
 * each shows its content. The search screen must show 15 history tags, toast a tapped tag's text,
 * list 10 history rows and finish on cancel. The location screen's content must be shown, and
 * finishing it must set fade_exit as the exit animation.
 */
package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.HomeLocationActivity;
import com.renlelin.rentalhouse.home.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11 of issue 7: the two screens no screen starts open by Intent and show their content. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndLocationTest {

    @Test
    public void searchShowsItsHistoryTagsAndLocationItsPage() {
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup tags = s.findViewById(R.id.tfl_location_history);
        assertEquals(15, tags.getChildCount());
        // Each tag is a ViewGroup whose first child holds the text; the tag at index 1 reads
        // Android.
        assertEquals("Android", ((TextView) ((ViewGroup) tags.getChildAt(1)).getChildAt(0)).getText().toString());
        tags.getChildAt(1).performClick();
        assertEquals("Android", ShadowToast.getTextOfLatestToast());
        assertEquals(10, ((RecyclerView) s.findViewById(R.id.rv_search_location_history)).getAdapter().getItemCount());
        s.findViewById(R.id.tv_search_cancel).performClick();
        assertTrue(s.isFinishing());

        HomeLocationActivity l = Robolectric.buildActivity(HomeLocationActivity.class).setup().get();
        // isShown is true only if the content view and all its parents are visible.
        assertTrue(l.getWindow().getDecorView().findViewById(android.R.id.content).isShown());
        l.finish();
        // finish() must have requested R.anim.fade_exit as the pending exit transition.
        assertEquals(R.anim.fade_exit, shadowOf(l).getPendingTransitionExitAnimationResourceId());
    }
}
