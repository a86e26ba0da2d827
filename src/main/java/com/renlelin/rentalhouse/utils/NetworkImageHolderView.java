/*
 * Supplies the pages of a ConvenientBanner carousel. createView builds one center-cropped
 * ImageView per holder, and UpdateUI loads that page's image address into the same view with
 * Glide, so createView has to run first for each holder.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;

/**
 * 详情页轮播图：按图片地址加载一页
 */
public class NetworkImageHolderView implements Holder<String> {
    private ImageView imageView;

    /**
     * The placeholder and the error image are the same default banner drawable. RESOURCE keeps
     * only the decoded, transformed image in the disk cache.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.ic_banner_default_image)
            .error(R.drawable.ic_banner_default_image)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        // imageView is the view that createView returned for this holder, so each holder loads
        // only into its own page.
        Glide.with(context).load(data).apply(options).into(imageView);
    }
}
