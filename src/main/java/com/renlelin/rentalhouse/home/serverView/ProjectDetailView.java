/*
 * The view supplies a project id through getProjectId and receives the project's detail data bean.
 */
package com.renlelin.rentalhouse.home.serverView;

import com.renlelin.rentalhouse.home.bean.HouseProjectDetailBean;

/**
 * Des：项目详情展示
 */

public interface ProjectDetailView {
    void getProjectDetail(HouseProjectDetailBean.DataBean dataBean);

    int getProjectId();
}
