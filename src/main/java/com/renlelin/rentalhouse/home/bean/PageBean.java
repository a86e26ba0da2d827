/*
 * Generic paged reply, where D is the endpoint's own data type. When a subclass names D, Gson can
 * resolve the data field's type from it. meta carries pagination and, for news, the category
 * image.
 */
package com.renlelin.rentalhouse.home.bean;

/**
 * A page of a list response: data and meta.pagination (the news list adds
 * meta.category_thumb_path).
 */
public class PageBean<D> extends BaseBean {

    private D data;
    private MetaBean meta;

    public D getData() {
        return data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public static class MetaBean {

        /**
         * Null when meta has no pagination key. Inside pagination, total_pages stays 0 and
         * next_link stays null when their keys are absent.
         */
        private PaginationBean pagination;
        private String category_thumb_path;

        public PaginationBean getPagination() {
            return pagination;
        }

        public String getCategory_thumb_path() {
            return category_thumb_path;
        }
    }

    public static class PaginationBean {

        private int total_pages;
        private String next_link;

        public int getTotal_pages() {
            return total_pages;
        }

        public String getNext_link() {
            return next_link;
        }
    }
}
