/*
 * Response model for a member profile under data.member, covering identity, contact and avatar
 * fields, authentication status and name, last login time and a few housing-related fields. Every
 * field, flags and dates included, is a string, so callers parse where a number, boolean or date
 * is needed.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

public class UserInfoData extends DataClass {

    @Expose
    public userInfoData data;

    public static class userInfoData{
        @Expose
        public memberInfo member;
    }

    public static class memberInfo{
        @Expose
        public String id;
        @Expose
        public String is_authentica;
        @Expose
        public String name;
        @Expose
        public String cellphone;
        @Expose
        public String avatar;
        @Expose
        public String sex;
        @Expose
        public String last_logged_at;
        @Expose
        public String authentica_name;
        @Expose
        public String living_object;
        @Expose
        public String work_id;
        @Expose
        public String birthday;
        @Expose
        public String house_type;
    }

}
