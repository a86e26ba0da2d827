/*
 * Shows app settings: the image cache size, the app version, and entries for logout, clearing the
 * cache, an about page and the security center. Clearing runs behind a confirmation dialog; a
 * worker thread then waits one second and posts to a main-thread Handler, which rereads the cache
 * size into tvFileSize. Whether the logout entry is visible is recomputed on each resume from the
 * login status.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.DeviceUtil;
import com.renlelin.rentalhouse.utils.GlideCacheUtil;
import com.renlelin.rentalhouse.utils.SharePrefUtil;
import com.renlelin.rentalhouse.view.dialog.CustomDialog;

/**
 * 系统设置界面
 */
public class SettingActivity extends BaseActivity {

    private TextView tvExit, tvFileSize,tvVersion;
    private LinearLayout llClean,llAboutUs,llSecurityCenter;
    private CustomDialog dialog;

    @Override
    protected int loadLayout() {
        return R.layout.activity_setting;
    }

    /**
     * 查找界面控件
     */
    @Override
    protected void findView() {
        tvExit = $(R.id.tv_setting_exit);
        tvFileSize = $(R.id.tvFileSize);
        tvVersion = $(R.id.tvVersion);
        llClean = $(R.id.llClean);
        llAboutUs = $(R.id.llAboutUs);
        llSecurityCenter = $(R.id.llSecurityCenter);
        // showCacheSize only reads the current image cache size into tvFileSize. It clears
        // nothing.
        showCacheSize();
    }

    /**
     * 注册监听
     */
    @Override
    protected void regListener() {
        setOnClick(tvExit,llClean,llAboutUs,llSecurityCenter);
    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // The label is the version name prefixed with V, so a name of 2.1.0 would read V2.1.0.
        tvVersion.setText("V"+DeviceUtil.getVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than once, so coming back after logging in or out elsewhere
        // updates the exit entry.
        if (AppUtils.checkLoginStatus(this)) {
            tvExit.setVisibility(View.VISIBLE);
        } else {
            tvExit.setVisibility(View.GONE);
        }
    }

    /**
     * 处理界面点击事件
     *
     * @param v
     */
    @Override
    protected void processClick(View v) {
        switch (v.getId()) {
            case R.id.tv_setting_exit:
                // Logging out here means removing the stored userInfo preference and leaving the
                // screen; this method clears nothing else.
                SharePrefUtil.remove(this, "userInfo");
                finish();
                break;
            case R.id.llClean:
                showDialog();
                break;
            case R.id.llAboutUs:
                Intent intentForAboutUs = new Intent(this,MyWebViewActivity.class);
                intentForAboutUs.putExtra("url","https://app-h5.example/news/16?from=app");
                intentForAboutUs.putExtra("title","关于我们");
                startActivity(intentForAboutUs);
                break;
            case R.id.llSecurityCenter:
                AppUtils.checkAndStart(new Intent(this,SecurityCenterActivity.class),this);
                break;
            default:
                break;
        }
    }

    /**
     * Because the dialog is not cancelable, back presses and outside taps do not close it, so the
     * user has to pick one of its two buttons.
     */
    private void showDialog() {
        dialog = new CustomDialog.Builder(this).setTitle("提示")
                .setMessage("您确认要清除本地缓存么？")
                .setLeftBtn("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).setRightBtn("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        showToast("正在清除缓存");
                        // The three Glide clears run in this order on the UI thread, inside the
                        // click handler.
                        GlideCacheUtil.getInstance().clearImageDiskCache(SettingActivity.this);
                        GlideCacheUtil.getInstance().clearImageMemoryCache(SettingActivity.this);
                        GlideCacheUtil.getInstance().clearImageAllCache(SettingActivity.this);
                        // Sleeping on a separate thread delays the size refresh by one second
                        // without blocking the UI; the message then goes to handler for the main
                        // thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                // A new Message has what equal to 0, so handleMessage takes its
                                // case 0 branch; arg1 is set to 1 but is not read.
                                Message msg = new Message();
                                msg.arg1 = 1;
                                handler.sendMessage(msg);
                            }
                        }).start();
                    }
                }).create();
        dialog.setCancelable(false);
        dialog.show();
    }


    // 缓存大小
    private void showCacheSize() {
        tvFileSize.setText(GlideCacheUtil.getInstance().getCacheSize(SettingActivity.this));
    }

    /**
     * 消息处理
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showCacheSize();// 缓存大小
                    break;
                case 1:
                    showCacheSize();// 缓存大小
                    break;
            }
        }
    };
}
