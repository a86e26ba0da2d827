/*
 * Shows the public-rental house project list for the saved local city and lets the user narrow it
 * with a search box and three drop-down panels: area or nearby distance, sort order, and room and
 * rent filters. loadData builds the panel adapters, reads the city id and coordinates from
 * SPreferences, asks the server for the city's community summary, and makes the first list request
 * through a HouseProjectDataSource wrapped in an MVCUltraHelper. Each confirm button and the
 * keyboard search action go through startLoadData. startLoadData collects the current panel
 * choices, pushes them into the data source and refreshes the list. Area data comes back
 * asynchronously through getAreaList, which builds the click handlers that link the three area
 * columns. onHiddenChanged repeats the city lookup and reload each time the fragment is shown or
 * hidden.
 */
package com.renlelin.rentalhouse.publicRental;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.dataclass.CheckProjectDataClass;
import com.renlelin.rentalhouse.home.activity.ProjectShowMapActivity;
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
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.AreaUtil;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.LoadTextMoreHelper;
import com.renlelin.rentalhouse.view.LoadTextViewHelper;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Serves as its own view callback for area data and community lists; the checked-change and
 * item-click callbacks have empty bodies.
 */
public class PublicRentalFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, AreaView, ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean>, HouseProjectShowView {
    private EditText etSearchContent;
    private CusPtrClassicFrameLayout ptrLayout;

    /**
     * Parallel to mCheckBox: index i holds the panel opened by the checkbox whose tag is i (0
     * area, 1 sort, 2 choose).
     */
    private View[] mView;
    private CheckBox[] mCheckBox;

    private RecyclerView rvAreaOne;
    private RecyclerView rvAreaTwo;
    private RecyclerView rvAreaThree;
    private CheckBox cbArea;
    private CheckBox cbSort;
    private CheckBox cbChoose;
    private LinearLayout llHouseArea;
    private LinearLayout llHouseSort;
    private ListView lvChoose;
    private TextView tvAreaReset;
    private TextView tvAreaSure;
    private TextView tvSortSure;
    private TextView tvHouseChooseReset;
    private TextView tvHouseChooseSure;
    private RelativeLayout rlHouseChoose;
    private RecyclerView rvSort;
    private TitleBar titleBarHouseShow;
    private FrameLayout mFrameLayout;
    /**
     * Communities of the current city from the last checkProjectRequest response; the title-bar
     * map button only needs to know whether it is empty.
     */
    private List<CheckProjectDataClass.project> projects;

    public static PublicRentalFragment newInstance() {

        Bundle args = new Bundle();

        PublicRentalFragment fragment = new PublicRentalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private HouseAreaAdapter houseAreaAdapterOne;
    private HouseAreaAdapter houseAreaAdapterTwo;
    private HouseAreaAdapter houseAreaAdapterThree;
    private HouseChooseAdapter1 chooseAdapter;
    private HouseSortAdapter houseSortAdapter;
    private HouseProjectDataSource dataSource;

    /**
     * Holds only "public" once loadData runs; it is the rent-type filter for the first request and
     * the fallback whenever no rent type is chosen.
     */
    private Set<String> types;
    private Set<String> rentType;
    private Set<String> roomType;
    /**
     * These filter fields are written by startLoadData and the reset buttons, and then passed to
     * dataSource.setParameters.
     */
    private Set<Integer> roomCount;
    private String sort;
    private String searchContent;
    private List<String> areaOne;
    private List<String> areaTwo;
    private List<String> areaThree;
    private MainActivity parent;
    private String LocalCityId;
    private String latitude;
    private String longitude;
    /**
     * Location sent to the server as "longitude|latitude", longitude first; cleared for area
     * searches and by the area reset button.
     */
    private String locations;
    /**
     * First selection of the second area column while in nearby mode; it stays at its last value
     * until the area reset clears it.
     */
    private String distance;
    private MainLoadServer mainLoadServer;
    /**
     * The area whose name matches the saved local city, picked in getAreaList; the second and
     * third area columns are filled from its children.
     */
    private AreaBean areaBean;
    /**
     * Single-element list holding the local city id, passed on every request as the city
     * parameter; onHiddenChanged clears it and refills it so it never holds two ids.
     */
    private ArrayList<String> myLocalCityId = new ArrayList<>();
    /**
     * "1" after the user taps 区域 in the first area column, "2" after 附近, null before either;
     * startLoadData treats anything but "1" as a nearby search.
     */
    private String clickType;

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_house_show, null);
    }

    @Override
    protected void findView(View view) {
        titleBarHouseShow = $(R.id.title_bar_house_show);
        titleBarHouseShow.setLeftVisible(View.INVISIBLE);
        projects = new ArrayList<>();
        titleBarHouseShow.setRightImageView(R.drawable.ic_house_show_local1);
        titleBarHouseShow.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // projects is filled by the checkProjectRequest response. Until that response
                // arrives, or if the city has no communities, the map is not opened and a toast is
                // shown instead.
                if (projects.size() > 0) {
                    Intent intentForHouseShow = new Intent(getActivity(), ProjectShowMapActivity.class);
                    startActivity(intentForHouseShow);
                } else {
                    showToast("暂无项目");
                }


            }
        });
        etSearchContent = $(R.id.etSearchContent);
        ptrLayout = $(R.id.ptr_house_project);
        RecyclerView mRecyclerView = $(R.id.rv_house_project);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvChoose = $(R.id.lv_house_resource_choose);
        mFrameLayout = $(R.id.fl_house_resource_choose);
        // The tag -1 makes showLayout close the overlay and every panel when this background is
        // tapped.
        mFrameLayout.setTag(-1);

        rvAreaOne = $(R.id.rv_house_resources_area_one);
        rvAreaOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAreaTwo = $(R.id.rv_house_resources_area_two);
        rvAreaTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAreaThree = $(R.id.rv_house_resources_area_three);
        rvAreaThree.setLayoutManager(new LinearLayoutManager(getActivity()));
        cbArea = $(R.id.cb_house_resource_area);
        // Tags 0 to 2 match the indexes of mCheckBox and mView built below, which is how
        // showLayout finds each checkbox's panel.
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

        rvSort = $(R.id.rv_house_resource_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(getActivity()));
        mView = new View[]{llHouseArea, llHouseSort, rlHouseChoose};
        mCheckBox = new CheckBox[]{cbArea, cbSort, cbChoose};
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    CommonUtils.hideSoftKeyboard(parent);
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
        setOnClick(cbArea, cbSort, cbChoose, mFrameLayout);
        setOnClick(tvHouseChooseReset, tvHouseChooseSure);
        setOnClick(tvAreaReset, tvAreaSure, tvSortSure);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {

        // The adapters must exist before any request, because startLoadData reads chooseAdapter
        // and houseSortAdapter without null checks.
        initAreaData();
        initHouseChoose();
        initHouseSort();


        //获取登录页城市id
        LocalCityId = (String) SPreferences.getData(getActivity(), "", "local_city_id");
        latitude = (String) SPreferences.getData(getActivity(), "", "latitude");
        longitude = (String) SPreferences.getData(getActivity(), "", "longitude");
        // Built from the saved coordinates; startLoadData rebuilds it in the same order for nearby
        // searches.
        locations = longitude + "|" + latitude;
        myLocalCityId.add(LocalCityId);
        checkProjectRequest(LocalCityId);
        mvcHelper = new MVCUltraHelper<>(ptrLayout,
                new LoadTextViewHelper("没有符合条件的房源"), new LoadTextMoreHelper());
        dataSource = new HouseProjectDataSource(getActivity(), this);
        types = new HashSet<>();
        types.add("public");
        // The first request filters only by the local city and the "public" type; sort, districts,
        // streets, location, distance and search text are all null.
        dataSource.setParameters(null, myLocalCityId, null, null, types, null, null, null);
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(new HouseProjectAdapter(getActivity()));
        mvcHelper.refresh();


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hiding and showing. The saved city may have changed, so the city id,
        // coordinates, project summary, list and area data are all loaded again.
        super.onHiddenChanged(hidden);
        //获取登录页城市id
        LocalCityId = (String) SPreferences.getData(getActivity(), "", "local_city_id");
        latitude = (String) SPreferences.getData(getActivity(), "", "latitude");
        longitude = (String) SPreferences.getData(getActivity(), "", "longitude");
        locations = longitude + "|" + latitude;
        myLocalCityId.clear();
        myLocalCityId.add(LocalCityId);
        checkProjectRequest(LocalCityId);
        searchContent = etSearchContent.getText().toString();
        startLoadData();
        // The previous area request is unsubscribed before a new MainLoadServer replaces it, so an
        // older response cannot call getAreaList after a newer one.
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
        mainLoadServer = new MainLoadServer(getActivity());
        mainLoadServer.areaServer(PublicRentalFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.cb_house_resource_area:
                // Each checkbox click goes through showLayout, which opens this checkbox's panel
                // or closes the overlay if the box is now unchecked.
                showLayout(v, cbArea.isChecked());
                break;
            case R.id.cb_house_resource_choose:
                showLayout(v, cbChoose.isChecked());
                break;
            case R.id.cb_house_resource_sort:
                showLayout(v, cbSort.isChecked());
                break;
            case R.id.tv_house_resource_choose_reset:
                chooseAdapter.resetSelect();
                // This only resets the field, which now refers to the same set as types. The next
                // startLoadData reads the rent type from the adapter again.
                rentType = types;
                break;
            case R.id.tv_house_resource_make_sure:
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
            case R.id.tv_house_resource_area_reset:
                houseAreaAdapterOne.clean(1);
                houseAreaAdapterTwo.clean(2);
                if (houseAreaAdapterThree != null) {
                    houseAreaAdapterThree.clean(2);
                }
                // Area reset also drops the location and distance; a nearby search rebuilds
                // locations from the saved coordinates, but distance stays null until a new
                // choice.
                locations = null;
                distance = null;
                break;
            case R.id.tv_house_resource_area_sure:
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
            case R.id.fl_house_resource_choose:
                showLayout(mFrameLayout, true);
                break;
            case R.id.tv_house_resource_sort:
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
        }
    }

    /**
     * Gathers every panel's choice and starts a new list load. The area columns are read first,
     * then the choose panel and the sort panel. The branch on clickType then decides between a
     * district filter and a location filter. Finally the overlay is closed and the data source
     * refreshed.
     */
    public void startLoadData() {

        if (houseAreaAdapterTwo != null) {
            areaTwo = houseAreaAdapterTwo.getAreaSelectors();
        }
        if (houseAreaAdapterThree != null) {
            areaThree = houseAreaAdapterThree.getAreaSelectors();
        }
        // The rentType check below comes right after this call, so it relies on these callbacks
        // having run by the time getSelectParameters1 returns.
        chooseAdapter.getSelectParameters1(new HouseChooseAdapter1.IChooseParameters1() {
            @Override
            public void getRoomCount(Set<Integer> roomSelectors) {
                roomCount = roomSelectors;
            }

            @Override
            public void getRoomType(Set<String> roomType) {
                PublicRentalFragment.this.roomType = roomType;
            }

            @Override
            public void getRentType(Set<String> rentType) {
                PublicRentalFragment.this.rentType = rentType;
            }
        });
        // With no rent type chosen, the request falls back to the "public" set rather than sending
        // an empty filter.
        if (!CommonUtils.isNotEmpty(rentType)) {
            rentType = types;
        }
        sort = houseSortAdapter.getSortParameters();
        List<String> city_ids;
        // Area mode sends the selected district ids and never a location. A first item of "0"
        // means the 不限 choice and becomes null, so selecting only 不限 in both columns sends
        // city_ids and areaThree as null. This filters by the whole local city.
        if ("1".equals(clickType)) {
            //区域
            city_ids = areaTwo;
            locations = null;
            if (CommonUtils.isNotEmpty(city_ids) && city_ids.size() > 0) {
                if ("0".equals(city_ids.get(0))) {
                    city_ids = null;
                }
            }
            if (CommonUtils.isNotEmpty(areaThree) && areaThree.size() > 0) {
                if ("0".equals(areaThree.get(0))) {
                    areaThree = null;
                }
            }
        } else {
            //附近
            if (CommonUtils.isNotEmpty(areaTwo) && areaTwo.size() > 0) {
                distance = areaTwo.get(0);
            }
            city_ids = null;
            locations = longitude + "|" + latitude;
        }

        // The frame's tag is -1, so this unchecks all three checkboxes and hides the overlay and
        // all panels before the reload.
        showLayout(mFrameLayout, true);

        dataSource.setParameters(sort, myLocalCityId, city_ids, areaThree, rentType, locations, distance, searchContent);
        mvcHelper.refresh();

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * The first column is fixed to the two modes 区域 and 附近. The second and third columns stay
     * empty until getAreaList installs the click handlers that fill them.
     */
    private void initAreaData() {
        houseAreaAdapterOne = new HouseAreaAdapter(getActivity());
        houseAreaAdapterOne.setSingle(true);
        rvAreaOne.setAdapter(houseAreaAdapterOne);
        houseAreaAdapterTwo = new HouseAreaAdapter(getActivity());
        houseAreaAdapterTwo.setSingle(true);
        rvAreaTwo.setAdapter(houseAreaAdapterTwo);
        houseAreaAdapterThree = new HouseAreaAdapter(getActivity());
        houseAreaAdapterThree.setBuXian(true);
        rvAreaThree.setAdapter(houseAreaAdapterThree);
        ArrayList<HouseAreaBean> list = new ArrayList<>();
        HouseAreaBean quyv = new HouseAreaBean(1000, "区域", "区域", true);
        HouseAreaBean fujin = new HouseAreaBean(2000, "附近", "附近", true);
        list.add(quyv);
        list.add(fujin);
        houseAreaAdapterOne.addAll(list);
        mainLoadServer = new MainLoadServer(getActivity());
        mainLoadServer.areaServer(this);
    }

    /**
     * The panel is looked up by the int tag of v, so v must be one of the three checkboxes or
     * mFrameLayout. For example, checking cbSort (tag 1) shows the overlay and llHouseSort, hides
     * the other two panels, and unchecks cbArea and cbChoose. setChecked does not fire a click, so
     * unchecking them does not recurse.
     */
    public void showLayout(View v, boolean isChecked) {
        int i = 0;
        int tag = (int) v.getTag();
        if (isChecked) {
            mFrameLayout.setVisibility(View.VISIBLE);
            // Tag -1 matches no index, so the loop below unchecks every checkbox and hides every
            // panel, and the overlay is hidden too.
            if (tag == -1) {
                mFrameLayout.setVisibility(View.GONE);
            }
            while (i < mCheckBox.length) {
                if (i != tag) {
                    mCheckBox[i].setChecked(false);
                    mView[i].setVisibility(View.GONE);
                } else {
                    mView[i].setVisibility(View.VISIBLE);

                }
                i++;
            }
        } else {
            mFrameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void itemOnclick(int position, HomeHouseListBean.DataBean.HouseBean item) {

    }

    @Override
    public void getCommunityList(List<HouseProjectListBean.DataBean.CommunityBean> CommunityList) {

    }

    private void initHouseChoose() {
        List<HouseChooseBean> chooseBeans = new ArrayList<>();
        chooseBeans = AreaUtil.getChooseDataList2(chooseBeans);
        chooseAdapter = new HouseChooseAdapter1(getActivity(), R.layout.item_house_resource_choose_list, chooseBeans);
        lvChoose.setAdapter(chooseAdapter);
    }

    private void initHouseSort() {
        houseSortAdapter = new HouseSortAdapter(getActivity());
        rvSort.setAdapter(houseSortAdapter);
        List<HouseSortBean> houseSortBeans = new ArrayList<>();
        houseSortBeans = AreaUtil.getSortDataList(houseSortBeans);
        houseSortAdapter.addAll(houseSortBeans);
    }

    @Override
    public void getAreaList(final List<AreaBean> areaList) {
        // observeOn moves the work onto the main thread, because onNext touches adapters and views
        // however the area response was delivered.
        Observable.just(areaList).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<List<AreaBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(List<AreaBean> list) {
                        // The 附近 list is fixed: 不限, 1km, 2km and 5km with ids 0, 1, 2 and 5, and
                        // it does not depend on the server's area data.
                        AreaBean fujinBean = new AreaBean();
                        ArrayList<AreaBean.ChildrenBeanX> fujinChilde = new ArrayList<>();
                        AreaBean.ChildrenBeanX childrenBeanXBXX = new AreaBean.ChildrenBeanX();
                        childrenBeanXBXX.setName("不限");
                        childrenBeanXBXX.setId(0);
                        fujinChilde.add(childrenBeanXBXX);
                        AreaBean.ChildrenBeanX childrenBeanX1KM = new AreaBean.ChildrenBeanX();
                        childrenBeanX1KM.setName("1km");
                        childrenBeanX1KM.setId(1);
                        fujinChilde.add(childrenBeanX1KM);
                        AreaBean.ChildrenBeanX childrenBeanX2KM = new AreaBean.ChildrenBeanX();
                        childrenBeanX2KM.setName("2km");
                        childrenBeanX2KM.setId(2);
                        fujinChilde.add(childrenBeanX2KM);
                        AreaBean.ChildrenBeanX childrenBeanX5KM = new AreaBean.ChildrenBeanX();
                        childrenBeanX5KM.setName("5km");
                        childrenBeanX5KM.setId(5);
                        fujinChilde.add(childrenBeanX5KM);
                        fujinBean.setChildren(fujinChilde);
                        String LocalCity = (String) SPreferences.getData(getActivity(), "", "local_city");
                        // Each area name loses its last character before it is compared with the
                        // saved local city, so "杭州市" matches a saved "杭州". An empty name makes
                        // substring throw. If nothing matches, areaBean keeps its earlier value,
                        // null on first load, and then only 附近 offers choices.
                        for (int i = 0; i < areaList.size(); ++i) {
                            String AreaName = areaList.get(i).
                                    getName().
                                    substring(0, areaList.get(i).getName().length() - 1);
                            if (AreaName.equals(LocalCity)) {
                                areaBean = areaList.get(i);
                            }
                        }
                        // A 不限 district is put first in the matched area's district list, so the
                        // second column opens with it.
                        AreaBean.ChildrenBeanX buxianDistrict = new AreaBean.ChildrenBeanX();
                        buxianDistrict.setName("不限");
                        if (areaBean != null) {
                            areaBean.getChildren().add(0, buxianDistrict);
                        }
                        AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                        buxianStreet.setName("不限");
                        houseAreaAdapterOne.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                            @Override
                            public void getAreaItemMark(int position, HouseAreaBean houseAreaBean) {
                                // Position 0 is 区域 and position 1 is 附近, the order set in
                                // initAreaData. Both branches clear all three columns before
                                // refilling the second, so no choice from the other mode carries
                                // over.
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
                                    // If no area matched the local city, the second column stays
                                    // empty in 区域 mode.
                                    if (CommonUtils.isNotEmpty(areaBean)) {
                                        houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(areaBean, new ArrayList<HouseAreaBean>(), true));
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
                                    rvAreaThree.setVisibility(View.GONE);
                                    // The street column stays hidden in nearby mode, so the second
                                    // column alone gives the distance.
                                    houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(fujinBean, new ArrayList<HouseAreaBean>(), false));
                                }
                            }
                        });
                        houseAreaAdapterTwo.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                            @Override
                            public void getAreaItemMark(int position, HouseAreaBean houseAreaBean) {
                                // Picking a district clears the previous district's streets first.
                                // A district without children leaves the street column empty.
                                houseAreaAdapterThree.clean(2);
                                if (houseAreaBean.isChildren()) {
                                    // The tapped position indexes areaBean's district list
                                    // directly, so the second column must keep the same order as
                                    // that list, 不限 included.
                                    AreaBean.ChildrenBeanX childrenBeanX = areaBean.getChildren().get(position);
                                    if (CommonUtils.isNotEmpty(childrenBeanX.getChildren())) {
                                        // Any leading 不限 is removed before a new one is added, so
                                        // tapping the same district again still leaves exactly one
                                        // 不限 at the top of its streets.
                                        if ("不限".equals(childrenBeanX.getChildren().get(0).getName())) {
                                            childrenBeanX.getChildren().remove(0);

                                        }
                                        AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                                        buxianStreet.setName("不限");
                                        childrenBeanX.getChildren().add(0, buxianStreet);
                                    }
                                    List<HouseAreaBean> twoLevel = AreaUtil.getTwoLevel(childrenBeanX, new ArrayList<HouseAreaBean>());
                                    houseAreaAdapterThree.addAll(twoLevel);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Stops the pending area request so its callback does not run on a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
    }

    /**
     * Caches the host activity on first use. The cast assumes the fragment is attached to a
     * MainActivity.
     */
    private MainActivity getMainActivity() {
        if (CommonUtils.isNotEmpty(parent))
            return parent;
        parent = (MainActivity) getActivity();
        return parent;
    }

    /**
     * Asks "getsummaryInfo" for the given city. A successful response replaces projects, so the
     * map button follows the latest city. If the request fails, projects keeps its earlier
     * contents.
     */
    private void checkProjectRequest(String city_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("city_id", city_id);
        getMainActivity().doRequestImpl("getsummaryInfo", map, new ProgressSubscriber<CheckProjectDataClass>(this, false) {
            @Override
            public void onNext(CheckProjectDataClass dc) {
                projects.clear();
                projects.addAll(dc.data.communities);
            }
        });
    }
}
