/*
 * Models a response whose payload is one status record, an int type with its message text, read
 * through getData and replaced through setData on top of whatever BaseBean holds.
 */
package com.renlelin.rentalhouse.home.bean;

public class CheckRentProtocolData extends BaseBean {


    private RentProtocolStatus data;


    public RentProtocolStatus getData() {
        return data;
    }

    public void setData(RentProtocolStatus data) {
        this.data = data;
    }


    public static class RentProtocolStatus {
        /**
         * Reads 0 when never set, so a missing type looks the same as type 0.
         */
        private int type;
        private String type_message;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getType_message() {
            return type_message;
        }

        public void setType_message(String type_message) {
            this.type_message = type_message;
        }
    }
}
