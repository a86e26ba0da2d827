/*
 * Parses the member's name, ID card number and phone number under data. WalletH5Info reuses the
 * inner DataBean for its own reply.
 */
package com.renlelin.rentalhouse.home.bean;

/**
 * The member's identity as the wallet knows it.
 */
public class VerificationIdentityBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String idcard;
        private String cellphone;

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getCellphone() {
            return cellphone;
        }
    }
}
