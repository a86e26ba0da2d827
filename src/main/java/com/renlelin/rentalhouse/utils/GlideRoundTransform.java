/*
 * A Glide bitmap transformation that center-crops to the target size and then rounds the corners.
 * The radius is given in dp and turned into px once, in the constructor. equals, hashCode and
 * updateDiskCacheKey all depend on the class ID and the px radius. So Glide treats two instances
 * with the same radius as the same transformation and caches their output under one key.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide 圆角变换：先居中裁剪填满目标尺寸，再把四个角切成 dp 圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.renlelin.rentalhouse.utils.GlideRoundTransform";
    /**
     * CHARSET comes from Glide's Key interface, so these bytes match what Glide expects in a cache
     * key.
     */
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);

    /**
     * 圆角半径（px）
     */
    private final int radius;

    public GlideRoundTransform(Context context, int dp) {
        // Stored in px, so the same dp yields different keys on screens of different density.
        this.radius = ScreenUtil.dip2px(context, dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first puts the rounded corners on the final edges rather than on parts cut away
        // later.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, as Glide's memory cache requires.
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Adds the radius as four big-endian bytes, so a different radius gives a different disk
        // key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
