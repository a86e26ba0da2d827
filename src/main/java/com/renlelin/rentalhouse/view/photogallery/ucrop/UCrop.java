/*
 * Decodes the image at sourcePath with ImageUtil.decodeSampled, using MAX_SIDE as its size limit.
 * When square is set, it cuts the largest centred square out of the decoded bitmap. It then writes
 * the result to outFile using the format and quality held by an Options instance. crop does all of
 * this in one call and recycles each bitmap it created before returning. Options also maps its
 * format to a file extension, so a caller can name outFile to match.
 */
package com.renlelin.rentalhouse.view.photogallery.ucrop;

import android.graphics.Bitmap;

import com.renlelin.rentalhouse.utils.ImageUtil;

import java.io.File;
import java.io.Serializable;

/**
 * 裁剪：取图片中间最大的正方形（或整张图），按 Options 的格式和质量压缩写入文件
 */
public class UCrop {

    /**
     * 裁剪前把图片缩到长边不超过这个尺寸
     */
    private static final int MAX_SIDE = 1080;

    /**
     * 裁剪并压缩 sourcePath 的图片，写到 outFile（扩展名由调用方按格式给出）。
     * 成功返回输出路径，不是图片或写入失败返回 null
     */
    public static String crop(String sourcePath, File outFile, boolean square, Options options) {
        Bitmap bitmap = ImageUtil.decodeSampled(sourcePath, MAX_SIDE);
        // A null bitmap means the source could not be decoded, and nothing has been allocated yet
        // that needs recycling.
        if (bitmap == null) {
            return null;
        }
        Bitmap result = bitmap;
        // Example: a 1080x720 bitmap gives side 720, x offset (1080-720)/2 = 180 and y offset 0. A
        // bitmap that is already square skips the copy and is saved as it is.
        if (square && bitmap.getWidth() != bitmap.getHeight()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            result = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        boolean saved = ImageUtil.save(result, outFile, options.getCompressionFormat(), options.getCompressionQuality());
        // result is a separate bitmap only when a crop was made. Freeing it here and the decoded
        // bitmap below releases both without recycling either one twice.
        if (result != bitmap) {
            result.recycle();
        }
        bitmap.recycle();
        // If the write failed, the output path is not returned, even though the bitmaps have
        // already been freed.
        return saved ? outFile.getAbsolutePath() : null;
    }

    /**
     * 裁剪结果的压缩设置，默认 JPEG、质量 90
     */
    public static class Options implements Serializable {

        private Bitmap.CompressFormat compressionFormat = Bitmap.CompressFormat.JPEG;
        private int compressionQuality = 90;

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            this.compressionFormat = format;
        }

        /**
         * 0-100
         */
        public void setCompressionQuality(int compressQuality) {
            this.compressionQuality = compressQuality;
        }

        public Bitmap.CompressFormat getCompressionFormat() {
            return compressionFormat;
        }

        public int getCompressionQuality() {
            return compressionQuality;
        }

        /**
         * 输出文件的扩展名
         */
        public String getFileExtension() {
            // Any format other than PNG or JPEG maps to .webp.
            switch (compressionFormat) {
                case PNG:
                    return ".png";
                case JPEG:
                    return ".jpg";
                default:
                    return ".webp";
            }
        }
    }
}
