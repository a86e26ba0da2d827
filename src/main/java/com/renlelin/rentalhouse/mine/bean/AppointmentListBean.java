/*
 * Data holder for one page of appointments: PageBean provides the page wrapper and DataBean the
 * reservations list, with getters only.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.PageBean;

import java.util.List;

/**
 * A page of business appointments (business-reservations).
 */
public class AppointmentListBean extends PageBean<AppointmentListBean.DataBean> {

    public static class DataBean {

        /**
         * Has no default value, so it is null unless filled from the response.
         */
        private List<ReservationsInfo> reservations;

        public List<ReservationsInfo> getReservations() {
            return reservations;
        }

        /**
         * state "1" can be cancelled; can_evaluate is "true" once it can be rated.
         */
        public static class ReservationsInfo {

            private String id;
            private String type_text;
            /**
             * state and can_evaluate are strings, so checks compare text such as "1" and "true"
             * rather than numbers or booleans.
             */
            private String state;
            private String state_text;
            /**
             * created_at is a plain string, unparsed here.
             */
            private String created_at;
            private String can_evaluate;

            public String getId() {
                return id;
            }

            public String getType_text() {
                return type_text;
            }

            public String getState() {
                return state;
            }

            public String getState_text() {
                return state_text;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCan_evaluate() {
                return can_evaluate;
            }
        }
    }
}
