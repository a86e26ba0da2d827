package com.renlelin.rentalhouse.home.bean;

import com.renlelin.rentalhouse.mine.bean.LoginBean;

/**
 * WeChat log-in reply: the member under data.member, as a log-in by phone gives it.
 */
public class WXLoginBean extends LoginBean {
}
