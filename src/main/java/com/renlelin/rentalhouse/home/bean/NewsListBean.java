/*
 * Parses one page of news or policy items. PageBean gives data and meta, data holds the item list,
 * and meta may also carry the category's head image path.
 */
package com.renlelin.rentalhouse.home.bean;

import java.util.List;

/**
 * A page of news or policies; meta also gives the category's head image.
 */
public class NewsListBean extends PageBean<NewsListBean.DataBean> {

    public static class DataBean {

        private List<NewsBean> news;

        public List<NewsBean> getNews() {
            return news;
        }

        public static class NewsBean {

            private String title;
            private String keywords;
            /**
             * Kept as the reply's own text, not parsed, unlike the numeric seconds that the
             * single-item bean uses.
             */
            private String time;
            private String des;
            private String url;

            public String getTitle() {
                return title;
            }

            public String getKeywords() {
                return keywords;
            }

            public String getTime() {
                return time;
            }

            public String getDes() {
                return des;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
