/*
 * Lists protocol entries by name and opens DisagreeProtocolActivity for the tapped one via
 * launchForResult, passing its agreement, fund contract id, row position and the number 11000.
 * updateData removes a row by position. The constructor stores the caller's list by reference, so
 * that removal also changes the caller's list.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.UserProtocolListData;
import com.renlelin.rentalhouse.mine.activity.DisagreeProtocolActivity;
import com.renlelin.rentalhouse.mine.activity.ProtocolSettingActivity;

import java.util.List;

public class UserAgreeProtocolAdapter extends RecyclerView.Adapter<UserAgreeProtocolAdapter.UserProcotolHolder> {
    private Context context;

    private List<UserProtocolListData.ProtocolInfo> mList;

    /**
     * Removes the entry from the shared list and rebinds every row. A position outside 0 to size-1
     * throws IndexOutOfBoundsException.
     */
    public void updateData(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public UserAgreeProtocolAdapter(Context context, List<UserProtocolListData.ProtocolInfo> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public UserProcotolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserProcotolHolder(LayoutInflater.from(context).inflate(R.layout.item_agree_protocol, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserProcotolHolder holder, int position) {
        final UserProtocolListData.ProtocolInfo info = mList.get(position);
        holder.protocolName.setText(info.getName());
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the adapter's context to be a ProtocolSettingActivity, or the
                // tap throws ClassCastException. getAdapterPosition is read at tap time, so it
                // reflects removals made after binding: after row 0 is removed, the row first
                // bound at 2 reports 1.
                DisagreeProtocolActivity.launchForResult((ProtocolSettingActivity)context, info.getAgreement(),
                        info.getFund_contract_id(), holder.getAdapterPosition(), 11000);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class UserProcotolHolder extends RecyclerView.ViewHolder {

        private RelativeLayout itemLayout;

        private TextView protocolName;

        public UserProcotolHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.layout_go_protocol);
            protocolName = (TextView) itemView.findViewById(R.id.tv_protocol_name);
        }

    }
}
