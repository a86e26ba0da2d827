/*
 * Shows a filterable list of rental house projects for the user's stored city, with a title-bar
 * button that opens a project map once a summary request has returned at least one project.
 * loadData reads the stored city id and coordinates from SPreferences, requests the project
 * summary, and wires an MVCUltraHelper to a HouseProjectDataSource that starts filtered to the
 * rent type "talent". Three overlay panels (area, sort, house choice) are toggled through
 * showLayout, using view tags as indexes into the parallel mView and mCheckBox arrays.
 * startLoadData gathers every panel's selections into dataSource.setParameters and refreshes the
 * list. Area rows arrive asynchronously through getAreaList, which fills the cascading area
 * columns.
 */
package com.renlelin.rentalhouse.personnel;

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
 * Of the callbacks implemented here, only getAreaList (AreaView) has a body; onCheckedChanged,
 * itemOnclick and getCommunityList are empty.
 */
public class PersonnelFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, AreaView, ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean>, HouseProjectShowView {

    private TitleBar titleBarHouseShow;
    private EditText etSearchContent;
    private CusPtrClassicFrameLayout ptrLayout;
    private CheckBox cbArea;
    private CheckBox cbSort;
    private CheckBox cbChoose;

    private FrameLayout mFrameLayout;

    /**
     * Replaced in onHiddenChanged and unsubscribed in onDestroy; each instance delivers its area
     * list back to getAreaList.
     */
    private MainLoadServer mainLoadServer;//区域数据
    private RecyclerView rvAreaOne;
    private RecyclerView rvAreaTwo;
    private RecyclerView rvAreaThree;

    private TextView tvAreaReset;
    private TextView tvHouseChooseReset;

    private TextView tvHouseChooseSure;
    private TextView tvAreaSure;
    /**
     * Always holds the single stored local city id and is passed as the city list on every
     * setParameters call; onHiddenChanged clears it and refills it.
     */
    private ArrayList<String> myLocalCityId = new ArrayList<>();

    /**
     * The city entry from the server's area list whose name, minus its last character, equals the
     * stored local_city; it stays null until getAreaList finds a match.
     */
    private AreaBean areaBean;
    List<String> areaOne;
    List<String> areaTwo;
    List<String> areaThree;
    /**
     * District ids sent to the data source: taken from column two in 区域 mode, otherwise null.
     */
    List<String> city_ids = new ArrayList<>();

    private HouseProjectDataSource dataSource;

    private String LocalCityId;
    private String longitude, latitude;

    //地图上用到的项目数据
    private List<CheckProjectDataClass.project> projects;
    private RelativeLayout rlHouseChoose;
    private RecyclerView rvSort;
    /**
     * "1" after 区域 is picked in column one and "2" after 附近; while it is still null, startLoadData
     * takes the location branch, the same as "2".
     */
    private String clickType;
    /**
     * Built as longitude + "|" + latitude, e.g. "120.1" and "30.2" give "120.1|30.2"; it is null
     * in 区域 mode and after an area reset.
     */
    private String locations;
    private LinearLayout llHouseArea;
    private TextView tvSortSure;
    private LinearLayout llHouseSort;
    /**
     * Indexed by the checkbox tags 0, 1, 2, so the order here must match mCheckBox and those tags.
     */
    private View[] mView;
    private CheckBox[] mCheckBox;
    private MainActivity parent;
    private Set<String> rentType;
    private Set<String> roomType;
    private Set<Integer> roomCount;
    /**
     * The shared default rent-type set {"talent"}; the resets assign this same instance back to
     * rentType.
     */
    private Set<String> types;
    private String searchContent;

    //房源选择相关参数
    private ListView lvChoose;
    private HouseAreaAdapter houseAreaAdapterOne;
    private HouseAreaAdapter houseAreaAdapterTwo;
    private HouseAreaAdapter houseAreaAdapterThree;
    private HouseChooseAdapter1 chooseAdapter;
    private HouseSortAdapter houseSortAdapter;

    /**
     * In 附近 mode this is the first selected value of column two, and it keeps its previous value
     * when nothing is selected.
     */
    private String distance;
    private String sort;


    /**
     * Arguments are an empty Bundle; the fragment reads its state from SPreferences instead.
     */
    public static PersonnelFragment newInstance() {
        Bundle args = new Bundle();

        PersonnelFragment fragment = new PersonnelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.activity_house_show, null);
    }

    @Override
    protected void findView(View view) {
        titleBarHouseShow = $(R.id.title_bar_house_show);
        titleBarHouseShow.setLeftVisible(View.INVISIBLE);
        // Created before any request so both the click handler and checkProjectRequest's onNext
        // can use it.
        projects = new ArrayList<>();
        titleBarHouseShow.setRightImageView(R.drawable.ic_house_show_local1);
        titleBarHouseShow.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map opens only after checkProjectRequest has filled projects; before that,
                // or with an empty result, a toast is shown.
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
        // Tag -1 tells showLayout to hide the whole overlay; the checkbox tags 0, 1 and 2 select
        // one panel.
        mFrameLayout.setTag(-1);
        rvAreaOne = $(R.id.rv_house_resources_area_one);
        rvAreaOne.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAreaTwo = $(R.id.rv_house_resources_area_two);
        rvAreaTwo.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvAreaThree = $(R.id.rv_house_resources_area_three);
        rvAreaThree.setLayoutManager(new LinearLayoutManager(getActivity()));
        cbArea = $(R.id.cb_house_resource_area);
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

        // Panel order matches the checkbox tags: area 0, sort 1, choose 2.
        mView = new View[]{llHouseArea, llHouseSort, rlHouseChoose};
        mCheckBox = new CheckBox[]{cbArea, cbSort, cbChoose};


        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action reloads, using the current text; returning false for
                // other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
        // processClick switches on these views' ids.
        setOnClick(cbArea, cbSort, cbChoose, mFrameLayout);
        setOnClick(tvHouseChooseReset, tvHouseChooseSure);
        setOnClick(tvAreaReset, tvAreaSure, tvSortSure);
    }

    @Override
    protected void loadData(Bundle bundle) {
        // The adapters must exist before any load, because startLoadData dereferences
        // chooseAdapter and houseSortAdapter without checks.
        initAreaData();//加载区域页面
        initHouseChoose();//加载房源选择页面
        initHouseSort();
        LocalCityId = (String) SPreferences.getData(getActivity(), "", "local_city_id");
        latitude = (String) SPreferences.getData(getActivity(), "", "latitude");
        longitude = (String) SPreferences.getData(getActivity(), "", "longitude");
        locations = longitude + "|" + latitude;
        myLocalCityId.add(LocalCityId);
        checkProjectRequest(LocalCityId);
        // Shows "没有符合条件的房源" when the data source returns no results.
        mvcHelper = new MVCUltraHelper(ptrLayout, new LoadTextViewHelper("没有符合条件的房源"), new LoadTextMoreHelper());
        dataSource = new HouseProjectDataSource(getActivity(), this);
        // The first load filters only by the local city and rent type {"talent"}; sort, districts,
        // streets, location, distance and search are null.
        types = new HashSet<>();
        types.add("talent");
        rentType = types;
        // Parameter order, as in startLoadData: sort, local city list, district ids, street ids,
        // rent types, location, distance, search text.
        dataSource.setParameters(null, myLocalCityId, null, null, rentType, null, null, null);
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
        rentType = types;
        searchContent = etSearchContent.getText().toString();
        startLoadData();
        // The earlier server's request is cancelled before a new server replaces the field, so
        // onDestroy's unsubscribe covers the only one left.
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
        mainLoadServer = new MainLoadServer(getActivity());
        mainLoadServer.areaServer(this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.cb_house_resource_area:
                showLayout(v, cbArea.isChecked());
                break;
            case R.id.cb_house_resource_sort:
                showLayout(v, cbSort.isChecked());
                break;
            case R.id.cb_house_resource_choose:
                showLayout(v, cbChoose.isChecked());
                break;
            // A click on the dim frame passes tag -1, so showLayout closes every panel.
            case R.id.fl_house_resource_choose:
                showLayout(mFrameLayout, true);
                break;
            case R.id.tv_house_resource_area_reset://区域重置
                // Clears all three area columns, restores the default rent type and drops location
                // and distance; nothing reloads until one of the confirm buttons calls
                // startLoadData.
                houseAreaAdapterOne.clean(1);
                houseAreaAdapterTwo.clean(2);
                if (houseAreaAdapterThree != null) {
                    houseAreaAdapterThree.clean(2);
                }
                rentType = types;
                locations = null;
                distance = null;
                break;
            case R.id.tv_house_resource_choose_reset://房源选择重置
                // Only the choice selections and rent type are reset; the list reloads on confirm.
                chooseAdapter.resetSelect();
                rentType = types;
                break;
            case R.id.tv_house_resource_make_sure://确认房源选择
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
            case R.id.tv_house_resource_sort:
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
            case R.id.tv_house_resource_area_sure:
                searchContent = etSearchContent.getText().toString();
                startLoadData();
                break;
        }
    }


    /**
     * Collects column two and three selections, the choice adapter's sets and the sort value,
     * turns them into either a district filter or a location filter depending on clickType, then
     * closes the overlay and refreshes the list.
     */
    public void startLoadData() {
        if (houseAreaAdapterTwo != null) {
            areaTwo = houseAreaAdapterTwo.getAreaSelectors();//区域选择
        }

        if (houseAreaAdapterThree != null) {
            areaThree = houseAreaAdapterThree.getAreaSelectors();//商圈选择
        }

        //房源选择的参数获取
        chooseAdapter.getSelectParameters1(new HouseChooseAdapter1.IChooseParameters1() {
            @Override
            public void getRoomCount(Set<Integer> selects) {
                roomCount = selects;
            }

            @Override
            public void getRoomType(Set<String> selects) {
                roomType = selects;
            }

            @Override
            public void getRentType(Set<String> selects) {
                rentType = selects;
            }
        });

        // A null or empty rent-type set falls back to {"talent"}, so the request always carries a
        // rent type.
        if (!CommonUtils.isNotEmpty(rentType)) {//如果为空
            rentType = types;
        }

        sort = houseSortAdapter.getSortParameters();

        // In 区域 mode a first selection of "0" means 不限, e.g. areaTwo ["0"] sets city_ids to null
        // so no district filter is sent; streets are handled the same way.
        if ("1".equals(clickType)) {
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
        } else {
            if (CommonUtils.isNotEmpty(areaTwo)) {
                if (areaTwo.size() > 0) {
                    distance = areaTwo.get(0);
                }
            }
            // Location mode sends no districts and always re-sends the current position, even
            // after an area reset nulled it.
            city_ids = null;
            locations = longitude + "|" + latitude;//当前位置
        }

        // Tag -1 on the frame unchecks and hides every panel and the frame itself, closing the
        // overlay before the refresh.
        showLayout(mFrameLayout, true);
        dataSource.setParameters(sort, myLocalCityId, city_ids, areaThree, rentType, locations, distance, searchContent);
        mvcHelper.refresh();
    }

    /**
     * 初始化个数据
     */
    private void initAreaData() {
        // Column one has the two fixed modes 区域 and 附近; columns two and three start empty and are
        // filled by the click handlers set in getAreaList.
        houseAreaAdapterOne = new HouseAreaAdapter(getActivity());
        houseAreaAdapterOne.setSingle(true);
        rvAreaOne.setAdapter(houseAreaAdapterOne);

        houseAreaAdapterTwo = new HouseAreaAdapter(getActivity());
        houseAreaAdapterTwo.setSingle(true);
        rvAreaTwo.setAdapter(houseAreaAdapterTwo);

        houseAreaAdapterThree = new HouseAreaAdapter(getActivity());
        houseAreaAdapterThree.setBuXian(true);
        rvAreaThree.setAdapter(houseAreaAdapterThree);

        List<HouseAreaBean> houseAreaBeen = new ArrayList<>();
        HouseAreaBean quyv = new HouseAreaBean(1000, "区域", "区域", true);
        HouseAreaBean fujin = new HouseAreaBean(2000, "附近", "附近", true);
        houseAreaBeen.add(quyv);
        houseAreaBeen.add(fujin);
        houseAreaAdapterOne.addAll(houseAreaBeen);

        /**
         * 网络获取对应三级数据
         */
        mainLoadServer = new MainLoadServer(getActivity());
        mainLoadServer.areaServer(this);
    }

    /**
     * With isChecked true and a tag of 0 to 2, the frame and that panel show while the other
     * checkboxes are unchecked and their panels hidden; e.g. tag 1 shows llHouseSort and unchecks
     * cbArea and cbChoose. Tag -1 hides the frame and every panel, and isChecked false hides only
     * the frame.
     */
    public void showLayout(View v, boolean isChecked) {
        int position = (Integer) v.getTag();
        if (isChecked) {
            mFrameLayout.setVisibility(View.VISIBLE);
            if (position == -1) {
                mFrameLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < mCheckBox.length; i++) {
                if (i != position) {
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

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }

    private void initHouseChoose() {
        List<HouseChooseBean> houseChooseBeans = new ArrayList<>();
        // The option rows come from AreaUtil.getChooseDataList2, filled into the new list.
        houseChooseBeans = AreaUtil.getChooseDataList2(houseChooseBeans);
        chooseAdapter = new HouseChooseAdapter1(getActivity(), R.layout.item_house_resource_choose_list, houseChooseBeans);
        lvChoose.setAdapter(chooseAdapter);
    }

    private void initHouseSort() {
        houseSortAdapter = new HouseSortAdapter(getActivity());
        rvSort.setAdapter(houseSortAdapter);
        List<HouseSortBean> houseSortBeans = new ArrayList<>();
        // Sort rows come from AreaUtil.getSortDataList; getSortParameters later reads the chosen
        // one.
        houseSortBeans = AreaUtil.getSortDataList(houseSortBeans);
        houseSortAdapter.addAll(houseSortBeans);

    }

    /**
     * 设置市区级数据
     */
    @Override
    public void getAreaList(final List<AreaBean> areaList) {
        // Re-emits the list on the Android main thread so adapter and view changes run on the UI
        // thread; errors are only printed.
        Observable.just(areaList).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<AreaBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(List<AreaBean> areaList) {
                // A fixed 附近 entry with the distance choices 不限 (id 0), 1km (id 1), 2km (id 2) and
                // 5km (id 5).
                AreaBean fujinBean = new AreaBean();//附近区域虚数据
                ArrayList<AreaBean.ChildrenBeanX> fujinChilde = new ArrayList<>();//附近区域子类存放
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
                for (int i = 0; i < areaList.size(); i++) {
                    // Drops the final character of each name before comparing, e.g. "杭州市" becomes
                    // "杭州"; if several names match, the last one wins.
                    String AreaName = areaList.get(i).getName().substring(0, areaList.get(i).getName().length() - 1);//去掉后面的市
                    if (AreaName.equals(LocalCity)) {
                        areaBean = areaList.get(i);
                    }
                }

                AreaBean.ChildrenBeanX buxianDistrict = new AreaBean.ChildrenBeanX();
                buxianDistrict.setName("不限");
                if (areaBean != null) {
                    // Puts 不限 at index 0 of the city's districts, so column two begins with it and
                    // its position 0 lines up with this child.
                    areaBean.getChildren().add(0, buxianDistrict);
                }
                AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                buxianStreet.setName("不限");

                // A column-one click sets the mode, clears all three columns and fills column two
                // from the matched city in 区域 mode or from the fixed distance list in 附近 mode.
                houseAreaAdapterOne.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                    @Override
                    public void getAreaItemMark(int position, HouseAreaBean houseAreaBean) {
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

                            // Column two stays empty in 区域 mode when no city matched local_city.
                            if (CommonUtils.isNotEmpty(areaBean)) {
                                houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(areaBean, new ArrayList<>(), true));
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
                            // Street filtering does not apply to distances, so column three is
                            // hidden in 附近 mode.
                            rvAreaThree.setVisibility(View.GONE);
                            houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(fujinBean, new ArrayList<>(), false));
                        }
                    }
                });

                houseAreaAdapterTwo.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                    @Override
                    public void getAreaItemMark(int position, HouseAreaBean houseAreaBean) {
                        // Column three is cleared first so repeated clicks on column two never
                        // stack street rows.
                        houseAreaAdapterThree.clean(2);//条目重复点击清空条目
                        if (houseAreaBean.isChildren()) {
                            // The position indexes areaBean's children directly, so column two's
                            // rows must keep the same order as those children, 不限 included.
                            AreaBean.ChildrenBeanX childrenBeanX = areaBean.getChildren().get(position);//县区级数据

                            if (CommonUtils.isNotEmpty(childrenBeanX.getChildren())) {
                                // Any 不限 added by an earlier click is removed before a new one is
                                // inserted, leaving exactly one at the top of the street list.
                                if ("不限".equals(childrenBeanX.getChildren().get(0).getName())) {
                                    childrenBeanX.getChildren().remove(0);
                                }
                                AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                                buxianStreet.setName("不限");
                                childrenBeanX.getChildren().add(0, buxianStreet);
                            }
                            List<HouseAreaBean> houseAreaBeens = AreaUtil.getTwoLevel(childrenBeanX, new ArrayList<HouseAreaBean>());
                            houseAreaAdapterThree.addAll(houseAreaBeens);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
    }

    @Override
    public void itemOnclick(int position, HomeHouseListBean.DataBean.HouseBean houseBean) {

    }

    @Override
    public void getCommunityList(List<HouseProjectListBean.DataBean.CommunityBean> CommunityList) {

    }

    /**
     * Caches the hosting activity in parent on first use; the cast expects the host to be a
     * MainActivity.
     */
    private MainActivity getMainActivity(){
        if(CommonUtils.isNotEmpty(parent)){
            return parent;
        }else{
            parent = (MainActivity) getActivity();
        }
        return parent;
    }

    /**
     * Sends "getsummaryInfo" with the city id through MainActivity; a successful reply replaces
     * the contents of projects, which the map button checks.
     */
    private void checkProjectRequest(final String city_id){
        Map<String, Object> parameters = new HashMap<>();
        parameters.put("city_id", city_id);
        getMainActivity().doRequestImpl("getsummaryInfo", parameters, new ProgressSubscriber<CheckProjectDataClass>(this, false) {
            @Override
            public void onNext(CheckProjectDataClass checkProjectDataClass) {
                projects.clear();
                projects.addAll(checkProjectDataClass.data.communities);
            }
        });
    }
}
