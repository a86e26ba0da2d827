/*
 * Response model for one repair order: data.repair holds the order with its images and community
 * location, and data.repair_logs lists its status history.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

public class OrderStatusDetailDataClass extends DataClass{

    @Expose
    public OrderStatusDetailInfo data;

    public static class repairInfo {
        @Expose
        public String description;
        @Expose
        public String remarks;
        @Expose
        public String name;
        @Expose
        public List<imagesInfo> images_url;
        @Expose
        public String status;
        @Expose
        public String lease_number;
        @Expose
        public String house_summary;
        @Expose
        public String send_at;
        @Expose
        public String type_name;
        @Expose
        public String cellphone;
        @Expose
        public communityInfo community;
    }

    public static class repairLogsInfo {
        @Expose
        public String id;
        @Expose
        public String created_at;
        /**
         * Unlike the order's own status string, each log's status is read as an int, so a
         * non-numeric value in the JSON makes Gson throw while parsing.
         */
        @Expose
        public int status;
        @Expose
        public String description;
    }

    public static class OrderStatusDetailInfo {
        @Expose
        public repairInfo repair;
        @Expose
        public List<repairLogsInfo> repair_logs;
    }

    /**
     * Each image arrives in three forms: a path, a full URL and a thumbnail URL.
     */
    public static class imagesInfo {
        @Expose
        public String path_url;
        @Expose
        public String url;
        @Expose
        public String thumbnail_url;
    }

    /**
     * Latitude and longitude stay strings and must be parsed before any numeric use.
     */
    public static class communityInfo {
        @Expose
        public String lat;
        @Expose
        public String lng;
        @Expose
        public String name;
    }
}
