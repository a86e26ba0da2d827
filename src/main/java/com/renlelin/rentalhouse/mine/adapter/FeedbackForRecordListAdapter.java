/*
 * Shows feedback records as list rows, each with a thumbnail, the question text, its category, a
 * creation day and a reply state, and opens a detail screen when a row is tapped. Rows come from
 * the inherited datas list of BaseRecyclerViewAdapter and are filled in _onBindViewHolder, which
 * reads every field by realPosition. All thumbnails go through Glide with one shared set of
 * request options built in the constructor.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.mine.activity.FeedBackForRecordDetailActivity;
import com.renlelin.rentalhouse.mine.bean.FeedbackForRecordListBean;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

public class FeedbackForRecordListAdapter extends BaseRecyclerViewAdapter<FeedbackForRecordListBean.DataBean.feedbackInfo, FeedbackForRecordListAdapter.FeedbackForRecordListViewHolder> {

    private Context context;
    private RequestOptions options;
    private int type;

    public FeedbackForRecordListAdapter(Context context) {
        super(context);
        // The default house image serves as both placeholder and error image, so a row always
        // shows something while loading or after a failed load. RESOURCE caches the transformed
        // bitmap rather than the source, and GlideRoundTransform is given 10.
        this.options = new RequestOptions().placeholder(R.drawable.ic_house_list_default_bg).error(R.drawable.ic_house_list_default_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(context, 10));
        this.type = type;
        this.context = context;
    }


    @Override
    public FeedbackForRecordListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the parent's layout params apply,
        // while RecyclerView attaches the row itself.
        return new FeedbackForRecordListViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_for_record_list, parent, false));
    }

    @Override
    protected void _onBindViewHolder(FeedbackForRecordListViewHolder holder, final int realPosition) {
        // The first image is shown, or the default one for a record without images, so a recycled
        // row never keeps the previous record's picture.
        if (CommonUtils.isNotEmpty(datas.get(realPosition).getImages())) {
            Glide.with(context).load(datas.get(realPosition).getImages().get(0).getUrl()).apply(options).into(holder.ivResourceImage);
        } else {
            Glide.with(context).load(R.drawable.ic_house_list_default_bg).apply(options).into(holder.ivResourceImage);
        }
        holder.tvQuestion.setText(datas.get(realPosition).getContent());
        holder.tvQuestionType.setText(datas.get(realPosition).getMatter());
        //设置时间
        if (!TextUtils.isEmpty(datas.get(realPosition).getCreated_at())){

            // created_at must be a plain decimal string of seconds, or parseLong throws; it is
            // scaled to milliseconds for formatOnlyDay, e.g. "86400" becomes 86400000.
            holder.tvDate.setText(AppUtils.formatOnlyDay(Long.parseLong(datas.get(realPosition).getCreated_at()) * 1000L));
        }else {

            // Clearing the text keeps a recycled row from showing the date of the record it held
            // before.
            holder.tvDate.setText("");
        }

        //设置回复状态
        if (datas.get(realPosition).isIs_reply()) {

            holder.tvState.setText("已回复");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.main_color));
        } else {
            holder.tvState.setText("未回复");
            holder.tvState.setTextColor(context.getResources().getColor(R.color.text_hint));
        }
        // The click reads realPosition as captured at bind time, so it opens whatever record sits
        // at that index in datas when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 进入反馈详情界面
                Intent rentForIntent = new Intent(context, FeedBackForRecordDetailActivity.class);
                // The whole record goes under the "feedbackInfo" extra.
                rentForIntent.putExtra("feedbackInfo", datas.get(realPosition));
                // putExtra with the record compiles only because the bean type is Serializable or
                // Parcelable, and the receiving screen must read it back under the same key.
                context.startActivity(rentForIntent);

            }
        });
    }

    /**
     * Looks up the five row views once per inflated row, so binding does no findViewById calls.
     */
    public class FeedbackForRecordListViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivResourceImage;
        private TextView tvQuestion;
        private TextView tvQuestionType;
        private TextView tvDate;
        private TextView tvState;

        public FeedbackForRecordListViewHolder(View itemView) {
            super(itemView);
            ivResourceImage = (ImageView) itemView.findViewById(R.id.ivResourceImage);
            tvQuestion = (TextView) itemView.findViewById(R.id.tvQuestion);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvState = (TextView) itemView.findViewById(R.id.tvState);
            tvQuestionType = (TextView) itemView.findViewById(R.id.tvQuestionType);
        }
    }
}
