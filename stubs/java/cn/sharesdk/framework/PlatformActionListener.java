// Plain stand-in for the ShareSDK share service (cn.sharesdk.framework), which no registry serves: told how a
// platform action (share, log-in) ended.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
