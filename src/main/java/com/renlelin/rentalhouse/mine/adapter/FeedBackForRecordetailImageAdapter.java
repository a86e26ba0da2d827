/*
 * Shows a feedback record's images as small thumbnails with slightly rounded corners (radius 2).
 * Tapping any thumbnail opens PicShowDialog with the full-size URLs of all images, starting at the
 * tapped one. The adapter keeps the list it was given and reads it directly.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.mine.bean.FeedbackForRecordListBean;
import com.renlelin.rentalhouse.photoview.PicShowDialog;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class FeedBackForRecordetailImageAdapter extends RecyclerView.Adapter<FeedBackForRecordetailImageAdapter.TraceViewHolder> {
    private static final int TYPE_CURR = 1;
    private static final int TYPE_NORMAL = 0;

    private Context mContext;
    private List<FeedbackForRecordListBean.DataBean.imagesInfo> mList;
    private LayoutInflater inflater;
    private RequestOptions options;

    public FeedBackForRecordetailImageAdapter(Context context, List<FeedbackForRecordListBean.DataBean.imagesInfo> list) {
        mContext = context;
        // Keeps the caller's list reference, so changes to it appear after the adapter is
        // notified; the list must not be null, because getItemCount reads its size.
        mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 2));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new TraceViewHolder(inflater.inflate(R.layout.item_repair_image, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, final int position) {
        FeedbackForRecordListBean.DataBean.imagesInfo thumbnail = mList.get(position);
        // Rows show the thumbnail URL, while the dialog uses the full URL from getUrl.
        Glide.with(mContext).load(thumbnail.getThumbnail_url()).apply(options).into(holder.repairImage);
        holder.repairImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL list is rebuilt on every tap from the current mList, keeping the same
                // order as the rows.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    urls.add(mList.get(i).getUrl());
                }
                // The position captured at bind indexes into urls; for example, tapping the third
                // image opens the dialog at index 2.
                PicShowDialog picShowDialog = new PicShowDialog(mContext, urls, position);
                picShowDialog.show();
            }
        });
    }

    /**
     * Holds the single image view of item_repair_image.
     */
    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private ImageView repairImage;

        public TraceViewHolder(View itemView) {
            super(itemView);
            repairImage = (ImageView) itemView.findViewById(R.id.iv_repair_item_image);
        }
    }

}
