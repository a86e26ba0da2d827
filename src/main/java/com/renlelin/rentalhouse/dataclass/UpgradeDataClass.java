/*
 * Response model for a version check: data.aos_versions gives a release's version name,
 * int_version, download URL, update notes and enforced flag. Even int_version and enforced are
 * strings, so comparing them needs parsing first.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

public class UpgradeDataClass extends DataClass{

    @Expose
    public versionInfoData data;

    public static class versionInfoData{
        @Expose
        public aosVersionsInfo aos_versions;
    }

    public static class aosVersionsInfo{
        @Expose
        public String id;
        @Expose
        public String int_version;
        @Expose
        public String download_url;
        @Expose
        public String update_content;
        @Expose
        public String created_at;
        @Expose
        public String version;
        @Expose
        public String enforced;
    }
}
