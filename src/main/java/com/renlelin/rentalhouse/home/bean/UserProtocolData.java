package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * The wallet agreements the member is asked to accept (member-wallet-agreement/index).
 */
public class UserProtocolData extends BaseBean {

    private List<ProtocolInfo> data;

    public List<ProtocolInfo> getData() {
        return data;
    }

    public static class ProtocolInfo extends UserProtocolListData.ProtocolInfo {
    }
}
