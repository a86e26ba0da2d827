/*
 * Adds no fields or methods, so it carries only what BaseBean declares.
 */
package com.renlelin.rentalhouse.home.bean;

public class RegulationListBean extends BaseBean {
}
