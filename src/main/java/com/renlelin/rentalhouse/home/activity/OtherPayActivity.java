/*
 * A screen with an auto-turning banner above a four-column grid of navigation entries. loadData
 * starts two requests. One is getNavInfo through doRequestImpl, whose entries are filtered and
 * ordered into a new grid adapter. The other is HomeDataServer, which calls back homeData with the
 * carousel pages for the banner. onResume restarts banner turning at a 2000 ms interval.
 */
package com.renlelin.rentalhouse.home.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.NavigationDataClass;
import com.renlelin.rentalhouse.home.adapter.HomeTabAdapter1;
import com.renlelin.rentalhouse.home.bean.HomeDataBean;
import com.renlelin.rentalhouse.home.server.HomeDataServer;
import com.renlelin.rentalhouse.home.serverView.HomeDataView;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.BannerHomeHolderView;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.view.CusConvenientBanner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图与导航入口页面
 */

public class OtherPayActivity extends BaseActivity implements HomeDataView {
    private CusConvenientBanner mBanner;
    private RecyclerView mRvHomeTab;
    private HomeDataServer homeDataServer;

    @Override
    protected int loadLayout() {
        return R.layout.activity_other_pay;
    }

    @Override
    protected void findView() {
        mBanner = $(R.id.banner_home);
        mRvHomeTab = $(R.id.rv_home_tab);
        // Four columns, so entries fill rows of four.
        mRvHomeTab.setLayoutManager(new GridLayoutManager(this,4));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarted on every resume, with 2000 ms between pages.
        mBanner.startTurning(2000);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        doNavigationRequest();
        initHomeData();
    }

    private void initHomeData() {
        // The activity serves as both the context and the HomeDataView callback.
        homeDataServer = new HomeDataServer(this);
        homeDataServer.homeDataServer(this);
    }

    @Override
    protected void processClick(View view){

    }

    @Override
    public void homeData(HomeDataBean dataBean) {
        // The indicator array follows ConvenientBanner's order of unselected drawable first, then
        // selected.
        mBanner.setPages(new CBViewHolderCreator<BannerHomeHolderView>() {
                        @Override
                        public BannerHomeHolderView createHolder() {
                            return new BannerHomeHolderView();
                        }
                    }, dataBean.getData().getCarousels()).setPageIndicator(new int[]{R.drawable.ic_page_indicator_false, R.drawable.ic_page_indicator});
    }


    private void doNavigationRequest() {
        Map<String, Object> map = new HashMap<>();
        doRequestImpl("getNavInfo", map, new ProgressSubscriber<NavigationDataClass>(this, true) {
            @Override
            public void onNext(NavigationDataClass dc) {
                // When the nav list is empty nothing is added to the grid.
                if (CommonUtils.isNotEmpty(dc.data.nav)) {
                    List<NavigationDataClass.navInfo> nav = dc.data.nav;
                    List<NavigationDataClass.navInfo> infoList = new ArrayList<>();
                    // Only four attribute values are kept, and all others are dropped. "14" always
                    // goes to the front. "20" is inserted at index 1 only when more than one entry
                    // is already present, otherwise it is appended. "15" goes to index 2 only when
                    // more than two are present, otherwise it is appended. "16" is always
                    // appended. For example, input 14, 15, 20, 16 gives [14], then [14,15], then
                    // [14,20,15], then [14,20,15,16].
                    for (int i = 0; i < nav.size(); i++) {
                        // 按 nav_attribute 挑选并排列导航入口
                        String nav_attribute = nav.get(i).nav_attribute;
                        if (TextUtils.equals("14", nav_attribute)){
                            infoList.add(0, nav.get(i));
                        }
                        if (TextUtils.equals("20", nav_attribute)){
                            if (infoList.size()>1){
                                infoList.add(1, nav.get(i));
                            }else {
                                infoList.add(nav.get(i));
                            }
                        }
                        if (TextUtils.equals("15", nav_attribute)){
                            if (infoList.size()>2){
                                infoList.add(2, nav.get(i));
                            }else {
                                infoList.add(nav.get(i));
                            }
                        }
                        if (TextUtils.equals("16", nav_attribute)){
                            infoList.add(nav.get(i));
                        }
                    }
                    // A fresh adapter is created for each response and filled with addAll before
                    // notifyDataSetChanged; an empty result leaves the grid unchanged.
                    if (infoList.size()> 0){
                        HomeTabAdapter1 homeTabAdapter = new HomeTabAdapter1(OtherPayActivity.this);
                        mRvHomeTab.setAdapter(homeTabAdapter);
                        homeTabAdapter.addAll(infoList);
                        homeTabAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }
}
