/*
 * Builds in-memory lists for a house-search screen: it flattens the children of an area tree into
 * HouseAreaBean rows one level at a time, and fills filter and sort option lists with fixed
 * entries. Every method appends to the list the caller passes in and returns that same list, so
 * the caller owns the list and may chain calls on it. Nothing is cleared first, so calling a
 * method twice on one list duplicates its entries. No state is kept between calls.
 */
package com.renlelin.rentalhouse.utils;

import com.renlelin.rentalhouse.home.bean.AreaBean;
import com.renlelin.rentalhouse.home.bean.HouseAreaBean;
import com.renlelin.rentalhouse.home.bean.HouseChooseBean;
import com.renlelin.rentalhouse.home.bean.HouseSortBean;

import java.util.ArrayList;
import java.util.List;

public class AreaUtil {
    /**
     * Appends one HouseAreaBean per direct child of areaBean, copying id, pid and name and marking
     * each row with the caller's hasChilde flag; a null children list returns the input unchanged.
     * It differs from getOneLevel only in that the caller chooses the flag instead of it being
     * fixed at true.
     */
    public static List<HouseAreaBean> getOneLevelSecond(AreaBean areaBean, List<HouseAreaBean> listOneLevel, boolean hasChilde) {
        List<AreaBean.ChildrenBeanX> children = areaBean.getChildren();
        if (children == null) {
            return listOneLevel;
        }
        for (AreaBean.ChildrenBeanX childLevel : children) {
            listOneLevel.add(new HouseAreaBean(childLevel.getId(), childLevel.getPid(), childLevel.getName(), hasChilde));
        }
        return listOneLevel;
    }

    /**
     * Same walk as getOneLevelSecond with the flag always true, so every first-level row is marked
     * as having sub-areas whether or not its own children list holds anything.
     */
    public static List<HouseAreaBean> getOneLevel(AreaBean areaBean, List<HouseAreaBean> listOneLevel) {
        List<AreaBean.ChildrenBeanX> children = areaBean.getChildren();
        if (children == null) {
            return listOneLevel;
        }
        for (AreaBean.ChildrenBeanX childLevel : children) {
            listOneLevel.add(new HouseAreaBean(childLevel.getId(), childLevel.getPid(), childLevel.getName(), true));
        }
        return listOneLevel;
    }

    /**
     * Goes one level deeper: takes a first-level child and appends its ChildrenBean entries, each
     * flagged true; a null children list leaves the passed list as it was.
     */
    public static List<HouseAreaBean> getTwoLevel(AreaBean.ChildrenBeanX areaTwoBean, List<HouseAreaBean> listTwoLevel) {
        List<AreaBean.ChildrenBeanX.ChildrenBean> children = areaTwoBean.getChildren();
        if (children == null) {
            return listTwoLevel;
        }
        for (AreaBean.ChildrenBeanX.ChildrenBean childLevel : children) {
            listTwoLevel.add(new HouseAreaBean(childLevel.getId(), childLevel.getPid(), childLevel.getName(), true));
        }
        return listTwoLevel;
    }

    /**
     * Appends five filter groups, each a titled HouseChooseBean holding its ItemChoose options as
     * id/label pairs. The group built third is appended second, so the list order is one, three,
     * two, four, five rather than creation order, and anything indexing the result by position
     * sees that order.
     */
    public static List<HouseChooseBean> getChooseDataList(List<HouseChooseBean> chooseList) {
        HouseChooseBean oneChoose = new HouseChooseBean("居室");
        HouseChooseBean twoChoose = new HouseChooseBean("房源类型");
        HouseChooseBean threeChoose = new HouseChooseBean("类型");

        HouseChooseBean fourChoose = new HouseChooseBean("房间配置");
        HouseChooseBean fiveChoose = new HouseChooseBean("房屋面积");

        ArrayList<HouseChooseBean.ItemChoose> oneItem = new ArrayList<>();
        ArrayList<HouseChooseBean.ItemChoose> twoItem = new ArrayList<>();
        ArrayList<HouseChooseBean.ItemChoose> threeItem = new ArrayList<>();
        ArrayList<HouseChooseBean.ItemChoose> fourItem = new ArrayList<>();
        ArrayList<HouseChooseBean.ItemChoose> fiveItem = new ArrayList<>();

        oneItem.add(new HouseChooseBean.ItemChoose("1", "一居室"));
        oneItem.add(new HouseChooseBean.ItemChoose("2", "二居室"));
        oneItem.add(new HouseChooseBean.ItemChoose("3", "三居室"));
        oneChoose.setItemChoose(oneItem);

        twoItem.add(new HouseChooseBean.ItemChoose("public", "公租房"));
        twoItem.add(new HouseChooseBean.ItemChoose("talent", "人才房"));
        twoItem.add(new HouseChooseBean.ItemChoose("leasehold", "租赁房"));
        twoItem.add(new HouseChooseBean.ItemChoose("apartment", "公寓房"));
        twoItem.add(new HouseChooseBean.ItemChoose("officebuilding", "写字楼"));
        twoItem.add(new HouseChooseBean.ItemChoose("shops", "商铺"));
        twoItem.add(new HouseChooseBean.ItemChoose("other", "其他"));
        twoChoose.setItemChoose(twoItem);

        threeItem.add(new HouseChooseBean.ItemChoose("whole", "整租"));
        threeItem.add(new HouseChooseBean.ItemChoose("branch", "合租"));
        threeChoose.setItemChoose(threeItem);

        fourItem.add(new HouseChooseBean.ItemChoose("heat", "暖气"));
        fourItem.add(new HouseChooseBean.ItemChoose("gas_stove", "燃气"));
        fourItem.add(new HouseChooseBean.ItemChoose("simple", "简装"));
        fourItem.add(new HouseChooseBean.ItemChoose("hardcover", "精装"));
        fourChoose.setItemChoose(fourItem);

        // Area ids carry a lower and an upper bound separated by a comma, such as "30,50"; the
        // last option carries only the single value "111", with no upper bound.
        fiveItem.add(new HouseChooseBean.ItemChoose("0,29", "30㎡以下"));
        fiveItem.add(new HouseChooseBean.ItemChoose("30,50", "30-50㎡"));
        fiveItem.add(new HouseChooseBean.ItemChoose("50,70", "50-70㎡"));
        fiveItem.add(new HouseChooseBean.ItemChoose("70,90", "70-90㎡"));
        fiveItem.add(new HouseChooseBean.ItemChoose("90,110", "90-110㎡"));
        fiveItem.add(new HouseChooseBean.ItemChoose("111", "110㎡以上"));
        fiveChoose.setItemChoose(fiveItem);


        chooseList.add(oneChoose);
        chooseList.add(threeChoose);
        chooseList.add(twoChoose);
        chooseList.add(fourChoose);
        chooseList.add(fiveChoose);
        return chooseList;
    }
    /**
     * Appends only the housing-type group, with the same seven ids and labels as that group in
     * getChooseDataList.
     */
    public static List<HouseChooseBean> getChooseDataList2(List<HouseChooseBean> chooseList) {
        HouseChooseBean twoChoose = new HouseChooseBean("房源类型");
        ArrayList<HouseChooseBean.ItemChoose> twoItem = new ArrayList<>();


        twoItem.add(new HouseChooseBean.ItemChoose("public", "公租房"));
        twoItem.add(new HouseChooseBean.ItemChoose("talent", "人才房"));
        twoItem.add(new HouseChooseBean.ItemChoose("leasehold", "租赁房"));
        twoItem.add(new HouseChooseBean.ItemChoose("apartment", "公寓房"));
        twoItem.add(new HouseChooseBean.ItemChoose("officebuilding", "写字楼"));
        twoItem.add(new HouseChooseBean.ItemChoose("shops", "商铺"));
        twoItem.add(new HouseChooseBean.ItemChoose("other", "其他"));
        twoChoose.setItemChoose(twoItem);


        chooseList.add(twoChoose);
        return chooseList;
    }

    /**
     * Appends four sort options; each HouseSortBean pairs a label with a code string, and the
     * codes are not in list order (5, 1, 4, 3), so the code and not the list index identifies the
     * choice.
     */
    public static List<HouseSortBean> getSortDataList(List<HouseSortBean> houseSortBeans) {
        houseSortBeans.add(new HouseSortBean("推荐排序", "5"));
        houseSortBeans.add(new HouseSortBean("最新发布", "1"));
        houseSortBeans.add(new HouseSortBean("价格从低到高", "4"));
        houseSortBeans.add(new HouseSortBean("价格从高到低", "3"));
        return houseSortBeans;
    }

    /**
     * Appends six rent ranges whose codes run "1" to "6" in list order, where "1" is the
     * unrestricted option.
     */
    public static List<HouseSortBean> getRentDataList(List<HouseSortBean> houseSortBeans) {
        houseSortBeans.add(new HouseSortBean("不限", "1"));
        houseSortBeans.add(new HouseSortBean("800元以下", "2"));
        houseSortBeans.add(new HouseSortBean("800-1000元", "3"));
        houseSortBeans.add(new HouseSortBean("1000-1500元", "4"));
        houseSortBeans.add(new HouseSortBean("1500-2000元", "5"));
        houseSortBeans.add(new HouseSortBean("2000元以上", "6"));
        return houseSortBeans;
    }
}
