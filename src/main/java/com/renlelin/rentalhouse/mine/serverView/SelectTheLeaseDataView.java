/*
 * Callback that receives the lease info taken from a SelectTheLeaseBean.
 */
package com.renlelin.rentalhouse.mine.serverView;

import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;

/***
 * 首页接口
 */

public interface SelectTheLeaseDataView {
    void homeData(SelectTheLeaseBean.DataBean.leaseInfo leaseInfo);
}
