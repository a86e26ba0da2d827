/*
 * Shows a pull-to-refresh list of housing projects that can be narrowed by three drop-down panels
 * (area, sort, choose) and a search box. Each checkbox carries a tag from 0 to 2 that showLayout
 * uses to open the matching panel over a shaded backdrop. The confirm buttons and the keyboard
 * search action all call startLoadData. That method reads the current selections from the panel
 * adapters into fields, hands them to HouseProjectDataSource and refreshes mvcHelper. The area
 * panel's lists are wired in getAreaList, which answers the MainLoadServer request made on each
 * resume. Loaded projects come back through getCommunityList, which decides whether the map button
 * opens. loadData must create the adapters and the data source before any startLoadData call.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.adapter.HouseAreaAdapter;
import com.renlelin.rentalhouse.home.adapter.HouseChooseAdapter1;
import com.renlelin.rentalhouse.home.adapter.HouseProjectAdapter;
import com.renlelin.rentalhouse.home.adapter.HouseSortAdapter;
import com.renlelin.rentalhouse.home.bean.AreaBean;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.home.bean.HouseAreaBean;
import com.renlelin.rentalhouse.home.bean.HouseChooseBean;
import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.home.bean.HouseSortBean;
import com.renlelin.rentalhouse.home.dataSource.HouseProjectDataSource;
import com.renlelin.rentalhouse.home.server.MainLoadServer;
import com.renlelin.rentalhouse.home.serverView.AreaView;
import com.renlelin.rentalhouse.home.serverView.HouseProjectShowView;
import com.renlelin.rentalhouse.utils.AreaUtil;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 主页房源展示
 */

public class HouseShowActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AreaView,
        ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean>, HouseProjectShowView {

    private CheckBox cbArea;
    private CheckBox cbSort;
    private CheckBox cbChoose;

    private LinearLayout llHouseArea;
    private LinearLayout llHouseSort;
    private RelativeLayout rlHouseChoose;
    private TextView tvAreaReset;
    private RecyclerView rvAreaOne;
    private RecyclerView rvAreaTwo;
    private RecyclerView rvAreaThree;
    private HouseAreaAdapter houseAreaAdapterOne;
    private HouseAreaAdapter houseAreaAdapterTwo;
    private HouseAreaAdapter houseAreaAdapterThree;

    /**
     * Parallel arrays filled in findView: index 0 is the area panel and its checkbox, 1 is sort
     * and 2 is choose. showLayout uses a view's tag as the index into both.
     */
    private View[] mView;
    private CheckBox[] mCheckBox;

    private TextView tvHouseChooseReset;
    private TextView tvHouseChooseSure;


    private ListView lvChoose;

    private HouseChooseAdapter1 chooseAdapter;
    private RecyclerView rvSort;
    private HouseSortAdapter houseSortAdapter;

    private FrameLayout mFrameLayout;
    private CusPtrClassicFrameLayout ptrLayout;


    private TextView tvAreaSure;
    private TextView tvSortSure;


    private TitleBar tbHouseShow;
    private EditText etSearchContent;

    /**
     * Copied from the search box only when a search or a confirm button triggers startLoadData,
     * not on every keystroke.
     */
    private String searchContent;
    private HouseProjectDataSource dataSource;
    private String sort;
    /**
     * Holds the single city id read from preferences in loadData and is passed as the city
     * argument on every load, including the first.
     */
    private ArrayList<String> myLocalCityId = new ArrayList<>();;
    /**
     * District ids for the 区域 mode, taken from the second area column in startLoadData. Set to
     * null outside that mode or when its first entry is "0".
     */
    List<String> city_ids = new ArrayList<>();
    private Set<String> rentType;
    /**
     * Coordinates in the form "longitude|latitude", so longitude 120.1 and latitude 30.2 give
     * "120.1|30.2". Null in the 区域 mode and after the area reset.
     */
    private String locations;
    /**
     * Taken from the first selection of the second area column in the 附近 mode. Only the area reset
     * button sets it back to null.
     */
    private String distance;
    private MainLoadServer mainLoadServer;
    /**
     * City entry from the last delivered area list whose name matches the stored local city. Null
     * until such a match arrives.
     */
    private AreaBean areaBean;
    private String latitude;
    private String longitude;
    private List<HouseProjectListBean.DataBean.CommunityBean> communityList;
    /**
     * Set by the first area column: "1" after 区域 (position 0), "2" after 附近 (position 1), null
     * before either is tapped. startLoadData treats anything but "1" like 附近.
     */
    private String clickType;
    private Set<Integer> roomCount;
    private Set<String> roomType;
    private List<String> areaOne;
    private List<String> areaTwo;
    private List<String> areaThree;
    private String LocalCityId;


    @Override
    protected int loadLayout() {
        return R.layout.activity_house_show;
    }

    @Override
    protected void findView() {
        ptrLayout = $(R.id.ptr_house_project);
        RecyclerView mRecyclerView = $(R.id.rv_house_project);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        lvChoose = $(R.id.lv_house_resource_choose);
        mFrameLayout = $(R.id.fl_house_resource_choose); //灰色布局
        // Tag -1 marks the backdrop itself, so showLayout(mFrameLayout, true) matches no panel
        // index and closes every panel.
        mFrameLayout.setTag(-1);

        rvAreaOne = $(R.id.rv_house_resources_area_one);
        rvAreaOne.setLayoutManager(new LinearLayoutManager(this));
        rvAreaTwo = $(R.id.rv_house_resources_area_two);
        rvAreaTwo.setLayoutManager(new LinearLayoutManager(this));
        rvAreaThree = $(R.id.rv_house_resources_area_three);
        rvAreaThree.setLayoutManager(new LinearLayoutManager(this));

        cbArea = $(R.id.cb_house_resource_area);
        // Tags 0, 1 and 2 are panel indexes for showLayout and must match the order of mView and
        // mCheckBox built below.
        cbArea.setTag(0);
        cbSort = $(R.id.cb_house_resource_sort);
        cbSort.setTag(1);
        cbChoose = $(R.id.cb_house_resource_choose);
        cbChoose.setTag(2);
        llHouseArea = $(R.id.ll_house_all_area);
        llHouseSort = $(R.id.ll_house_resource_sort);
        rlHouseChoose = $(R.id.rl_house_resource_choose);
        tvAreaReset = $(R.id.tv_house_resource_area_reset);
        tvHouseChooseReset = $(R.id.tv_house_resource_choose_reset);
        tvHouseChooseSure = $(R.id.tv_house_resource_make_sure);
        tvAreaSure = $(R.id.tv_house_resource_area_sure);

        tvSortSure = $(R.id.tv_house_resource_sort);

        tbHouseShow = $(R.id.title_bar_house_show);

        rvSort = $(R.id.rv_house_resource_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(this));
        mView = new View[]{llHouseArea, llHouseSort, rlHouseChoose};
        mCheckBox = new CheckBox[]{cbArea, cbSort, cbChoose};
        communityList = new ArrayList<>();

        tbHouseShow.setRightImageView(R.drawable.ic_house_show_local1);
        tbHouseShow.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // communityList holds the last list from getCommunityList. It starts empty, so
                // until a load returns at least one project, the map is not opened.
                if (communityList.size()>0){
                    startActivity(new Intent(HouseShowActivity.this, ProjectShowMapActivity.class));
                }else {
                    showToast("暂无项目");
                }

            }
        });
        // 搜索框
        etSearchContent = $(R.id.etSearchContent);
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a load. Returning true consumes it;
                // other actions return false and get the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtils.hideSoftKeyboard(HouseShowActivity.this);
                    // 搜索功能
                    searchContent = etSearchContent.getText().toString();
                    startLoadData();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void regListener() {
        // Every registered view ends up in processClick, which switches on the view id.
        setOnClick(cbArea, cbSort, cbChoose, mFrameLayout);
        setOnClick(tvHouseChooseReset, tvHouseChooseSure);
        setOnClick(tvAreaReset, tvAreaSure, tvSortSure);
    }

    /**
     * The panel adapters are created first so that chooseAdapter and houseSortAdapter already
     * exist when any later startLoadData reads them.
     */
    @Override
    protected void loadData() {
        //区域选择
        initAreaData();
        //筛选
        initHouseChoose();
        //排序
        initHouseSort();

        LocalCityId = (String)SPreferences.getData(HouseShowActivity.this, "", "local_city_id");
         latitude = (String) SPreferences.getData(this, "", "latitude");
         longitude = (String) SPreferences.getData(this, "", "longitude");
        locations = longitude + "|" + latitude;
        myLocalCityId.add(LocalCityId);
        /**
         * mRecyclerView已经添加了下拉刷新（默认样式，你可以给修改样式）
         * 现在我初始化MVCHelper
         * 不仅仅只下拉刷新，还有底部 ,错误提示等效果
         */
        mvcHelper = new MVCUltraHelper<>(ptrLayout);
        // 设置数据源
        dataSource = new HouseProjectDataSource(this, this);

        // The first load filters by the stored city alone; sort, districts, streets, rent type,
        // location, distance and search text are all null.
        dataSource.setParameters(null, myLocalCityId, null,
                null, null, null,null, null);

        mvcHelper.setDataSource(dataSource);
        // 设置适配器
        mvcHelper.setAdapter(new HouseProjectAdapter(this));
        // Starts the first fetch through the data source into HouseProjectAdapter.
        mvcHelper.refresh();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {

            case R.id.tv_house_resource_area_reset:
                // Area reset empties the three columns and drops location and distance. clickType
                // is kept, so the next confirm still uses the last chosen mode.
                houseAreaAdapterOne.clean(1);
                houseAreaAdapterTwo.clean(2);
                if (houseAreaAdapterThree != null) {
                    houseAreaAdapterThree.clean(2);
                }
                locations = null;
                distance = null;
                break;
            case R.id.fl_house_resource_choose:
                // A tap on the backdrop passes its tag -1 to showLayout, which closes all panels.
                showLayout(mFrameLayout, true);
                break;
            case R.id.tv_house_resource_choose_reset:
                // Only clears this panel's selections; nothing reloads until a confirm button is
                // pressed.
                chooseAdapter.resetSelect();
                break;
            case R.id.tv_house_resource_area_sure:
            // The three confirm buttons share one path: read the search box, then reload with
            // every panel's current selections.
            case R.id.tv_house_resource_make_sure:
            case R.id.tv_house_resource_sort:
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
            case R.id.cb_house_resource_area:
                // The checkbox's new checked state decides whether its panel opens or the backdrop
                // closes.
                showLayout(view, cbArea.isChecked());
                break;
            case R.id.cb_house_resource_sort:
                showLayout(view, cbSort.isChecked());
                break;
            case R.id.cb_house_resource_choose:
                showLayout(view, cbChoose.isChecked());
                break;
            default:
                break;
        }
    }

    /**
     * Collects every panel's selections into fields, chooses between the 区域 and 附近 filters, closes
     * the panels and refreshes the list. It needs chooseAdapter and houseSortAdapter from
     * loadData. If an area adapter is null, areaTwo or areaThree keeps its previous value.
     */
    public void startLoadData() {
        if (houseAreaAdapterTwo != null) {
            areaTwo = houseAreaAdapterTwo.getAreaSelectors();
        }
        if (houseAreaAdapterThree != null) {
            areaThree = houseAreaAdapterThree.getAreaSelectors();
        }
        // The callback copies the choose panel's sets into fields. Of these, rentType is what
        // reaches setParameters below.
        chooseAdapter.getSelectParameters1(new HouseChooseAdapter1.IChooseParameters1() {
            @Override
            public void getRoomCount(Set<Integer> roomCount) {
                HouseShowActivity.this.roomCount = roomCount;
            }

            @Override
            public void getRoomType(Set<String> roomType) {
                HouseShowActivity.this.roomType = roomType;
            }

            @Override
            public void getRentType(Set<String> rentType) {
                HouseShowActivity.this.rentType = rentType;
            }

        });
        sort = houseSortAdapter.getSortParameters();
        // 区域 mode filters by district ids and the street list rather than by coordinates. A first
        // entry of "0" counts as no filter, so areaTwo ["0"] leaves city_ids null.
        if ("1".equals(clickType)) {
            city_ids = areaTwo;
            locations = null;
            if (CommonUtils.isNotEmpty(city_ids) && city_ids.size() > 0 && "0".equals(city_ids.get(0))) {
                city_ids = null;
            }
            if (CommonUtils.isNotEmpty(areaThree) && areaThree.size() > 0 && "0".equals(areaThree.get(0))) {
                areaThree = null;
            }
        } else {
            // 附近 mode, also taken while clickType is still null. The first selection of the second
            // column becomes distance, district ids are dropped, and the location string is
            // rebuilt, undoing any null left by the reset or the 区域 mode.
            if (CommonUtils.isNotEmpty(areaTwo) && areaTwo.size() > 0) {
                distance = areaTwo.get(0);
            }
            city_ids = null;
            locations = longitude + "|" + latitude;
        }


        // Closes all panels through the backdrop's tag -1 before reloading.
        showLayout(mFrameLayout, true);
        // 设置数据源
        dataSource.setParameters(sort, myLocalCityId, city_ids,
                areaThree, rentType,  locations, distance, searchContent);
        // 重新加载数据
        mvcHelper.refresh();
    }

    /**
     * 区域选择
     */
    private void initAreaData() {
        // Column one always holds two entries, 区域 then 附近. Their positions 0 and 1 are what the
        // listener set in getAreaList checks.
        houseAreaAdapterOne = new HouseAreaAdapter(this);
        houseAreaAdapterOne.setSingle(true);
        rvAreaOne.setAdapter(houseAreaAdapterOne);

        houseAreaAdapterTwo = new HouseAreaAdapter(this);
        houseAreaAdapterTwo.setSingle(true);
        rvAreaTwo.setAdapter(houseAreaAdapterTwo);

        houseAreaAdapterThree = new HouseAreaAdapter(this);
        houseAreaAdapterThree.setBuXian(true);
        rvAreaThree.setAdapter(houseAreaAdapterThree);

        ArrayList<HouseAreaBean> list = new ArrayList<>();
        HouseAreaBean quyv = new HouseAreaBean(1000, "区域", "区域", true);
        HouseAreaBean fujin = new HouseAreaBean(2000, "附近", "附近", true);
        list.add(quyv);
        list.add(fujin);
        houseAreaAdapterOne.addAll(list);
    }


    /**
     * Opens one drop-down panel or hides the backdrop. With show true and a tag from 0 to 2, the
     * backdrop and the matching panel become visible, and the other checkboxes are unchecked with
     * their panels hidden; tag 1, for example, shows llHouseSort and unchecks cbArea and cbChoose.
     * With tag -1 no index matches, so every checkbox is unchecked, every panel is hidden and the
     * backdrop is hidden again. With show false only the backdrop is hidden.
     */
    public void showLayout(View view, boolean show) {
        // The view must carry an Integer tag set in findView; a view with no tag would throw on
        // this unboxing.
        int tag = (int) view.getTag();
        if (show) {
            mFrameLayout.setVisibility(View.VISIBLE);
            if (tag == -1) {
                mFrameLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < mCheckBox.length; i++) {
                if (i != tag) {
                    mCheckBox[i].setChecked(false);
                    mView[i].setVisibility(View.GONE);
                } else {
                    mView[i].setVisibility(View.VISIBLE);
                }
            }
        } else {
            mFrameLayout.setVisibility(View.GONE);
        }
    }

    private void initHouseChoose() {
        //房租摆设单选
        List<HouseChooseBean> chooseBeans = AreaUtil.getChooseDataList2(new ArrayList<HouseChooseBean>());
        chooseAdapter = new HouseChooseAdapter1(this, R.layout.item_house_resource_choose_list, chooseBeans);
        lvChoose.setAdapter(chooseAdapter);
    }

    /**
     * 排序
     */
    private void initHouseSort() {
        houseSortAdapter = new HouseSortAdapter(this);
        rvSort.setAdapter(houseSortAdapter);

        List<HouseSortBean> houseSortBeans = AreaUtil.getSortDataList(new ArrayList<HouseSortBean>());
        houseSortAdapter.addAll(houseSortBeans);

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new MainLoadServer replaces the reference on every resume, and onDestroy unsubscribes
        // only the one held last. areaServer answers through getAreaList.
        mainLoadServer = new MainLoadServer(this);
        mainLoadServer.areaServer(this);

    }

    @Override
    public void getAreaList(final List<AreaBean> areaList) {
        // Observing on the main thread lets onNext touch adapters and views even if the server
        // answers on another thread.
        Observable.just(areaList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<AreaBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<AreaBean> list) {
                        // fujinBean is built locally, and its children are the 附近 distance
                        // options. Their ids 1, 2 and 5 equal the km labels, and 不限 has id 0.
                        AreaBean fujinBean = new AreaBean();
                        ArrayList<AreaBean.ChildrenBeanX> fujinChilde = new ArrayList<>();
                        AreaBean.ChildrenBeanX childrenBeanX =  new AreaBean.ChildrenBeanX();
                        childrenBeanX.setName("不限");
                        childrenBeanX.setId(0);
                        fujinChilde.add(childrenBeanX);
                        AreaBean.ChildrenBeanX childrenBeanX1 = new AreaBean.ChildrenBeanX();
                        childrenBeanX1.setName("1km");
                        childrenBeanX1.setId(1);
                        fujinChilde.add(childrenBeanX1);
                        AreaBean.ChildrenBeanX childrenBeanX2 = new AreaBean.ChildrenBeanX();
                        childrenBeanX2.setName("2km");
                        childrenBeanX2.setId(2);
                        fujinChilde.add(childrenBeanX2);
                        AreaBean.ChildrenBeanX childrenBeanX3 = new AreaBean.ChildrenBeanX();
                        childrenBeanX3.setName("5km");
                        childrenBeanX3.setId(5);
                        fujinChilde.add(childrenBeanX3);
                        fujinBean.setChildren(fujinChilde);
                        String LocalCity = (String) SPreferences.getData(HouseShowActivity.this, "", "local_city");

                        // The last area whose name, minus its final character, equals the stored
                        // local city is kept, so a four-character name is compared by its first
                        // three. With no match, areaBean keeps its previous value.
                        for( int i = 0; i< areaList.size(); i++){
                            String areaName = areaList.get(i).getName().substring(0,areaList.get(i).getName().length()-1);
                            if (areaName.equals(LocalCity)){
                                areaBean = areaList.get(i);
                            }
                        }
                        // A 不限 district goes to index 0 of the matched city's children. The second
                        // column's listener indexes these children by the clicked position, which
                        // relies on that column listing them in the same order.
                        AreaBean.ChildrenBeanX buxianDistrict = new AreaBean.ChildrenBeanX();
                        buxianDistrict.setName("不限");
                        if (areaBean != null) {
                            areaBean.getChildren().add(0,buxianDistrict);
                        }

                        AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                        buxianStreet.setName("不限");
                        houseAreaAdapterOne.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                            @Override
                            public void getAreaItemMark(int position, HouseAreaBean bean) {
                                // 区域 clears all three columns and shows the street column. If a
                                // city matched, it then fills the second column from that city's
                                // districts.
                                if (position == 0) {
                                    clickType = "1";
                                    // The street column, hidden by 附近, comes back with 区域.
                                    rvAreaThree.setVisibility(View.VISIBLE);
                                    if (houseAreaAdapterOne != null) {
                                        houseAreaAdapterOne.clean(1);
                                    }

                                    if (houseAreaAdapterTwo != null) {
                                        houseAreaAdapterTwo.clean(2);
                                    }
                                    if (houseAreaAdapterThree != null) {
                                        houseAreaAdapterThree.clean(2);
                                    }
                                    if (CommonUtils.isNotEmpty(areaBean)) {
                                        List<HouseAreaBean> oneLevelSecond = AreaUtil.getOneLevelSecond(areaBean, new ArrayList<HouseAreaBean>(), true);
                                        houseAreaAdapterTwo.addAll(oneLevelSecond);

                                    }
                                }
                                if (position == 1) {
                                    clickType = "2";
                                    if (houseAreaAdapterOne != null) {
                                        houseAreaAdapterOne.clean(1);
                                    }
                                    if (houseAreaAdapterTwo != null) {
                                        houseAreaAdapterTwo.clean(2);
                                    }
                                    if (houseAreaAdapterThree != null) {
                                        houseAreaAdapterThree.clean(2);
                                    }

                                    // 附近 hides the street column and fills the second column with
                                    // the four distance options from fujinBean.
                                    rvAreaThree.setVisibility(View.GONE);
                                    List<HouseAreaBean> oneLevelSecond = AreaUtil.getOneLevelSecond(fujinBean, new ArrayList<HouseAreaBean>(), false);
                                    houseAreaAdapterTwo.addAll(oneLevelSecond);
                                }
                            }
                        });

                        houseAreaAdapterTwo.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                            @Override
                            public void getAreaItemMark(int position, HouseAreaBean bean) {
                                // Any district tap first empties the street column; only entries
                                // reporting isChildren then load streets.
                                houseAreaAdapterThree.clean(2);
                                if (bean.isChildren()) {
                                    // The clicked position is used directly as an index into the
                                    // city's children, counting the 不限 entry at 0.
                                    AreaBean.ChildrenBeanX childrenBeanX = areaBean.getChildren().get(position);
                                    if(CommonUtils.isNotEmpty(childrenBeanX.getChildren())){
                                        // An existing leading 不限 is removed before a fresh one is
                                        // inserted, so tapping the same district again still
                                        // leaves exactly one 不限 at index 0. Districts whose street
                                        // list isNotEmpty rejects get no 不限 and go to getTwoLevel
                                        // as they are.
                                        if(("不限").equals(childrenBeanX.getChildren().get(0).getName())){
                                            childrenBeanX.getChildren().remove(0);
                                        }
                                        AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                                        buxianStreet.setName("不限");
                                        childrenBeanX.getChildren().add(0,buxianStreet);
                                    }


                                    List<HouseAreaBean> twoLevel = AreaUtil.getTwoLevel(childrenBeanX, new ArrayList<HouseAreaBean>());
                                    houseAreaAdapterThree.addAll(twoLevel);
                                }
                            }
                        });
                    }
                });

    }


    @Override
    public void itemOnclick(int position, HomeHouseListBean.DataBean.HouseBean item) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Covers the case where the activity is destroyed before its first onResume created a
        // server.
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }

    }

    @Override
    public void getCommunityList(List<HouseProjectListBean.DataBean.CommunityBean> communityList) {
        // The data source hands each loaded project list here. It replaces the old reference, and
        // the map button checks its size.
        this.communityList = communityList;

    }
}
