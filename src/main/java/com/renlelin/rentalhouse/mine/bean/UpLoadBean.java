/*
 * Reads an image upload reply. data.image holds the stored image's id, url, thumbnail and path,
 * all as strings, and any of them is null when its key is absent.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.BaseBean;

/**
 * Reply to an image upload (upload/image).
 */
public class UpLoadBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        /**
         * Also sent back in the repair request body (UpRepairBean.files).
         */
        public static class ImageBean {

            /**
             * UpLoadNewBean.DataBean.ImageBean has the same four fields with setters, so values
             * can be copied across one by one.
             */
            private String id;
            private String url;
            private String thumbnail;
            private String path;

            public String getId() {
                return id;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
