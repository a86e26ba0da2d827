/*
 * Reads the reply for a single viewing booking. data.invitation is parsed into an InvitationBean
 * that inherits id, state, state_text, look_time and house from the list item. It adds when the
 * booking was made, the booker's name and phone, and a remark.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.BaseBean;

/**
 * One house viewing booking (invitations/{id}).
 */
public class HouseSubscribeDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private InvitationBean invitation;

        public InvitationBean getInvitation() {
            return invitation;
        }

        /**
         * Extending the list item means code written for the list's InvitationBean also accepts
         * this detail object.
         */
        public static class InvitationBean extends HouseSubscribeBean.DataBean.InvitationBean {

            private String created_at;
            private String book_name;
            private String book_phone;
            private String remark;

            public String getCreated_at() {
                return created_at;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getBook_phone() {
                return book_phone;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
