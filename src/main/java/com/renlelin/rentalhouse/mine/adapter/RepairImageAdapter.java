/*
 * Shows a repair order's images as a RecyclerView row of rounded thumbnails and opens a full-size
 * viewer when one is tapped. The constructor builds a single Glide RequestOptions that every bind
 * reuses, with a placeholder and error drawable, resource disk caching and a rounding transform.
 * onBindViewHolder loads each item's thumbnail_url into the holder's ImageView. A tap gathers the
 * path_url of every item, not the thumbnail, and passes that list and the tapped position to
 * PicShowDialog, so the viewer opens on the tapped image and can page through the others.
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
import com.renlelin.rentalhouse.dataclass.OrderStatusDetailDataClass;
import com.renlelin.rentalhouse.photoview.PicShowDialog;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class RepairImageAdapter extends RecyclerView.Adapter<RepairImageAdapter.TraceViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_CURR = 1;
    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Kept by reference and not copied, so the caller's later edits to this list appear here once
     * the adapter is notified.
     */
    private List<OrderStatusDetailDataClass.imagesInfo> mList;
    /**
     * Built once in the constructor so that every bind shares the same placeholder, caching and
     * 2-radius rounding.
     */
    private RequestOptions options;

    public RepairImageAdapter(Context context, List<OrderStatusDetailDataClass.imagesInfo> list) {
        this.mContext = context;
        this.mList = list;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 2));
    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor; a null list would throw here.
        return mList.size();
    }

    @Override
    public TraceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TraceViewHolder(inflater.inflate(R.layout.item_repair_image, parent, false));
    }

    @Override
    public void onBindViewHolder(TraceViewHolder holder, final int position) {
        OrderStatusDetailDataClass.imagesInfo bean = mList.get(position);
        Glide.with(mContext).load(bean.thumbnail_url).apply(options).into(holder.repairImage);
        holder.repairImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilt on every tap from the current list, so the viewer gets the full-size
                // path_url of all items in list order, and position indexes into that same order.
                List<String> urls = new ArrayList<>();
                for (int i = 0; i< mList.size(); i++){
                    urls.add(mList.get(i).path_url);

                }

                // The dialog opens at the index of the tapped item, for example 2 for the third
                // image of five.
                PicShowDialog picShowDialog = new PicShowDialog(mContext, urls, position);
                picShowDialog.show();
            }
        });

    }

    public class TraceViewHolder extends RecyclerView.ViewHolder {
        private ImageView repairImage;

        public TraceViewHolder(View itemView) {
            super(itemView);
            repairImage = (ImageView) itemView.findViewById(R.id.iv_repair_item_image);

        }
    }
}
