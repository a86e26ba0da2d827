/*
 * Shows repair requests in five status tabs: all, pending, accepted, repairing and finished.
 * loadData creates one fragment per tab and gives them to SubscribeFragmentAdapter, in the same
 * order as the titles. The title bar's add icon calls theRepairInfo. If the user has at least one
 * lease, it opens SelectTheLeaseActivity with the current tab index and request code 105.
 * Otherwise it shows a no-lease toast. When that screen returns RESULT_OK, all five fragments get
 * the result and the pager jumps to the tab index it sends back.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.adapter.SubscribeFragmentAdapter;
import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;
import com.renlelin.rentalhouse.mine.fragments.AllForRepairFragment;
import com.renlelin.rentalhouse.mine.fragments.BeenAcceptedForRepairFragment;
import com.renlelin.rentalhouse.mine.fragments.FinishedForRepairFragment;
import com.renlelin.rentalhouse.mine.fragments.RepairingFragment;
import com.renlelin.rentalhouse.mine.fragments.WaitingForRepairFragment;
import com.renlelin.rentalhouse.mine.interfaces.IFavoriteInterface;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;

import java.util.ArrayList;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

/**
 *
 * function:我的报修页面
 */
public class MyRepairActivity extends BaseActivity{

    /**
     * Index order must follow the fragments list in loadData; onActivityResult relies on the same
     * 0–4 indices when it restores a tab.
     */
    private String[] tabs = new String[]{"全部", "待处理", "已受理", "维修中", "已完成"};
/**
     * 请求详情的requestCode
     */
    public static final int REQUEST_DETAIL_CODE = 100;
    private TabLayout tbLayout;
    private ViewPager mViewPager;
    private FinishedForRepairFragment finishedForRepairFragment;
    private BeenAcceptedForRepairFragment beenAcceptedForRepairFragment;
    private AllForRepairFragment allForRepairFragment;
    private RepairingFragment repairingFragment;
    private WaitingForRepairFragment waitingForRepairFragment;
    private TitleBar tbRepair;
    private ImageView ivRight;
    private int position;

    @Override
    protected int loadLayout() {
        return R.layout.activity_house_repair;
    }

    @Override
    protected void findView() {
        tbLayout = $(R.id.tb_look_subscribe);
        mViewPager = $(R.id.vp_look_subscribe);
        tbRepair=$(R.id.tbRepair);
        tbRepair.setRightImageView(R.drawable.ic_repair_add);
        // The add-repair click is wired here in findView, not in regListener, on the title bar's
        // right-side container.
        tbRepair.getRightllView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                theRepairInfo();

            }
        });
    }
    /**
     * Returns the selected tab's index, 0 to 4, in the tabs order.
     */
    public int currentItem(){

        return mViewPager.getCurrentItem();
    }

    @Override
    protected void regListener() {
    }

    @Override
    protected void loadData() {

        allForRepairFragment=AllForRepairFragment.newInstance();
        waitingForRepairFragment = WaitingForRepairFragment.newInstance();
        beenAcceptedForRepairFragment = BeenAcceptedForRepairFragment.newInstance();
        repairingFragment = RepairingFragment.newInstance();
        finishedForRepairFragment = FinishedForRepairFragment.newInstance();
        ArrayList<Fragment> fragments = new ArrayList<>();

        fragments.add(allForRepairFragment);
        fragments.add(waitingForRepairFragment);
        fragments.add(beenAcceptedForRepairFragment);
        fragments.add(repairingFragment);
        fragments.add(finishedForRepairFragment);

        SubscribeFragmentAdapter adapter = new SubscribeFragmentAdapter(getSupportFragmentManager(),fragments,tabs);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(0);
        tbLayout.setupWithViewPager(mViewPager,true);
    }

    @Override
    protected void processClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only code 105, which theRepairInfo uses, is handled, and super is not called. The result
        // goes to every status fragment, so each list can update, not just the visible one.
        if (resultCode == RESULT_OK&&requestCode == 105){
            allForRepairFragment.onActivityResult(requestCode,resultCode,data);
            waitingForRepairFragment.onActivityResult(requestCode,resultCode,data);
            beenAcceptedForRepairFragment.onActivityResult(requestCode,resultCode,data);
            repairingFragment.onActivityResult(requestCode,resultCode,data);
            finishedForRepairFragment.onActivityResult(requestCode,resultCode,data);


            // The tab index comes back as a string. For example, "2" is parsed to 2 and selects
            // the accepted tab. A null or empty value leaves the current tab as it is.
            final String  CurrentItem = data.getStringExtra("currentItem");
            if(!TextUtils.isEmpty(CurrentItem)){

                mViewPager.setCurrentItem(Integer.parseInt(CurrentItem));
            }
        }


    }
    /**
     * 获取租约信息
     */
    private void theRepairInfo() {
        // Fetches the user's lease list; a repair can only be started when this list has entries.
        Observable<Response<SelectTheLeaseBean>> observable = ServerManager.getInterface(IFavoriteInterface.class)
                .selectTheLeaseList("https://api.rentalhouse.example/repair/choice-lease");

        // The subscription is stored in the field inherited from BaseActivity, and RxSubscriber is
        // given this activity as its context.
        subscription = ServerManager
                .getObservable(observable,this)
                .subscribe(new RxSubscriber<SelectTheLeaseBean>(this) {
                    @Override
                    protected void _onNext(SelectTheLeaseBean Bean, Headers headers) {

                        // The same no-lease toast shows in two cases: when CommonUtils.isNotEmpty
                        // rejects the lease list, and when the list has zero entries.
                        if(CommonUtils.isNotEmpty(Bean.getData().getLease_info())){

                            if(Bean.getData().getLease_info().size()>0){

                                Intent intent=new Intent(MyRepairActivity.this,SelectTheLeaseActivity.class);
                                // The index is sent as a string, for example "3" for the repairing
                                // tab, so it can come back under the same "currentItem" key and be
                                // parsed in onActivityResult.
                                intent.putExtra("currentItem",mViewPager.getCurrentItem()+"");
                                startActivityForResult(intent,105);

                            }else{

                                showToast("暂无租约，无法使用报修服务。");

                            }

                        }else{

                            showToast("暂无租约，无法使用报修服务。");

                        }


                    }


                });
    }

}
