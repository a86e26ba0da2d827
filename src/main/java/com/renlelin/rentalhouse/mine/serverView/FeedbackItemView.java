/*
 * Callback that receives the list of feedback matter items for the feedback screen.
 */
package com.renlelin.rentalhouse.mine.serverView;

import com.renlelin.rentalhouse.mine.bean.FeedBackItemBean;

import java.util.List;

/***
 * 提交反馈页面
 */

public interface FeedbackItemView {
    void feedbackItems(List<FeedBackItemBean> dataBeanList);
}
