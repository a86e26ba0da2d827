/*
 * Wraps a payload object whose public image field holds an ImageForData record.
 */
package com.renlelin.rentalhouse.home.bean;

public class ImageDataBean extends BaseBean {
    public ImageDataBean.myImageDataBean getData() {
        return data;
    }

    public void setData(ImageDataBean.myImageDataBean data) {
        this.data = data;
    }

    private ImageDataBean.myImageDataBean data;
    public static class myImageDataBean{
        public ImageDataBean.ImageForData  image;

    }

    /**
     * Its path, url, thumbnail and id are private, and this class declares no accessors for them.
     */
    public static  class ImageForData{
        private String path;
        private String url;
        private String thumbnail;
        private String id;

    }

}
