package com.renlelin.rentalhouse.home.bean;

/**
 * A house facility: name is its key (aircond, bed ...), type 1 when the house has it.
 */
public class HouseConfigureBean {

    private int type;
    private String name;

    public HouseConfigureBean(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
