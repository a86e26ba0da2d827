/*
 * The view supplies the booker's name, phone, sex and remark as strings and is told when booking
 * succeeds.
 */
package com.renlelin.rentalhouse.home.serverView;

/**
 * Des：在线预约业务
 */

public interface OnlineBookView {
    void onlineSuccess();

    String personName();

    String personPhone();

    String personSex();

    String personRemark();
}
