// Plain stand-in for the ShareSDK share service (cn.sharesdk.sina.weibo), which no registry serves: the Sina Weibo platform.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {
    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME, null);
    }
}
