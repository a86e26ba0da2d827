/*
 * Parses the wallet identity reply into the same three fields that
 * VerificationIdentityBean.DataBean defines.
 */
package com.renlelin.rentalhouse.home.bean;

/**
 * The member's wallet identity (wallet/h5-control/member).
 */
public class WalletH5Info extends BaseBean {

    private InfoData data;

    public InfoData getData() {
        return data;
    }

    public static class InfoData extends VerificationIdentityBean.DataBean {
    }
}
