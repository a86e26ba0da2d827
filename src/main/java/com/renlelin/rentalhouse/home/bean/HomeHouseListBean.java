/*
 * Models one page of the house list: PageBean, typed with DataBean, carries the page wrapper;
 * DataBean holds the house list, and HouseBean is one row. HouseDetailBean.HouseBean extends
 * HouseBean, so every field of a list row is also a field of the detail.
 */
package com.renlelin.rentalhouse.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of houses (houses, house/recommend).
 */
public class HomeHouseListBean extends PageBean<HomeHouseListBean.DataBean> {

    /**
     * Used as PageBean's type argument; a missing house key leaves getHouse null.
     */
    public static class DataBean {

        private List<HouseBean> house;

        public List<HouseBean> getHouse() {
            return house;
        }

        /**
         * One house row. price "0" means the price is negotiable.
         */
        public static class HouseBean implements Serializable {

            /**
             * Serializable so a row can travel in an Intent or Bundle; every field must stay
             * serializable, which holds for int and String.
             */
            private int id;
            private String name;
            /**
             * city_name, district_name and street are stored separately; joining them for display
             * is left to the caller.
             */
            private String city_name;
            private String district_name;
            private String street;
            private String room_type;
            private String area;
            private String type;
            /**
             * This is a string, so "0" is matched as text rather than as a number.
             */
            private String price;
            private String cover_image;
            private String room_face;
            private String decoration_type;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCity_name() {
                return city_name;
            }

            public String getDistrict_name() {
                return district_name;
            }

            public String getStreet() {
                return street;
            }

            public String getRoom_type() {
                return room_type;
            }

            public String getArea() {
                return area;
            }

            public String getType() {
                return type;
            }

            public String getPrice() {
                return price;
            }

            public String getCover_image() {
                return cover_image;
            }

            public String getRoom_face() {
                return room_face;
            }

            public String getDecoration_type() {
                return decoration_type;
            }
        }
    }
}
