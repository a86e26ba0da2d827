/*
 * The view supplies a house id through houseDetailId and receives the matching house detail bean.
 */
package com.renlelin.rentalhouse.home.serverView;

import com.renlelin.rentalhouse.home.bean.HouseDetailBean;

/**
 * Des：房源信息详情
 */

public interface HouseDetailView {
    void houseDetailContent(HouseDetailBean.DataBean.HouseBean houseBean);

    int houseDetailId();
}
