/*
 * Builds the user's personal tab: it shows the avatar, a masked phone number, a certification
 * label and an unread-message badge, and turns taps on its rows into screen launches or server
 * requests. Views are bound in findView and registered in regListener, which also builds the Glide
 * options that onResume and getUserInfo use, so it must run before either. On every resume a
 * logged-in user triggers the profile and message requests, while a logged-out user gets the views
 * reset. processClick dispatches by view id. Some rows open an activity directly, and others first
 * ask the server for the lease list, wallet details or withhold status, then pick the next screen
 * from the reply.
 */
package com.renlelin.rentalhouse.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.MainActivity;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.dataclass.CenterMsgDataClass;
import com.renlelin.rentalhouse.dataclass.UserInfoData;
import com.renlelin.rentalhouse.home.bean.CheckRentProtocolData;
import com.renlelin.rentalhouse.home.bean.WalletH5Info;
import com.renlelin.rentalhouse.home.bean.WalletH5UrlBean;
import com.renlelin.rentalhouse.mine.activity.BankWebViewActivity;
import com.renlelin.rentalhouse.mine.activity.BusinessConsultingActivity;
import com.renlelin.rentalhouse.mine.activity.EditConfirmInfoActivity;
import com.renlelin.rentalhouse.mine.activity.FavoriteActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.LoginActivity;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewForUpImageActivity;
import com.renlelin.rentalhouse.mine.activity.NewsCenterActivity;
import com.renlelin.rentalhouse.mine.activity.ProtocolSettingActivity;
import com.renlelin.rentalhouse.mine.activity.RentListActivity;
import com.renlelin.rentalhouse.mine.activity.SelectTheLeaseActivity;
import com.renlelin.rentalhouse.mine.activity.SettingActivity;
import com.renlelin.rentalhouse.mine.activity.ThePersonalDataActivity;
import com.renlelin.rentalhouse.mine.activity.WaitingForOnlineActivity;
import com.renlelin.rentalhouse.mine.bean.SelectTheLeaseBean;
import com.renlelin.rentalhouse.mine.interfaces.IFavoriteInterface;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.photogallery.photo.widget.PickConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

public class MineFragment extends BaseFragment {
    private ImageView ivHead;
    private TextView tvNewsNumber;
    private TextView tvMineName;
    private TextView tvEditPersonalData;
    private LinearLayout llMineFavorite, llMineSetting;
    private LinearLayout llPayHome, llSubscribeHouse;
    private LinearLayout llBusinessConsulting;
    private LinearLayout llManagerFix,llHousingApplication,llManager;
    private LinearLayout llInvoice;
    private LinearLayout llMineAppointment;
    private LinearLayout llCertificationStatus;
    private TextView tvCertificationStatus;
    public LinearLayout llWallet;
    private LinearLayout mRentAgent;
    public LinearLayout llRent;
    private RelativeLayout rlNews;
    /**
     * Circle-cropped avatar options, with the default head drawable as both placeholder and error
     * image. They are built in regListener and shared by every avatar load here, so they stay null
     * until regListener has run.
     */
    private RequestOptions options;

    /**
     * Holds the first path returned by the photo picker in onActivityResult.
     */
    private File file;
    /**
     * Certification label text, set from the is_authentica flag in getUserInfo.
     */
    private String authenticaStatus;
    /**
     * Cached host activity, filled lazily by getMainActivity.
     */
    private MainActivity parent;
    /**
     * Subscription of the latest lease-list request from theRepairInfo. Each tap on the
     * appointment row replaces it, and the wallet and withhold requests are not stored here.
     */
    public Subscription subscription;

    /**
     * Creates the fragment with an empty argument bundle attached.
     */
    public static MineFragment newInstance(){
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected View loadLayout(LayoutInflater inflater) {
        // With a null parent, the root view's layout_* attributes are not resolved against a
        // container here.
        return inflater.inflate(R.layout.fragment_mine_layout, null);
    }

    @Override
    protected void findView(View view) {
        // Binds every view field from the inflated layout by id. These fields must be set before
        // regListener registers them for clicks.
        ivHead = $(R.id.iv_mine_head);
        llMineFavorite = $(R.id.ll_mine_favorite);
        llMineSetting = $(R.id.ll_mine_setting);
        rlNews = $(R.id.rlNews);
        tvMineName = $(R.id.tv_mine_head_name);
        llSubscribeHouse = $(R.id.ll_mine_house_subscribe);
        llBusinessConsulting = $(R.id.ll_business_consulting);
        llPayHome = $(R.id.ll_pay_home);
        llManagerFix = $(R.id.ll_manager_fix);
        llInvoice=$(R.id.ll_invoice);
        llHousingApplication=$(R.id.llHousingApplication);
        llManager=$(R.id.ll_manager);
        llMineAppointment=$(R.id.llMineAppointment);
        llCertificationStatus=$(R.id.llCertificationStatus);
        tvNewsNumber=$(R.id.tvNewsNumber);
        tvEditPersonalData=$(R.id.tvEditPersonalData);
        tvCertificationStatus=$(R.id.tvCertificationStatus);
        llWallet = $(R.id.ll_wallet);
        mRentAgent = $(R.id.ll_rent_agent);
        llRent = $(R.id.ll_rent_withhold);
    }

    @Override
    protected void regListener() {
        // The views registered here are the ones processClick switches on by id, so a new row
        // needs both a registration and a case there.
        setOnClick(ivHead, llMineFavorite,llManager,llMineAppointment, llPayHome,
                 llManagerFix, llInvoice,llHousingApplication);
        setOnClick(llMineSetting, llSubscribeHouse,llBusinessConsulting,rlNews,tvMineName,tvEditPersonalData);
        setOnClick(llWallet, mRentAgent, llRent);

        // RESOURCE disk caching stores the already transformed circle image, so a cached avatar is
        // reused without cropping it again.
        options = new RequestOptions()
                .placeholder(R.drawable.ic_my_head)
                .error(R.drawable.ic_my_head)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new CropCircleTransformation());
    }

    /**
     * Nothing loads here. The profile and message requests run from onResume instead, so they
     * repeat each time the tab returns.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {

    }


    @Override
    protected void processClick(View v) {
        // Rows that check login here open LoginActivity when logged out. Rows passed to
        // AppUtils.checkAndStart leave that decision to it. Setting, business consulting and
        // invoice open with no login check at all.
        switch (v.getId()){
            case R.id.tvEditPersonalData:
                // When logged out, this does nothing rather than sending the user to log in.
                if(AppUtils.checkLoginStatus(getContext())){
                    Intent person=new Intent(getContext(), ThePersonalDataActivity.class);
                    startActivity(person);
                }
                break;
            case R.id.iv_mine_head:
                if(!AppUtils.checkLoginStatus(getContext())){
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }else {
                    Intent person=new Intent(getContext(), ThePersonalDataActivity.class);
                    startActivity(person);
                 }
                break;
            case R.id.tv_mine_head_name:
                // The name only reacts when logged out, by opening the login screen. When logged
                // in it shows the masked phone, and a tap does nothing.
                if(!AppUtils.checkLoginStatus(getContext())){
                    Intent login=new Intent(getContext(), LoginActivity.class);
                    startActivity(login);
                }

                break;
            case R.id.ll_mine_setting:
                Intent setting=new Intent(getContext(),SettingActivity.class);
                startActivity(setting);
                break;
            case R.id.rlNews:
                AppUtils.checkAndStart(new Intent(getContext(),NewsCenterActivity.class),getContext());
                break;
            case R.id.ll_mine_favorite:
               AppUtils.checkAndStart(new Intent(getContext(),FavoriteActivity.class),getContext());
                break;
             case R.id.ll_mine_house_subscribe:
                AppUtils.checkAndStart(new Intent(getContext(),HouseSubscribeActivity.class),getContext());
                break;
            case R.id.llMineAppointment:
                theRepairInfo();
                break;
             case R.id.ll_business_consulting:
                Intent consultingForIntent=new Intent(getContext(), BusinessConsultingActivity.class);
                startActivity(consultingForIntent);
                break;
            case R.id.ll_pay_home:
                // Each web-page row passes the page address, an empty title and a Chinese label as
                // the url, title and content extras. This one's label reads "pay rent".
                Intent payForIntent=new Intent(getActivity(), MyWebViewActivity.class);
                payForIntent.putExtra("url", "https://app-h5.rentalapp.example/account/lease-roomer?from=app");
                payForIntent.putExtra("title", "");
                payForIntent.putExtra("content", "支付房租");
                AppUtils.checkAndStart(payForIntent,getActivity());
                break;
            case R.id.ll_manager_fix:
                Intent fixForIntent=new Intent(getContext(), MyRepairActivity.class);
                AppUtils.checkAndStart(fixForIntent,getActivity());
                break;
            case R.id.ll_invoice:
                Intent invoiceForIntent=new Intent(getContext(), WaitingForOnlineActivity.class);
                getContext().startActivity(invoiceForIntent);
                break;
            case  R.id.llHousingApplication:
                // Housing application uses the image-upload variant of the web view, with the same
                // three extras as the other web pages.
                Intent housingApplicationForIntent=new Intent(getActivity(), MyWebViewForUpImageActivity.class);
                housingApplicationForIntent.putExtra("url","https://app-h5.rentalapp.example/room-apply?from=app");
                housingApplicationForIntent.putExtra("title", "");
                housingApplicationForIntent.putExtra("content", "房源申请");
                AppUtils.checkAndStart(housingApplicationForIntent,getActivity());
                break;
             case R.id.ll_manager:
                 // Lease management page, with the same url, title and content extras.
                 Intent payCostForIntent=new Intent(getActivity(), MyWebViewActivity.class);
                 payCostForIntent.putExtra("url", "https://app-h5.rentalapp.example/lease/index?from=app");
                 payCostForIntent.putExtra("title", "");
                 payCostForIntent.putExtra("content", "租约管理");
                 AppUtils.checkAndStart(payCostForIntent,getActivity());
                break;
            case R.id.ll_wallet:
               // The wallet row first asks the server for identity details in getH5Info instead of
               // opening a page directly.
               if(AppUtils.checkLoginStatus(getContext())){
                  getH5Info();
               }else {
                   startActivity(new Intent(getContext(), LoginActivity.class));
               }
                break;
            case R.id.ll_rent_agent:
                if (AppUtils.checkLoginStatus(getContext())) {
                    ProtocolSettingActivity.launch(getContext());
                } else {
                    startActivity(new Intent(getContext(),LoginActivity.class));
                }
                break;
            case R.id.ll_rent_withhold:
               // The withhold row asks the server for the protocol status in getCheckWallet before
               // deciding whether to open the rent list.
               if (AppUtils.checkLoginStatus(getContext())) {
                   getCheckWallet();
               }else {
                   startActivity(new Intent(getContext(),LoginActivity.class));
               }
                break;

            default:
                break;
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    /**
     * Casts getActivity() on first use and caches the result. The fragment must be hosted by
     * MainActivity, or the cast throws ClassCastException.
     */
    private MainActivity getMainActivity() {
        if (CommonUtils.isNotEmpty(parent))
            return parent;
        parent = (MainActivity) getActivity();
        return parent;
    }
    private void getUserInfo(){
        Map<String, Object> map = new HashMap<>();
        // Requests the profile through the host activity with an empty parameter map.
        getMainActivity().doRequestImpl("getUserInfo", map, new ProgressSubscriber<UserInfoData>(getActivity(), true) {
            @Override
            public void onNext(UserInfoData dc) {
                // The avatar is reloaded only when a URL came back. Otherwise the current image
                // stays, such as the default drawable set while logged out.
                if(!TextUtils.isEmpty(dc.data.member.avatar)){

                    Glide.with(getMainActivity()).load(dc.data.member.avatar).apply(options).into(ivHead);
                }
                // is_authentica is compared with the string "true". Any other value, null
                // included, shows the not-certified label.
                if("true".equals(dc.data.member.is_authentica)){
                    authenticaStatus="已认证";
                    }else{
                    authenticaStatus="未认证";
                }
                if(!TextUtils.isEmpty(authenticaStatus)){
                    // onResume hides the certification row after logout, and this shows it again
                    // once a profile arrives.
                    llCertificationStatus.setVisibility(View.VISIBLE);
                    tvCertificationStatus.setText(authenticaStatus);
                }
            }});
    }
    //有没有新消息
    private void getNews(){
        Map<String, Object> map = new HashMap<>();
        // Unlike getUserInfo, this subscriber is built from the fragment itself rather than from
        // the activity.
        getMainActivity().doRequestImpl("getCenterMsg", map, new ProgressSubscriber<CenterMsgDataClass>(this, true) {
            @Override
            public void onNext(CenterMsgDataClass dc) {
                // Only an unread_count of exactly "0" hides the badge, while "3", an empty string
                // or null all show it. INVISIBLE keeps the badge's layout space, so the row does
                // not shift.
                if("0".equals(dc.data.unread_count)){
                    tvNewsNumber.setVisibility(View.INVISIBLE);
                }else{
                    tvNewsNumber.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PickConfig.PICK_REQUEST_CODE:
                        // Only the first picked path is kept. For example, a result of two photos
                        // stores just the first one in file.
                        ArrayList<String> paths = data.getStringArrayListExtra("data");
                        file = new File(paths.get(0));
                    break;
            }
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the profile, badge and name refresh each time the fragment
        // comes back while logged in.
        if(AppUtils.checkLoginStatus(getContext())){
           getUserInfo();
           getNews();
            //获取手机号
            String Cellphone=AppUtils.getCellphone(getContext());
           if(Cellphone!=null && !Cellphone.equals("")) {
               // Keeps the first three and last four digits and masks the middle: "13812345678"
               // becomes "138****5678".
               String myCellphone = Cellphone.substring(0, 3) + "****" + Cellphone.substring(Cellphone.length() - 4, Cellphone.length());
               tvMineName.setText(myCellphone);
           }
        }else{
            // When logged out, the avatar, the login/register prompt, the certification row and
            // the badge are all reset, so no earlier user's data stays visible.
            Glide.with(this).load(R.drawable.ic_my_head).apply(options).into(ivHead);
            tvMineName.setText("登录／注册");
            llCertificationStatus.setVisibility(View.INVISIBLE);
            tvNewsNumber.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 报修信息
     **/
    private void theRepairInfo(){
        // Fetches the user's leases from the repair lease-choice endpoint, and the reply decides
        // which screen the appointment row opens.
        Observable<Response<SelectTheLeaseBean>> observable = ServerManager.getInterface(IFavoriteInterface.class).selectTheLeaseList("https://app-api.rentalapp.example/repair/choice-lease");
        subscription = ServerManager.getObservable(observable, getMainActivity()).subscribe(new RxSubscriber<SelectTheLeaseBean>(getMainActivity()) {
            @Override
            protected void _onNext(SelectTheLeaseBean selectTheLeaseBean, Headers headers) {
                // There are three outcomes. A non-empty lease list opens SelectTheLeaseActivity
                // with the "sign" extra. An empty list opens HouseAppointmentActivity with the
                // "signFromMine" extra. A list that isNotEmpty rejects opens
                // HouseAppointmentActivity with no extra.
                if(CommonUtils.isNotEmpty(selectTheLeaseBean.getData().getLease_info())){
                    if(selectTheLeaseBean.getData().getLease_info().size()>0){
                        //跳转到选择租约页面
                        Intent selectTheLeaseForIntent=new Intent(getContext(),SelectTheLeaseActivity.class);
                        selectTheLeaseForIntent.putExtra("sign","sign");
                        AppUtils.checkAndStart(selectTheLeaseForIntent,getContext());
                    }else{
                        //跳转看房预约
                        Intent houseAppointment=new Intent(getContext(),HouseAppointmentActivity.class);
                        houseAppointment.putExtra("signFromMine","signFromMine");
                        AppUtils.checkAndStart(houseAppointment,getContext());

                    }

                }else{
                    //跳转看房预约
                    Intent houseAppointment=new Intent(getContext(),HouseAppointmentActivity.class);
                    AppUtils.checkAndStart(houseAppointment,getContext());
                }


            }
        });
    }

    private void getH5Info() {
        // Fetches the name, phone and ID card that the bank page request needs.
        Observable<Response<WalletH5Info>> info = ServerManager.getInterface(IFeedback.class).getH5WalletInfo();
        ServerManager.getObservable(info, getMainActivity()).subscribe(new RxSubscriber<WalletH5Info>(getContext()) {
            @Override
            protected void _onNext(WalletH5Info walletH5Info, Headers headers) {
                WalletH5Info.InfoData data = walletH5Info.getData();
                String name = data.getName();
                String phone = data.getCellphone();
                String card = data.getIdcard();
                // If any of the three is empty, the user confirms them first, with whatever values
                // arrived pre-filled. Only when all three are present does it go on to request the
                // bank URL.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(card)) {
                    //跳转到个人信息确认页面
                    EditConfirmInfoActivity.launch(getActivity(),phone,name,card);
                } else {
                    //直接跳转到银行的web页面
                    jumpBankView(name,phone,card);
                }
            }
            @Override
            public void _onHandleError(int code, WalletH5Info body, Headers headers, String errorMsg) {
                // After the base handling, the server's error message is shown as a toast. The
                // same pattern is used in the bank-URL and withhold requests below.
                super._onHandleError(code, body, headers, errorMsg);
                showToast(errorMsg);
            }
        });
    }

    private void jumpBankView(String name,String phone, String card) {
        // Sends the three identity values to get the bank web page address.
        Observable<Response<WalletH5UrlBean>> h5Observable = ServerManager.getInterface(IFeedback.class).getBankH5Url(name,phone, card);
        ServerManager.getObservable(h5Observable, getMainActivity()).subscribe(new RxSubscriber<WalletH5UrlBean>(getMainActivity()) {
            @Override
            protected void _onNext(WalletH5UrlBean info, Headers headers) {
                // An empty URL opens nothing and shows no message.
                if (!TextUtils.isEmpty(info.getData().getUrl())) {
                    BankWebViewActivity.launch(getContext(), info.getData().getUrl());
                }
            }

            @Override
            public void _onError(Throwable e) {
                super._onError(e);
            }

            @Override
            public void _onHandleError(int code, WalletH5UrlBean body, Headers headers, String errorMsg) {
                super._onHandleError(code, body, headers, errorMsg);
                showToast(errorMsg);
            }
        });
    }

    private void getCheckWallet(){
        Observable<Response<CheckRentProtocolData>> info = ServerManager.getInterface(IFeedback.class).checkRentStatus();
        ServerManager.getObservable(info, getMainActivity()).subscribe(new RxSubscriber<CheckRentProtocolData>(getContext()) {
            @Override
            protected void _onNext(CheckRentProtocolData checkRentProtocolData, Headers headers) {
                CheckRentProtocolData.RentProtocolStatus data = checkRentProtocolData.getData();
                // Type 1 opens the rent history list. Any other type only shows the server's
                // type_message as a toast, so type 0, for example, keeps the user on this tab.
                if (data.getType() == 1) {
                    //跳转到历史页面
                    RentListActivity.launch(getContext());
                } else {
                    showToast(data.getType_message());
                }

            }
            @Override
            public void _onHandleError(int code, CheckRentProtocolData body, Headers headers, String errorMsg) {
                super._onHandleError(code, body, headers, errorMsg);
                showToast(errorMsg);
            }
        });
    }


}
