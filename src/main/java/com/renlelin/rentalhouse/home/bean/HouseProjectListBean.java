/*
 * Parses a paged list of communities. PageBean supplies data and meta, and data here holds the
 * entries under one of two keys, depending on the endpoint. Callers take getData(), then
 * getCommunity() or getCommunities(), and the other list stays null.
 */
package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * A list of projects (communities, communities/summary).
 */
public class HouseProjectListBean extends PageBean<HouseProjectListBean.DataBean> {

    /**
     * community holds a page (communities), communities the summary list (communities/summary).
     */
    public static class DataBean {

        /**
         * Only the list whose key the reply carries is filled; the wrong getter returns null, not
         * an empty list.
         */
        private List<CommunityBean> community;
        private List<CommunityBean> communities;

        public List<CommunityBean> getCommunity() {
            return community;
        }

        public List<CommunityBean> getCommunities() {
            return communities;
        }

        /**
         * A price of 0 is not shown. type lists the house kinds (public, talent, leasehold).
         */
        public static class CommunityBean {

            private int id;
            private String name;
            private String address;
            private String street;
            private String cover_image;
            private String cover_image_url;
            /**
             * When the reply has no position, both coordinates stay 0.0, and that looks like a
             * real point at 0, 0.
             */
            private double lat;
            private double lng;
            /**
             * Kept as int, so the reply must give whole numbers; a missing price stays 0, the
             * value the class doc says is not shown.
             */
            private int min_price;
            private int max_price;
            /**
             * Stays null, not empty, when the key is absent.
             */
            private List<String> type;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getStreet() {
                return street;
            }

            public String getCover_image() {
                return cover_image;
            }

            public String getCover_image_url() {
                return cover_image_url;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public int getMin_price() {
                return min_price;
            }

            public int getMax_price() {
                return max_price;
            }

            public List<String> getType() {
                return type;
            }
        }
    }
}
