/*
 * Binds home-screen navigation tiles, each a NavigationDataClass.navInfo, to cells that show a
 * name and an icon, and turns a tap into navigation. A tap on an item whose is_external is "0" is
 * dispatched on its nav_attribute code. Depending on the code, it opens a native screen, opens a
 * web page in MyWebViewActivity, calls the HomeFragment, or calls the OnElectronicAccountsClick
 * listener. Any other item opens its external_url in MyWebViewActivity. The member id and phone
 * come from the stored "userInfo" object at construction and can be refreshed through updateUser;
 * they are placed into the payment URLs when the tap happens. Items arrive only through addAll,
 * and setHomeFragment and the listener field should be set before taps are expected.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.dataclass.NavigationDataClass;
import com.renlelin.rentalhouse.home.HomeFragment;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.HouseShowActivity;
import com.renlelin.rentalhouse.home.activity.NewsRuleActivity;
import com.renlelin.rentalhouse.home.activity.OtherPayActivity;
import com.renlelin.rentalhouse.mine.activity.BusinessConsultingActivity;
import com.renlelin.rentalhouse.mine.activity.FavoriteActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeTabAdapter1 extends RecyclerView.Adapter<HomeTabAdapter1.HomeTabViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount is 0 until addAll runs. Indexes in this list are the adapter
     * positions used by both binding and click handling.
     */
    private List<NavigationDataClass.navInfo> list = new ArrayList<>();
    /**
     * Optional. When it is null, code "4" opens HouseAppointmentActivity instead of calling
     * theRepairInfo.
     */
    private HomeFragment homeFragment;

    // 以下字段为付款网页点击跳转传递所需信息
    private final LoginBean mUser;
    /**
     * Both stay null when no stored user exists. Java string concatenation then writes the text
     * null into the URLs built for codes 8, 14, 15, 16 and 20.
     */
    private String cellphone;
    private String member_id;

    // 以下是电子账户的接口回调
    public interface OnElectronicAccountsClick{
        void onAccountClick();
        void onRentClick();
    }
    /**
     * Public and assigned directly by the owner. While it is null, taps on codes 18 and 19 have no
     * effect.
     */
    public OnElectronicAccountsClick onAccountClickListener ;

    public HomeTabAdapter1(Context context) {
        this.context = context;

        // Reads the cached login object once, so a later login is only reflected after updateUser
        // is called.
        mUser = (LoginBean) SharePrefUtil.getObj(context, "userInfo");
        if (CommonUtils.isNotEmpty(mUser)) {
            // The "" + prefix turns the id into a String, so an id of 42 becomes "42".
            member_id = "" + mUser.getData().getMember().getId();
            cellphone = mUser.getData().getMember().getCellphone();
        }
    }

    /**
     * 刷新个人信息
     */
    public void updateUser(LoginBean user) {
        // When CommonUtils.isNotEmpty rejects the argument, the previous member_id and cellphone
        // are kept rather than cleared.
        if (CommonUtils.isNotEmpty(user)) {
            member_id = "" + user.getData().getMember().getId();
            cellphone = user.getData().getMember().getCellphone();
        }
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public HomeTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, so the RecyclerView itself adds the row view to the
        // parent.
        return new HomeTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tab_list, parent, false));
    }

    @Override
    public void onBindViewHolder(HomeTabViewHolder holder, int position) {
        holder.tvTabName.setText(list.get(position).name);
        // Loads the logo into a SimpleTarget rather than straight into the ImageView. The drawable
        // is applied only when Glide delivers it, and no placeholder or error image is configured.
        Glide.with(context)
                .load(list.get(position).logo_path)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        holder.ivTabImage.setImageDrawable(drawable);
                    }
                });
        // The listener looks the item up through holder.getLayoutPosition() at tap time, not
        // through the bound position. It therefore acts on whatever item the holder shows when it
        // is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转页面
                // 内部功能
                if("0".equals(list.get(holder.getLayoutPosition()).is_external)){
                    Intent intent;
                    // For an internal item, an empty or null nav_attribute, or a code with no case
                    // below, makes the tap do nothing.
                    if(!TextUtils.isEmpty(list.get(holder.getLayoutPosition()).nav_attribute)){
                        switch (list.get(holder.getLayoutPosition()).nav_attribute){
                            case "1":{
                                context.startActivity(new Intent(context, HouseShowActivity.class));
                                break;
                            }
                            // This case's break sits after the closing brace of the block, which
                            // still ends the case before code "5".
                            case "2":{
                                context.startActivity(new Intent(context, HouseAllActivity.class));
                            }
                            break;
                            // Codes 5 and 6 open the same NewsRuleActivity and differ only in the
                            // category_id extra: 2 for code 5 and 1 for code 6.
                            case "5":{
                                intent = new Intent(context, NewsRuleActivity.class);
                                intent.putExtra("category_id", 2);
                                context.startActivity(intent);
                                break;
                            }
                            case "6":{
                                Intent intentRule = new Intent(context, NewsRuleActivity.class);
                                intentRule.putExtra("category_id", 1);
                                context.startActivity(intentRule);
                                break;
                            }
                            case "3":{
                                // Codes 1, 2, 5, 6 and 7 call startActivity directly. This code,
                                // code 4's fallback, codes 8 to 17 and code 20 launch through
                                // AppUtils.checkAndStart instead.
                                AppUtils.checkAndStart(new Intent(context, MyRepairActivity.class), context);
                                break;
                            }
                            case "4":{
                                // With a fragment attached, the fragment handles the tap, and the
                                // return skips the appointment screen. HouseAppointmentActivity
                                // opens only when no fragment is set.
                                if(homeFragment != null){
                                    homeFragment.theRepairInfo();
                                    return;
                                }
                                AppUtils.checkAndStart(new Intent(context, HouseAppointmentActivity.class), context);
                                break;
                            }
                            case "7":{
                                context.startActivity(new Intent(context, BusinessConsultingActivity.class));
                                break;
                            }
                            case "8":{
                                Intent payMyCostForIntent = new Intent(context, MyWebViewActivity.class);
                                // With member_id "42", the URL ends "?member_id=42&cellphone="
                                // followed by the stored phone. Call updateUser after login
                                // changes so these links carry the current member.
                                payMyCostForIntent.putExtra("url", "https://h5.rentapp.example/payment/app/appoint?member_id=" + member_id + "&cellphone=" + cellphone);
                                payMyCostForIntent.putExtra("title", "房租缴纳");
                                AppUtils.checkAndStart(payMyCostForIntent, context);
                                break;
                            }
                            case "9":{
                                // Codes 9, 10 and 13 open fixed pages that carry no member data.
                                // They pass an empty title and put the label in a content extra
                                // instead.
                                Intent payForIntent = new Intent(context, MyWebViewActivity.class);
                                payForIntent.putExtra("url", "https://h5.rentapp.example/account/lease-roomer?from=app");
                                payForIntent.putExtra("title", "");
                                payForIntent.putExtra("content", "支付房租");
                                AppUtils.checkAndStart(payForIntent, context);
                                break;
                            }
                            case "10":{
                                Intent payCostForIntent = new Intent(context, MyWebViewActivity.class);
                                payCostForIntent.putExtra("url", "https://h5.rentapp.example/lease/index?from=app");
                                payCostForIntent.putExtra("title", "");
                                payCostForIntent.putExtra("content", "租约管理");
                                AppUtils.checkAndStart(payCostForIntent, context);
                                break;
                            }
                            case "11":{
                                AppUtils.checkAndStart(new Intent(context, FavoriteActivity.class), context);
                                break;
                            }
                            case "12":{
                                AppUtils.checkAndStart(new Intent(context, HouseSubscribeActivity.class), context);
                                break;
                            }
                            case "13":{
                                Intent housingApplicationForIntent = new Intent(context, MyWebViewActivity.class);
                                housingApplicationForIntent.putExtra("url", "https://h5.rentapp.example/room-apply?from=app");
                                housingApplicationForIntent.putExtra("title", "");
                                housingApplicationForIntent.putExtra("content", "房源申请");
                                AppUtils.checkAndStart(housingApplicationForIntent, context);
                                break;
                            }
                            case "14":{
                                Intent waterApplicationForIntent = new Intent(context, MyWebViewActivity.class);
                                // Codes 14, 15, 16 and 20 use the same payment path as code 8 plus
                                // an appoint parameter of water, gas, heating or electricity. Each
                                // carries the same member_id and cellphone values.
                                waterApplicationForIntent.putExtra("url", "https://h5.rentapp.example/payment/app/appoint?appoint=water&member_id=" + member_id + "&cellphone=" + cellphone);
                                waterApplicationForIntent.putExtra("title", "水费");
                                AppUtils.checkAndStart(waterApplicationForIntent, context);
                                break;
                            }
                            case "15":{
                                Intent payGasApplicationForIntent = new Intent(context, MyWebViewActivity.class);
                                payGasApplicationForIntent.putExtra("url", "https://h5.rentapp.example/payment/app/appoint?appoint=gas&member_id=" + member_id + "&cellphone=" + cellphone);
                                payGasApplicationForIntent.putExtra("title", "燃气费");
                                AppUtils.checkAndStart(payGasApplicationForIntent, context);
                                break;
                            }
                            case "16":{
                                Intent heatingApplicationForIntent = new Intent(context, MyWebViewActivity.class);
                                heatingApplicationForIntent.putExtra("url", "https://h5.rentapp.example/payment/app/appoint?appoint=heating&member_id=" + member_id + "&cellphone=" + cellphone);
                                heatingApplicationForIntent.putExtra("title", "供暖费");
                                AppUtils.checkAndStart(heatingApplicationForIntent, context);
                                break;
                            }
                            case "17":{
                                AppUtils.checkAndStart(new Intent(context, OtherPayActivity.class), context);
                                break;
                            }
                            case "18": {
                                if (onAccountClickListener != null) {
                                    onAccountClickListener.onAccountClick();
                                }
                            }
                            break;
                            case "19":{
                                if (onAccountClickListener != null) {
                                    onAccountClickListener.onRentClick();
                                }
                            }
                            break;
                            case "20": {
                                Intent payElectricityForIntent = new Intent(context, MyWebViewActivity.class);
                                payElectricityForIntent.putExtra("url", "https://h5.rentapp.example/payment/app/appoint?appoint=electricity&member_id=" + member_id + "&cellphone=" + cellphone);
                                payElectricityForIntent.putExtra("title", "电费");
                                AppUtils.checkAndStart(payElectricityForIntent, context);
                            }
                            break;
                        }
                    }
                } else {
                    // 是否登录
                    if("1".equals(list.get(holder.getLayoutPosition()).is_login)){
                        // External items with is_login "1" go through checkAndStart with an empty
                        // title and the item name as content. Any other is_login value, null
                        // included, starts MyWebViewActivity directly with the name as its title.
                        Intent payForIntent = new Intent(context, MyWebViewActivity.class);
                        payForIntent.putExtra("url", list.get(holder.getLayoutPosition()).external_url);
                        payForIntent.putExtra("title", "");
                        payForIntent.putExtra("content", list.get(holder.getLayoutPosition()).name);
                        AppUtils.checkAndStart(payForIntent, context);

                    }else {
                        Intent intentForContract = new Intent(context, MyWebViewActivity.class);
                        intentForContract.putExtra("title", list.get(holder.getLayoutPosition()).name);
                        intentForContract.putExtra("url",  list.get(holder.getLayoutPosition()).external_url);
                        context.startActivity(intentForContract);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Appends rather than replaces, so passing the same items twice shows each tile twice.
     * notifyDataSetChanged then rebinds every row.
     */
    public void addAll(List<NavigationDataClass.navInfo> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. It stores the two
     * views that are looked up once per inflated row.
     */
    public class HomeTabViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTabName;
        private ImageView ivTabImage;

        public HomeTabViewHolder(View itemView) {
            super(itemView);
            ivTabImage = itemView.findViewById(R.id.iv_home_tab_image);
            tvTabName = itemView.findViewById(R.id.tv_home_tab_name);
        }
    }
}
