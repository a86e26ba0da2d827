/*
 * Reservation screen contract: supplies the house id and receives reservation details or a
 * deletion result.
 */
package com.renlelin.rentalhouse.mine.serverView;

import com.renlelin.rentalhouse.mine.bean.HouseSubscribeDetailBean;

/**
 * 房源预约
 */

public interface HouseSubscribeView {
    int getHouseId();
    void houseSubscribeDetail(HouseSubscribeDetailBean.DataBean.InvitationBean invitationListBean);
    void houseSubscribeDelete();
}
