/*
 * Shared base that the response models in this package extend, holding the two envelope keys to
 * which each subclass adds its own data field.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataClass {
    /**
     * 响应码
     */
    @Expose
    @SerializedName("status_code")
    public String code;

    /**
     * 响应信息
     */
    @Expose
    @SerializedName("message")
    public String message;
}
