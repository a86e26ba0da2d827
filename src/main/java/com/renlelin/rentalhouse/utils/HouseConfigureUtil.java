/*
 * Turns a feature-to-flag map into a list with each entry whose value is 1 first and all others
 * after, each group in the map's iteration order; a null map gives an empty list.
 */
package com.renlelin.rentalhouse.utils;

import com.renlelin.rentalhouse.home.bean.HouseConfigureBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HouseConfigureUtil {

    public static List<HouseConfigureBean> getHouseConfig(Map<String, Integer> map) {
        if (map == null) {
            return new ArrayList<>();
        }
        Set<Map.Entry<String, Integer>> entries = map.entrySet();
        List<HouseConfigureBean> presentList = new ArrayList<>();
        List<HouseConfigureBean> absentList = new ArrayList<>();

        for (Map.Entry<String, Integer> m : entries) {
            // The value is unboxed here, so a null value throws. E.g. entries iterated as wifi=1,
            // bed=0, tv=1 give wifi, tv, bed.
            if (m.getValue() == 1) {
                presentList.add(new HouseConfigureBean(m.getValue(), m.getKey()));
            } else {
                absentList.add(new HouseConfigureBean(m.getValue(), m.getKey()));
            }
        }

        presentList.addAll(absentList);
        return presentList;
    }
}
