/*
 * Base class for the app's screens. onCreate fixes portrait orientation, registers the activity
 * with AppManager and builds a progress dialog. It then runs the subclass hooks in a set order:
 * layout, findView, regListener, loadData. Clicks from views registered with setOnClick reach
 * processClick. Request helpers all funnel into the OkHttpUtil singleton, and downloads go to
 * OkHttpUtil2. onDestroy unsubscribes the stored subscription, releases mvcHelper and removes the
 * activity from AppManager.
 */
package com.renlelin.rentalhouse.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.httputils.OkHttpUtil;
import com.renlelin.rentalhouse.httputils.OkHttpUtil2;
import com.renlelin.rentalhouse.utils.BToast;
import com.renlelin.rentalhouse.view.DialogProgress;
import com.shizhefei.mvc.MVCHelper;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;

public abstract class BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    protected abstract void findView();
    protected abstract void loadData();
    protected abstract void processClick(View v);
    protected abstract void regListener();
    protected abstract int loadLayout();
    /**
     * Subclasses store their Rx subscription here so onDestroy can cancel it; only the
     * subscription held at that moment is cancelled.
     */
    public Subscription subscription;
    public DialogProgress progressDialog;
    /**
     * While true, cancelling the progress dialog (for example with the back key) also closes the
     * screen; set it to false to keep the screen open.
     */
    public  boolean isFinish=true;
    public MVCHelper mvcHelper;

    static {
        // Runs once when the class loads, before any subclass inflates a layout, so AppCompat can
        // load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 将 Activity 添加到栈中
        AppManager.getAppManager().addActivity(this);
        // The dialog is built before initView because loadData runs inside initView and may
        // already show it.
        initDialog();
        initView();
    }

    private void initView() {
        // The order matters: the content view must exist before findView looks up views, listeners
        // need those views, and loadData runs last.
        initSetContentView();
        findView();
        regListener();
        loadData();
    }
    public void initSetContentView(){
        setContentView(loadLayout());
    }
    private void initDialog(){
        progressDialog=new DialogProgress(this);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isFinish)
                    finish();
            }
        });
    }

    /**
     * T is taken from the caller's target type, so assigning to the wrong view class fails with a
     * ClassCastException.
     */
    public <T extends View> T $(int id) {
        return super.findViewById(id);
    }



    /**
     * 显示Toast提示框
     *
     * @param str 提示内容
     */
    public void showToast(String str) {
        BToast.showText(this, str, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提示框
     *
     * @param id 提示内容资源id
     */
    public void showToast(int id) {
        BToast.showText(this, getString(id), Toast.LENGTH_SHORT);
    }

    @Override
    public void onClick(View v) {
        processClick(v);
    }

    /**
     * 给控件添加监听事件
     * @param view 控件数组
     */
    public void setOnClick(View... view) {
        // Every view gets this activity as its listener, so its clicks go through onClick to
        // processClick; a null element throws a NullPointerException.
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }

    public <T extends DataClass> void doRequestImpl(String methodName,
                                                    Subscriber<T> subscriber) {

        // The cast to Map selects the map overload, because a bare null would match both the List
        // and Map overloads.
        doRequestImpl(methodName,(Map) null, subscriber);
    }

    public <T extends DataClass> void doRequestImpl(String methodName,
                                                    List<String> paramList,
                                                    Subscriber<T> subscriber) {
        doRequestImpl(methodName,paramList, null, subscriber);
    }


    public <T extends DataClass> void doRequestImpl(String methodName,
                                                    Map<String, Object> paramMap,
                                                    Subscriber<T> subscriber) {
        doRequestImpl(methodName,null, paramMap, subscriber);
    }
    public void downLoadFile(String url
            , String destFileDir
            , String destFileName
            , OkHttpUtil2.IRequestFileCallback requestCallback){
        OkHttpUtil2.getInstance().downLoadFile(url
                , destFileDir
                , destFileName
                , requestCallback
                ,getLocalClassName());
    }


    public <T extends DataClass> void doRequestImpl(String methodName,
                                                    List<String> paramList,
                                                    Map<String, Object> paramMap,
                                                    Subscriber<T> subscriber) {
        // All doRequestImpl overloads end here with unused arguments set to null, and the
        // subscriber receives the result from OkHttpUtil.
        OkHttpUtil.getInstance().doRequestImpl(methodName,paramList, paramMap, subscriber);
    }

    public <T extends DataClass> void doCommonGetImpl(String methodName,
                                                           Map<String, Object> paramMap,
                                                           Subscriber<T> subscriber)
    {
        // The endpoint becomes the first list element under the fixed method name, e.g.
        // doCommonGetImpl("houses", map, s) sends "commonGet" with the list ["houses"].
        List<String> paramList = new ArrayList<>();
        paramList.add(methodName);

        doRequestImpl("commonGet",paramList, paramMap, subscriber);
    }

    @SuppressWarnings("unchecked")
    public <T extends DataClass> void doCommonPostImpl(String methodName,
                                                            Map<String, Object> paramMap,
                                                            Subscriber<T> subscriber)
    {
        List<String> paramList = new ArrayList<>();
        paramList.add(methodName);

        // Same packing as doCommonGetImpl, but under the "commonPost" method name.
        doRequestImpl("commonPost",paramList, paramMap, subscriber);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing only a live subscription stops a pending result from reaching a destroyed
        // screen.
        if (subscription!=null&&!subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
        if (mvcHelper!=null){
            // Releases the MVCHelper only when a subclass has created one.
            mvcHelper.destory();
        }

        // 将 Activity 从栈中移除
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the soft keyboard does not stay up over the screen that
        // appears next.
        hideKb();
    }
    // 隐藏键盘
    private void hideKb()
    {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (imm != null && imm.isActive() && this.getCurrentFocus() != null) {
            // 拿到view的token 不为空
            if (this.getCurrentFocus().getWindowToken() != null) {
                // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    /**
     * 静默隐藏键盘
     */
    public boolean hideSoftKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns false only when this call actually hid the keyboard; it returns true if the
        // input manager is missing or inactive, or if hideSoftInputFromWindow reports nothing
        // hidden.
        return ((imm == null || !imm.isActive())||!imm.hideSoftInputFromWindow(editText.getWindowToken(), 0));
    }

}
