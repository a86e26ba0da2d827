/*
 * Shrinks a photo before upload. compressFile decodes it within the size limit, writes a JPEG into
 * a compress folder under the app cache and returns the new path. It returns the input path
 * instead when decoding or writing fails. decodeSampled shrinks in two passes: a cheap
 * power-of-two subsample while decoding, then an exact scale. save writes any bitmap after making
 * the parent folder.
 */
package com.renlelin.rentalhouse.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renlelin.rentalhouse.app.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 图片压缩工具
 */
public class ImageUtil {

    /**
     * 上传前压缩：长边不超过 1280px，JPEG 质量 80
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * 压缩图片到应用缓存目录，返回压缩后的路径；不是图片或写入失败时返回原路径
     */
    public static String compressFile(String path) {
        Bitmap bitmap = decodeSampled(path, MAX_SIDE);
        if (bitmap == null) {
            return path;
        }
        File dir = new File(App.app.getCacheDir(), "compress");
        // Drops the last extension, so "IMG_01.png" becomes "compress_IMG_01.jpg"; a later file
        // with the same base name overwrites it.
        File out = new File(dir, "compress_" + new File(path).getName().replaceAll("\\.\\w+$", "") + ".jpg");
        boolean saved = save(bitmap, out, Bitmap.CompressFormat.JPEG, QUALITY);
        // Freed once written; the bitmap cannot be used after this.
        bitmap.recycle();
        return saved ? out.getAbsolutePath() : path;
    }

    /**
     * 解码并缩小，使长边不超过 maxSide（先按 2 的幂采样，再按比例缩放）；解码失败返回 null
     */
    public static Bitmap decodeSampled(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that is not a decodable image leaves the sizes at -1, which lands here.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // A 4000x3000 image with maxSide 1280 goes like this: 4000/2=2000 is at least 1280, so the
        // size becomes 2. Then 4000/4=1000 is below 1280, so the loop stops and the decode gives
        // 2000x1500.
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide <= maxSide) {
            return bitmap;
        }
        // Continuing that example, 1280/2000=0.64, which scales 2000x1500 down to 1280x960.
        float scale = (float) maxSide / longSide;
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
        // createScaledBitmap can hand back the same object, and recycling it would break the
        // result.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * 以给定格式和质量写入文件
     */
    public static boolean save(Bitmap bitmap, File out, Bitmap.CompressFormat format, int quality) {
        File dir = out.getParentFile();
        // Gives false when the folder is missing and cannot be created.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        // try-with-resources closes the stream on every path; compress itself returns false when
        // encoding fails.
        try (OutputStream os = new FileOutputStream(out)) {
            return bitmap.compress(format, quality, os);
        } catch (IOException e) {
            return false;
        }
    }
}
