// Plain stand-in for the ShareSDK share service (cn.sharesdk.framework), which no registry serves: what a platform
// keeps of the user who logged in through it.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;

    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }
}
