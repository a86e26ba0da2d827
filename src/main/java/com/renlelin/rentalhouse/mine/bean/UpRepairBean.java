/*
 * Wraps a list of UpLoadBean image records in a single files field with a plain getter and setter.
 */
package com.renlelin.rentalhouse.mine.bean;

import java.util.List;

public class UpRepairBean {

    List<UpLoadBean.DataBean.ImageBean> files;

    public List<UpLoadBean.DataBean.ImageBean> getFiles() {
        return files;
    }

    public void setFiles(List<UpLoadBean.DataBean.ImageBean> files) {
        this.files = files;
    }
}
