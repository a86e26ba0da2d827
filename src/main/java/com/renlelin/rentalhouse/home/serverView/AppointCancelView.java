/*
 * Callback through which a view receives the result string of a cancelled appointment.
 */
package com.renlelin.rentalhouse.home.serverView;

/**
 * Des：业务预约--取消预约描述
 */

public interface AppointCancelView {
    void cancelSuccess(String applyString);
}
