// Plain stand-in for the ShareSDK share service (cn.sharesdk.wechat.friends), which no registry serves: the WeChat platform
// (shares to friends, and the WeChat log-in, whose open id is the system property rentalhouse.wechat.openid).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME, "rentalhouse.wechat.openid");
    }
}
