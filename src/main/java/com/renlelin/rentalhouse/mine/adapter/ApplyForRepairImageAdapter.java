/*
 * Backs the photo grid of the repair request. paths holds the chosen image paths followed, while
 * fewer than six are chosen, by the DEFAULT_CAMERA sentinel, which renders as an add-photo cell.
 * Tapping the add cell opens a multi-pick picker capped at six, and tapping an image opens a
 * single-pick picker at that image's position. The close icon removes an image and brings the add
 * cell back. addAll replaces the whole list, and getPaths returns it without the sentinel for
 * upload.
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
import com.renlelin.rentalhouse.mine.activity.ApplyForTheRepairActivity;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

public class ApplyForRepairImageAdapter extends RecyclerView.Adapter<ApplyForRepairImageAdapter.FeedbackImageViewHolder> {
    /**
     * The adapter keeps real paths first and adds at most one sentinel, only at the end: both
     * addAll and the close handler append it last.
     */
    private List<String> paths = new ArrayList<>();
    private ArrayList<String> chooseList = new ArrayList<>();
    /**
     * getPaths returns this same instance each time, refilled on every call, so a caller holding
     * the list sees it change on the next call.
     */
    private List<String> upLoadList = new ArrayList<>();
    private UCrop.Options imageOptions;
    private Context context;
    private ApplyForTheRepairActivity activity;
    /**
     * Any path equal to this string is drawn as the add cell and dropped by getPaths.
     */
    public static final String DEFAULT_CAMERA = "feedbackDefault";
    private RequestOptions options;

    public ApplyForRepairImageAdapter(Context context, UCrop.Options imageOptions) {
        this.context = context;
        this.imageOptions = imageOptions;
        // The context must be an ApplyForTheRepairActivity, since the picker is built on it; any
        // other context throws ClassCastException here.
        activity = (ApplyForTheRepairActivity) context;
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
    }

    public void setImageCloseListener(ImageCloseListener imageCloseListener) {
        this.imageCloseListener = imageCloseListener;
    }

    private ImageCloseListener imageCloseListener;

    @Override
    public FeedbackImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FeedbackImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_feedback_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final FeedbackImageViewHolder holder, int position) {
        String path = paths.get(position);
        if (DEFAULT_CAMERA.equals(path)) {
            holder.rlCamera.setVisibility(View.VISIBLE);
            holder.rlImage.setVisibility(View.GONE);
        } else {
            holder.rlCamera.setVisibility(View.GONE);
            holder.rlImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(path).apply(options).into(holder.ivImage);
        }

        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: with six images and no add cell, closing the third leaves five, so the
                // sentinel is appended at index 5 and the add cell comes back.
                int position = holder.getLayoutPosition();
                notifyItemRemoved(position);
                paths.remove(position);
                if (paths.size() < 6 && !paths.contains(DEFAULT_CAMERA)) {
                    notifyItemInserted(paths.size());
                    paths.add(DEFAULT_CAMERA);
                }
                if (imageCloseListener != null) {
                    // Only when a listener is set: if the sentinel is the sole entry it is removed
                    // too, so closing a in [a, sentinel] leaves an empty list and reports true.
                    if (paths.size() < 2 && paths.contains(DEFAULT_CAMERA)) {
                        notifyItemRemoved(paths.indexOf(DEFAULT_CAMERA));
                        paths.remove(DEFAULT_CAMERA);
                    }
                    imageCloseListener.imagePathEmpty(paths.size() == 0);
                }
            }
        });

        holder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the sentinel is always last, removing it from the copy keeps the tapped
                // image's index unchanged, so the position given to the picker points at the same
                // image.
                int position = holder.getLayoutPosition();
                chooseList.clear();
                chooseList.addAll(paths);
                if (chooseList.contains(DEFAULT_CAMERA)) {
                    chooseList.remove(DEFAULT_CAMERA);
                }
                new PickConfig.Builder((ApplyForTheRepairActivity) context)
                        .isneedcrop(true)
                        .actionBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .statusBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .isneedcamera(true)
                        .isSqureCrop(true)
                        .setUropOptions(imageOptions)
                        .spanCount(3)
                        .isBig(100)
                        .imageList(chooseList)
                        .mPosition(position)
                        .pickMode(PickConfig.MODE_SINGLE_PICK)// 可选MODE_MULTIP_PICK 多选照片,
                        .build();
            }
        });

        holder.rlCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current images without the sentinel as the preselection; maxPickSize
                // of 6 matches the six-image cap applied in addAll and the close handler.
                chooseList.clear();
                chooseList.addAll(paths);
                if (chooseList.contains(DEFAULT_CAMERA)) {
                    chooseList.remove(DEFAULT_CAMERA);
                }
                new PickConfig.Builder(activity)
                        .isneedcrop(true)
                        .actionBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .statusBarcolor(ContextCompat.getColor(context, R.color.main_color))
                        .isneedcamera(true)
                        .isSqureCrop(true)
                        .setUropOptions(imageOptions)
                        .spanCount(3)
                        .maxPickSize(6)
                        .imageList(chooseList)
                        .pickMode(PickConfig.MODE_MULTIP_PICK)// 可选MODE_MULTIP_PICK 多选照片,
                        .build();

            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    /**
     * Replaces the list rather than appending; three paths give four cells with the add cell last,
     * while six or more give no add cell.
     */
    public void addAll(List<String> paths) {
        this.paths.clear();
        this.paths.addAll(paths);
        if (paths.size() < 6) {
            this.paths.add(DEFAULT_CAMERA);
        }
        notifyDataSetChanged();
    }

    public List<String> getPaths() {
        upLoadList.clear();
        upLoadList.addAll(paths);
        if (upLoadList.contains(DEFAULT_CAMERA)) {
            upLoadList.remove(DEFAULT_CAMERA);
        }
        return upLoadList;
    }

    public class FeedbackImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivImage;
        private ImageView ivClose;
        private View rlCamera;
        private View rlImage;

        public FeedbackImageViewHolder(View view) {
            super(view);
            ivImage = view.findViewById(R.id.iv_feedback_item_image);
            ivClose = view.findViewById(R.id.iv_feedback_item_close);
            rlCamera = view.findViewById(R.id.rl_feedback_image_camera);
            rlImage = view.findViewById(R.id.rl_feedback_image);
        }
    }

    /**
     * Receives true when the close handler leaves the list with no entries at all.
     */
    public interface ImageCloseListener {
        void imagePathEmpty(boolean isEmpty);
    }
}
