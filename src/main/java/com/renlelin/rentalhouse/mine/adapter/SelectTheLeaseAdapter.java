/*
 * Lists the user's leases with cover image, address, lease number and status, and lets one be
 * picked through a row checkbox. Selection is kept on the data items and in leaseId. A checkbox
 * click clears every item, marks the clicked one, reports it to the SelectTheLeaseDataView
 * callback, stores its lease id and redraws; each later bind then derives every item's flag from
 * that id. editFavorite toggles an edit flag, empties houseIds and calls into FavoriteActivity, so
 * that call needs the adapter's context to be that activity.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.mine.activity.FavoriteActivity;
import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;
import com.renlelin.rentalhouse.mine.serverView.SelectTheLeaseDataView;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class SelectTheLeaseAdapter extends BaseRecyclerViewAdapter<SelectTheLeaseBean.DataBean.leaseInfo, SelectTheLeaseAdapter.SelectTheLeaseViewHolder> {

    /**
     * Set only by editFavorite, and each change redraws every row.
     */
    private boolean edit;

    /**
     * Returned live by getHouseId and emptied when editing is switched off.
     */
    private List<Integer> houseIds = new ArrayList<>();
    private RequestOptions options;
    /**
     * Lease id of the last item picked by checkbox; while it is null or empty, binds keep whatever
     * selection flag the data already carries.
     */
    private String leaseId;
    /**
     * Receives the picked lease as soon as its checkbox is clicked.
     */
    private SelectTheLeaseDataView selectTheLeaseDataView;

    public SelectTheLeaseAdapter(Context context, SelectTheLeaseDataView selectTheLeaseDataView) {
        super(context);
        this.selectTheLeaseDataView = selectTheLeaseDataView;
        // Shared by every bind; the rounding radius here is 10.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
    }


    @Override
    public SelectTheLeaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectTheLeaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_lease_list,parent,false));
    }

    @Override
    protected void _onBindViewHolder(SelectTheLeaseViewHolder holder, int realPosition) {
        // datas and context come from BaseRecyclerViewAdapter, and realPosition indexes datas
        // directly.
        SelectTheLeaseBean.DataBean.leaseInfo leaseInfoBean = datas.get(realPosition);
        Glide.with(context).load(leaseInfoBean.getCover_image_url()).apply(options).into(holder.ivImage);
        holder.tvHouseName.setText(leaseInfoBean.getAddress());
        // Puts a fixed label in front of the lease number.
        holder.tvHouseSetting.setText("合同编号："+leaseInfoBean.getNumber());
        holder.tvSignContract.setText(leaseInfoBean.getStatus_name());

        // Once a lease has been picked, this overrides each item's stored flag. After picking
        // lease id "7", the item with id "7" becomes selected and every other bound item is
        // cleared, even if the server data had marked it.
        if (leaseId != null && !TextUtils.isEmpty(leaseId)){
            if (leaseId.equals(datas.get(realPosition).getLease_id())){
                leaseInfoBean.setSelected(true);
            }else{
                leaseInfoBean.setSelected(false);
            }
        }

        // The checkbox is set in both branches because holders are recycled, and a reused row
        // would otherwise show the previous row's state.
        if (datas.get(realPosition).isSelected()) {
            holder.cbSelector.setChecked(true);
        } else {
            holder.cbSelector.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Clearing every item first leaves only the clicked one selected. leaseId is stored so
        // later binds apply the choice again, and notifyDataSetChanged redraws all rows so the old
        // check mark goes away.
        holder.cbSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (SelectTheLeaseBean.DataBean.leaseInfo bean:datas){
                    bean.setSelected(false);
                }
                datas.get(realPosition).setSelected(true);
                // The callback gets the picked item before the list is redrawn.
                selectTheLeaseDataView.homeData(datas.get(realPosition));
                leaseId = datas.get(realPosition).getLease_id();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Turning editing off empties houseIds and passes View.GONE to the activity's
     * tvDeleteVisibility. The cast throws ClassCastException if the context is any other class.
     * The flag is stored and every row redrawn in both cases.
     */
    public void editFavorite(boolean edit) {
        if (!edit) {
            houseIds.clear();
            ( (FavoriteActivity) context).tvDeleteVisibility(View.GONE);
        }
        this.edit = edit;
        notifyDataSetChanged();
    }

    /**
     * True once at least one lease is loaded.
     */
    public boolean hasData() {
        return datas.size() != 0;
    }



    /**
     * Returns the live list, not a copy, so the caller sees it emptied when editFavorite(false)
     * runs.
     */
    public List<Integer> getHouseId() {
        return houseIds;
    }

    /**
     * Looks up each row's views once per inflated layout so that binds reuse them.
     */
    public class SelectTheLeaseViewHolder extends RecyclerView.ViewHolder {

        private CheckBox cbSelector;
        private LinearLayout llContent;
        private ImageView ivImage;
        private TextView tvHouseName;
        private TextView tvHouseSetting,tvSignContract;

        public SelectTheLeaseViewHolder(View itemView) {
            super(itemView);
            cbSelector = (CheckBox) itemView.findViewById(R.id.cb_favorite_delete);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_favorite_content);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_house_favorite_image);
            tvHouseName = (TextView) itemView.findViewById(R.id.tv_house_favorite_name);
            tvHouseSetting = (TextView) itemView.findViewById(R.id.tv_house_favorite_setting);
            tvSignContract = (TextView) itemView.findViewById(R.id.tvSignContract);
        }
    }
}
