/*
 * Drives a home screen built around a pull-to-refresh house list whose header holds a rotating
 * banner, a four-column shortcut grid and an empty-state block. On load it requests navigation
 * entries and home data. The home-data callback fills the banner, picks a city (the stored one, or
 * else the server's default), points the list's data source at that city's id, and starts an AMap
 * location fix once the coarse-location permission request answers. The location callback compares
 * the located city with the chosen one and may offer to switch. The city picker result and that
 * dialog both save the city under the local_city keys and reload the list and area data. Shortcut
 * callbacks run wallet and rent-status requests through ServerManager and RxJava, and open a
 * screen based on the answer.
 */
package com.renlelin.rentalhouse.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.dataclass.NavigationDataClass;
import com.renlelin.rentalhouse.home.activity.ChoiceMyCityActivity;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.HouseDetailActivity;
import com.renlelin.rentalhouse.home.adapter.HomeHouseAdapter;
import com.renlelin.rentalhouse.home.adapter.HomeTabAdapter;
import com.renlelin.rentalhouse.home.adapter.HomeTabAdapter1;
import com.renlelin.rentalhouse.home.bean.AreaBean;
import com.renlelin.rentalhouse.home.bean.CheckRentProtocolData;
import com.renlelin.rentalhouse.home.bean.HomeDataBean;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.home.bean.HomeTabBean;
import com.renlelin.rentalhouse.home.bean.WalletH5Info;
import com.renlelin.rentalhouse.home.bean.WalletH5UrlBean;
import com.renlelin.rentalhouse.home.dataSource.HomeHouseDataSource;
import com.renlelin.rentalhouse.home.server.HomeDataServer;
import com.renlelin.rentalhouse.home.server.MainLoadServer;
import com.renlelin.rentalhouse.home.serverView.AreaView;
import com.renlelin.rentalhouse.home.serverView.HomeDataView;
import com.renlelin.rentalhouse.home.serverView.HomeShowView;
import com.renlelin.rentalhouse.mine.activity.BankWebViewActivity;
import com.renlelin.rentalhouse.mine.activity.EditConfirmInfoActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.mine.activity.RentListActivity;
import com.renlelin.rentalhouse.mine.activity.SelectTheLeaseActivity;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;
import com.renlelin.rentalhouse.mine.interfaces.IFavoriteInterface;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.BannerHomeHolderView;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.utils.JudgeUtil;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.utils.SharePrefUtil;
import com.renlelin.rentalhouse.view.CusConvenientBanner;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.LoadTextMoreHelper;
import com.renlelin.rentalhouse.view.LoadTextViewHelper;
import com.renlelin.rentalhouse.view.dialog.CustomDialog;
import com.shizhefei.mvc.MVCUltraHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Acts as its own item-click listener for the house list and as the view callback for the
 * home-data, area and list-result servers, so results from those servers arrive in the overridden
 * methods below.
 */
public class HomeFragment extends BaseFragment implements ItemOnclickListener<HomeHouseListBean.DataBean.HouseBean>, HomeDataView, AreaView, HomeShowView {

    private TextView tvLocation,tvSearchHouse;
    private CusPtrClassicFrameLayout ptrLayout;
    private RecyclerView mRecyclerView;
    private HomeHouseAdapter adapter;
    private View headView;
    private HomeDataBean myHomeDataBean;
    private CusConvenientBanner banner;
    private RecyclerView rvHomeTab;
    private HomeDataServer homeDataServer;
    private MainLoadServer mainLoadServer;
    /**
     * City, CityId and CityPid hold the city picked most recently, whether from defaults, the
     * picker or the dialog. The Local fields are reread from preferences. signCity is the located
     * city the user was already asked about, and positioningCity is the latest located city name,
     * untrimmed.
     */
    private String City,CityId,CityPid,LocalCity,LocalCityId,LocalCityPid,signCity,positioningCity;
    //选择城市requestCode
    private int CHOICERESULT = 1011;
    /**
     * Created in initLocation and released in destroyLocation, which sets both fields to null;
     * startLocation and stopLocation need them non-null.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /*用于显示无数据*/
    private LinearLayout LLNoData;
    private CustomDialog dialog;
    /**
     * Filled with city names each time the switch dialog is confirmed, then turned into the array
     * that JudgeUtil.useLoop searches.
     */
    private ArrayList<String> catalogs = new ArrayList<>();
    private MainActivity parent;//主界面

    /**
     * Kept public so the caller of theRepairInfo can reach the lease-list request; it holds only
     * the latest request started there.
     */
    public Subscription subscription;

    static {
        // Runs once when the class loads and turns on AppCompat vector drawables loaded from
        // resources for the whole process, so the vector icons used by this screen can be
        // inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Attaches an empty Bundle, so getArguments() returns a bundle rather than null even though no
     * arguments are read.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        // A null root means the layout's own root params are not resolved against a parent here;
        // the fragment machinery attaches the view later.
        return inflater.inflate(R.layout.fragment_home_rental_house, null);
    }

    @Override
    protected void findView(View view) {
        tvLocation = $(R.id.tv_home_location);
        tvSearchHouse = $(R.id.tv_home_search_house);
        ptrLayout = $(R.id.ptr_home);
        mRecyclerView = $(R.id.rv_home);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing the RecyclerView as parent with attachToRoot false gives the header proper
        // layout params without adding it. The header is handed to HomeHouseAdapter in
        // initHouseList, which therefore must run after this method.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.head_view_home, mRecyclerView, false);
        banner = headView.findViewById(R.id.banner_home);
        rvHomeTab = headView.findViewById(R.id.rv_home_tab);
        LLNoData = headView.findViewById(R.id.LLNoData);
        // Four columns, so the eight fixed tabs from initTab or the filtered navigation entries
        // lay out in rows of four.
        rvHomeTab.setLayoutManager(new GridLayoutManager(getContext(), 4));
    }

    /**
     * A new MainLoadServer is made on each call, and onDestroy unsubscribes the one stored last.
     * The result comes back through getAreaList.
     */
    private void loadArea() {
        mainLoadServer = new MainLoadServer(getActivity());
        mainLoadServer.areaServer(this);
    }
    @Override
    public void getAreaList(List<AreaBean> areaList) {
        // Stores the whole area list under the key "area" so other screens can read it from shared
        // preferences. It is replaced after each city change.
        SharePrefUtil.saveObj(getActivity(), "area", areaList);
    }

    //初始化定位
    private void initLocation() {
        // Uses the application context so the location client does not hold on to the activity.
        // The listener set here is the one that receives each fix.
        locationClient = new AMapLocationClient(getActivity().getApplicationContext());
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    @Override
    protected void regListener() {
        setOnClick(tvLocation,tvSearchHouse);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Starts before the city is read. Its result may replace the tab grid's adapter at any
        // later point, independently of the home-data request.
        doNavigationRequest();
        // An empty result from these reads means no city was chosen yet. homeData then falls back
        // to the server's default city.
        LocalCity = (String) SPreferences.getData(getContext(), "", "local_city");
        LocalCityId = (String) SPreferences.getData(getContext(), "", "local_city_id");
        signCity = (String) SPreferences.getData(getContext(), "", "sign_city");
        // Must precede initHomeData, because the homeData callback uses mvcHelper and adapter,
        // which initHouseList creates.
        initHouseList();
        initHomeData();
        // Sets up the location client here, but the first fix is only requested later from
        // homeData's permission callback.
        initLocation();
    }

    private void initHomeData() {
        homeDataServer = new HomeDataServer(getContext());
        homeDataServer.homeDataServer(this);
    }

    private void initAMap() {

    }

    /**
     * Builds the starting options for continuous high-accuracy fixes. resetOption later turns this
     * into a single fix with the sensor on before every start. setLocationProtocol is static, so
     * the HTTP choice applies to all clients, not only this option object.
     */
    private AMapLocationClientOption getDefaultOption(){
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//不优先使用gps
        mOption.setHttpTimeOut(30000);//网络请求超时时间30秒
        mOption.setInterval(2000);//定位间隔2秒
        mOption.setNeedAddress(true);//返回逆地理地址信息
        mOption.setOnceLocation(false);//非单次定位
        mOption.setOnceLocationLatest(false);//不等待wifi刷新
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//网络请求的协议使用HTTP
        mOption.setSensorEnable(false);//不使用传感器
        mOption.setWifiScan(true); //开启wifi扫描
        mOption.setLocationCacheEnable(true); //使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//逆地理信息使用默认语言
        return mOption;
    }

    @Override
    public void homeData(HomeDataBean homeDataBean) {
        // Kept so the switch dialog can later look up the located city among the server's cities.
        myHomeDataBean = homeDataBean;
        // The callback runs whether or not the permission is granted. A refusal only adds a toast,
        // and startLocation is still called so the SDK can try other sources.
        new RxPermissions(getGroupActivity()).request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                if (!granted) {
                    showToast("\u65e0\u6cd5\u83b7\u53d6\u4f4d\u7f6e\u4fe1\u606f\uff0c\u5c06\u65e0\u6cd5\u63d0\u4f9b\u51c6\u786e\u7684\u623f\u6e90\u4fe1\u606f");
                }
                startLocation();
            }
        });

        banner.setPages(new CBViewHolderCreator<BannerHomeHolderView>() {
            @Override
            public BannerHomeHolderView createHolder() {
                return new BannerHomeHolderView();
            }
        }, homeDataBean.getData().getCarousels()).setPageIndicator(new int[]{R.drawable.ic_page_indicator_false, R.drawable.ic_page_indicator});

        // With no stored city, the loop takes the entry whose getDft() equals "true". If several
        // match, the last one wins. If none matches, City, CityId and CityPid keep their previous
        // values, which may be null, and those values are still saved.
        if(TextUtils.isEmpty(LocalCity)){
            for(int i=0;i<homeDataBean.getData().getCities().size();i++){
                if("true".equals(homeDataBean.getData().getCities().get(i).getDft())){
                    CityPid = homeDataBean.getData().getCities().get(i).getPid();
                    CityId = homeDataBean.getData().getCities().get(i).getId();
                    City = homeDataBean.getData().getCities().get(i).getName();
                }
            }
            // Saving the default makes the next load take the else branch with the stored city
            // instead of picking the default again.
            SPreferences.saveData(getContext(),CityPid,"local_city_pid");
            SPreferences.saveData(getContext(), CityId,"local_city_id");
            SPreferences.saveData(getContext(), City,"local_city");
            tvLocation.setText(CommonUtils.characterLimit(City));
            // Each city change builds a new HomeHouseDataSource with that city's id. Setting the
            // adapter again and calling refresh reloads the first page. homeshow receives each
            // page result.
            mvcHelper.setDataSource(new HomeHouseDataSource(getContext(), CityId, HomeFragment.this));
            mvcHelper.setAdapter(adapter);
            mvcHelper.refresh();
            loadArea();
        }else {
            tvLocation.setText(CommonUtils.characterLimit(LocalCity));
            mvcHelper.setDataSource(new HomeHouseDataSource(getContext(), LocalCityId, HomeFragment.this));
            mvcHelper.setAdapter(adapter);
            mvcHelper.refresh();
            loadArea();
        }
    }

    //开始定位
    private void startLocation(){
        // resetOption must run before setLocationOption so the single-fix settings take effect on
        // this start.
        resetOption();// 设置定位参数
        locationClient.setLocationOption(locationOption);// 设置定位参数
        locationClient.startLocation(); // 启动定位
    }

    //停止定位
    private void stopLocation(){
        locationClient.stopLocation();// 停止定位
    }

    /**
     * Fills the grid with eight fixed icon and label entries in a HomeTabAdapter.
     * doNavigationRequest may swap in a HomeTabAdapter1 built from server navigation data instead.
     */
    private void initTab() {
        HomeTabAdapter homeTabAdapter = new HomeTabAdapter(getContext());
        rvHomeTab.setAdapter(homeTabAdapter);
        ArrayList<HomeTabBean> list = new ArrayList<>();
        list.add(new HomeTabBean(R.drawable.ic_my_home_house_show, "\u9879\u76ee\u5c55\u793a"));
        list.add(new HomeTabBean(R.drawable.ic_all_home, "\u5168\u90e8\u623f\u6e90"));
        list.add(new HomeTabBean(R.drawable.ic_fix_home, "\u623f\u5c4b\u62a5\u4fee"));
        list.add(new HomeTabBean(R.drawable.ic_my_appointment, "\u4e1a\u52a1\u9884\u7ea6"));
        list.add(new HomeTabBean(R.drawable.ic_my_news, "\u65b0\u95fb\u516c\u544a"));
        list.add(new HomeTabBean(R.drawable.my_home_ruler, "\u653f\u7b56\u6cd5\u89c4"));
        list.add(new HomeTabBean(R.drawable.ic_consulting, "\u4e1a\u52a1\u54a8\u8be2"));
        list.add(new HomeTabBean(R.drawable.ic_life_pay_cost, "\u623f\u79df\u7f34\u7eb3"));
        homeTabAdapter.addAll(list);
    }


    private void initHouseList() {
        // Ties pull-to-refresh on ptrLayout to the list. The two helpers supply the empty-state
        // text and the load-more footer. A data source is attached only once a city id is known.
        mvcHelper = new MVCUltraHelper<>(ptrLayout,
                new LoadTextViewHelper("\u6682\u65e0\u6570\u636e\u4fe1\u606f\u54e6"),
                new LoadTextMoreHelper());
        // The header view becomes part of the house adapter, so the banner, tab grid and empty
        // block scroll with the list.
        adapter = new HomeHouseAdapter(getContext(), headView);
        adapter.setItemOnclickListener(this);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_location:
                //选择城市
                startActivityForResult(new Intent(getContext(), ChoiceMyCityActivity.class),CHOICERESULT);
                // The transition is applied to the host activity, assuming it is a MainActivity;
                // the cast fails for any other host.
                if(getContext()!=null) {
                    ((MainActivity)getContext()).overridePendingTransition(R.anim.fade_entry, R.anim.hold);
                }
                break;
            case R.id.tv_home_search_house:
                startActivity(new Intent(getContext(), HouseAllActivity.class));
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city picker counts. A cancelled picker changes
        // nothing.
        if(resultCode == Activity.RESULT_OK && requestCode == CHOICERESULT){
            City = data.getStringExtra("CityName");
            CityId = data.getStringExtra("CityId");
            CityPid = data.getStringExtra("CityPid");
            // The label is updated only for a non-empty name, but all three keys are saved and the
            // list reloads with CityId even when extras are missing.
            if(!TextUtils.isEmpty(City)) {
                tvLocation.setText(CommonUtils.characterLimit(City));
            }
            SPreferences.saveData(getContext(),CityPid,"local_city_pid");
            SPreferences.saveData(getContext(),CityId,"local_city_id");
            SPreferences.saveData(getContext(),City,"local_city");
            mvcHelper.setDataSource(new HomeHouseDataSource(getContext(), CityId, HomeFragment.this));
            mvcHelper.setAdapter(adapter);
            mvcHelper.refresh();
            String PID = (String) SPreferences.getData(getActivity(), "", "local_city_pid");
            loadArea();
        }
    }

    /**
     * 获取GPS状态的字符串
     *
     * @param statusCode GPS状态码
     * @return GPS状态描述
     */
    private String getGPSStatusString(int statusCode) {
        // Codes 0 to 4 each map to a fixed status text. Any other code returns the empty string.
        String statusText = "";
        switch (statusCode) {
            case 0:
                statusText = "GPS\u72b6\u6001\u6b63\u5e38";
                break;
            case 1:
                statusText = "\u624b\u673a\u4e2d\u6ca1\u6709GPS Provider\uff0c\u65e0\u6cd5\u8fdb\u884cGPS\u5b9a\u4f4d";
                break;
            case 2:
                statusText = "GPS\u5173\u95ed\uff0c\u5efa\u8bae\u5f00\u542fGPS\uff0c\u63d0\u9ad8\u5b9a\u4f4d\u8d28\u91cf";
                break;
            case 3:
                statusText = "\u9009\u62e9\u7684\u5b9a\u4f4d\u6a21\u5f0f\u4e2d\u4e0d\u5305\u542bGPS\u5b9a\u4f4d\uff0c\u5efa\u8bae\u9009\u62e9\u5305\u542bGPS\u5b9a\u4f4d\u7684\u6a21\u5f0f\uff0c\u63d0\u9ad8\u5b9a\u4f4d\u8d28\u91cf";
                break;
            case 4:
                statusText = "\u6ca1\u6709GPS\u5b9a\u4f4d\u6743\u9650\uff0c\u5efa\u8bae\u5f00\u542fgps\u5b9a\u4f4d\u6743\u9650";
                break;
        }
        return statusText;
    }

    /**
     * Receives AMap fixes. Each non-null callback records the located city and, on success, the
     * coordinates, then may offer a city switch and stops locating. A null location only shows a
     * toast and leaves locating running.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {

                StringBuffer sb = new StringBuffer();
                //errCode等于0代表定位成功，其他的为定位失败
                if(location.getErrorCode() == 0){
                    sb.append("\u5b9a\u4f4d\u6210\u529f"+ "\n");
                    sb.append("\u5b9a\u4f4d\u7c7b\u578b: " + location.getLocationType() + "\n");
                    sb.append("\u7ecf    \u5ea6    : " + location.getLongitude() + "\n");
                    sb.append("\u7eac    \u5ea6    : " + location.getLatitude() + "\n");
                    sb.append("\u7cbe    \u5ea6    : " + location.getAccuracy() + "\u7c73" + "\n");
                    sb.append("\u63d0\u4f9b\u8005    : " + location.getProvider() + "\n");

                    sb.append("\u901f    \u5ea6    : " + location.getSpeed() + "\u7c73/\u79d2" + "\n");
                    sb.append("\u89d2    \u5ea6    : " + location.getBearing() + "\n");
                    // 获取当前提供定位服务的卫星个数
                    sb.append("\u661f    \u6570    : " + location.getSatellites() + "\n");
                    sb.append("\u56fd    \u5bb6    : " + location.getCountry() + "\n");
                    sb.append("\u7701            : " + location.getProvince() + "\n");
                    sb.append("\u5e02            : " + location.getCity() + "\n");
                    sb.append("\u57ce\u5e02\u7f16\u7801 : " + location.getCityCode() + "\n");
                    sb.append("\u533a            : " + location.getDistrict() + "\n");
                    sb.append("\u533a\u57df \u7801   : " + location.getAdCode() + "\n");
                    sb.append("\u5730    \u5740    : " + location.getAddress() + "\n");
                    sb.append("\u5174\u8da3\u70b9    : " + location.getPoiName() + "\n");
                } else {
                    //定位失败
                    showToast("\u5b9a\u4f4d\u5931\u8d25");
                }
                // This runs after a failed fix as well as a successful one; latitude and
                // longitude are saved from a successful one only.
                positioningCity = location.getCity();
                if(!TextUtils.isEmpty(positioningCity)) {
                    // The saved name drops its last character. For example, a located name "ABCD"
                    // is stored as "ABC", which matches the name form compared with local_city.
                    SPreferences.saveData(getContext(), positioningCity.substring(0, positioningCity.length()-1), "positioning_city");
                }
                if(location.getErrorCode() == 0) {
                    SPreferences.saveData(getContext(), location.getLatitude() + "", "latitude");
                    SPreferences.saveData(getContext(), location.getLongitude() + "", "longitude");
                }
                // Both values are reread here because the picker or the dialog may have changed
                // them since loadData.
                LocalCity = (String) SPreferences.getData(getContext(), "", "local_city");
                signCity = (String) SPreferences.getData(getContext(), "", "sign_city");
                //定位城市与已选城市不同且未提示过时弹框
                if(!TextUtils.isEmpty(positioningCity)
                        && !(positioningCity.substring(0, positioningCity.length()-1).equals(LocalCity)) && !signCity.equals(positioningCity)){
                    showDialog();
                }
                // With single-fix options this ends the session after the first result;
                // startLocation is needed again for another fix.
                stopLocation();//停止定位
            } else {
                showToast("\u5b9a\u4f4d\u5931\u8d25");
            }
        }
    };

    /**
     * Switches to one fix, with the direction sensor on and the cache kept. The interval and
     * timeout are parsed from fixed strings. A parse failure is caught and printed, leaving the
     * earlier values from getDefaultOption in place.
     */
    private void resetOption() {
        locationOption.setNeedAddress(true);// 设置是否返回地址信息
        locationOption.setGpsFirst(false);// 设置是否优先返回GPS定位结果
        locationOption.setLocationCacheEnable(true);// 设置是否开启缓存
        locationOption.setOnceLocation(true);// 单次定位
        locationOption.setOnceLocationLatest(false);// 单次定位时不等待wifi刷新
        locationOption.setSensorEnable(true);    // 设置是否使用设备的方向传感器
        String strInterval = "2000";//定位间隔
        if (!TextUtils.isEmpty(strInterval)) {
            try {
                locationOption.setInterval(Long.valueOf(strInterval));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        String strTimeout = "30000";//定位超时 单位毫秒
        if (!TextUtils.isEmpty(strTimeout)) {
            try {
                 locationOption.setHttpTimeOut(Long.valueOf(strTimeout));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner turns only while this fragment is visible. onHiddenChanged stops and restarts
        // it when the fragment is hidden or shown again.
        if (!isHidden()) {
            banner.startTurning(2000);
        }
        RecyclerView.Adapter tabAdapter = rvHomeTab.getAdapter();
        // Only the server-built adapter tracks the signed-in user. It is refreshed on each resume
        // so a login or logout elsewhere is reflected; the fixed HomeTabAdapter is left alone.
        if (tabAdapter instanceof HomeTabAdapter1) {
            HomeTabAdapter1 homeTabAdapter = (HomeTabAdapter1) tabAdapter;
            LoginBean account = (LoginBean) SharePrefUtil.getObj(getContext(), "userInfo");
            homeTabAdapter.updateUser(account);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            banner.stopTurning();
        } else {
            banner.startTurning(2000);
        }
    }

    @Override
    public void itemOnclick(int position, HomeHouseListBean.DataBean.HouseBean item) {
        Intent intent = new Intent(getContext(), HouseDetailActivity.class);
        // The house id goes under the extra key "id", which is the key the detail screen is given.
        intent.putExtra("id", item.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client before the area request is unsubscribed. The home-data
        // server is left running.
        destroyLocation();
        if (mainLoadServer != null) {
            mainLoadServer.unSubscribe();
        }
    }

    //销毁定位
    private void destroyLocation(){
        // Setting both fields to null makes a second call do nothing.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    //切换城市后刷新
    private void Refresh(String CityId){
        // Same reload sequence as homeData and onActivityResult, for the dialog's confirm path.
        mvcHelper.setDataSource(new HomeHouseDataSource(getContext(), CityId, HomeFragment.this));
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
        loadArea();
    }

    @Override
    public void homeshow(HomeHouseListBean info) {
        // The empty-state block sits in the list header, so it is shown next to the banner and
        // tabs whenever the city has no houses.
        if (info.getData().getHouse().size() > 0) {
            LLNoData.setVisibility(View.GONE);
        }else {
            LLNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks whether to switch to the located city. The dialog cannot be dismissed by back or
     * outside taps, only by its buttons. Declining saves the located name as sign_city so the
     * listener does not ask again for it.
     */
    private void showDialog() {
        dialog = new CustomDialog.Builder(getActivity()).
                setTitle("\u6240\u5728\u57ce\u5e02\uff1a" + positioningCity).
                setMessage("\u60a8\u6240\u5728\u57ce\u5e02\u4e0e\u5f53\u524d\u9009\u62e9\u57ce\u5e02\u4e0d\u4e00\u81f4\uff0c\u662f\u5426\u8981\u5207\u6362\u5230\u6240\u5728\u57ce\u5e02\uff1f").
                setLeftBtn("\u53d6\u6d88", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SPreferences.saveData(getContext(), positioningCity, "sign_city");
                    }
                }).
                setRightBtn("\u786e\u5b9a", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Appends every server city name to catalogs. The array passed to
                        // JudgeUtil.useLoop is built from those names.
                        for (int i = 0; i < myHomeDataBean.getData().getCities().size(); i++) {
                            catalogs.add(myHomeDataBean.getData().getCities().get(i).getName());
                        }
                        String[] stringArray = catalogs.toArray(new String[catalogs.size()]);
                        // Membership is tested with the trimmed name, and the loop below takes
                        // the entry of that same name: it sets the city fields, saves them and
                        // triggers a Refresh.
                        String trimmedCity = positioningCity.substring(0, positioningCity.length()-1);
                        if (JudgeUtil.useLoop(stringArray, trimmedCity)) {
                            for (int i = 0; i < myHomeDataBean.getData().getCities().size(); i++) {
                                if(trimmedCity.equals(myHomeDataBean.getData().getCities().get(i).getName())){
                                    CityPid = myHomeDataBean.getData().getCities().get(i).getPid();
                                    CityId = myHomeDataBean.getData().getCities().get(i).getId();
                                    City = myHomeDataBean.getData().getCities().get(i).getName();
                                    if(!TextUtils.isEmpty(City)) {
                                        tvLocation.setText(CommonUtils.characterLimit(City));
                                    }
                                    SPreferences.saveData(getContext(),CityPid,"local_city_pid");
                                    SPreferences.saveData(getContext(),CityId,"local_city_id");
                                    SPreferences.saveData(getContext(),City,"local_city");
                                    Refresh(CityId);
                                }
                            }
                        }else{
                            // A located city not served by the app is also saved as sign_city, so
                            // the prompt is not repeated for it, and the current city stays as it
                            // was.
                            SPreferences.saveData(getContext(),positioningCity,"sign_city");
                            showToast("\u5f53\u524d\u57ce\u5e02\u4e0d\u5728\u670d\u52a1\u8303\u56f4\uff0c\u4e3a\u4f60\u83b7\u53d6\u9ed8\u8ba4\u57ce\u5e02\u4fe1\u606f");
                        }
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Caches the host activity in parent on first use. The cast assumes the host is a
     * MainActivity.
     */
    private MainActivity getGroupActivity() {
        if (CommonUtils.isNotEmpty(parent)) {
            return parent;
        }
        return parent = (MainActivity)getActivity();
    }

    /**
     * 导航请求
     */
    private void doNavigationRequest() {
        Map<String, Object> request = new HashMap<>();
        // The request runs through the host activity's doRequestImpl with an empty parameter map.
        // ProgressSubscriber is given this fragment and true.
        getGroupActivity().doRequestImpl("getNavInfo", request, new ProgressSubscriber<NavigationDataClass>(this, true) {
            @Override
            public void onNext(NavigationDataClass dc) {
                if (CommonUtils.isNotEmpty(dc.data.nav)) {
                    List<NavigationDataClass.navInfo> nav = dc.data.nav;
                    List<NavigationDataClass.navInfo> dataNav = new ArrayList<>();
                    for (int i = 0; i < nav.size(); i++) {
                        String nav_attribute = nav.get(i).nav_attribute;
                        // Drops entries whose nav_attribute is "14", "15", "16" or "20". For
                        // example, attributes "3", "14", "20" and "7" leave only the "3" and "7"
                        // entries.
                        if (!TextUtils.equals("14", nav_attribute) && !TextUtils.equals("15", nav_attribute)
                                && !TextUtils.equals("16", nav_attribute) && !TextUtils.equals("20", nav_attribute)) {
                            dataNav.add(nav.get(i));
                        }
                    }
                    // Only a non-empty filtered list replaces the grid's adapter. Otherwise
                    // whatever adapter the grid already has stays in place.
                    if (dataNav.size() > 0) {
                        HomeTabAdapter1 homeTabAdapter = new HomeTabAdapter1(getContext());
                        homeTabAdapter.setHomeFragment(HomeFragment.this);
                        // Both shortcuts require a login; without one they open LoginActivity. The
                        // account one leads to clickAccount and the rent one to getCheckWallet.
                        homeTabAdapter.onAccountClickListener = new HomeTabAdapter1.OnElectronicAccountsClick() {
                            @Override
                            public void onAccountClick() {
                                clickAccount();
                            }

                            @Override
                            public void onRentClick() {
                                if (AppUtils.checkLoginStatus(getContext())){
                                    getCheckWallet();
                                } else {
                                    startActivity(new Intent(getContext(), LoginActivity.class));
                                }
                            }
                        };
                        rvHomeTab.setAdapter(homeTabAdapter);
                        homeTabAdapter.addAll(dataNav);
                        homeTabAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Same caching as getGroupActivity, sharing the parent field.
     */
    private MainActivity getMainActivity() {
        if (CommonUtils.isNotEmpty(parent)) {
            return parent;
        }
        return parent = (MainActivity)getActivity();
    }


    //选择租约
    public void theRepairInfo() {
        Observable<Response<SelectTheLeaseBean>> observable = ServerManager.getInterface(IFavoriteInterface.class).selectTheLeaseList("https://app-api.rental.example/repair/choice-lease");
        // Subscribes through ServerManager with the host activity and keeps the Subscription in
        // the public field.
        subscription = ServerManager.getObservable(observable, getMainActivity())
                .subscribe(new RxSubscriber<SelectTheLeaseBean>(getMainActivity()) {
                    @Override
                    protected void _onNext(SelectTheLeaseBean body, Headers headers) {
                        // There are three outcomes. A lease list that passes isNotEmpty and has
                        // entries opens the lease picker with "sign". One that passes but has size
                        // zero opens the appointment screen with "signFromMine". One that fails
                        // the check opens the appointment screen with no extra.
                        if (CommonUtils.isNotEmpty(body.getData().getLease_info())) {
                            if (body.getData().getLease_info().size() > 0) {
                                Intent selectTheLeaseForIntent = new Intent(getContext(), SelectTheLeaseActivity.class);
                                selectTheLeaseForIntent.putExtra("sign", "sign");
                                AppUtils.checkAndStart(selectTheLeaseForIntent, getContext());
                            }else {//没有从属的租约 跳转到业务预约界面
                                Intent houseAppointment = new Intent(getContext(), HouseAppointmentActivity.class);
                                houseAppointment.putExtra("signFromMine","signFromMine");
                                AppUtils.checkAndStart(houseAppointment, getContext());
                            }
                        }else {//没有从属的租约
                            Intent intent = new Intent(getContext(), HouseAppointmentActivity.class);
                            AppUtils.checkAndStart(intent, getContext());
                        }
                    }
                });
    }

    /**
     * Without a login the user goes to LoginActivity, and the wallet info request is not made.
     */
    private void clickAccount() {
        if (AppUtils.checkLoginStatus(getContext())){
            getH5Info();
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private void getH5Info() {
        Observable<Response<WalletH5Info>> info = ServerManager.getInterface(IFeedback.class).
                getH5WalletInfo();
        ServerManager.getObservable(info, getMainActivity()).subscribe(new RxSubscriber<WalletH5Info>(getContext()) {
            @Override
            protected void _onNext(WalletH5Info body, Headers headers) {
                WalletH5Info.InfoData data = body.getData();
                String name = data.getName();
                String phone = data.getCellphone();
                String card = data.getIdcard();
                // If any of the name, phone or ID card is empty, the user first completes them in
                // EditConfirmInfoActivity, with the known values passed in. Only a full set goes
                // on to request the bank page.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(card)){
                    EditConfirmInfoActivity.launch(getActivity(), phone, name, card);
                } else {
                    jumpBankView(name, phone, card);
                }
            }

            @Override
            public void _onHandleError(int code, WalletH5Info body, Headers headers, String errorMsg) {
                // The base handling runs first, and then the server's error message is shown as a
                // toast.
                super._onHandleError(code, body, headers, errorMsg);
                showToast(errorMsg);
            }
        });
    }

    private void jumpBankView(String name, String phone, String card) {
        Observable<Response<WalletH5UrlBean>> h5Observable = ServerManager.getInterface(IFeedback.class).
                getBankH5Url(name,phone,card);
        ServerManager.getObservable(h5Observable,getMainActivity()).subscribe(new RxSubscriber<WalletH5UrlBean>(getMainActivity()) {
            @Override
            protected void _onNext(WalletH5UrlBean info, Headers headers) {
                // The bank page opens only for a non-empty URL. An empty one ends the flow
                // silently.
                if (!TextUtils.isEmpty(info.getData().getUrl())){
                    BankWebViewActivity.launch(getContext(), info.getData().getUrl());
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
            }

            @Override
            public void _onHandleError(int code, WalletH5UrlBean body, Headers headers, String errorMsg) {
                super._onHandleError(code, body, headers, errorMsg);
                showToast(errorMsg);
            }
        });
    }

    private void getCheckWallet() {
        Observable<Response<CheckRentProtocolData>> info = ServerManager.getInterface(IFeedback.class).
                checkRentStatus();
        ServerManager.getObservable(info, getMainActivity()).subscribe(new RxSubscriber<CheckRentProtocolData>(getContext()) {
            @Override
            protected void _onNext(CheckRentProtocolData body, Headers headers) {
                CheckRentProtocolData.RentProtocolStatus data = body.getData();
                // Type 1 opens the rent list. Any other type only shows the server's type_message.
                if (data.getType() == 1){
                    RentListActivity.launch(getContext());
                } else {
                    showToast(data.getType_message());
                }
            }

            @Override
            public void _onHandleError(int code, CheckRentProtocolData body, Headers headers, String errorMsg) {
                super._onHandleError(code, body, headers, errorMsg);
                showToast(errorMsg);
            }
        });
    }

}
