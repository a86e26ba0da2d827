/*
 * Models the houses/{id} response: data.house is a HomeHouseListBean row extended with location,
 * text fields, flags, pictures and three ConfigsBean facility sets. ConfigsBean stores each
 * facility as a nullable Integer, so setMap can tell a missing item from a 0. setMap then builds
 * an ordered key-to-value map for display. setMap must be called on each ConfigsBean after parsing
 * and before getMap, which returns null until then.
 */
package com.renlelin.rentalhouse.home.bean;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * House detail (houses/{id}).
 */
public class HouseDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null when the response has no house object.
         */
        private HouseBean house;

        public HouseBean getHouse() {
            return house;
        }

        /**
         * Passed whole to the share and booking screens, hence Serializable through its base.
         */
        public static class HouseBean extends HomeHouseListBean.DataBean.HouseBean {

            /**
             * Primitive doubles read 0.0 when the JSON lacks them, which can't be told apart from
             * a real 0.
             */
            private double lat;
            private double lng;
            private String sn;
            private String floor;
            private String address_area;
            private String description;
            private String building_info;
            private String book_phone;
            private String rent_type;
            private String rent_type_name;
            private String allow_sign_online;
            /**
             * rent_status and allow_sign_online are strings, so they are compared as text.
             */
            private String rent_status;
            /**
             * Getters for boolean fields keep the is prefix, which gives isIs_collect.
             */
            private boolean is_collect;
            private boolean can_invitation;
            /**
             * Holds PicturesBean, which implements Serializable, so serializing the house doesn't
             * fail on its pictures.
             */
            private List<PicturesBean> pictures;
            /**
             * These are three separate facility sets; any of them is null if the JSON omits it,
             * and each needs its own setMap call.
             */
            private ConfigsBean fittings;
            private ConfigsBean room_configs;
            private ConfigsBean flat_configs;

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
            }

            public String getSn() {
                return sn;
            }

            public String getFloor() {
                return floor;
            }

            public String getAddress_area() {
                return address_area;
            }

            public String getDescription() {
                return description;
            }

            public String getBuilding_info() {
                return building_info;
            }

            public String getBook_phone() {
                return book_phone;
            }

            public String getRent_type() {
                return rent_type;
            }

            public String getRent_type_name() {
                return rent_type_name;
            }

            public String getAllow_sign_online() {
                return allow_sign_online;
            }

            public String getRent_status() {
                return rent_status;
            }

            public boolean isIs_collect() {
                return is_collect;
            }

            public boolean isCan_invitation() {
                return can_invitation;
            }

            public List<PicturesBean> getPictures() {
                return pictures;
            }

            public ConfigsBean getFittings() {
                return fittings;
            }

            public ConfigsBean getRoom_configs() {
                return room_configs;
            }

            public ConfigsBean getFlat_configs() {
                return flat_configs;
            }

            /**
             * src is the thumbnail, org_src the original.
             */
            public static class PicturesBean implements Serializable {

                private String src;
                private String org_src;

                public String getSrc() {
                    return src;
                }

                public String getOrg_src() {
                    return org_src;
                }
            }

            /**
             * Facilities of the house (fittings), of its room (room_configs) or of the flat
             * (flat_configs), each 1 or 0.
             */
            public static class ConfigsBean implements Serializable {

                /**
                 * Boxed Integer rather than int, so an item absent from the JSON stays null and
                 * setMap skips it instead of adding a 0.
                 */
                private Integer aircond;
                private Integer bed;
                private Integer desk;
                private Integer wardrobe;
                private Integer toilet;
                private Integer wifi;
                private Integer waterheater;
                private Integer washer;
                private Integer fridge;
                private Integer tv;
                private Integer gas_stove;
                private Integer range_hood;
                private Integer sofa;
                private Integer veranda;
                private Integer microwave;
                private Integer induction_cooker;
                private Integer heat;
                private Integer simple;
                private Integer hardcover;
                /**
                 * transient keeps this derived map out of Java serialization and, under Gson's
                 * default rules, out of JSON parsing, so it is null until setMap runs.
                 */
                private transient Map<String, Integer> map;

                /**
                 * Fills map from the items the JSON holds, in a fixed order. An item the JSON lacks stays
                 * out.
                 */
                public void setMap() {
                    // A fresh LinkedHashMap on each call drops older entries and keeps the put
                    // order below; for example, JSON {"wifi":1,"bed":0} gives {bed=0, wifi=1},
                    // because bed is put first.
                    map = new LinkedHashMap<>();
                    put("aircond", aircond);
                    put("bed", bed);
                    put("desk", desk);
                    put("wardrobe", wardrobe);
                    put("toilet", toilet);
                    put("wifi", wifi);
                    put("waterheater", waterheater);
                    put("washer", washer);
                    put("fridge", fridge);
                    put("tv", tv);
                    put("gas_stove", gas_stove);
                    put("range_hood", range_hood);
                    put("sofa", sofa);
                    put("veranda", veranda);
                    put("microwave", microwave);
                    put("induction_cooker", induction_cooker);
                    put("heat", heat);
                    put("simple", simple);
                    put("hardcover", hardcover);
                }

                private void put(String key, Integer value) {
                    // Null values are skipped, so the map's size equals the number of these 19
                    // items present in the JSON, from 0 to 19.
                    if (value != null) {
                        map.put(key, value);
                    }
                }

                /**
                 * Returns the field itself, so every caller shares one map; it is null before the
                 * first setMap.
                 */
                public Map<String, Integer> getMap() {
                    return map;
                }
            }
        }
    }
}
