/*
 * Builds the avatar part of a member update. The caller creates an ImageBean, fills its four
 * fields through the setters, and hands it to a DataBean with setImage. The outer class has no
 * fields, so only the nested types carry data.
 */
package com.renlelin.rentalhouse.mine.bean;

/**
 * The new avatar sent as the body of the member update.
 */
public class UpLoadNewBean {

    public static class DataBean {

        private ImageBean image;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        /**
         * Write-only here: it has no getters, so its values are read only when the object is
         * serialised.
         */
        public static class ImageBean {

            private String id;
            private String url;
            private String thumbnail;
            private String path;

            public void setId(String id) {
                this.id = id;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public void setPath(String path) {
                this.path = path;
            }
        }
    }
}
