/*
 * Response for one consulting topic: BaseBean plus data, whose consultations list supplies the
 * rows of EvaluationDetailAdapter.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.BaseBean;

import java.util.List;

/**
 * The answers of one consulting topic (consultations/{id}).
 */
public class EvaluationDetailListBean extends BaseBean {

    /**
     * Null unless filled from the response; getData does not create one.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The field is consultations here but consultation in EvaluationListBean.
         */
        private List<ConsultationsInfo> consultations;

        public List<ConsultationsInfo> getConsultations() {
            return consultations;
        }

        /**
         * One question (title) and its answer (content).
         */
        public static class ConsultationsInfo {

            private String title;
            private String content;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
