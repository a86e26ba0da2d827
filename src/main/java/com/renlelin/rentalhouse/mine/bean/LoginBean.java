package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.BaseBean;

/**
 * Log-in reply, also kept as the cached user under the "userInfo" key. The member sits under
 * data.member.
 */
public class LoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private MemberBean member;

        public MemberBean getMember() {
            return member;
        }

        public static class MemberBean {
            private int id;
            private String cellphone;
            /**
             * true for a member created by this log-in (a first WeChat binding).
             */
            private boolean is_new;

            public int getId() {
                return id;
            }

            public String getCellphone() {
                return cellphone;
            }

            public boolean isIs_new() {
                return is_new;
            }
        }
    }
}
