/*
 * Response model for starting a repair request: data.lease_info gives the lease number, tenant
 * name, phone and summary, plus the repair types on offer, each as an id and name pair.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

public class RepairInfoDataClass extends DataClass{

    @Expose
    public RepairInfo data;

    public static class RepairInfo{
        @Expose
        public Repair lease_info;
    }

    public static class Repair{
        @Expose
        public List<typesInfo> types;
        @Expose
        public String lease_number;
        @Expose
        public String name;
        @Expose
        public String cellphone;
        @Expose
        public String summary_info;
    }

    public static class typesInfo{
        @Expose
        public String id;
        @Expose
        public String name;
    }
}
