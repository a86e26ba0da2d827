package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * A filter group (title and its options).
 */
public class HouseChooseBean {

    private String name;
    private List<ItemChoose> itemChoose;

    public HouseChooseBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<ItemChoose> getItemChoose() {
        return itemChoose;
    }

    public void setItemChoose(List<ItemChoose> itemChoose) {
        this.itemChoose = itemChoose;
    }

    /**
     * An option: id is the value sent, name the label shown.
     */
    public static class ItemChoose {

        private String id;
        private String name;

        public ItemChoose(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
