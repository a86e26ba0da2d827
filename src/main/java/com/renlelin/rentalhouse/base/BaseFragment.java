/*
 * Fragment counterpart of BaseActivity. onCreateView gets the root view from loadLayout, stores
 * it, then runs findView and regListener. loadData waits until onActivityCreated. Clicks on views
 * passed to setOnClick reach processClick. onDestroy releases mvcHelper.
 */
package com.renlelin.rentalhouse.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.renlelin.rentalhouse.utils.BToast;
import com.shizhefei.mvc.MVCHelper;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public View rootView;

    /**
     * 初始化控件
     */
    protected abstract  void findView(View view);

    /**
     * 加载数据
     */
    protected abstract void loadData(Bundle savedInstanceState);

    /**
     * 控件注册监听
     */
    protected abstract void regListener();

    /**
     * 加载布局
     */
    protected abstract View loadLayout(LayoutInflater inflater);


    /**
     *控件的点击事件逻辑
     */
    protected abstract void processClick(View view);

    public MVCHelper mvcHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 容器视图的创建
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView is stored before findView runs, so $ lookups inside findView already work.
        rootView = loadLayout(inflater);
        findView(rootView);
        regListener();


        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data loads only after the host activity has finished its own creation;
        // savedInstanceState is null when the fragment is first created.
        loadData(savedInstanceState);
    }


    /**
     * 控件的点击事件入口
     */
    @Override
    public void onClick(View view) {
        processClick(view);
    }


    /**
     * 显示Toast提示框
     *
     * @param str 提示内容
     */
    public void showToast(String str) {
        // getContext is null while the fragment is detached, so show toasts only while it is
        // attached.
        BToast.showText(getContext(), str, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast提示框
     *
     * @param id 提示内容资源id
     */
    public void showToast(int id) {
        BToast.showText(getContext(), getString(id), Toast.LENGTH_SHORT);
    }


    /**
     * 获取View
     * @param id    布局id
     * @param <T>   泛型
     * @return  指定类型的id
     */
    public <T extends View> T $(int id) {
        // Searches only this fragment's root view; calling it before onCreateView has set rootView
        // throws a NullPointerException.
        return rootView.findViewById(id);
    }

    /**
     * 给控件添加监听事件
     * @param view 控件数组
     */
    public void setOnClick(View... view) {
        for (View v : view) {
            v.setOnClickListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mvcHelper != null)
            mvcHelper.destory();
    }
}
