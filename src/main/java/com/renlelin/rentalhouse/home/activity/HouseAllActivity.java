/*
 * Shows the full list of rental houses and lets the user narrow it with four drop-down panels
 * (area, sort, filter, rent) that share one overlay frame. loadData reads the community id from
 * the intent and the saved city and coordinates, builds the panel adapters, makes the first
 * request through HouseAllDataSource and MVCUltraHelper, and fetches the project list that the map
 * button needs. onResume asks MainLoadServer for the area tree, and getAreaList wires the three
 * area levels to it. Each confirm button, and the keyboard search action, calls startLoadData,
 * which gathers every panel's selection into fields, passes them to the data source and refreshes.
 * startLoadData needs the adapters from loadData to exist first.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.renlelin.rentalhouse.home.adapter.HouseAllAdapter;
import com.renlelin.rentalhouse.home.adapter.HouseAreaAdapter;
import com.renlelin.rentalhouse.home.adapter.HouseChooseAdapter;
import com.renlelin.rentalhouse.home.adapter.HouseRentAdapter;
import com.renlelin.rentalhouse.home.adapter.HouseSortAdapter;
import com.renlelin.rentalhouse.home.bean.AreaBean;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.home.bean.HouseAreaBean;
import com.renlelin.rentalhouse.home.bean.HouseChooseBean;
import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;
import com.renlelin.rentalhouse.home.bean.HouseSortBean;
import com.renlelin.rentalhouse.home.dataSource.HouseAllDataSource;
import com.renlelin.rentalhouse.home.dataSource.HouseProjectDataSource;
import com.renlelin.rentalhouse.home.interfaces.IProjectInterface;
import com.renlelin.rentalhouse.home.server.MainLoadServer;
import com.renlelin.rentalhouse.home.serverView.AreaView;
import com.renlelin.rentalhouse.home.serverView.RentShowView;
import com.renlelin.rentalhouse.utils.AreaUtil;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.LoadTextMoreHelper;
import com.renlelin.rentalhouse.view.LoadTextViewHelper;
import com.renlelin.rentalhouse.view.MySeekBar;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

/**
 * @describe 全部房源
 */
public class HouseAllActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, AreaView, ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean>, MySeekBar.OnSeekFinishListener, RentShowView {
    private CusPtrClassicFrameLayout ptrLayout; //下拉刷新
    private FrameLayout mFrameLayout;
    private LinearLayout llHouseArea;
    private LinearLayout llHouseSort;
    private RelativeLayout rlHouseChoose;//筛选布局
    private LinearLayout llHouseRent;
    private RecyclerView rvAreaOne;
    private RecyclerView rvAreaTwo;
    private RecyclerView rvAreaThree;
    private TextView tvAreaReset;//区域重置
    private TextView tvAreaSure;//区域确定
    private TextView tvSortSure;//排序
    private TextView tvHouseRentSure;//租金确定
    private TextView tvRentSure;//不用
    private TextView tvSeekValue;
    private TextView tvRentReset;
    private RecyclerView rvRent;
    private RecyclerView rvSort;
    private EditText etSearchContent;
    private HouseAreaAdapter houseAreaAdapterOne;
    private HouseAreaAdapter houseAreaAdapterTwo;
    private HouseAreaAdapter houseAreaAdapterThree;
    private HouseSortAdapter houseSortAdapter;
    private HouseRentAdapter houseRentAdapter;
    private HouseChooseAdapter chooseAdapter;
    private CheckBox cbArea;
    private CheckBox cbSort;
    private CheckBox cbChoose;//筛选
    private CheckBox cbRent;
    /**
     * Parallel to mView: index i is the tab whose tag is i (0 area, 1 sort, 2 filter, 3 rent), and
     * showLayout relies on that order.
     */
    private CheckBox[] mCheckBox;
    private View[] mView;
    private TitleBar tbHouseShow;//顶部
    private ListView lvChoose;
    private TextView tvHouseChooseReset;//左边重置
    private TextView tvHouseChooseSure; //左边保存
    private MainLoadServer mainLoadServer;
    private HouseAllDataSource dataSource;
    private HouseProjectDataSource dataSourceForProject;
    private MySeekBar mySeekBar;
    /**
     * Starts empty and is replaced by the result of getCommunityList; the map button only opens
     * the map screen when this list has entries.
     */
    private List<HouseProjectListBean.DataBean.CommunityBean> communityList;
    /**
     * The area entry whose name matches the saved local city, chosen in getAreaList; it stays null
     * until that callback runs or if no name matches.
     */
    private AreaBean areaBean;

    /**
     * Filter selections from chooseAdapter, filled through the callbacks in startLoadData and
     * passed straight to the data source.
     */
    private Set<Integer> roomCount;
    private Set<String> roomType;
    private Set<String> rentType;
    /**
     * The chosen configuration values joined with ", ", or an empty string when none are chosen.
     */
    private String myConfigType;
    private Set<String> areaType;
    private String sort;
    private String searchContent;
    private String community_id;

    //坐标
    private String locations;
    //距离
    private String distance;
    /**
     * A one-element list holding the saved local city id; it is sent as the city list in every
     * house request and in the project request.
     */
    private ArrayList<String> myLocalCityId = new ArrayList<>();
    private String LocalCityId;
    private String latitude;
    private String longitude;

    /**
     * Set to "1" when the 区域 entry is picked and to "2" for 附近. While it is still null,
     * startLoadData takes the same branch as "2".
     */
    private String clickType;

    private List<String> areaOne;
    private List<String> areaTwo;
    private List<String> areaThree;
    /**
     * District ids from the second area level, used only in the "1" branch; it is set to null
     * otherwise, or when the first selected id is "0".
     */
    List<String> city_ids = new ArrayList<>();

    /**
     * Price bounds as strings, set by the seek bar callbacks; they stay null until the slider is
     * moved, so the first request sends null bounds.
     */
    private String price_min;
    private String price_max;

    @Override
    protected int loadLayout() {
        return R.layout.activity_house_all;
    }

    @Override
    protected void findView() {
        ptrLayout = $(R.id.ptr_house_all);
        RecyclerView mRecyclerView = $(R.id.rv_house_all);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mFrameLayout = $(R.id.fl_house_resource_choose);
        //设置隐藏下拉菜单
        mFrameLayout.setTag(-1);
        llHouseArea = $(R.id.ll_house_all_area);
        rvAreaOne = $(R.id.rv_house_resources_area_one);
        rvAreaOne.setLayoutManager(new LinearLayoutManager(this));
        rvAreaTwo = $(R.id.rv_house_resources_area_two);
        rvAreaTwo.setLayoutManager(new LinearLayoutManager(this));
        rvAreaThree = $(R.id.rv_house_resources_area_three);
        rvAreaThree.setLayoutManager(new LinearLayoutManager(this));
        tvAreaReset = $(R.id.tv_house_resource_area_reset);
        tvAreaSure = $(R.id.tv_house_resource_area_sure);
        etSearchContent = $(R.id.etSearchContent);
        llHouseRent = $(R.id.ll_house_resource_rent);
        tvRentReset = $(R.id.tv_house_resource_rent_reset);
        tvRentSure = $(R.id.tv_house_resource_rent_sure);
        tbHouseShow = $(R.id.tb_house_all);
        llHouseSort = $(R.id.ll_house_resource_sort);
        rvSort = $(R.id.rv_house_resource_sort);
        rvSort.setLayoutManager(new LinearLayoutManager(this));
        tvSortSure = $(R.id.tv_house_resource_sort);
        rvRent = $(R.id.rv_house_resource_rent);
        rvRent.setLayoutManager(new LinearLayoutManager(this));

        mySeekBar = $(R.id.my_seek);
        tvSeekValue = $(R.id.tvSeekValue);
        //筛选
        rlHouseChoose = $(R.id.rl_house_resource_choose);
        lvChoose = $(R.id.lv_house_resource_choose);
        tvHouseChooseReset = $(R.id.tv_house_resource_choose_reset);
        tvHouseChooseSure = $(R.id.tv_house_resource_make_sure);

        tvHouseRentSure = $(R.id.tv_house_resource_rent_sure);

        llHouseRent = $(R.id.ll_house_resource_rent);


        cbArea = $(R.id.cb_house_resource_area);
        // The tags 0 to 3 are indices into mCheckBox and mView, and processClick passes them to
        // showLayout through view.getTag().
        cbArea.setTag(0);
        cbSort = $(R.id.cb_house_resource_sort);
        cbSort.setTag(1);
        cbChoose = $(R.id.cb_house_resource_choose);
        cbChoose.setTag(2);
        cbRent = $(R.id.cb_house_resource_rent);
        cbRent.setTag(3);
        // The order here must match the tags set above: area, sort, filter, rent.
        mView = new View[]{llHouseArea, llHouseSort, rlHouseChoose, llHouseRent};
        mCheckBox = new CheckBox[]{cbArea, cbSort, cbChoose, cbRent};
        mySeekBar.setListener(this);
        communityList = new ArrayList<>();

        tbHouseShow.setRightImageView(R.drawable.ic_share);
        tbHouseShow.setRightImageView1(R.drawable.ic_house_show_local1);

        tbHouseShow.getRightllView1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // communityList is empty until the project request returns, so an early tap shows
                // the "no project" toast instead of opening the map.
                if (communityList.size()>0){
                    startActivity(new Intent(HouseAllActivity.this, ProjectShowMapActivity.class));
                }else{
                    showToast("暂无项目");
                }

            }
        });
        tbHouseShow.getRightllView().setOnClickListener(new View.OnClickListener() {
            //分享
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseAllActivity.this, ShareShowActivity.class);
                intent.putExtra("sign", "FYLB");
                startActivity(intent);
            }
        });

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. It copies the text into
                // searchContent and reloads with all current filters, and returning true consumes
                // the action; any other action returns false so it is handled as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    CommonUtils.hideSoftKeyboard(HouseAllActivity.this);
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
        // The four tab checkboxes and the overlay all go through processClick, which toggles the
        // panels.
        setOnClick(cbArea, cbRent, cbSort, cbChoose, mFrameLayout);
        setOnClick(tvHouseChooseReset, tvHouseChooseSure);
        setOnClick(tvAreaReset, tvAreaSure, tvSortSure, tvHouseRentSure, tvRentReset);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }


    @Override
    protected void loadData() {
        community_id = getIntent().getStringExtra("community_id");
        // An empty extra is turned into null, so it is sent the same way as a missing one.
        if (TextUtils.isEmpty(community_id)) {
            community_id = null;
        }
        // The adapters must exist before any reload, because startLoadData uses chooseAdapter and
        // houseSortAdapter without null checks.
        initAreaData();
        initHouseChoose();
        initHouseSort();
        initRentSort();

        LocalCityId = (String) SPreferences.getData(this, "", "local_city_id");
        latitude = (String) SPreferences.getData(this, "", "latitude");
        longitude = (String) SPreferences.getData(this, "", "longitude");

        // Coordinates are joined as "longitude|latitude"; for example, longitude 120.1 and
        // latitude 30.2 give "120.1|30.2".
        locations = longitude + "|" + latitude;
        myLocalCityId.add(LocalCityId);

        mvcHelper = new MVCUltraHelper<>(ptrLayout, new LoadTextViewHelper("没有符合条件的房源"), new LoadTextMoreHelper());
        dataSource = new HouseAllDataSource(this);
        // The first request filters only by the local city, the community id and the price bounds,
        // which are still null at this point.
        dataSource.setParameters(null, myLocalCityId, null, null, null, null, null, null, null, community_id, price_min, price_max, null, null, null);
        mvcHelper.setDataSource(dataSource);
        HouseAllAdapter adapter = new HouseAllAdapter(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
        adapter.setItemOnclickListener(this);
        // The project list is fetched once, with only the local city; its result feeds the map
        // button.
        getCommunityList(null, myLocalCityId, null, null, null, null, null, null);

    }

    /**
     * 初始化区域
     */
    private void initAreaData() {
        houseAreaAdapterOne = new HouseAreaAdapter(this);
        // Both upper levels allow a single selection; the third level instead uses setBuXian.
        houseAreaAdapterOne.setSingle(true);
        rvAreaOne.setAdapter(houseAreaAdapterOne);


        houseAreaAdapterTwo = new HouseAreaAdapter(this);
        houseAreaAdapterTwo.setSingle(true);
        rvAreaTwo.setAdapter(houseAreaAdapterTwo);

        houseAreaAdapterThree = new HouseAreaAdapter(this);
        houseAreaAdapterThree.setBuXian(true);
        rvAreaThree.setAdapter(houseAreaAdapterThree);
        //区域一
        ArrayList<HouseAreaBean> list = new ArrayList<>();
        // The first level has two fixed entries, 区域 at position 0 and 附近 at position 1; the click
        // handler in getAreaList branches on those positions.
        HouseAreaBean bean = new HouseAreaBean(1000, "区域", "区域", true);
        HouseAreaBean bean1 = new HouseAreaBean(2000, "附近", "附近", true);
        list.add(bean);
        list.add(bean1);
        houseAreaAdapterOne.addAll(list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new MainLoadServer is made on every resume and the area list is requested again;
        // onDestroy unsubscribes the instance held in this field.
        mainLoadServer = new MainLoadServer(this);
        //加载区域 区域列表
        mainLoadServer.areaServer(this);
    }

    @Override
    public void getAreaList(final List<AreaBean> areaList) {
        // The area tree is applied on the UI thread because the adapters and RecyclerViews are
        // touched inside.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //附近二级
                AreaBean fujinBean = new AreaBean();
                // 附近的子类
                ArrayList<AreaBean.ChildrenBeanX> fujinChilde = new ArrayList<>();
                //附近的三级
                AreaBean.ChildrenBeanX childrenBeanX = new AreaBean.ChildrenBeanX();
                // The 附近 branch is a fixed list whose ids equal the kilometre count (不限 0, 1km 1,
                // 2km 2, 5km 5); startLoadData sends the first selected second-level value as
                // distance.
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
                String LocalCity = (String) SPreferences.getData(HouseAllActivity.this, "", "local_city");
                for (int i = 0; i < areaList.size(); i++) {
                    // Each area name loses its last character before the comparison; a
                    // three-character name is matched by its first two characters. When several
                    // names match, the last one wins.
                    String areaName =  areaList.get(i).getName().substring(0, areaList.get(i).getName().length() - 1);
                    if (areaName.equals(LocalCity)) {
                        areaBean = areaList.get(i);
                    }
                }
                AreaBean.ChildrenBeanX buxianDistrict = new AreaBean.ChildrenBeanX();
                buxianDistrict.setName("不限");
                //三级列表没有不限本地添加
                if (null != areaBean && null != areaBean.getChildren()) {
                    // A 不限 entry is put at the front of the district list, so the second level
                    // starts with it when 区域 is chosen.
                    areaBean.getChildren().add(0, buxianDistrict);
                }
                //二级不限
                AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                buxianStreet.setName("不限");

                //区域的二级切换
                houseAreaAdapterOne.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                    @Override
                    public void getAreaItemMark(int position, HouseAreaBean bean) {
                        // Picking 区域 clears all three levels, fills the second level with the
                        // matched city's districts and shows the third level. If no city matched,
                        // the second level stays empty.
                        if (position == 0) {
                            clickType = "1";

                            if (houseAreaAdapterOne != null) {
                                houseAreaAdapterOne.clean(1);
                            }
                            if (houseAreaAdapterTwo != null) {
                                houseAreaAdapterTwo.clean(2);
                            }
                            if (houseAreaAdapterThree != null) {
                                houseAreaAdapterThree.clean(2);
                            }
                            rvAreaThree.setVisibility(View.VISIBLE);
                            if (CommonUtils.isNotEmpty(areaBean)) {
                                houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(areaBean, new ArrayList<HouseAreaBean>(), true));
                            }
                        }
                        // Picking 附近 clears the levels and fills the second level with the
                        // distance choices. INVISIBLE hides the third list but keeps its space in
                        // the row.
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
                            rvAreaThree.setVisibility(View.INVISIBLE);
                            houseAreaAdapterTwo.addAll(AreaUtil.getOneLevelSecond(fujinBean, new ArrayList<HouseAreaBean>(), false));
                        }
                    }
                });
                //区域的三级切换
                houseAreaAdapterTwo.setAreaItemClick(new HouseAreaAdapter.AreaItemClick() {
                    @Override
                    public void getAreaItemMark(int position, HouseAreaBean bean) {
                        houseAreaAdapterThree.clean(2);
                        // Only entries that report children fill the third level. position indexes
                        // areaBean.getChildren() directly, so the second-level list must keep the
                        // same order as those children, including the 不限 entry at index 0.
                        if (bean.isChildren()) {
                            AreaBean.ChildrenBeanX beans = areaBean.getChildren().get(position);
                            if (CommonUtils.isNotEmpty(beans.getChildren())) {
                                // Any 不限 already at the head is removed before a new one is
                                // inserted, so repeated clicks on the same district keep exactly
                                // one 不限 at index 0.
                                if ("不限".equals(beans.getChildren().get(0).getName())) {
                                    beans.getChildren().remove(0);
                                }
                                AreaBean.ChildrenBeanX.ChildrenBean buxianStreet = new AreaBean.ChildrenBeanX.ChildrenBean();
                                buxianStreet.setName("不限");
                                beans.getChildren().add(0, buxianStreet);
                            }
                            List<HouseAreaBean> twoLevel = AreaUtil.getTwoLevel(beans, new ArrayList<HouseAreaBean>());
                            houseAreaAdapterThree.addAll(twoLevel);

                        }
                    }
                });
            }
        });
    }


    /**
     * 初始化筛选
     */
    private void initHouseChoose() {
        List<HouseChooseBean> chooseBeans = AreaUtil.getChooseDataList(new ArrayList<HouseChooseBean>());
        chooseAdapter = new HouseChooseAdapter(this, R.layout.item_house_resource_choose_list, chooseBeans);
        lvChoose.setAdapter(chooseAdapter);
    }

    /**
     * 初始化排序
     */
    private void initHouseSort() {
        houseSortAdapter = new HouseSortAdapter(this);
        rvSort.setAdapter(houseSortAdapter);
        List<HouseSortBean> houseSortBeans = AreaUtil.getSortDataList(new ArrayList<HouseSortBean>());
        houseSortAdapter.addAll(houseSortBeans);
    }

    /**
     * 初始化租金
     */
    private void initRentSort() {
        // This activity is passed as the RentShowView, so choosing a rent preset calls rentshow,
        // which moves the slider.
        houseRentAdapter = new HouseRentAdapter(this, this);
        rvRent.setAdapter(houseRentAdapter);
        List<HouseSortBean> houseRentBeans = AreaUtil.getRentDataList(new ArrayList<HouseSortBean>());
        houseRentAdapter.addAll(houseRentBeans);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            // The checkbox has already toggled when the click arrives, so isChecked tells whether
            // to open or close that tab's panel.
            case R.id.cb_house_resource_area:
                showLayout(view, cbArea.isChecked());
                break;
            case R.id.cb_house_resource_sort:
                showLayout(view, cbSort.isChecked());
                break;
            case R.id.cb_house_resource_choose:
                showLayout(view, cbChoose.isChecked());
                break;
            case R.id.cb_house_resource_rent:
                showLayout(view, cbRent.isChecked());
                break;
            case R.id.fl_house_resource_choose:
                //隐藏布局
                showLayout(mFrameLayout, true);
                break;
            case R.id.tv_house_resource_area_reset:
                //重置
                if (houseAreaAdapterOne != null) {
                    houseAreaAdapterOne.clean(1);
                }
                if (houseAreaAdapterTwo != null) {
                    houseAreaAdapterTwo.clean(2);
                }
                if (houseAreaAdapterThree != null) {
                    houseAreaAdapterThree.clean(2);
                }
                // Clearing locations and distance matters only for the 区域 branch. In the other
                // branch, startLoadData rebuilds locations from the saved coordinates.
                locations = null;
                distance = null;
                break;
            // The area, sort, rent and filter confirm buttons fall through to the same reload,
            // which reads every panel's selection, not only the one being confirmed.
            case R.id.tv_house_resource_area_sure:
                //保存
            case R.id.tv_house_resource_sort:
                //保存
            case R.id.tv_house_resource_rent_sure:
                //保存
            case R.id.tv_house_resource_make_sure:
                //保存
                searchContent = etSearchContent.getText().toString();
                startLoadData();

                break;
            case R.id.tv_house_resource_rent_reset:
                //重置
                houseRentAdapter.resetSelect();
                // Puts the slider back to the same full range that the first rent preset and the
                // default case in rentshow use.
                mySeekBar.setPos(0, 21);
                break;
            case R.id.tv_house_resource_choose_reset:
                //重置
                chooseAdapter.resetSelect();
                break;

            default:
                break;
        }
    }

    /**
     * 加载数据
     */
    public void startLoadData() {
        if (null != houseAreaAdapterTwo) {
            // If an adapter were null, the matching field would keep its value from the previous
            // reload.
            areaTwo = houseAreaAdapterTwo.getAreaSelectors();
        }
        if (null != houseAreaAdapterThree) {
            areaThree = houseAreaAdapterThree.getAreaSelectors();
        }
        // The fields are read right after this call, so the code relies on getSelectParameters
        // calling these callbacks before it returns.
        chooseAdapter.getSelectParameters(new HouseChooseAdapter.IChooseParameters() {

            @Override
            public void getRoomCount(Set<Integer> roomCounts) {
                roomCount = roomCounts;
            }

            @Override
            public void getRoomType(Set<String> roomTypes) {
                roomType = roomTypes;
            }

            @Override
            public void getRentType(Set<String> rentTypes) {
                rentType = rentTypes;
            }

            @Override
            public void getConfigType(Set<String> configTypes) {
                if (CommonUtils.isNotEmpty(configTypes)) {
                    // For example, the selections "a" and "b" become "a, b"; their order follows
                    // the iteration order of the set passed in.
                    myConfigType = TextUtils.join(", ", configTypes);
                } else {
                    myConfigType = "";
                }
            }

            @Override
            public void getAreaType(Set<String> areaTypes) {
                areaType = areaTypes;
            }
        });
        sort = houseSortAdapter.getSortParameters();
        // 区域 branch: districts come from the second level and coordinates are dropped. A leading
        // "0" means 不限, so a selection of ["0"] sends no district filter; the street list from the
        // third level is treated the same way.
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
            // 附近 branch, also taken when clickType is null: the first selected second-level value
            // becomes distance (for example "2" for 2km), districts are dropped and coordinates
            // are rebuilt from the saved position.
            if (CommonUtils.isNotEmpty(areaTwo)) {
                if (areaTwo.size() > 0) {
                    distance = areaTwo.get(0);
                }
            }
            city_ids = null;
            locations = longitude + "|" + latitude;
        }
        // Closes the open panel before the reload; the overlay's tag -1 makes showLayout hide
        // everything.
        showLayout(mFrameLayout, true);
        // The argument order must match HouseAllDataSource.setParameters. The order also differs
        // from the first call in loadData only in which slots are filled.
        dataSource.setParameters(sort, myLocalCityId, city_ids, areaThree, roomCount, roomType, rentType,
                locations, distance, community_id, price_min, price_max, searchContent, myConfigType, areaType);
        mvcHelper.refresh();
    }


    /**
     * 显示或隐藏布局
     *
     * @param view
     * @param isShow
     */
    public void showLayout(View view, boolean isShow) {
        // Every view passed in must carry an Integer tag. For example, opening the sort tab (tag
        // 1) shows the frame and panel 1, and unchecks and hides tabs 0, 2 and 3. Closing a tab
        // only hides the frame and leaves the panels as they were.
        int index = (int) view.getTag();
        if (isShow) {
            mFrameLayout.setVisibility(View.VISIBLE);
            //点击遮罩层时隐藏下拉菜单
            if (index == -1) {
                mFrameLayout.setVisibility(View.GONE);
            }
            for (int i = 0; i < mCheckBox.length; i++) {
                if (i != index) {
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
     * 点击跳转详情
     *
     * @param position
     * @param item
     */
    @Override
    public void itemOnclick(int position, HomeHouseListBean.DataBean.HouseBean item) {
        Intent intent = new Intent(this, HouseDetailActivity.class);
        // Only the house id is passed, and the detail screen is opened from it.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
    }

    @Override
    public void seekPos(MySeekBar.CircleIndicator left, MySeekBar.CircleIndicator right) {
        // When the right handle's mark is 2100, the text shows 不限 as the upper bound and price_max
        // is sent as "100000". For example, marks 800 and 2100 give "¥800—不限" with bounds "800"
        // and "100000".
        if (2100 == right.getPoint().getMark()) {
            tvSeekValue.setText("¥" + left.getPoint().getMark() + "—不限");
            price_min = left.getPoint().getMark() + "";
            price_max = "100000";
        } else {
            tvSeekValue.setText("¥" + left.getPoint().getMark() + "—¥" + right.getPoint().getMark());
            price_min = left.getPoint().getMark() + "";
            price_max = right.getPoint().getMark() + "";
        }
    }

    @Override
    public void seekPos1(MySeekBar.CircleIndicator left, MySeekBar.CircleIndicator right) {
        //价格
        houseRentAdapter.resetSelect();
        // Same bound logic as seekPos, but the preset rent selection is cleared first, so a
        // dragged range replaces any chosen preset.
        if (2100 == right.getPoint().getMark()) {
            tvSeekValue.setText("¥" + left.getPoint().getMark() + "—不限");
            price_min = left.getPoint().getMark() + "";
            price_max = "100000";
        } else {
            tvSeekValue.setText("¥" + left.getPoint().getMark() + "—¥" + right.getPoint().getMark());
            price_min = left.getPoint().getMark() + "";
            price_max = right.getPoint().getMark() + "";
        }
    }

    @Override
    public void rentshow() {
        //按租金区间设置滑块位置
        String rentValue = houseRentAdapter.getSortParameters();
        // Presets "1" to "6" map to fixed slider positions; any other value, including null, sets
        // the full range, like preset "1".
        if ("1".equals(rentValue)) {
            mySeekBar.setPos(0, 21);
        } else if ("2".equals(rentValue)) {
            mySeekBar.setPos(0, 8);
        } else if ("3".equals(rentValue)) {
            mySeekBar.setPos(8, 10);
        } else if ("4".equals(rentValue)) {
            mySeekBar.setPos(10, 15);
        } else if ("5".equals(rentValue)) {
            mySeekBar.setPos(15, 20);
        } else if ("6".equals(rentValue)) {
            mySeekBar.setPos(20, 21);
        } else {
            mySeekBar.setPos(0, 21);
        }

    }

    /**
     * 项目列表
     */
    private void getCommunityList(String sort, List<String> cityId, List<String> districtIds, List<String> streetIds
            , Set<String> rentType, String locations, String distance, String search) {
        // Only the first page of projects is requested, with the filters passed in; loadData
        // passes just the local city.
        Observable<Response<HouseProjectListBean>> observable = ServerManager.getInterface(IProjectInterface.class)
                .getProjectList(1, sort, cityId, districtIds, streetIds, rentType, locations, distance, search);
        // Uses the request variant without a loading dialog, so the house list stays usable while
        // the projects load.
        ServerManager.getObservableNoDialog(observable, this).subscribe(new RxSubscriber<HouseProjectListBean>(this) {
            @Override
            protected void _onNext(HouseProjectListBean houseProjectListBean, Headers headers) {
                // Replaces the list that the map button checks, so the button works once this
                // response arrives.
                communityList = houseProjectListBean.getData().getCommunity();
            }
        });
    }
}
