/*
 * Hosts a bottom tab bar: the checked button of a RadioGroup picks one of five tab fragments shown
 * in the fl_home_layout container. loadData creates the fragments, or takes back the ones the
 * FragmentManager restored, and adds the starting tab. onCheckedChanged then calls switchFragment,
 * which hides the fragment in tempFragment and adds or shows the chosen one, so tabs are kept
 * alive rather than replaced. Activity results are forwarded to the home and mine tabs, and back
 * must be pressed twice within two seconds to finish.
 */
package com.renlelin.rentalhouse;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDelegate;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.home.HomeFragment;
import com.renlelin.rentalhouse.home.bean.AreaBean;
import com.renlelin.rentalhouse.home.server.MainLoadServer;
import com.renlelin.rentalhouse.home.serverView.AreaView;
import com.renlelin.rentalhouse.leasehold.LeaseholdFragment;
import com.renlelin.rentalhouse.mine.MineFragment;
import com.renlelin.rentalhouse.mine.bean.FeedBackItemBean;
import com.renlelin.rentalhouse.mine.serverView.FeedbackItemView;
import com.renlelin.rentalhouse.personnel.PersonnelFragment;
import com.renlelin.rentalhouse.publicRental.PublicRentalFragment;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;

import java.io.IOException;
import java.net.URL;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, AreaView, FeedbackItemView {

    private RadioGroup rgRentalHouse;
    private RadioButton rbIndex;
    private RadioButton rbLeasehold;
    private RadioButton rbMine;
    private HomeFragment homeFragment;
    private PublicRentalFragment publicRentalFragment;
    private PersonnelFragment personnelFragment;
    private LeaseholdFragment leaseholdFragment;
    private MineFragment mineFragment;
    private FragmentManager manager;
    /**
     * Tab fragment currently visible; switchFragment hides it before showing another, so it must
     * always name a fragment already added to the container.
     */
    private BaseFragment tempFragment;
    private MainLoadServer mainLoadServer;
    /**
     * Time in milliseconds of the back press that last showed the exit toast; starting at 0 means
     * the first press always shows the toast.
     */
    private long mExitTime;

    static {
        // Runs once when the class loads, before any layout of this activity is inflated, so
        // AppCompat can load vector drawables referenced from other resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void findView() {
        rgRentalHouse = $(R.id.rg_home_rental_house);
        rbIndex = $(R.id.rb_home_index_rental_house);
        rbLeasehold = $(R.id.rb_home_leasehold_rental_house);
        rbMine = $(R.id.rb_home_mine_rental_house);
    }

    @Override
    protected void regListener() {
        rgRentalHouse.setOnCheckedChangeListener(this);
    }

    @Override
    protected void loadData() {
        loadArea();
        manager = getSupportFragmentManager();
        // Fresh instances are made first; the loop below swaps in restored ones so a tab the
        // manager already holds is not added a second time.
        homeFragment = HomeFragment.newInstance();
        publicRentalFragment = PublicRentalFragment.newInstance();
        personnelFragment = PersonnelFragment.newInstance();
        leaseholdFragment = LeaseholdFragment.newInstance();
        mineFragment = MineFragment.newInstance();
        tempFragment = homeFragment;
        // After a recreate the manager has brought back the tabs added before: they are kept, and
        // the one not hidden is the tab shown.
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof HomeFragment) homeFragment = (HomeFragment) fragment;
            if (fragment instanceof PublicRentalFragment) publicRentalFragment = (PublicRentalFragment) fragment;
            if (fragment instanceof PersonnelFragment) personnelFragment = (PersonnelFragment) fragment;
            if (fragment instanceof LeaseholdFragment) leaseholdFragment = (LeaseholdFragment) fragment;
            if (fragment instanceof MineFragment) mineFragment = (MineFragment) fragment;
            if (fragment instanceof BaseFragment && !fragment.isHidden()) tempFragment = (BaseFragment) fragment;
        }
        // Otherwise the home tab is added first and recorded as tempFragment, so the first switch
        // has a fragment to hide. commitAllowingStateLoss does not throw after state is saved, but
        // the change can be lost if the activity is recreated.
        if (!tempFragment.isAdded()) {
            manager.beginTransaction().add(R.id.fl_home_layout, tempFragment).commitAllowingStateLoss();
        }
    }

    private void loadArea() {
    }

    @Override
    public void getAreaList(List<AreaBean> areaList) {

    }

    @Override
    public void feedbackItems(List<FeedBackItemBean> feedBackItemList) {
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button id maps to one tab, and an id not listed does nothing.
        switch (checkedId) {
            case R.id.rb_home_index_rental_house:
                switchFragment(homeFragment);
                break;
            case R.id.rb_home_public_rental_house:
                switchFragment(publicRentalFragment);
                break;
            case R.id.rb_home_personnel_rental_house:
                switchFragment(personnelFragment);
                break;
            case R.id.rb_home_leasehold_rental_house:
                switchFragment(leaseholdFragment);
                break;
            case R.id.rb_home_mine_rental_house:
                switchFragment(mineFragment);
                break;
        }
    }

    private void switchFragment(BaseFragment fragment) {
        // Reselecting the current tab makes no transaction. Fragments are only hidden, never
        // removed, so each tab keeps its views and state; a tab is added only the first time it is
        // chosen.
        if (fragment != tempFragment) {
            if (!fragment.isAdded()) {
                manager.beginTransaction().hide(tempFragment).add(R.id.fl_home_layout, fragment).commitAllowingStateLoss();
            } else {
                manager.beginTransaction().hide(tempFragment).show(fragment).commitAllowingStateLoss();
            }
            // Set right after commit, which is applied later, so the next switch hides this
            // fragment even if this transaction has not run yet.
            tempFragment = fragment;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mineFragment only gets the picker's request when it succeeded, while homeFragment gets
        // every result.
        if (resultCode == RESULT_OK && requestCode == PickConfig.PICK_REQUEST_CODE) {
            mineFragment.onActivityResult(requestCode, resultCode, data);
        }
        homeFragment.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a two-state icon for a tab button from two image URLs. Both downloads run in
     * doInBackground, off the main thread; onPostExecute runs on the main thread and sets the
     * result as the button's top drawable along with its label.
     */
    private void loadImage(String selectedForUrl, String unSelectedForUrl, RadioButton rb, String text) {
        new AsyncTask<Void, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(Void... arg) {
                StateListDrawable drawable = new StateListDrawable();
                Drawable selected = loadImageFromNetwork(selectedForUrl);
                Drawable unSelected = loadImageFromNetwork(unSelectedForUrl);
                // Order matters: a StateListDrawable uses the first state set that matches, and
                // the empty set matches every state, so the checked image must be added first or
                // it would never be shown.
                drawable.addState(new int[]{android.R.attr.state_checked}, selected);
                drawable.addState(new int[]{}, unSelected);
                return drawable;
            }

            @Override
            protected void onPostExecute(Drawable result) {
                super.onPostExecute(result);
                rb.setCompoundDrawablesWithIntrinsicBounds(null, result, null, null);
                rb.setText(text);
            }
        }.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: with mExitTime at 0, a press at 10000 ms gives 10000 > 2000, so the toast
            // shows and mExitTime becomes 10000. A press at 11500 then gives 1500 and finishes the
            // activity, while one at 12500 would show the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Back is consumed in both branches, so the default back handling never runs; other
            // keys go to super.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
    }

    /**
     * Opens the URL's stream and decodes it into a Drawable. A malformed URL or a failed read,
     * both IOExceptions, yields null, and the caller puts that into the state list as it is.
     */
    private Drawable loadImageFromNetwork(String url) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromResourceStream(getResources(), null, new URL(url).openStream(),
                    "image.jpg", null);
        } catch (IOException e) {
        }
        return drawable;
    }
}
