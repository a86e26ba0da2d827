/*
 * Holds the image paths picked for a feedback form and shows them as a grid of thumbnails capped
 * at six, with a trailing "add" cell when there is room. The add cell is the DEFAULT_CAMERA
 * sentinel stored inside paths itself, so paths mixes real paths with at most one marker, always
 * at the end. Close clicks remove a path and re-add or drop the sentinel, then report emptiness
 * through ImageCloseListener. Image and add-cell clicks hand the current real paths to PickConfig,
 * and getPaths gives callers the list without the sentinel.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.mine.activity.FeedbackActivity;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImageAdapter extends RecyclerView.Adapter<FeedbackImageAdapter.FeedbackImageViewHolder> {

    private Context context;
    private List<String> paths;
    /**
     * Sentinel path that marks the add cell; it is compared with equals and never loaded as an
     * image.
     */
    public static final String DEFAULT_CAMERA = "feedbackDefault";
    private UCrop.Options imageOptions;
    private RequestOptions options;
    private ImageCloseListener imageCloseListener;
    private ArrayList<String> chooseList = new ArrayList<>();
    private FeedbackActivity activity;
    /**
     * Reused by every getPaths call rather than allocated anew.
     */
    private List<String> upLoadList = new ArrayList<>();

    public FeedbackImageAdapter(Context context, UCrop.Options imageOptions) {
        this.paths = new ArrayList<>();
        this.context = context;
        this.imageOptions = imageOptions;
        // The constructor requires the context to be a FeedbackActivity, or this cast throws
        // ClassCastException.
        activity = (FeedbackActivity) context;
        this.options = new RequestOptions().placeholder(R.drawable.ic_house_list_default_bg).error(R.drawable.ic_house_list_default_bg).diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public void setImageCloseListener(ImageCloseListener imageCloseListener) {
        this.imageCloseListener = imageCloseListener;
    }

    @Override
    public FeedbackImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_image, parent, false));
    }

    @Override
    public void onBindViewHolder(FeedbackImageViewHolder holder, int position) {
        String path = paths.get(position);
        // The sentinel row shows only the camera panel and skips Glide; every other row shows the
        // image panel with the path loaded.
        if (FeedbackImageAdapter.DEFAULT_CAMERA.equals(path)) {

            holder.rlCamera.setVisibility(View.VISIBLE);
            holder.rlImage.setVisibility(View.GONE);
        } else {
            holder.rlCamera.setVisibility(View.GONE);
            holder.rlImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).apply(options).into(holder.ivImage);
        }
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because earlier removals shift rows after
                // they were bound; it shadows the method's position parameter.
                int position = holder.getLayoutPosition();
                notifyItemRemoved(position);
                paths.remove(position);
                if (paths.size() < 6 && !paths.contains(FeedbackImageAdapter.DEFAULT_CAMERA)) {
                    // The index is paths.size() taken before the add, which is exactly where the
                    // sentinel lands.
                    notifyItemInserted(paths.size());
                    paths.add(FeedbackImageAdapter.DEFAULT_CAMERA);
                }
                if (imageCloseListener != null) {
                    // Trace: [a, CAM], close a gives [CAM]; the sentinel already exists so none is
                    // added, then this branch removes it, leaving [] and reporting true. With six
                    // images, closing one gives five plus a new CAM and reports false. The
                    // sentinel is dropped only when a listener is set.
                    if (paths.size() < 2 && paths.contains(FeedbackImageAdapter.DEFAULT_CAMERA)) {
                        notifyItemRemoved(paths.indexOf(FeedbackImageAdapter.DEFAULT_CAMERA));
                        paths.remove(FeedbackImageAdapter.DEFAULT_CAMERA);
                    }
                    imageCloseListener.imagePathEmpty(paths.size() == 0);
                }
            }
        });
        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the sentinel is only ever appended at the end, a tapped image's layout
                // position is also its index in chooseList after the sentinel is stripped.
                int selectPosition = holder.getLayoutPosition();
                chooseList.clear();
                chooseList.addAll(paths);
                if (chooseList.contains(DEFAULT_CAMERA)) {
                    chooseList.remove(DEFAULT_CAMERA);
                }
                // Single-pick mode with mPosition, so the picker opens on the tapped image within
                // the current set.
                new PickConfig.Builder((FeedbackActivity) context)
                        .isneedcrop(true)
                        .actionBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .statusBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .isneedcamera(true).isSqureCrop(true)
                        .setUropOptions(imageOptions).spanCount(3)
                        .isBig(100).imageList(chooseList)
                        .mPosition(selectPosition)
                        .pickMode(PickConfig.MODE_SINGLE_PICK).build();
            }
        });

        holder.rlCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseList.clear();
                chooseList.addAll(paths);
                if (chooseList.contains(DEFAULT_CAMERA)) {
                    chooseList.remove(DEFAULT_CAMERA);
                }
                new PickConfig.Builder(activity)
                        .isneedcrop(true)
                        .actionBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .statusBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .isneedcamera(true).isSqureCrop(true)
                        .setUropOptions(imageOptions).spanCount(3)
                        .maxPickSize(6)
                        .imageList(chooseList)
                        .pickMode(PickConfig.MODE_MULTIP_PICK).build();
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * 添加一组数据
     */
    public void addAll(List<String> images) {
        // Replaces rather than appends: e.g. three images give four rows with the add cell last,
        // six give six rows and no add cell, an empty list gives just the add cell.
        paths.clear();
        paths.addAll(images);
        if (images.size() < 6) {
            paths.add(DEFAULT_CAMERA);
        }
        notifyDataSetChanged();
    }

    public List<String> getPaths() {
        // Returns the same list instance each call, refilled from paths, so a later call changes
        // what an earlier caller holds.
        upLoadList.clear();
        upLoadList.addAll(paths);
        if (upLoadList.contains(DEFAULT_CAMERA)) {
            upLoadList.remove(DEFAULT_CAMERA);
        }
        return upLoadList;
    }

    public class FeedbackImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private View rlCamera;
        private ImageView ivClose;
        private View rlImage;

        public FeedbackImageViewHolder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_feedback_item_image);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_feedback_item_close);
            rlCamera = itemView.findViewById(R.id.rl_feedback_image_camera);
            rlImage = itemView.findViewById(R.id.rl_feedback_image);
        }
    }

    /**
     * Told after every close click, and only when set, whether no paths remain at all.
     */
    public interface ImageCloseListener {

        void imagePathEmpty(boolean isEmpty);
    }
}
