package com.renlelin.rentalhouse.home.bean;

/**
 * A sort (or rent range) option: name shown, id sent.
 */
public class HouseSortBean {

    private String name;
    private String id;

    public HouseSortBean(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
