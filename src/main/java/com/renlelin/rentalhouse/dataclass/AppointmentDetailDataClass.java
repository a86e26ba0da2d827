/*
 * Gson model for a reservation detail response, adding a data object whose reservation holds one
 * appointment's fields as plain strings. Fields match JSON keys by name, and @Expose marks them
 * for a Gson that requires it.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

public class AppointmentDetailDataClass extends DataClass {

    @Expose
    public appointInfo data;

    public static class appointInfo{
        @Expose
        public reservationInfo reservation;
    }

    public static class reservationInfo{
        @Expose
        public String cellphone;
        @Expose
        public String community_name;
        @Expose
        public String created_at;
        @Expose
        public String appointment_time;
        @Expose
        public String house_info;
        @Expose
        public String type_text;
        @Expose
        public String full_address;
        /**
         * Null or empty when the reservation was not refused; the detail screen then hides its
         * refusal row.
         */
        @Expose
        public String refuse_reason;
        @Expose
        public String client_name;
        @Expose
        public String client_cellphone;
        @Expose
        public String client_id_number;
        @Expose
        public String state_text;
    }
}
