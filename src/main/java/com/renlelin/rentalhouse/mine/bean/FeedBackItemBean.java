package com.renlelin.rentalhouse.mine.bean;

/**
 * A feedback matter (storage/data/matters.json): id is sent as matter_id, name shown.
 */
public class FeedBackItemBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
