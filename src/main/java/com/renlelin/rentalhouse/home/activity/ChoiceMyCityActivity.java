/*
 * Lets the user pick a service city and returns it to the caller as a result holding CityName,
 * CityId and CityPid. loadData starts a HomeDataServer request with this activity as the
 * HomeDataView; the homeData callback fills three parallel lists and records the default city,
 * which the ArrayAdapter over the name list then shows. Tapping a row returns that row's city,
 * while tapping the current-city text matches the stored positioning city against the list or
 * falls back to the default.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.common.SPreferences;
import com.renlelin.rentalhouse.home.bean.HomeDataBean;
import com.renlelin.rentalhouse.home.server.HomeDataServer;
import com.renlelin.rentalhouse.home.serverView.HomeDataView;
import com.renlelin.rentalhouse.utils.JudgeUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceMyCityActivity extends BaseActivity implements HomeDataView{


    private ListView lvCatalog;
    private TextView tvCurrentCity;
    /**
     * catalogs, catalogsForNumber and catalogsForPId are parallel: index i in each describes the
     * same city, which both click paths rely on.
     */
    private List<String> catalogs;
    private List<String> catalogsForNumber;
    private List<String> catalogsForPId;
    private ArrayAdapter<String> adapter;
    private String CityId;
    private String CityName;
    private String CityPid;

    private int CHOICERESULT = 1011;
    /**
     * Marks that the default city was substituted; only the fallback branch sets it, and it
     * triggers the out-of-range toast.
     */
    private String sign;

    /**
     * Default city from the entry whose dft is "true"; these stay null until homeData finds one.
     */
    private String myCityPid;
    private String myCityName;
    private String myCityId;
    private String positioningCity;

    private HomeDataServer homeDataServer;


    @Override
    protected int loadLayout() {
        return R.layout.activity_my_choice_city;
    }

    @Override
    protected void findView() {

        tvCurrentCity = $(R.id.tvCurrentCity);
        lvCatalog = $(R.id.lvCatalog);

        catalogs = new ArrayList<>();
        catalogsForNumber = new ArrayList<>();
        catalogsForPId = new ArrayList<>();

        // A row tap returns the city at that position from all three lists, so the lists must stay
        // the same length.
        lvCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("CityName", catalogs.get(position));
                intent.putExtra("CityId", catalogsForNumber.get(position));
                intent.putExtra("CityPid", catalogsForPId.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void regListener() {
        setOnClick(tvCurrentCity);
    }

    @Override
    protected void loadData() {
        initHomeData();
        positioningCity = (String) SPreferences.getData(this, "", "positioning_city");
        tvCurrentCity.setText(positioningCity);
        // The adapter wraps catalogs itself, so names added later in homeData appear once
        // notifyDataSetChanged runs.
        adapter = new ArrayAdapter<>(this, R.layout.choice_city_item, catalogs);
        lvCatalog.setAdapter(adapter);
    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tvCurrentCity:
                // The outcome depends on JudgeUtil.useLoop: when it returns true, the list
                // supplies id and pid and the shown text itself is returned as the name; otherwise
                // the default city from homeData replaces all three values.
                String CityName = tvCurrentCity.getText().toString();
                Intent intent = new Intent();
                String[] result = catalogs.toArray(new String[catalogs.size()]);
                boolean useLoop = JudgeUtil.useLoop(result, CityName);
                if (useLoop) {
                    for (int i = 0; i < catalogs.size(); i++) {
                        // Matching is by substring; for example, the shown text "Xcity" matches
                        // the list entry "X". If no entry matches, CityId and CityPid keep the
                        // values they held before.
                        if (CityName.contains(catalogs.get(i))) {
                            CityId = catalogsForNumber.get(i);
                            CityPid = catalogsForPId.get(i);
                            break;
                        }
                    }
                } else {
                    sign = "1";
                    CityId = myCityId;
                    CityPid = myCityPid;
                    CityName = myCityName;
                }
                if ("1".equals(sign)) {
                    showToast("当前城市不在服务范围，为你获取默认城市信息");
                }
                intent.putExtra("CityName", CityName);
                intent.putExtra("CityId", CityId);
                intent.putExtra("CityPid", CityPid);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    private void initHomeData() {
        homeDataServer = new HomeDataServer(ChoiceMyCityActivity.this);
        homeDataServer.homeDataServer(this);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.hold, R.anim.fade_exit);
    }

    @Override
    public void homeData(HomeDataBean homeDataBean) {
        for (int i = 0; i < homeDataBean.getData().getCities().size(); i++) {
            catalogs.add(homeDataBean.getData().getCities().get(i).getName());
            catalogsForNumber.add(homeDataBean.getData().getCities().get(i).getId());
            catalogsForPId.add(homeDataBean.getData().getCities().get(i).getPid());
        }
        // If several cities have dft "true", the last one wins, because the loop never stops
        // early.
        for (int i = 0; i < homeDataBean.getData().getCities().size(); i++) {
            if ("true".equals(homeDataBean.getData().getCities().get(i).getDft())) {
                myCityPid = homeDataBean.getData().getCities().get(i).getPid();
                myCityId = homeDataBean.getData().getCities().get(i).getId();
                myCityName = homeDataBean.getData().getCities().get(i).getName();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
