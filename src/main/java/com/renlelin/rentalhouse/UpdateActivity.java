/*
 * Downloads the update package named by the "updateUrl" extra into the cache directory and hands
 * it to the system installer once it is complete. Progress and the result come back through the
 * IRequestFileCallback methods, which drive the progress bar and the percentage text.
 */
package com.renlelin.rentalhouse;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.httputils.OkHttpUtil2;

import java.io.File;

/**
 * 版本升级：下载 updateUrl 指向的安装包，显示进度，下载完成后交给系统安装。
 */
public class UpdateActivity extends BaseActivity implements OkHttpUtil2.IRequestFileCallback {

    private ProgressBar pbUpdate;
    private TextView tvUpdateProgress;

    @Override
    protected int loadLayout() {
        return R.layout.activity_update;
    }

    @Override
    protected void findView() {
        pbUpdate = $(R.id.pb_update);
        tvUpdateProgress = $(R.id.tv_update_progress);
    }

    @Override
    protected void regListener() {
    }

    @Override
    protected void loadData() {
        String updateUrl = getIntent().getStringExtra("updateUrl");
        // The file is saved as <cacheDir>/update/rentalhouse.apk.
        downLoadFile(updateUrl, new File(getCacheDir(), "update").getPath(), "rentalhouse.apk", this);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public void onProgress(long current, long total) {
        // A total of 0 or less would divide by zero, so the progress display is left unchanged.
        if (total > 0) {
            // The multiply happens in long before the cast, so large files don't overflow int; for
            // example, 512 of 2048 bytes gives 25.
            pbUpdate.setProgress((int) (current * 100 / total));
            tvUpdateProgress.setText(current * 100 / total + "%");
        }
    }

    @Override
    public void onSuccess(File file) {
        pbUpdate.setProgress(100);
        tvUpdateProgress.setText("100%");
        // The authority must match a FileProvider declared as "<package>.fileprovider", and the
        // read-grant flag lets the installer open this content Uri.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    @Override
    public void onFailure(Exception e) {
        tvUpdateProgress.setText("下载失败，请稍后重试");
        showToast("下载失败，请稍后重试");
    }
}
