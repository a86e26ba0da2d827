/*
 * Holds one page of viewing bookings read from JSON. DataBean wraps the invitation list, and each
 * InvitationBean pairs a booking's state with the house it concerns. HouseBean carries what a list
 * row shows of that house. InvitationBean is also the base of the single-booking type in
 * HouseSubscribeDetailBean, so a field added here appears there too. Only state and state_text
 * have setters, so a row's status can be changed in place without parsing again.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.PageBean;

import java.util.List;

/**
 * A page of the member's house viewing bookings (invitations).
 */
public class HouseSubscribeBean extends PageBean<HouseSubscribeBean.DataBean> {

    public static class DataBean {

        private List<InvitationBean> invitation;

        public List<InvitationBean> getInvitation() {
            return invitation;
        }

        /**
         * state 1 waits for the viewing and can be revoked, 2 revoked, 3 done, 4 cancelled. look_time
         * (and the detail's created_at) is in seconds.
         */
        public static class InvitationBean {

            /**
             * Numeric here, unlike the string ids in the repair and upload types.
             */
            private int id;
            private int state;
            private String state_text;
            /**
             * A seconds string; AppUtils.getTimeFormat turns it into "yyyy-MM-dd HH:mm" text in
             * the device time zone.
             */
            private String look_time;
            private HouseBean house;

            public int getId() {
                return id;
            }

            public int getState() {
                return state;
            }

            /**
             * Setting state leaves state_text as it was, so set both together or the shown text no
             * longer matches the code.
             */
            public void setState(int state) {
                this.state = state;
            }

            public String getState_text() {
                return state_text;
            }

            public void setState_text(String state_text) {
                this.state_text = state_text;
            }

            public String getLook_time() {
                return look_time;
            }

            public HouseBean getHouse() {
                return house;
            }

            /**
             * sale_price "0" means the price is negotiable.
             */
            public static class HouseBean {

                private int id;
                private String summary_info;
                private String address;
                private String cover_image_url;
                /**
                 * Kept as text, so the negotiable case is the exact string "0"; compare it with
                 * equals, not ==.
                 */
                private String sale_price;

                public int getId() {
                    return id;
                }

                public String getSummary_info() {
                    return summary_info;
                }

                public String getAddress() {
                    return address;
                }

                public String getCover_image_url() {
                    return cover_image_url;
                }

                public String getSale_price() {
                    return sale_price;
                }
            }
        }
    }
}
