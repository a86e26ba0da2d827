/*
 * Response model carrying only the ids of communities under data.communities, each id kept as the
 * string sent.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CheckProjectDataClass extends DataClass {

    @Expose
    public projectInfo data;

    public static class projectInfo {
        @Expose
        public List<project> communities;
    }

    public static class project {
        @Expose
        public String id;
    }
}
