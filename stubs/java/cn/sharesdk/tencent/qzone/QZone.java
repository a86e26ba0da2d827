// Plain stand-in for the ShareSDK share service (cn.sharesdk.tencent.qzone), which no registry serves: the QZone platform.
package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {
    public static final String NAME = "QZone";

    public QZone() {
        super(NAME, null);
    }
}
