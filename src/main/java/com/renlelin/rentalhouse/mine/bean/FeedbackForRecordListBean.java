/*
 * Page of the member's feedback records: each feedbackInfo carries matter, content, time, a reply
 * flag, an optional reply and images. feedbackInfo, replyInfo and imagesInfo all implement
 * Serializable, so a whole record can be serialized as one object.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.PageBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's feedback (feedback).
 */
public class FeedbackForRecordListBean extends PageBean<FeedbackForRecordListBean.DataBean> {

    public static class DataBean {

        private List<feedbackInfo> feedback;

        public List<feedbackInfo> getFeedback() {
            return feedback;
        }

        /**
         * Passed whole to the detail screen. created_at in seconds.
         */
        public static class feedbackInfo implements Serializable {

            private String matter;
            private String content;
            private String created_at;
            /**
             * A primitive, so it is false unless set; isIs_reply is its getter.
             */
            private boolean is_reply;
            /**
             * Nothing here ties reply to is_reply, so reply may be null either way.
             */
            private replyInfo reply;
            private List<imagesInfo> images;

            public String getMatter() {
                return matter;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public boolean isIs_reply() {
                return is_reply;
            }

            public replyInfo getReply() {
                return reply;
            }

            public List<imagesInfo> getImages() {
                return images;
            }
        }

        /**
         * Must stay Serializable, or serializing a feedbackInfo that holds a reply throws
         * NotSerializableException.
         */
        public static class replyInfo implements Serializable {

            private String content;

            public String getContent() {
                return content;
            }
        }

        /**
         * The same rule applies to images: each entry must be Serializable for the record to
         * serialize.
         */
        public static class imagesInfo implements Serializable {

            private String url;
            private String thumbnail_url;

            public String getUrl() {
                return url;
            }

            public String getThumbnail_url() {
                return thumbnail_url;
            }
        }
    }
}
