/*
 * Response for the list of consulting topics: BaseBean plus data, with one ConsultationsInfo per
 * topic.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.BaseBean;

import java.util.List;

/**
 * The consulting topics (consultations).
 */
public class EvaluationListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Named consultation in the singular, although it holds the whole list.
         */
        private List<ConsultationsInfo> consultation;

        public List<ConsultationsInfo> getConsultation() {
            return consultation;
        }

        public static class ConsultationsInfo {

            /**
             * id, title and icon are all plain strings; nothing here checks or converts them.
             */
            private String id;
            private String title;
            private String icon;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
