/*
 * Parses the member's rent-withholding agreements as a bare list under data. Each entry names the
 * agreement, gives the URL of its text and carries a signed status that callers can change
 * locally.
 */
package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * The rent-withholding agreements of the member (wallet/fund/index).
 */
public class UserProtocolListData extends BaseBean {

    private List<ProtocolInfo> data;

    public List<ProtocolInfo> getData() {
        return data;
    }

    /**
     * status 1 when signed; agreement is the URL of its text.
     */
    public static class ProtocolInfo {

        private String name;
        /**
         * Stays 0 when the key is absent; the class doc names only 1, for signed.
         */
        private int status;
        private String agreement;
        private int company_id;
        private int fund_contract_id;

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        /**
         * The only setter in these beans. It changes this parsed copy only, and nothing here sends
         * the new status back to the server.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public String getAgreement() {
            return agreement;
        }

        public int getCompany_id() {
            return company_id;
        }

        public int getFund_contract_id() {
            return fund_contract_id;
        }
    }
}
