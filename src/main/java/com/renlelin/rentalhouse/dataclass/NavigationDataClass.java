/*
 * Response model for a navigation list: each entry gives an id, name, logo path, attribute and an
 * external URL. Flags such as is_external and is_login arrive as strings, so readers compare text
 * rather than booleans.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

import java.util.List;

public class NavigationDataClass extends DataClass{

    @Expose
    public NavigationData data;

    public static class NavigationData{
        @Expose
        public List<navInfo> nav;
    }

    public static class navInfo{
        @Expose
        public String id;
        @Expose
        public String nav_attribute;
        @Expose
        public String external_url;
        @Expose
        public String name;
        @Expose
        public String is_external;
        @Expose
        public String logo_path;
        @Expose
        public String is_login;
    }
}
