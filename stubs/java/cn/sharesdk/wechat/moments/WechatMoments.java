// Plain stand-in for the ShareSDK share service (cn.sharesdk.wechat.moments), which no registry serves: the WeChat moments platform.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME, null);
    }
}
