/*
 * Parses a page of the member's leases. PageBean gives data and meta, and each lease gives its
 * place, cover image URL and a status label.
 */
package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * A page of the member's leases (leases); the list comes under data.community.
 */
public class RentListBean extends PageBean<RentListBean.DataBean> {

    public static class DataBean {

        /**
         * Holds leases even though its name is community; the name must match the reply's key, so
         * renaming the field would leave it null.
         */
        private List<LeaseBean> community;

        public List<LeaseBean> getCommunity() {
            return community;
        }

        public static class LeaseBean {

            private int id;
            private String name;
            private String address;
            private String cover_image_url;
            private String status_name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getCover_image_url() {
                return cover_image_url;
            }

            public String getStatus_name() {
                return status_name;
            }
        }
    }
}
