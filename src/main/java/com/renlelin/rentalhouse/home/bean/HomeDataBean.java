/*
 * Models the app/init response: status_code and message come from BaseBean, and data holds two
 * lists, carousels and cities. Every field is a string or a list stored under its JSON key name
 * and exposed by a getter. There are no setters, so the object can't be changed through its
 * methods once parsed.
 */
package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * Home data (app/init): the banner carousels and the cities served.
 */
public class HomeDataBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * A missing data object or list reads as null, so callers must check before iterating.
     */
    public static class DataBean {

        private List<CarouselsBean> carousels;
        private List<CitiesBean> cities;

        public List<CarouselsBean> getCarousels() {
            return carousels;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        /**
         * is_external "0" opens the screen named by nav_attribute; otherwise external_url opens,
         * after log-in when is_login is "1".
         */
        public static class CarouselsBean {

            private String name;
            private String img_path;
            private String is_external;
            private String nav_attribute;
            private String is_login;
            private String external_url;

            public String getName() {
                return name;
            }

            public String getImg_path() {
                return img_path;
            }

            /**
             * The flags are strings, so they are compared as the text "0" and "1", not as numbers.
             */
            public String getIs_external() {
                return is_external;
            }

            public String getNav_attribute() {
                return nav_attribute;
            }

            public String getIs_login() {
                return is_login;
            }

            public String getExternal_url() {
                return external_url;
            }
        }

        /**
         * dft is "true" for the default city.
         */
        public static class CitiesBean {

            /**
             * id and pid are strings here, unlike the int ids in AreaBean.
             */
            private String id;
            private String pid;
            private String name;
            /**
             * This is a string, not a boolean, so compare it with "true".
             */
            private String dft;

            public String getId() {
                return id;
            }

            public String getPid() {
                return pid;
            }

            public String getName() {
                return name;
            }

            public String getDft() {
                return dft;
            }
        }
    }
}
