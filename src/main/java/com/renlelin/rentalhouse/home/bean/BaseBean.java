package com.renlelin.rentalhouse.home.bean;

/**
 * Common response body: status_code and message, as RxSubscriber reads them. Response beans
 * extend it and add their own data field.
 */
public class BaseBean {

    private int status_code;
    private String message;

    public int getStatus_code() {
        return status_code;
    }

    public String getMessage() {
        return message;
    }
}
