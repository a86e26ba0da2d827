/*
 * Callback that hands a view the list of community beans taken from a project list response.
 */
package com.renlelin.rentalhouse.home.serverView;

import com.renlelin.rentalhouse.home.bean.HouseProjectListBean;

import java.util.List;

/**
 * Des：项目数据展示
 */

public interface HouseProjectShowView {
    void getCommunityList(List<HouseProjectListBean.DataBean.CommunityBean> communityList);
}
