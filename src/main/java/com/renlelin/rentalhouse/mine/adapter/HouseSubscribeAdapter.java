/*
 * Lists house entries, each with a cover image, summary, address, a look time and a state shown on
 * a checkbox, and forwards row taps to a listener. Rows live in the inherited datas list and are
 * filled in _onBindViewHolder. A caller can later mark one row as revoked with notifyItem, which
 * edits the bean and rebinds only that row, so the change shows without reloading the list.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.mine.bean.HouseSubscribeBean;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;

public class HouseSubscribeAdapter extends BaseRecyclerViewAdapter<HouseSubscribeBean.DataBean.InvitationBean, HouseSubscribeAdapter.HouseSubscribeViewHolder> {

    private RequestOptions options;
    private ItemOnclickListener<Integer> itemOnclickListener;

    public HouseSubscribeAdapter(Context context) {
        super(context);
        // Same rounded, placeholder-backed Glide options for every cover image.
        this.options=new RequestOptions().placeholder(R.drawable.ic_house_list_default_bg).error(R.drawable.ic_house_list_default_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(context, 10));
    }

    /**
     * 启动item点击事件数据接口
     */
    public void setItemOnclickListener(ItemOnclickListener<Integer> itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public HouseSubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseSubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_house_subscribe_list,parent,false));
    }

    @Override
    protected void _onBindViewHolder(HouseSubscribeViewHolder holder, final int realPosition) {
        HouseSubscribeBean.DataBean.InvitationBean mData = datas.get(realPosition);
        // Only state 1 checks the box and every other value unchecks it; both branches run, so a
        // recycled row never keeps an old check.
        if (mData.getState() == 1){
            holder.cbState.setChecked(true);
        }else {
            holder.cbState.setChecked(false);
        }
        // getHouse() is dereferenced three times here, so each entry must carry a house object.
        Glide.with(context).load(mData.getHouse().getCover_image_url()).apply(options).into(holder.ivHouseImage);
        holder.tvHouseName.setText(mData.getHouse().getSummary_info());
        holder.tvHouseLocation.setText(mData.getHouse().getAddress());
        holder.tvTime.setText(AppUtils.getTimeFormat(mData.getLook_time()));
        // The label comes from state_text, separately from the checked state, so the two can
        // disagree if the bean's fields do.
        holder.cbState.setText(mData.getState_text());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and id are read at click time, e.g. a tap on the second row with id 42
                // calls itemOnclick(1, 42).
                int position = holder.getLayoutPosition();
                int id = datas.get(position).getId();
                // Until setItemOnclickListener is called, row taps do nothing.
                if (itemOnclickListener != null){

                    itemOnclickListener.itemOnclick(position,id);
                }
            }
        });
    }

    /**
     * The position is an index into datas; state 2 is not 1, so the rebound row shows an unchecked
     * box with the new label.
     */
    public void notifyItem(int position) {
        datas.get(position).setState(2);
        datas.get(position).setState_text("已撤销");
        // Rebinds only this row instead of the whole list.
        notifyItemChanged(position);
    }

    public class HouseSubscribeViewHolder extends RecyclerView.ViewHolder {

        private TextView tvHouseLocation;
        private TextView tvHouseName;
        private TextView tvTime;
        private CheckBox cbState;
        private ImageView ivHouseImage;

        public HouseSubscribeViewHolder(View itemView) {
            super(itemView);
            cbState = (CheckBox) itemView.findViewById(R.id.cb_house_subscribe_state);
            tvHouseName = (TextView) itemView.findViewById(R.id.tv_house_subscribe_house_name);
            ivHouseImage = (ImageView) itemView.findViewById(R.id.iv_house_subscribe_house_image);
            tvHouseLocation = (TextView) itemView.findViewById(R.id.tv_house_subscribe_house_location);
            tvTime = (TextView) itemView.findViewById(R.id.tv_house_subscribe_house_time);
        }
    }
}
