/*
 * Drives MainActivity under Robolectric through all five bottom tabs. It checks that each tab
 * shows its fragment class, and that going back to the home tab shows the same HomeFragment
 * instance. It then recreates the activity and checks that the restored fragments keep working as
 * tabs without duplicates. Finally it checks that a first back press only shows a toast and a
 * second one finishes the activity.
 */
package com.renlelin.rentalhouse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.renlelin.rentalhouse.home.HomeFragment;
import com.renlelin.rentalhouse.leasehold.LeaseholdFragment;
import com.renlelin.rentalhouse.mine.MineFragment;
import com.renlelin.rentalhouse.personnel.PersonnelFragment;
import com.renlelin.rentalhouse.publicRental.PublicRentalFragment;
import com.renlelin.rentalhouse.testsupport.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Returns the one fragment in fl_home_layout that is not hidden, or null if there is none.
     * Finding a second visible fragment fails the test.
     */
    private static Fragment shown(MainActivity main) {
        Fragment visible = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fl_home_layout && !f.isHidden()) {
                assertEquals(null, visible);
                visible = f;
            }
        }
        return visible;
    }

    @Test
    public void theFiveTabsSwitchKeptFragmentsAndBackTwiceExits() {
        Api.setUp();
        // setup() takes the activity through create, start and resume, so the initial tab is
        // already in place.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment home = shown(main);
        assertTrue(home instanceof HomeFragment);
        int[] tabs = {R.id.rb_home_public_rental_house, R.id.rb_home_personnel_rental_house,
                R.id.rb_home_leasehold_rental_house, R.id.rb_home_mine_rental_house};
        Class<?>[] fragments = {PublicRentalFragment.class, PersonnelFragment.class, LeaseholdFragment.class, MineFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).setChecked(true);
            // Idling the main looper lets pending fragment transactions run before the visible
            // fragment is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shown(main).getClass());
        }
        ((RadioButton) main.findViewById(R.id.rb_home_index_rental_house)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame requires the identical instance. Switching tabs must hide and show fragments,
        // not replace them.
        assertSame(home, shown(main));

        // recreated (e.g. rotation): the restored fragments stay the tabs, none is added again
        ((RadioButton) main.findViewById(R.id.rb_home_mine_rental_house)).setChecked(true);
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MineFragment.class, shown(main).getClass());
        ((RadioButton) main.findViewById(R.id.rb_home_index_rental_house)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeFragment.class, shown(main).getClass());
        // Exactly five fragments in the container after recreation means none was added on top of
        // the restored ones.
        assertEquals(5, main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.fl_home_layout).count());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The two back presses follow each other directly, so the second falls inside whatever
        // interval the activity allows.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }
}
