/*
 * Callback through which a view receives the home page data bean.
 */
package com.renlelin.rentalhouse.home.serverView;

import com.renlelin.rentalhouse.home.bean.HomeDataBean;

/**
 * Des：Home数据展示
 */

public interface HomeDataView {
    void homeData(HomeDataBean homeDataBean);
}
