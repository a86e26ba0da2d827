/*
 * Shows a pull-to-refresh list of leasehold house projects for the stored local city, with three
 * drop-down filter panels (area, sort, choose) over a blank overlay. loadData builds the panel
 * adapters, reads city and coordinates from SPreferences, sends the summary request that fills
 * projects, and starts the list with a HouseProjectDataSource limited to the "leasehold" type.
 * getAreaList receives the area tree from MainLoadServer, adds "不限" entries and a distance list,
 * and wires the area columns so that a pick in one column fills the next. startLoadData turns the
 * current panel selections into dataSource parameters and refreshes; the search key, the three
 * confirm buttons and onHiddenChanged all reach it. Clicks go through processClick and showLayout,
 * which depend on the view tags set in findView.
 */
package com.renlelin.rentalhouse.leasehold;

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

public class LeaseholdFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener,
        AreaView, ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean>, HouseProjectShowView {

    private TitleBar titleBarHouseShow;
    private CusPtrClassicFrameLayout ptrLayout;
    private ListView lvChoose;
    private FrameLayout mFrameLayout;
    private CheckBox cbArea, cbSort, cbChoose;
    private LinearLayout llHouseArea, llHouseSort;
    private RelativeLayout rlHouseChoose;
    private TextView tvAreaReset, tvHouseChooseReset, tvHouseChooseSure, tvAreaSure, tvSortSure;
    private RecyclerView rvAreaOne, rvAreaTwo, rvAreaThree;
    private HouseAreaAdapter houseAreaAdapterOne, houseAreaAdapterTwo, houseAreaAdapterThree;
    private MainActivity parent;
    private MainLoadServer mainLoadServer;
    private AreaBean areaBean;
    private HouseChooseAdapter1 chooseAdapter;
    /**
     * "1" after 区域 is picked in the first area column and "2" after 附近. It stays null until the
     * user picks one, and startLoadData treats anything but "1", null included, as nearby mode.
     */
    private String clickType;
    private HouseProjectDataSource dataSource;
    /**
     * Set by startLoadData from the choose panel. It falls back to types when empty and after a
     * choose reset.
     */
    private Set<String> rentType;
    private Set<Integer> roomCount;
    private Set<String> roomType;
    /**
     * A one-element list holding the current local city id, passed as the second data source
     * parameter. onHiddenChanged clears it before adding, so it never grows past one entry there.
     */
    private ArrayList<String> myLocalCityId = new ArrayList<>();
    /**
     * Districts picked in area column two in 区域 mode. Null means no district filter, which is the
     * case in nearby mode or when the first selector is "0".
     */
    List<String> city_ids = new ArrayList<>();
    private EditText etSearchContent;
    private String searchContent;
    private String LocalCityId;
    private String latitude;
    private String longitude;
    /**
     * Written as "longitude|latitude". It is nulled in 区域 mode and by the area reset, and rebuilt
     * from the stored coordinates in nearby mode.
     */
    private String locations;
    /**
     * The first column-two selector in nearby mode. It keeps its old value when nothing is picked
     * and is nulled only by the area reset.
     */
    private String distance;
    private List<String> areaOne;
    private List<String> areaTwo;
    private List<String> areaThree;
    private RecyclerView rvSort;
    private HouseSortAdapter houseSortAdapter;
    private String sort;
    /**
     * Holds only "leasehold". It is the initial type filter and the fallback for rentType.
     */
    private Set<String> types;
    /**
     * Replaced by each checkProjectRequest response; the title bar's right button checks its size.
     */
    private List<CheckProjectDataClass.project> projects;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static LeaseholdFragment newInstance() {
        Bundle args = new Bundle();
        LeaseholdFragment fragment = new LeaseholdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Parallel arrays indexed 0 area, 1 sort, 2 choose. They must match the tags set in findView,
     * because showLayout uses a view's tag as the index.
     */
    private CheckBox[] mCheckBox;
    private View[] mView;

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        // Inflated with no parent; the base class decides where the view goes.
        return inflater.inflate(R.layout.activity_house_show, null);
    }

    @Override
    protected void findView(View view) {
        titleBarHouseShow = $(R.id.title_bar_house_show);
        titleBarHouseShow.setLeftVisible(View.INVISIBLE);
        // Created before the click listener and the request callback that use it, so neither meets
        // a null list.
        projects = new ArrayList<>();
        titleBarHouseShow.setRightImageView(R.drawable.ic_house_show_local1);
        titleBarHouseShow.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // projects is filled by checkProjectRequest. The map screen opens only after that
                // request has returned at least one project.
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
        // Tag -1 makes showLayout close every panel and the overlay itself.
        mFrameLayout.setTag(-1);

        rvAreaOne = $(R.id.rv_house_resources_area_one);
        rvAreaOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAreaTwo = $(R.id.rv_house_resources_area_two);
        rvAreaTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAreaThree = $(R.id.rv_house_resources_area_three);
        rvAreaThree.setLayoutManager(new LinearLayoutManager(getActivity()));

        cbArea = $(R.id.cb_house_resource_area);
        // Tags 0, 1 and 2 match the positions of these boxes in mCheckBox and of their panels in
        // mView.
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


        // The order must follow the tags: area panel 0, sort panel 1, choose panel 2.
        mView = new View[]{llHouseArea, llHouseSort, rlHouseChoose};
        mCheckBox = new CheckBox[]{cbArea, cbSort, cbChoose};

        // Only the keyboard's search action is handled. It reloads with the typed text and returns
        // true to consume the event; every other action returns false and is left to the default
        // handling.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // parent is set by getMainActivity, which checkProjectRequest calls during
                    // loadData, so it is filled in before the user can search.
                    CommonUtils.hideSoftKeyboard(parent);
                    searchContent = etSearchContent.getText().toString();
                    startLoadData();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 放置所有需要确定的事件
     */
    @Override
    protected void regListener() {
        // These are exactly the views that processClick switches on.
        setOnClick(cbArea, cbSort, cbChoose, mFrameLayout);
        setOnClick(tvHouseChooseReset, tvHouseChooseSure);
        setOnClick(tvAreaReset, tvAreaSure, tvSortSure);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The adapters must exist before startLoadData reads them. initAreaData also starts the
        // area request whose result arrives in getAreaList.
        initAreaData();
        initHouseChoose();
        initHouseSort();

        LocalCityId = (String) SPreferences.getData(getActivity(), "", "local_city_id");
        latitude = (String) SPreferences.getData(getActivity(), "", "latitude");
        longitude = (String) SPreferences.getData(getActivity(), "", "longitude");
        // For example, longitude "120.1" and latitude "30.2" give "120.1|30.2".
        locations = longitude + "|" + latitude;

        // Added without clearing. onHiddenChanged clears the list before adding again.
        myLocalCityId.add(LocalCityId);

        checkProjectRequest(LocalCityId);

        mvcHelper = new MVCUltraHelper<>(ptrLayout,
                new LoadTextViewHelper("没有符合条件的房源"), new LoadTextMoreHelper());
        dataSource = new HouseProjectDataSource(getActivity(), this);
        types = new HashSet<>();
        types.add("leasehold");
        // The first load filters only by local city and the leasehold type; sort, districts,
        // streets, location, distance and search text are null.
        dataSource.setParameters(null, myLocalCityId, null, null, types, null, null, null);
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(new HouseProjectAdapter(getActivity()));
        mvcHelper.refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        LocalCityId = (String) SPreferences.getData(getActivity(), "", "local_city_id");
        latitude = (String) SPreferences.getData(getActivity(), "", "latitude");
        longitude = (String) SPreferences.getData(getActivity(), "", "longitude");
        locations = longitude + "|" + latitude;
        myLocalCityId.clear();
        myLocalCityId.add(LocalCityId);

        checkProjectRequest(LocalCityId);

        searchContent = etSearchContent.getText().toString();
        startLoadData();
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
        mainLoadServer = new MainLoadServer(getActivity());
        mainLoadServer.areaServer(this);
    }

    @Override
    protected void processClick(View view) {
        // The checkboxes pass their own checked state to showLayout. The overlay passes true with
        // its tag -1, so one tap anywhere on it closes every panel.
        switch (view.getId()) {
            case R.id.cb_house_resource_area://区域
                showLayout(view, cbArea.isChecked());
                break;
            case R.id.cb_house_resource_sort://默认排序
                showLayout(view, cbSort.isChecked());
                break;
            case R.id.cb_house_resource_choose://筛选
                showLayout(view, cbChoose.isChecked());
                break;
            case R.id.fl_house_resource_choose://空白点击
                showLayout(mFrameLayout, true);
                break;
            case R.id.tv_house_resource_area_reset://区域重置
                // Reset clears the columns and the nearby location data without reloading; only a
                // confirm button triggers a new query.
                houseAreaAdapterOne.clean(1);
                houseAreaAdapterTwo.clean(2);
                if (houseAreaAdapterThree != null) {
                    houseAreaAdapterThree.clean(2);
                }
                locations = null;
                distance = null;
                break;
            case R.id.tv_house_resource_choose_reset://筛选重置
                chooseAdapter.resetSelect();
                // Restores the leasehold-only type filter to match the cleared choose panel.
                rentType = types;
                break;
            case R.id.tv_house_resource_make_sure://筛选确定
            // All three confirm buttons share one path, so confirming any panel applies the
            // selections in every panel.
            case R.id.tv_house_resource_area_sure://区域确定
            case R.id.tv_house_resource_sort://排序确定
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
        }
    }

    /**
     * 开始加载数据
     */
    public void startLoadData() {
        // Null checks matter only before initAreaData; otherwise areaTwo and areaThree keep their
        // previous values.
        if (houseAreaAdapterTwo != null) {
            areaTwo = houseAreaAdapterTwo.getAreaSelectors();
        }
        if (houseAreaAdapterThree != null) {
            areaThree = houseAreaAdapterThree.getAreaSelectors();
        }
        chooseAdapter.getSelectParameters1(new HouseChooseAdapter1.IChooseParameters1() {
            @Override
            public void getRoomCount(Set<Integer> mSet) {    // 房型写入
                roomCount = mSet;
            }

            @Override
            public void getRoomType(Set<String> mSet) {  // 类型写入
                roomType = mSet;
            }

            @Override
            public void getRentType(Set<String> mSet) {  // 租赁方式写入
                rentType = mSet;
            }
        });
        // An empty rent-type choice still filters by leasehold, so the query never drops the type
        // filter.
        if (!CommonUtils.isNotEmpty(rentType)) {
            rentType = types;
        }
        sort = houseSortAdapter.getSortParameters();
        // In area mode a first selector of "0" in either column means no filter and becomes null.
        // For example, areaTwo ["0"] gives city_ids null, while ["12"] passes ["12"] through.
        if ("1".equals(clickType)) {//按区域
            city_ids = areaTwo;
            locations = null;
            if (CommonUtils.isNotEmpty(city_ids)) {
                if (city_ids.size() > 0 && "0".equals(city_ids.get(0))) {
                    city_ids = null;
                }
            }
            if (CommonUtils.isNotEmpty(areaThree)) {
                if (areaThree.size() > 0 && "0".equals(areaThree.get(0))) {
                    areaThree = null;
                }
            }
        } else {//按附近
            if (CommonUtils.isNotEmpty(areaTwo)) {
                if (areaTwo.size() > 0) {
                    distance = areaTwo.get(0);
                }
            }
            city_ids = null;
            locations = longitude + "|" + latitude;
        }
        // Closes the overlay and all panels before the list refreshes.
        showLayout(mFrameLayout, true);
        // Parameter order: sort, local city list, districts, streets, rent types, location,
        // distance, search text.
        dataSource.setParameters(sort, myLocalCityId, city_ids, areaThree, rentType, locations, distance, searchContent);
        mvcHelper.refresh();
    }

    /**
     * Columns one and two are single-select, and the third column is set with setBuXian instead.
     * Column one gets fixed 区域 and 附近 entries; the lower columns are filled only after getAreaList
     * has attached its click handlers.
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
        // Starts the area request; the result comes back through the AreaView callback
        // getAreaList.
        mainLoadServer = new MainLoadServer(getActivity());
        mainLoadServer.areaServer(this);
    }

    public void showLayout(View view, boolean isChecked) {
        // Tags drive this method. -1 marks the blank overlay, and 0, 1 and 2 index the same slot
        // in mCheckBox and mView. With tag -1 the overlay is hidden and, since no index equals -1,
        // every box is unchecked and every panel hidden. With isChecked false only the overlay is
        // hidden, and the panels keep their visibility.
        int tag = (int) view.getTag();
        // For example, checking cbSort (tag 1) shows the overlay, unchecks boxes 0 and 2, hides
        // their panels and shows panel 1.
        if (isChecked) {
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

    /**
     * 初始化筛选界面
     */
    private void initHouseChoose() {

        List<HouseChooseBean> chooseBeans = new ArrayList<>();
        // The empty list is passed to AreaUtil and replaced by the list it returns.
        chooseBeans = AreaUtil.getChooseDataList2(chooseBeans);
        chooseAdapter = new HouseChooseAdapter1(getActivity(), R.layout.item_house_resource_choose_list, chooseBeans);
        lvChoose.setAdapter(chooseAdapter);

    }

    /**
     * 初始化排序界面
     */
    private void initHouseSort() {
        houseSortAdapter = new HouseSortAdapter(getActivity());
        rvSort.setAdapter(houseSortAdapter);
        List<HouseSortBean> houseSortBeans = new ArrayList<>();
        // Same pattern as the choose data; the adapter is attached first and filled afterwards.
        houseSortBeans = AreaUtil.getSortDataList(houseSortBeans);
        houseSortAdapter.addAll(houseSortBeans);
    }

    @Override
    public void getAreaList(final List<AreaBean> areaList) {

        //1.按地区，第一级：区域  附近；第二级：区域子标签+不限  附近子级：“不限” “1km”“2km”“5km”
        //2.按附近，不显示第三级

        Observable.just(areaList).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AreaBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<AreaBean> list) {
                // Builds a fixed tree for 附近 with children 不限, 1km, 2km and 5km, ids 0, 1, 2 and
                // 5.
                final AreaBean fujinBean = new AreaBean();
                ArrayList<AreaBean.ChildrenBeanX> fujinChilde = new ArrayList<>();
                AreaBean.ChildrenBeanX childrenBeanX = new AreaBean.ChildrenBeanX();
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

                String LocalCity = (String) SPreferences.getData(getActivity(), "", "local_city");
                // 查找当前城市对应的区域
                for (int i = 0; i < areaList.size(); i++) {
                    // Each area name is compared with the stored local city without its last
                    // character. For a name of n characters, the first n−1 are matched. If several
                    // match, the last one wins; if none match, areaBean keeps its earlier value.
                    String AreaName = areaList.get(i).getName().substring(0, areaList.get(i).getName().length() - 1);
                    if (AreaName.equals(LocalCity)) {
                        areaBean = areaList.get(i);
                    }
                }
                AreaBean.ChildrenBeanX buxianDistrict = new AreaBean.ChildrenBeanX();
                buxianDistrict.setName("不限");
                if (areaBean != null) {
                    // Puts 不限 in front of the city's districts so that column two starts with it.
                    areaBean.getChildren().add(0, buxianDistrict);
                }
                AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                buxianStreet.setName("不限");
                houseAreaAdapterOne.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                    @Override
                    public void getAreaItemMark(int mark, HouseAreaBean item) {
                        if (mark == 0) {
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

                            // Without a matched city, column two stays empty in 区域 mode.
                            if (CommonUtils.isNotEmpty(areaBean)) {
                                houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(areaBean, new ArrayList<HouseAreaBean>(), true));
                            }
                        }
                        if (mark == 1) {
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
                            houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(fujinBean, new ArrayList<HouseAreaBean>(), false));
                        }
                    }
                });
                houseAreaAdapterTwo.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                    @Override
                    public void getAreaItemMark(int mark, HouseAreaBean item) {
                        // Any column-two pick clears the street column first, so it never shows
                        // streets from an earlier district.
                        houseAreaAdapterThree.clean(2);
                        if (item.isChildren()) {
                            // mark is used as an index into areaBean's children. This relies on
                            // column two listing those children in the same order, with the
                            // prepended 不限 included.
                            AreaBean.ChildrenBeanX childrenBeanX = areaBean.getChildren().get(mark);
                            if (CommonUtils.isNotEmpty(childrenBeanX.getChildren())) {
                                // Removes a 不限 added by an earlier tap before adding it again, so
                                // repeated taps keep exactly one at the front.
                                if ("不限".equals(childrenBeanX.getChildren().get(0).getName())) {
                                    childrenBeanX.getChildren().remove(0);
                                }
                                AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                                buxianStreet.setName("不限");
                                childrenBeanX.getChildren().add(0, buxianStreet);
                            }
                            List<HouseAreaBean> houseAreaBeen = AreaUtil.getTwoLevel(childrenBeanX, new ArrayList<HouseAreaBean>());
                            houseAreaAdapterThree.addAll(houseAreaBeen);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Ends the area subscription so its callback does not touch this fragment's views after
        // destruction.
        super.onDestroy();
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void itemOnclick(int position, HomeHouseListBean.DataBean.HouseBean item) {
    }

    @Override
    public void getCommunityList(List<HouseProjectListBean.DataBean.CommunityBean> CommunityList) {
    }

    /**
     * Casts the host activity on first use and caches it in parent; getActivity is not called
     * again once parent is set.
     */
    private MainActivity getMainActivity() {
        if (CommonUtils.isNotEmpty(parent)) {
            return parent;
        } else {
            parent = (MainActivity) getActivity();
            return parent;
        }
    }

    /**
     * Sends "getsummaryInfo" with the given city id through the host MainActivity. The response
     * replaces projects, which decides whether the map button opens ProjectShowMapActivity.
     */
    private void checkProjectRequest(String city_id) {
        Map<String, Object> map = new HashMap<>();
        map.put("city_id", city_id);
        getMainActivity().doRequestImpl("getsummaryInfo", map, new ProgressSubscriber<CheckProjectDataClass>(this, false) {
            @Override
            public void onNext(CheckProjectDataClass checkProjectDataClass) {
                // The contents are replaced, not appended, so projects always reflects the latest
                // requested city.
                projects.clear();
                projects.addAll(checkProjectDataClass.data.communities);
            }
        });

    }


}
