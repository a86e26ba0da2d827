/*
 * Response model whose data holds only check_status, a string the caller must interpret.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

public class VerificateDataClass extends DataClass {

    @Expose
    public DataInfo data;

    public static class DataInfo {
        @Expose
        public String check_status;
    }
}
