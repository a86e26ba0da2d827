/*
 * Loads an image URL into an ImageView through Glide with one shared set of options: a default
 * house picture while loading and on failure, disk caching of the decoded image, and rounded
 * corners. The single instance and its options are built when the class loads, which needs App.app
 * to be set by then.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.app.App;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideUtil {

    public static GlideUtil glideUtil = null;
    /**
     * Declared before the static block so it is already set when new GlideUtil() there builds
     * requestManager from it.
     */
    public static Context context = App.app.getApplicationContext();
    private static RequestOptions options;

    static {
        if (glideUtil == null) {
            glideUtil = new GlideUtil();
        }
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new RoundedCornersTransformation(ScreenUtil.dip2px(App.app.getApplicationContext(), 10), 0));
    }

    public static GlideUtil getInstance() {
        return glideUtil;
    }

    private RequestManager requestManager = Glide.with(context);

    public void loadUrl(ImageView imageView, String url) {
        requestManager.load(url)
                .apply(options)
                .into(imageView);
    }

}
