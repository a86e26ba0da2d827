/*
 * Nested model of message-center counts: an overall unread count plus lease and bill groups, each
 * with its own unread count and the date and title of its first message. Counts are strings, and
 * no field here carries @Expose.
 */
package com.renlelin.rentalhouse.dataclass;

public class CenterMsgDataClass extends DataClass{

    public CenterMsgInfo data;

    public static class CenterMsgInfo {
        public MsgInfo msg;
        public String unread_count;
    }

    public static class MsgInfo {
        public LeaseInfo lease;
        public BillInfo bill;
    }

    public static class BillInfo {
        public String unread_count;
        public firstInfo first;
    }

    public static class LeaseInfo {
        public String unread_count;
        public firstInfo first;
    }

    public static class firstInfo {
        public String date;
        public String title;
    }

}
