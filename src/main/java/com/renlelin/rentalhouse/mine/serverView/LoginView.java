/*
 * Login screen contract; LoginServer calls loginSuccess with the returned LoginBean.
 */
package com.renlelin.rentalhouse.mine.serverView;

import com.renlelin.rentalhouse.mine.bean.LoginBean;

/***
 * 登录页面
 */

public interface LoginView {
    int getCellType();
    String getPhone();
    String getIdentifyingCode();
    void loginSuccess(LoginBean body);
    void identifyingCodeError();
}
