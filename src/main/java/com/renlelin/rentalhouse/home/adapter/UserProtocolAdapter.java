/*
 * Lists protocol entries with a name and one of two status labels, and opens AgreeProtocolActivity
 * for a tapped row through launchForResult with its agreement, company id, row position and the
 * number 1100. updateData changes one entry's status in place and rebinds, which switches that
 * row's labels. The constructor stores the caller's list by reference, so the caller sees the
 * status changes too.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.bean.UserProtocolData;
import com.renlelin.rentalhouse.mine.activity.AgreeProtocolActivity;
import com.renlelin.rentalhouse.mine.activity.WalletActivity;

import java.util.List;

public class UserProtocolAdapter extends RecyclerView.Adapter<UserProtocolAdapter.UserProcotolHolder> {
    private Context context;

    private List<UserProtocolData.ProtocolInfo> mList;

    /**
     * Mutates the stored entry rather than replacing it. For example, updateData(2, 1) makes row 2
     * show agreeStatus and hide toRead after the rebind. A position outside the list throws
     * IndexOutOfBoundsException.
     */
    public void updateData(int position, int status) {
        UserProtocolData.ProtocolInfo info = mList.get(position);
        info.setStatus(status);
        notifyDataSetChanged();
    }

    public UserProtocolAdapter(Context context, List<UserProtocolData.ProtocolInfo> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public UserProcotolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserProcotolHolder(LayoutInflater.from(context).inflate(R.layout.item_user_protocol, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserProcotolHolder holder, int position) {
        final UserProtocolData.ProtocolInfo info = mList.get(position);
        holder.protocolName.setText(info.getName());
        // Both branches set both views because holders are recycled, and a holder last bound to a
        // status-1 row must have its labels reset. Only status 1 shows agreeStatus; any other
        // value, such as 0 or 2, shows toRead.
        if (info.getStatus() == 1) {
            holder.agreeStatus.setVisibility(View.VISIBLE);
            holder.toRead.setVisibility(View.GONE);
        } else {
            holder.agreeStatus.setVisibility(View.GONE);
            holder.toRead.setVisibility(View.VISIBLE);
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires the context to be a WalletActivity, or the tap throws
                // ClassCastException. The row position is read when the tap happens, not taken
                // from binding.
                AgreeProtocolActivity.launchForResult((WalletActivity)context, info.getAgreement(),
                        info.getCompany_id(), holder.getAdapterPosition(), 1100);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class UserProcotolHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemLayout;

        private TextView protocolName;

        private TextView agreeStatus;

        private TextView toRead;

        public UserProcotolHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.layout_protocol);
            protocolName = (TextView) itemView.findViewById(R.id.tv_protocol_name);
            agreeStatus = (TextView) itemView.findViewById(R.id.tv_protocol_agree);
            toRead = (TextView) itemView.findViewById(R.id.tv_to_read);
        }

    }
}
