/*
 * Response model listing communities as id and name pairs under data.communities, alongside the
 * status code and message inherited from the base class.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CommunitiesData extends DataClass {

    @Expose
    public CommunitiesInfo data;

    public static class CommunitiesInfo {
        @Expose
        public List<Communities> communities;
    }

    public static class Communities {
        @Expose
        public String id;
        @Expose
        public String name;
    }

}
