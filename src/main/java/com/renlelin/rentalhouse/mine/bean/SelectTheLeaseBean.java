/*
 * Holds the member's leases, read from JSON, for a picker. DataBean wraps lease_info. Each
 * leaseInfo carries the lease id, number, address parts, tenant name and phone, cover image and
 * status, all as strings. selected keeps the row's check state on the bean rather than on the
 * view. It stays false unless the reply sets it or setSelected changes it.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.PageBean;

import java.util.List;

/**
 * The member's leases to choose from.
 */
public class SelectTheLeaseBean extends PageBean<SelectTheLeaseBean.DataBean> {

    public static class DataBean {

        private List<leaseInfo> lease_info;

        public List<leaseInfo> getLease_info() {
            return lease_info;
        }

        /**
         * selected is the row's check state in the picker.
         */
        public static class leaseInfo {

            /**
             * A string id, so compare it with equals when matching a chosen lease.
             */
            private String lease_id;
            private String number;
            private String address;
            private String full_address;
            private String community_name;
            private String building_info;
            private String user_name;
            private String user_cellphone;
            private String cover_image_url;
            private String status_name;
            /**
             * The only field here with a setter, so it is the one value a screen changes after
             * parsing.
             */
            private boolean selected;

            public String getLease_id() {
                return lease_id;
            }

            public String getNumber() {
                return number;
            }

            public String getAddress() {
                return address;
            }

            public String getFull_address() {
                return full_address;
            }

            public String getCommunity_name() {
                return community_name;
            }

            public String getBuilding_info() {
                return building_info;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getUser_cellphone() {
                return user_cellphone;
            }

            public String getCover_image_url() {
                return cover_image_url;
            }

            public String getStatus_name() {
                return status_name;
            }

            public boolean isSelected() {
                return selected;
            }

            /**
             * Nothing here clears the other rows, so for a single choice the caller must unset the
             * row selected before.
             */
            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
