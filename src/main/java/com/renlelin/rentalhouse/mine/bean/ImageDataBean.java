/*
 * Response model that adds to the BaseBean fields a data object, which wraps one image record of
 * id, path, url and thumbnail strings in the nested shape data.image.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.BaseBean;

public class ImageDataBean extends BaseBean{

        private myImageDataBean data;

        public myImageDataBean getData() {
            return data;
        }

        public void setData(myImageDataBean data) {
            this.data = data;
        }

    public static class myImageDataBean {

            private ImageForData image;

            public ImageForData getImage() {
                return image;
            }

            public void setImage(ImageForData image) {
                this.image = image;
            }

            /**
             * The four fields of the image record are held as plain strings.
             */
            public static class ImageForData {

                private String id;
                private String path;
                private String url;
                private String thumbnail;
            }

    }

}
