/*
 * Reports and clears Glide's image caches through one lazily created shared instance. The size is
 * the byte total of all files under the disk cache folder, shown as KB, MB or GB text.
 * clearImageAllCache starts the disk clear, clears memory, then deletes the files left in the
 * folder while keeping the folder itself. The disk clear may run on a new thread, so it can still
 * be going when the later steps run.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 缓存工具：磁盘缓存在 cacheDir/image_manager_disk_cache
 */
public class GlideCacheUtil {

    private static GlideCacheUtil instance;

    /**
     * synchronized so two threads cannot each create an instance.
     */
    public static synchronized GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除图片磁盘缓存。Glide 只允许在子线程清磁盘，主线程调用时开线程去清
     */
    public void clearImageDiskCache(final Context context) {
        // The application context lets the background thread run without holding on to an
        // Activity.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * 清除图片内存缓存（只能在主线程）
     */
    public void clearImageMemoryCache(Context context) {
        // Off the main thread this does nothing and reports nothing.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(context).clearMemory();
        }
    }

    /**
     * 清除图片所有缓存，并删掉缓存目录里剩下的文件
     */
    public void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        // Can overlap the disk clear still running on its thread; both only delete files.
        deleteFolderFile(getCacheDir(context), true);
    }

    /**
     * 获取 Glide 造成的缓存大小，例如 "1.50MB"
     */
    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(getCacheDir(context)));
    }

    private File getCacheDir(Context context) {
        // Matches the folder only while Glide uses its default internal disk cache name.
        return new File(context.getCacheDir(), InternalCacheDiskCacheFactory.DEFAULT_DISK_CACHE_DIR);
    }

    private long getFolderSize(File file) {
        long size = 0;
        File[] files = file.listFiles();
        // listFiles is null for a file or a missing folder, so a missing cache counts as 0 bytes.
        if (files == null) {
            return file.isFile() ? file.length() : 0;
        }
        for (File f : files) {
            size += f.isDirectory() ? getFolderSize(f) : f.length();
        }
        return size;
    }

    private void deleteFolderFile(File file, boolean keepDir) {
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                // Children are deleted first because File.delete fails on a non-empty folder.
                deleteFolderFile(f, false);
            }
        }
        if (!keepDir) {
            file.delete();
        }
    }

    /**
     * 格式化单位
     */
    private static String getFormatSize(double size) {
        // For example, 1572864 bytes is 1536 KB, which is 1.5 MB, so the result is "1.50MB".
        // Anything under 1024 bytes gives "0K".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // setScale rounds half up to two decimals, and toPlainString keeps the result out of
            // exponent form.
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
