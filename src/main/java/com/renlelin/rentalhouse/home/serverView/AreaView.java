/*
 * Callback through which a view receives the loaded list of areas.
 */
package com.renlelin.rentalhouse.home.serverView;

import com.renlelin.rentalhouse.home.bean.AreaBean;

import java.util.List;

/**
 * Des：获取区域列表
 */

public interface AreaView {
    void getAreaList(List<AreaBean> areaList);
}
