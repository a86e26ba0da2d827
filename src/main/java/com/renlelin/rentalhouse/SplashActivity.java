/*
 * Shows the splash screen, asks for location, storage and phone-state permissions, then checks the
 * server for a newer version before opening MainActivity. Once RxPermissions emits,
 * checkUpdateTask sends "getVersions" through doRequestImpl. A newer version shows a
 * non-cancelable dialog whose upgrade button opens UpdateActivity. No newer version, a null
 * version block or a request error leads to pauseAndEnter, which waits two seconds and then opens
 * MainActivity.
 */
package com.renlelin.rentalhouse;

import android.Manifest;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.dataclass.UpgradeDataClass;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.DeviceUtil;
import com.renlelin.rentalhouse.view.dialog.CustomDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class SplashActivity extends BaseActivity {

    /**
     * Holds the two-second timer from pauseAndEnter so onDestroy can stop it from starting
     * MainActivity after this activity is gone.
     */
    private Subscription subscribe;

    @Override
    public void initSetContentView() {
    }

    @Override
    protected int loadLayout() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {

        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        // Runs whether aBoolean is true or false, so denying a permission does not
                        // stop the update check.
                        checkUpdateTask();
                    }
                });


    }

    private void pauseAndEnter() {
        // The timer emits once after two seconds on a background scheduler; observeOn moves the
        // callback to the main thread, where startActivity and finish are called.
        subscribe = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        jumpTo();
                    }
                });
    }

    private void jumpTo() {
        // finish removes the splash from the back stack, so back from MainActivity does not return
        // here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the default back handling that would close
        // the splash screen does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending timer so jumpTo does not run after destruction; the isUnsubscribed
        // check skips the call once the timer has already fired or been cancelled.
        if (subscribe != null && !subscribe.isUnsubscribed()) {
            subscribe.unsubscribe();
        }
    }

    private void checkUpdateTask() {
        // The version request sends no parameters, so the map stays empty.
        final Map<String, Object> map = new HashMap<>();

        doRequestImpl("getVersions", map, new ProgressSubscriber<UpgradeDataClass>(this, true) {
            @Override
            public void onNext(final UpgradeDataClass dc) {
                // Example: installed versionCode 5 and int_version "6" give 6 > 5, so an upgrade
                // dialog is built; "5", or a null aos_versions, goes straight to pauseAndEnter.
                if (dc.data.aos_versions != null && Integer.parseInt(dc.data.aos_versions.int_version) > DeviceUtil.getVersionCode(SplashActivity.this)) {
                    final UpgradeDataClass.aosVersionsInfo info = dc.data.aos_versions;
                    // Both branches below use this builder: the title is V plus the version name,
                    // the message is the update notes, and the right button opens the updater.
                    CustomDialog.Builder builder = new CustomDialog.Builder(SplashActivity.this)
                            .setTitle("V" + dc.data.aos_versions.version)
                            .setMessage(dc.data.aos_versions.update_content)
                            .setRightBtn("立即升级", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goToUpdate(info);
                                }

                            });

                    // forced update: the dialog offers no way to skip
                    if (1 == Integer.parseInt(dc.data.aos_versions.enforced)) {
                        CustomDialog simpleDialog =
                                builder
                                        .setLeftBtn("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        })
                                        .setRightBtn("立即升级", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                goToUpdate(info);
                                            }

                                        })
                                        .create();
                        // Not cancelable, so back and touches outside the dialog cannot dismiss
                        // it.
                        simpleDialog.setCancelable(false);
                        Window dialogWindow = simpleDialog.getWindow();
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                        // With vertical-centre gravity, y is an offset from the centre, so -180
                        // moves the dialog 180 pixels up.
                        lp.y = -180;
                        dialogWindow.setAttributes(lp);
                        simpleDialog.show();
                    } else {
                        // Optional update: the left button skips the upgrade and opens
                        // MainActivity at once, without the two-second pause.
                        if (DeviceUtil.getVersionCode(SplashActivity.this) < Integer.parseInt(dc.data.aos_versions.int_version)) {
                            CustomDialog simpleDialog =
                                    builder
                                            .setLeftBtn("残忍拒绝", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    jumpTo();
                                                }
                                            })
                                            .create();
                            simpleDialog.setCancelable(false);
                            Window dialogWindow = simpleDialog.getWindow();
                            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                            dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
                            lp.y = -180;
                            dialogWindow.setAttributes(lp);
                            simpleDialog.show();
                        } else {
                            pauseAndEnter();
                        }
                    }
                } else {
                    pauseAndEnter();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed version check does not block the app: after super's handling it goes on
                // to MainActivity through the same two-second pause.
                super.onError(e);
                pauseAndEnter();
            }

        });

    }

    /**
     * Passes the download URL as the "updateUrl" extra and finishes the splash so it is not left
     * behind UpdateActivity.
     */
    private void goToUpdate(UpgradeDataClass.aosVersionsInfo info) {
        Intent intent = new Intent(SplashActivity.this, UpdateActivity.class);
        intent.putExtra("updateUrl", info.download_url);
        startActivity(intent);
        finish();
    }

}
