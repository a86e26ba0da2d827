/*
 * Binds rows and keeps selectedMap the same way as HouseChooseAdapter, for a layout of three
 * filter groups. getSelectParameters1 reads row 0 as rent type, row 1 as room type and row 2 as
 * room count. It then passes the ids, or null for a group with no picks, to IChooseParameters1.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.HouseChooseBean;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HouseChooseAdapter1 extends CommonAdapter<HouseChooseBean> {
    //装Item里的点击信息
    Map<Integer, Set<Integer>> selectedMap = new HashMap<>();
    /**
     * Rows must be in the order getSelectParameters1 expects: rent type, room type, room count.
     */
    private List<HouseChooseBean> datas;

    public HouseChooseAdapter1(Context context, int layoutId, List<HouseChooseBean> datas) {
        super(context, layoutId, datas);
        this.datas = datas;
    }

    @Override
    public void convert(ViewHolder holder, HouseChooseBean houseChooseBean) {
        TagFlowLayout tagFlowLayout = (TagFlowLayout) holder.getView(R.id.tfl_house_resource_choose);
        // -1 in both branches, so every row gets the same max select count.
        if (holder.getItemPosition() == datas.size() - 1) {
            tagFlowLayout.setMaxSelectCount(-1);
        } else {
            tagFlowLayout.setMaxSelectCount(-1);
        }
        TextView tvTitle = (TextView) holder.getView(R.id.tv_house_resource_choose_title);
        tvTitle.setText(houseChooseBean.getName());
        TagAdapter<HouseChooseBean.ItemChoose> tagAdapter = new TagAdapter<HouseChooseBean.ItemChoose>(houseChooseBean.getItemChoose()) {
            @Override
            public View getView(FlowLayout parent, int position, HouseChooseBean.ItemChoose o) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_tfl_tv, parent, false);
                tv.setText(o.getName());
                return tv;
            }
        };

        tagFlowLayout.setAdapter(tagAdapter);
        // Restores this row's picks from selectedMap; a row that was never picked passes null.
        tagAdapter.setSelectedList(selectedMap.get(holder.getItemPosition()));//给里面数值 让item进行选中
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Replaces the row's picks with the set from the layout, keyed by row position.
                selectedMap.put(holder.getItemPosition(), selectPosSet);//将里面的数据状态改变

            }
        });
    }

    /**
     * 列表所有的选择置空
     */
    public void resetSelect() {
        selectedMap.clear();
        // Rebinds so each row reloads its picks from the empty map.
        notifyDataSetChanged();
    }

    public Map<Integer, Set<Integer>> getSelectedMap() {
        // Returns the map itself, not a copy.
        return selectedMap;
    }

    public void getSelectParameters1(IChooseParameters1 chooseParameters) {
        Set<Integer> list_RoomCount = null;
        Set<String> list_RoomType = null;
        Set<String> list_RentType = null;                //租赁方式

        // Keys other than 0, 1 and 2 are ignored, so picks in any row past the third never reach
        // the callback.
        for (Iterator<Map.Entry<Integer, Set<Integer>>> it = selectedMap.entrySet().iterator(); it.hasNext(); ) {

            Map.Entry<Integer, Set<Integer>> item = it.next();
            int key = item.getKey();
            Set<Integer> value = item.getValue();

            //房间数
            if (key == 2) {
                Iterator<Integer> iterator = value.iterator();
                Set<Integer> list_RoomCount_temp = new HashSet<>();
                while (iterator.hasNext()) {
                    // Row 2 ids are parsed to Integer; a non-numeric id throws
                    // NumberFormatException. For example, picking tag 0 of row 2 whose id is "2"
                    // gives {2}.
                    list_RoomCount_temp.add(Integer.valueOf(datas.get(key).getItemChoose().get(iterator.next()).getId()));
                }
                list_RoomCount = list_RoomCount_temp;
            }


            //房屋类型
            if (key == 1) {
                Iterator<Integer> iterator = value.iterator();
                Set<String> list_RoomType_temp = new HashSet<>();
                while (iterator.hasNext()) {
                    list_RoomType_temp.add(datas.get(key).getItemChoose().get(iterator.next()).getId());
                }
                list_RoomType = list_RoomType_temp;

            }

            //租赁方式
            if (key == 0) {
                Iterator<Integer> iterator = value.iterator();
                Set<String> list_RentType_temp = new HashSet<>();
                while (iterator.hasNext()) {
                    list_RentType_temp.add(datas.get(key).getItemChoose().get(iterator.next()).getId());
                }
                list_RentType = list_RentType_temp;
            }
        }
        // An emptied row becomes null, the same as a row that was never touched.
        if (list_RoomCount != null) {
            if (list_RoomCount.size() == 0) {
                list_RoomCount = null;
            }
        }
        if (list_RoomType != null) {
            if (list_RoomType.size() == 0) {
                list_RoomType = null;
            }
        }
        if (list_RentType != null) {
            if (list_RentType.size() == 0) {
                list_RentType = null;
            }
        }
        // Each method is called once, in this order, with a set or null.
        chooseParameters.getRoomCount(list_RoomCount);
        chooseParameters.getRoomType(list_RoomType);
        chooseParameters.getRentType(list_RentType);
    }

    /**
     * Receives the three sets from getSelectParameters1.
     */
    public interface IChooseParameters1 {
        void getRentType(Set<String> rentList);

        void getRoomCount(Set<Integer> roomCount);

        void getRoomType(Set<String> roomTypeString);

    }
}
