/*
 * Response holding only BaseBean's status_code and message; adds no fields.
 */
package com.renlelin.rentalhouse.home.bean;

public class AgreeProtocolBean extends BaseBean {
}
