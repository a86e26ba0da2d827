/*
 * Holds one page of the member's repair records as read from JSON. The type argument to PageBean
 * is DataBean, which wraps the repairs list. Each repairsInfo also carries its own list of type
 * names. None of the classes has setters, so the fields are filled only by the JSON reader.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.PageBean;

import java.util.List;

/**
 * A page of the member's repairs (repairs).
 */
public class ForRepairListBean extends PageBean<ForRepairListBean.DataBean> {

    public static class DataBean {

        private List<repairsInfo> repairs;

        public List<repairsInfo> getRepairs() {
            // Returns null when the reply has no repairs key, because the field keeps its default.
            return repairs;
        }

        /**
         * send_at in seconds; id is numeric.
         */
        public static class repairsInfo {

            private String id;
            private String name;
            private String house_summary;
            private String image_url;
            private String status_name;
            /**
             * Being a string of seconds, it suits AppUtils.getTimeFormat, which parses it and
             * multiplies by 1000; a non-numeric value makes that parse throw
             * NumberFormatException.
             */
            private String send_at;
            /**
             * One repair can list several types, and each entry carries only a name.
             */
            private List<typeNameInfo> type_name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getHouse_summary() {
                return house_summary;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getSend_at() {
                return send_at;
            }

            public List<typeNameInfo> getType_name() {
                return type_name;
            }

            public static class typeNameInfo {

                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
