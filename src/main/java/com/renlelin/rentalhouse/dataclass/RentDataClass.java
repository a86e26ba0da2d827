/*
 * Response model for a tenant's lease: data.lease carries the lease number and statuses, deposit
 * and rent amounts, the contract URL and period, plus nested house and tenant records. Amounts,
 * dates and statuses all arrive as strings.
 */
package com.renlelin.rentalhouse.dataclass;

import com.google.gson.annotations.Expose;

public class RentDataClass extends DataClass{

    @Expose
    public RentInfoDataClass data;

    public static class RentInfoDataClass{
        @Expose
        public leaseRoomerInfo lease;
    }



    /**
     * Holds two ids, id and lease_roomer_id, and two statuses, roomer_status and
     * lease_roomer_status; keep each pair distinct when reading.
     */
    public static class leaseRoomerInfo{
        @Expose
        public String number;
        @Expose
        public houseInfo house;
        @Expose
        public String deposit_amount_figure;
        @Expose
        public String sale_price_figure;
        @Expose
        public String roomer_status;
        @Expose
        public roomerInfo member_info;
        @Expose
        public String contract_url;
        @Expose
        public String checked_status;
        @Expose
        public String status_name;
        @Expose
        public String month_deposit_name;
        @Expose
        public String month_rent_name;
        @Expose
        public String id;
        @Expose
        public String lease_roomer_id;
        @Expose
        public String next_pay_day;
        @Expose
        public String lease_roomer_status;
        @Expose
        public String start_to_end;
    }

    /**
     * Describes the rented house: location parts from city name down to full address, floor, room
     * type, area and monthly rent, all as strings.
     */
    public static class houseInfo{
        @Expose
        public String type;
        @Expose
        public String community_name;
        @Expose
        public String floor;
        @Expose
        public String district_name;
        @Expose
        public String room_type;
        @Expose
        public String building_info;
        @Expose
        public String area;
        @Expose
        public String full_address;
        @Expose
        public String id;
        @Expose
        public String city_name;
        @Expose
        public String type_name;
        @Expose
        public String type_num;
        @Expose
        public String name;
        @Expose
        public String month_rent;
    }

    /**
     * Tenant identity stored under member_info: sex, name and phone.
     */
    public static class roomerInfo{
        @Expose
        public String sex;
        @Expose
        public String name;
        @Expose
        public String cellphone;
    }
}
