package com.renlelin.rentalhouse.mine.bean;

import com.google.gson.annotations.Expose;
import com.renlelin.rentalhouse.dataclass.DataClass;

/**
 * Register reply read through ProgressSubscriber. Its data has the shape of LoginBean's, since the
 * reply is kept under the same "userInfo" key.
 */
public class LoginMyBean extends DataClass {

    @Expose
    public LoginBean.DataBean data;
}
