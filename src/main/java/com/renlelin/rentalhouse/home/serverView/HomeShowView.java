/*
 * Callback that hands a view the house list bean for the home page display.
 */
package com.renlelin.rentalhouse.home.serverView;

import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;

/**
 * Des：全城、精选据展示
 */

public interface HomeShowView {
    void homeshow(HomeHouseListBean homeHouseListBean);
}
