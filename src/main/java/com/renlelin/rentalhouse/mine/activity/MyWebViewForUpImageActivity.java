/*
 * H5 screen whose file inputs open the app's image picker instead of the system chooser.
 * onShowFileChooser stores the page's callback in filePathCallback and starts the picker.
 * onActivityResult then answers that callback with the first picked file, or with null when
 * nothing was picked, and clears it.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;
import com.renlelin.rentalhouse.view.photogallery.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

/**
 * 需要上传图片的 H5 页面（身份认证、房源申请、在线签约）：页面的文件选择交给应用内的选图
 */
public class MyWebViewForUpImageActivity extends MyWebViewActivity {

    /**
     * Pending answer for the page's file request; null when none is waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected WebChromeClient createChromeClient() {
        return new ProgressChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
                // 上一次的选择没有结果时先结束它，否则页面不会再打开选择
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                pickImage();
                // Returning true tells the WebView that this activity will answer the callback
                // itself.
                return true;
            }
        };
    }

    private void pickImage() {
        // Crops to JPEG at quality 40, with single pick, a camera option and three columns; the
        // outcome arrives in onActivityResult under PickConfig.PICK_REQUEST_CODE.
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setCompressionQuality(40);
        new PickConfig.Builder(this)
                .isneedcrop(true)
                .actionBarcolor(ContextCompat.getColor(this, R.color.main_color))
                .statusBarcolor(ContextCompat.getColor(this, R.color.main_color))
                .isneedcamera(true)
                .setUropOptions(options)
                .spanCount(3)
                .pickMode(PickConfig.MODE_SINGLE_PICK)
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other requests, or results with no waiting callback, are ignored.
        if (requestCode != PickConfig.PICK_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(PickConfig.EXTRA_DATA);
            if (paths != null && !paths.isEmpty()) {
                result = new Uri[]{Uri.fromFile(new File(paths.get(0)))};
            }
        }
        filePathCallback.onReceiveValue(result);
        // Cleared so a later chooser call does not answer an already used callback.
        filePathCallback = null;
    }
}
