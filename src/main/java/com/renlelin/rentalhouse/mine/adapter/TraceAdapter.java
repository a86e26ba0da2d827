/*
 * Adapter for a repair timeline built from repairLogsInfo entries, all inflated from item_trace.
 * getItemViewType marks position 0 as the current entry, and onBindViewHolder reads that type to
 * choose the top line visibility, dot drawable and text colour. The list is held by reference, so
 * changes to it appear only after the adapter is notified.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.dataclass.OrderStatusDetailDataClass;

import java.util.List;

/**
 * 报修状态的时间轴：每条处理记录一行（时间和说明），第一行是当前状态，高亮显示。
 */
public class TraceAdapter extends RecyclerView.Adapter<TraceAdapter.TraceViewHolder> {

    /**
     * The two types only tell the first row apart; onCreateViewHolder ignores viewType and uses
     * one layout.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CURR = 1;
    private LayoutInflater inflater;
    private Context mContext;
    private List<OrderStatusDetailDataClass.repairLogsInfo> mList;

    public TraceAdapter(Context context, List<OrderStatusDetailDataClass.repairLogsInfo> list) {
        this.mContext = context;
        this.mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three logs, position 0 is TYPE_CURR and positions 1 and 2 are TYPE_NORMAL.
        return position == 0 ? TYPE_CURR : TYPE_NORMAL;
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceViewHolder(inflater.inflate(R.layout.item_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, int position) {
        OrderStatusDetailDataClass.repairLogsInfo bean = mList.get(position);
        // created_at and description are shown as given, with no formatting.
        holder.tvAcceptTime.setText(bean.created_at);
        holder.tvAcceptStation.setText(bean.description);
        // Every styled property is set in both branches because a recycled holder may last have
        // shown the other kind of row.
        boolean current = getItemViewType(position) == TYPE_CURR;
        // 当前状态：顶部的线隐藏，圆点和文字用主色
        holder.tvTopLine.setVisibility(current ? View.INVISIBLE : View.VISIBLE);
        holder.tvDot.setBackgroundResource(current ? R.drawable.shape_trace_dot_current : R.drawable.shape_trace_dot);
        int color = ContextCompat.getColor(mContext, current ? R.color.main_color : R.color.color_7);
        holder.tvAcceptTime.setTextColor(color);
        holder.tvAcceptStation.setTextColor(color);
    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAcceptTime, tvAcceptStation;
        /**
         * Plain Views, since only visibility and background are changed on them.
         */
        private View tvTopLine, tvDot;

        public TraceViewHolder(View itemView) {
            super(itemView);
            tvAcceptTime = (TextView) itemView.findViewById(R.id.tvAcceptTime);
            tvAcceptStation = (TextView) itemView.findViewById(R.id.tvAcceptStation);
            tvTopLine = itemView.findViewById(R.id.tvTopLine);
            tvDot = itemView.findViewById(R.id.tvDot);
        }
    }
}
