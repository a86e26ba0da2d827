/*
 * Parses the detail reply for one community into nested beans: the top level wraps data, data
 * wraps community, and community carries its text fields, a list of pictures and a table of facts.
 * A caller walks getData().getCommunity() and then goes into getPictures() or getSupporting(). Any
 * step can be null when the reply lacks that key, so each level needs a null check. The beans have
 * getters and no setters, so they are filled by a reflective JSON reader such as the Gson
 * converter that AppModule gives Retrofit, which matches private fields to JSON keys by their
 * exact names.
 */
package com.renlelin.rentalhouse.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Project (community) detail (communities/{id}).
 */
public class HouseProjectDetailBean extends BaseBean {

    /**
     * Stays null when the reply has no data key, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private CommunityBean community;

        public CommunityBean getCommunity() {
            return community;
        }

        /**
         * Passed whole to the share screen.
         */
        public static class CommunityBean implements Serializable {

            /**
             * Stays 0 when the reply has no id, and that can't be told apart from a real id of 0.
             */
            private int id;
            private String name;
            private String address;
            private String description;
            /**
             * The field name is the JSON key, so it keeps its underscore; renamed to camel case,
             * it would stay null after parsing.
             */
            private String cover_image;
            /**
             * Stays null rather than empty when the key is absent, so a loop over getPictures()
             * needs a null check first.
             */
            private List<PicturesBean> pictures;
            /**
             * Must stay Serializable so the whole community can be written out for the share
             * screen. A non-null field whose type is not Serializable makes writing throw
             * NotSerializableException.
             */
            private SupportingBean supporting;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getAddress() {
                return address;
            }

            public String getDescription() {
                return description;
            }

            public String getCover_image() {
                return cover_image;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public SupportingBean getSupporting() {
                return supporting;
            }

            /**
             * Adds no fields and reuses the house detail's picture fields, so both replies parse
             * into one picture shape. Whether it can be written out with the community depends on
             * that superclass.
             */
            public static class PicturesBean extends HouseDetailBean.DataBean.HouseBean.PicturesBean {
            }

            /**
             * The facts table of the project.
             */
            public static class SupportingBean implements Serializable {

                /**
                 * Each fact is kept as the text the reply gives and is null when its key is
                 * absent. Numeric-looking facts such as acreage or greening_rate must be parsed
                 * before any arithmetic.
                 */
                private String developers;
                private String property_company;
                private String architecture_type;
                private String familie_number;
                private String property_right_type;
                private String property_right_years;
                private String acreage;
                private String architecture_years;
                private String greening_rate;
                private String zip_code;
                private String parking_space;
                private String unit;
                private String peijian;
                private String takeover_time;

                public String getDevelopers() {
                    return developers;
                }

                public String getProperty_company() {
                    return property_company;
                }

                public String getArchitecture_type() {
                    return architecture_type;
                }

                public String getFamilie_number() {
                    return familie_number;
                }

                public String getProperty_right_type() {
                    return property_right_type;
                }

                public String getProperty_right_years() {
                    return property_right_years;
                }

                public String getAcreage() {
                    return acreage;
                }

                public String getArchitecture_years() {
                    return architecture_years;
                }

                public String getGreening_rate() {
                    return greening_rate;
                }

                public String getZip_code() {
                    return zip_code;
                }

                public String getParking_space() {
                    return parking_space;
                }

                public String getUnit() {
                    return unit;
                }

                public String getPeijian() {
                    return peijian;
                }

                public String getTakeover_time() {
                    return takeover_time;
                }
            }
        }
    }
}
