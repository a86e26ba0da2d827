/*
 * Holds one page of messages read from JSON. DataBean wraps the msg list, and each MsgBean keeps a
 * title, body, date and link as plain strings.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.PageBean;

import java.util.List;

/**
 * A page of the member's messages (msg/{type}).
 */
public class MessageListBean extends PageBean<MessageListBean.DataBean> {

    public static class DataBean {

        private List<MsgBean> msg;

        public List<MsgBean> getMsg() {
            return msg;
        }

        public static class MsgBean {

            private String title;
            private String content;
            /**
             * Kept exactly as the server sends it; nothing here parses or converts it.
             */
            private String date;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getDate() {
                return date;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
