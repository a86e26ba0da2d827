/*
 * Adapter for the questions and answers of one consulting topic: each row shows one
 * ConsultationsInfo's title and content. It relies on BaseRecyclerViewAdapter for the context and
 * the datas list, and _onBindViewHolder uses realPosition directly as the datas index.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.mine.bean.EvaluationDetailListBean;

/**
 * 咨询详情：一个咨询主题下的问题和解答
 */
public class EvaluationDetailAdapter extends BaseRecyclerViewAdapter<EvaluationDetailListBean.DataBean
        .ConsultationsInfo, EvaluationDetailAdapter.EvaluationDetailViewHolder> {

    public EvaluationDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public EvaluationDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new EvaluationDetailViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_about_evaluation_detail, parent, false));
    }

    @Override
    protected void _onBindViewHolder(EvaluationDetailViewHolder holder, int realPosition) {
        // realPosition must be a valid index into datas.
        holder.tvTitle.setText(datas.get(realPosition).getTitle());
        holder.tvContent.setText(datas.get(realPosition).getContent());
    }

    public class EvaluationDetailViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvContent;

        /**
         * Views are found once per holder and reused on every bind.
         */
        public EvaluationDetailViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
        }
    }
}
