/*
 * Binds carousel entries on the home screen: createView makes a single center-cropped ImageView,
 * and UpdateUI loads the entry's image into it with Glide and attaches a click handler that opens
 * a screen chosen from the entry's fields. createView must run before UpdateUI on the same holder,
 * since UpdateUI writes into the view it stored. On each bind the saved login object is read to
 * refresh the member id and phone used by one click target. Internal entries are routed by a
 * numeric code; external entries open their URL in the in-app web view.
 */
package com.renlelin.rentalhouse.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.HouseShowActivity;
import com.renlelin.rentalhouse.home.activity.NewsRuleActivity;
import com.renlelin.rentalhouse.home.bean.HomeDataBean;
import com.renlelin.rentalhouse.mine.activity.BusinessConsultingActivity;
import com.renlelin.rentalhouse.mine.activity.FavoriteActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.mine.bean.LoginBean;

public class BannerHomeHolderView implements Holder<HomeDataBean.DataBean.CarouselsBean> {
    /**
     * Created in createView and reused by every UpdateUI call on this holder.
     */
    private ImageView imageView;
    /**
     * Overwritten only when a saved user is found, so without one it keeps the value from an
     * earlier bind or stays null.
     */
    private String member_id;
    private String cellphone;

    /**
     * One default image serves both as placeholder while loading and as fallback on error;
     * DiskCacheStrategy.RESOURCE caches the decoded, transformed image rather than the source
     * data.
     */
    private RequestOptions options = new RequestOptions()
            .placeholder(R.drawable.ic_banner_default_image)
            .error(R.drawable.ic_banner_default_image)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, final HomeDataBean.DataBean.CarouselsBean data) {
        Glide.with(context).load(data.getImg_path()).apply(options).into(imageView);
        // The user object is read from shared preferences on every bind, so a login or logout
        // between binds shows up the next time the item is bound.
        LoginBean user = (LoginBean) SharePrefUtil.getObj(context, "userInfo");
        if (CommonUtils.isNotEmpty(user)) {
            member_id = user.getData().getMember().getId() + "";
            cellphone = user.getData().getMember().getCellphone();
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An entry with no is_external value does nothing on click.
                if (TextUtils.isEmpty(data.getIs_external())) {
                    return;
                }
                // "0" means an in-app destination chosen by nav_attribute; any other non-empty
                // value goes to the external branch. A null or empty nav_attribute, or a code not
                // listed in the switch, leaves the click with no effect.
                if ("0".equals(data.getIs_external())) {
                    if (!TextUtils.isEmpty(data.getNav_attribute())) {
                        // Cases that call startActivity launch at once, while the others go
                        // through AppUtils.checkAndStart; the two NewsRuleActivity cases differ
                        // only in category_id, which is 2 for code "5" and 1 for code "6".
                        switch (data.getNav_attribute()) {
                            case "1":
                                context.startActivity(new Intent(context, HouseShowActivity.class));
                                break;
                            case "2":
                                context.startActivity(new Intent(context, HouseAllActivity.class));
                                break;
                            case "5":
                                Intent intent = new Intent(context, NewsRuleActivity.class);
                                intent.putExtra("category_id", 2);
                                context.startActivity(intent);
                                break;
                            case "6":
                                Intent intentRule = new Intent(context, NewsRuleActivity.class);
                                intentRule.putExtra("category_id", 1);
                                context.startActivity(intentRule);
                                break;
                            case "3":
                                AppUtils.checkAndStart(new Intent(context, MyRepairActivity.class), context);
                                break;
                            case "4":
                                AppUtils.checkAndStart(new Intent(context, HouseAppointmentActivity.class), context);
                                break;
                            case "7":
                                context.startActivity(new Intent(context, BusinessConsultingActivity.class));
                                break;
                            case "8":
                                Intent payMyCostForIntent = new Intent(context, MyWebViewActivity.class);
                                // The member id and phone captured in UpdateUI are appended as
                                // query parameters, so this link carries whatever values the last
                                // bind with a saved user left in the fields.
                                payMyCostForIntent.putExtra("url", "https://pay.rental.example/payment/portal/app/appoint?member_id=" + member_id + "&cellphone=" + cellphone);
                                payMyCostForIntent.putExtra("title", "房租缴纳");
                                AppUtils.checkAndStart(payMyCostForIntent, context);
                                break;
                            case "9":
                                Intent payForIntent = new Intent(context, MyWebViewActivity.class);
                                payForIntent.putExtra("url", "http://h5.rental.example/account/lease-roomer?from=app");
                                payForIntent.putExtra("title", "");
                                payForIntent.putExtra("content", "支付房租");
                                AppUtils.checkAndStart(payForIntent, context);
                                break;
                            case "10":
                                Intent payCostForIntent = new Intent(context, MyWebViewActivity.class);
                                payCostForIntent.putExtra("url", "http://h5.rental.example/lease/index?from=app");
                                payCostForIntent.putExtra("title", "");
                                payCostForIntent.putExtra("content", "租约管理");
                                AppUtils.checkAndStart(payCostForIntent, context);
                                break;
                            case "11":
                                AppUtils.checkAndStart(new Intent(context, FavoriteActivity.class), context);
                                break;
                            case "12":
                                AppUtils.checkAndStart(new Intent(context, HouseSubscribeActivity.class), context);
                                break;
                            case "13":
                                Intent housingApplicationForIntent = new Intent(context, MyWebViewActivity.class);
                                housingApplicationForIntent.putExtra("url", "http://h5.rental.example/room-apply?from=app");
                                housingApplicationForIntent.putExtra("title", "");
                                housingApplicationForIntent.putExtra("content", "房源申请");
                                AppUtils.checkAndStart(housingApplicationForIntent, context);
                                break;

                        }
                    }
                } else {
                    /**
                     * 需要登录的处理
                     */
                    if ("1".equals(data.getIs_login())) {
                        // With is_login "1" the external URL goes through AppUtils.checkAndStart,
                        // passing the entry name as content and an empty title.
                        Intent payForIntent = new Intent(context, MyWebViewActivity.class);
                        payForIntent.putExtra("url", data.getExternal_url());
                        payForIntent.putExtra("title", "");
                        payForIntent.putExtra("content", data.getName());
                        AppUtils.checkAndStart(payForIntent, context);
                    } else {
                        // Without that flag the web view starts directly, and the entry name is
                        // passed as the title instead of as content.
                        Intent intentForContract = new Intent(context, MyWebViewActivity.class);
                        intentForContract.putExtra("title", data.getName());
                        intentForContract.putExtra("url", data.getExternal_url());
                        context.startActivity(intentForContract);
                    }
                }

            }
        });

    }


}
