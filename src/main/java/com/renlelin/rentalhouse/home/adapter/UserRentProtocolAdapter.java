/*
 * Lists rent protocol entries with a name and one of two status labels. It uses the same item
 * layout as UserProtocolAdapter but overwrites both labels with fixed text on every bind. Tapping
 * a row whose status is not 1 opens SignProtocolActivity with its agreement and company id,
 * without waiting for a result; rows with status 1 do nothing on tap. updateData replaces the
 * whole contents of the stored list, which is the caller's own object.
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
import com.renlelin.rentalhouse.home.bean.UserProtocolListData;
import com.renlelin.rentalhouse.mine.activity.SignProtocolActivity;

import java.util.List;

public class UserRentProtocolAdapter extends RecyclerView.Adapter<UserRentProtocolAdapter.UserProcotolHolder> {
    private Context context;

    private List<UserProtocolListData.ProtocolInfo> mList;

    public void updateData(List<UserProtocolListData.ProtocolInfo> list) {
        // Clears and refills the same list object the constructor received, so the caller's list
        // changes too. Passing that very list leaves it empty, because clear runs before addAll
        // copies from it.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public UserRentProtocolAdapter(Context context, List<UserProtocolListData.ProtocolInfo> list) {
        this.context = context;
        mList = list;
    }

    @Override
    public UserProcotolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UserProcotolHolder(LayoutInflater.from(context).inflate(R.layout.item_user_protocol, parent, false));
    }

    @Override
    public void onBindViewHolder(final UserProcotolHolder holder, int position) {
        final UserProtocolListData.ProtocolInfo info = mList.get(position);
        holder.protocolName.setText(info.getName());
        // Both labels are set on every bind, so the text the layout gives these views is always
        // replaced.
        holder.toRead.setText("点击签约");
        holder.agreeStatus.setText("已签约");
        // Visibility is set in both branches so that a recycled holder never keeps the labels of
        // its previous row.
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
                // Status is read again at tap time from the bound entry. If that entry's status
                // becomes 1 after binding and no rebind follows, the tap is still ignored.
                if (info.getStatus() != 1) {
                    SignProtocolActivity.launch(context, info.getAgreement(),
                            info.getCompany_id());
                }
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
