package com.renlelin.rentalhouse.home.bean;

/**
 * One entry of an area filter column; children tells whether it opens a further column.
 */
public class HouseAreaBean {

    private int id;
    private String pid;
    private String name;
    private boolean children;

    public HouseAreaBean(int id, String pid, String name, boolean children) {
        this.id = id;
        this.pid = pid;
        this.name = name;
        this.children = children;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isChildren() {
        return children;
    }
}
