/*
 * Page of favourite houses: each CollectionBean wraps one house in the same shape as a home-list
 * house.
 */
package com.renlelin.rentalhouse.mine.bean;

import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;
import com.renlelin.rentalhouse.home.bean.PageBean;

import java.util.List;

/**
 * A page of the member's favourite houses (house/collections).
 */
public class FavoriteBean extends PageBean<FavoriteBean.DataBean> {

    public static class DataBean {

        private List<CollectionBean> collection;

        public List<CollectionBean> getCollection() {
            return collection;
        }

        public static class CollectionBean {

            private HouseBean house;

            public HouseBean getHouse() {
                return house;
            }

            /**
             * Empty subclass, so it has exactly the inherited fields and can be passed wherever
             * the home-list house type is expected.
             */
            public static class HouseBean extends HomeHouseListBean.DataBean.HouseBean {
            }
        }
    }
}
