/*
 * Callback that FeedbackServer and ApplyForTheRepairServer call after a successful submit.
 */
package com.renlelin.rentalhouse.mine.serverView;

/***
 * 提交反馈页面
 */

public interface FeedbackView {
    void feedbackSuccess();
}
