/*
 * Parses the reply for one news item: data holds news, which holds its title, keywords, content
 * and creation time.
 */
package com.renlelin.rentalhouse.home.bean;

/**
 * One news item (news/{id}); created_at in seconds.
 */
public class NewsRuleBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private NewsBean news;

        public NewsBean getNews() {
            return news;
        }

        public static class NewsBean {

            private String title;
            private String keywords;
            private String content;
            /**
             * Holds seconds, so multiply by 1000 before using it with a Date or with
             * System.currentTimeMillis(); for example, 90 seconds becomes 90000 ms.
             */
            private long created_at;

            public String getTitle() {
                return title;
            }

            public String getKeywords() {
                return keywords;
            }

            public String getContent() {
                return content;
            }

            public long getCreated_at() {
                return created_at;
            }
        }
    }
}
