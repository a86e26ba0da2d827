/*
 * The view supplies a news item id through newsRuleId and receives that item's news bean.
 */
package com.renlelin.rentalhouse.home.serverView;

import com.renlelin.rentalhouse.home.bean.NewsRuleBean;

/**
 * Des：资讯详情的接口
 */

public interface NewsRuleDetailView {
    void getNewsRuleDetail(NewsRuleBean.DataBean.NewsBean newsBean);

    int newsRuleId();
}
