/*
 * Carries one record that links a payer and a payee: the fund contract id, the payer's name,
 * account, bank and phone, the limit and deduction settings, and the payee's name and account.
 * Each field has a plain getter and setter named after it, with its underscores kept.
 */
package com.renlelin.rentalhouse.home.bean;

public class SignProtocolData extends BaseBean {

    /**
     * Stays null until setData is called, so callers reading nested fields must check it first.
     */
    private SignProtocolInfo data;

    public SignProtocolInfo getData() {
        return data;
    }

    public void setData(SignProtocolInfo data) {
        this.data = data;
    }

    public static class SignProtocolInfo {
        /**
         * The only numeric field, it reads 0 when never set, so 0 cannot be told apart from a
         * missing value.
         */
        private int fund_contract_id;
        private String payer_name;
        private String payer_ac_no;
        private String payer_ac_bank;
        private String mobile_phone;
        /**
         * The limit is kept as text, as are the deduction setting and end date below, so any
         * arithmetic or date comparison needs the caller to parse them first.
         */
        private String single_limit;
        private String auto_deduction_deduction_fre;
        private String auth_end_date;
        private String business_type;
        private String pro_name;
        private String payee_name;
        private String payee_ac_no;

        /**
         * Accessors store and return the raw values with no checks, so null or empty strings pass
         * straight through.
         */
        public int getFund_contract_id() {
            return fund_contract_id;
        }

        public void setFund_contract_id(int fund_contract_id) {
            this.fund_contract_id = fund_contract_id;
        }

        public String getPayer_name() {
            return payer_name;
        }

        public void setPayer_name(String payer_name) {
            this.payer_name = payer_name;
        }

        public String getPayer_ac_no() {
            return payer_ac_no;
        }

        public void setPayer_ac_no(String payer_ac_no) {
            this.payer_ac_no = payer_ac_no;
        }

        public String getPayer_ac_bank() {
            return payer_ac_bank;
        }

        public void setPayer_ac_bank(String payer_ac_bank) {
            this.payer_ac_bank = payer_ac_bank;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }


        public String getSingle_limit() {
            return single_limit;
        }

        public void setSingle_limit(String single_limit) {
            this.single_limit = single_limit;
        }

        public String getAuto_deduction_deduction_fre() {
            return auto_deduction_deduction_fre;
        }

        public void setAuto_deduction_deduction_fre(String auto_deduction_deduction_fre) {
            this.auto_deduction_deduction_fre = auto_deduction_deduction_fre;
        }

        public String getAuth_end_date() {
            return auth_end_date;
        }

        public void setAuth_end_date(String auth_end_date) {
            this.auth_end_date = auth_end_date;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getPayee_name() {
            return payee_name;
        }

        public void setPayee_name(String payee_name) {
            this.payee_name = payee_name;
        }

        /**
         * payee_ac_no is stored like payer_ac_no, as a plain string with no format check.
         */
        public String getPayee_ac_no() {
            return payee_ac_no;
        }

        public void setPayee_ac_no(String payee_ac_no) {
            this.payee_ac_no = payee_ac_no;
        }
    }
}
