package com.renlelin.rentalhouse.home.bean;

/**
 * The address of the bank's wallet page.
 */
public class WalletH5UrlBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
