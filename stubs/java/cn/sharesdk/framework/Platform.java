// Plain stand-in for the ShareSDK share service (cn.sharesdk.framework), which no registry serves: a share platform.
// A share is kept (getLastShare), written to the log and completed through the listener with its content. A log-in
// (authorize) gives the open id of the system property the platform names (WeChat: rentalhouse.wechat.openid) as
// getDb().getUserId(), or an error through the listener when it is unset.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_SHARE = 9;

    private final String name;
    private final String openIdProperty;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private HashMap<String, Object> lastShare;

    protected Platform(String name, String openIdProperty) {
        this.name = name;
        this.openIdProperty = openIdProperty;
    }

    public String getName() {
        return name;
    }

    /** The share service stands in for every platform's client, so it is always there. */
    public boolean isClientValid() {
        return true;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void authorize() {
        String openId = openIdProperty == null ? null : System.getProperty(openIdProperty);
        if (openId == null || openId.isEmpty()) {
            report(ACTION_AUTHORIZING, null, new IllegalStateException(name + ": no log-in here (" + openIdProperty + " unset)"));
            return;
        }
        db.setUserId(openId);
        report(ACTION_AUTHORIZING, new HashMap<String, Object>(), null);
    }

    public PlatformDb getDb() {
        return db;
    }

    /** The content of the last share: title, text, url, titleUrl, imageUrl, site, siteUrl as set. */
    public HashMap<String, Object> getLastShare() {
        return lastShare;
    }

    public void share(HashMap<String, Object> content) {
        lastShare = content;
        Log.i("ShareSDK", "share to " + name + ": " + content);
        report(ACTION_SHARE, content, null);
    }

    private void report(int action, HashMap<String, Object> res, Throwable error) {
        if (listener == null) {
            return;
        }
        if (error != null) {
            listener.onError(this, action, error);
        } else {
            listener.onComplete(this, action, res);
        }
    }
}
