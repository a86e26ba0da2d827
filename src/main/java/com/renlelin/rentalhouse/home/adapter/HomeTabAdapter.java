/*
 * Shows home shortcut tabs, each with a name and a drawable, and opens a screen when one is
 * tapped. Tabs arrive through addAll, which appends them to the list and redraws every row. A tap
 * reads the tab at its current layout position and switches on its exact name string to pick the
 * activity; names outside the eight cases do nothing. The member id and cellphone, cached from the
 * stored login in the constructor, are used only to build the rent payment page address.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.HouseAllActivity;
import com.renlelin.rentalhouse.home.activity.HouseShowActivity;
import com.renlelin.rentalhouse.home.activity.NewsRuleActivity;
import com.renlelin.rentalhouse.home.bean.HomeTabBean;
import com.renlelin.rentalhouse.mine.activity.BusinessConsultingActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.activity.MyRepairActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.mine.bean.LoginBean;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页tab 的适配器
 */
public class HomeTabAdapter extends RecyclerView.Adapter<HomeTabAdapter.HomeTabViewHolder> {
    private Context context;
    /**
     * Starts empty and grows only through addAll.
     */
    private List<HomeTabBean> list = new ArrayList<>();
    /**
     * Both stay null when no stored login is found; they are captured once at construction and
     * reused by every later click.
     */
    private String member_id;
    private String cellphone;

    public HomeTabAdapter(Context context) {
        this.context = context;
        // Reads the object saved under the key "userInfo" and casts it to LoginBean; the id is
        // prefixed with an empty string to turn it into text.
        LoginBean user = (LoginBean) SharePrefUtil.getObj(context, "userInfo");
        if (CommonUtils.isNotEmpty(user)) {
            member_id = "" + user.getData().getMember().getId();
            cellphone = user.getData().getMember().getCellphone();
            Log.e("======member", member_id);
            Log.e("======cellphone", cellphone);
        }
    }

    @Override
    public HomeTabAdapter.HomeTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeTabAdapter.HomeTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_tab_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final HomeTabAdapter.HomeTabViewHolder holder, int position) {
        holder.tvTabName.setText(list.get(position).name);
        // The drawable is loaded through a SimpleTarget, so the image is set only in
        // onResourceReady, once Glide delivers it, instead of Glide binding to the ImageView
        // directly.
        Glide.with(context).load(list.get(position).drawable).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                holder.ivTabImage.setImageDrawable(resource);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tab is looked up by the holder's layout position at click time, and the
                // match is on the displayed name text, so a tab whose name differs from every case
                // label does nothing when tapped.
                switch (list.get(holder.getLayoutPosition()).name) {
                    case "项目展示":
                        context.startActivity(new Intent(context, HouseShowActivity.class));
                        break;
                    case "全部房源":
                        context.startActivity(new Intent(context, HouseAllActivity.class));
                        break;
                    case "新闻公告":
                        // News and policy share NewsRuleActivity and differ only in the
                        // category_id extra: 2 for news, 1 for policy.
                        Intent intent = new Intent(context, NewsRuleActivity.class);
                        intent.putExtra("category_id", 2);
                        context.startActivity(intent);
                        break;
                    case "政策法规":
                        Intent intentRule = new Intent(context, NewsRuleActivity.class);
                        intentRule.putExtra("category_id", 1);
                        context.startActivity(intentRule);
                        break;
                    case "房屋报修":
                        // Repair, appointment and payment go through AppUtils.checkAndStart, while
                        // the other tabs start their activity directly.
                        AppUtils.checkAndStart(new Intent(context, MyRepairActivity.class), context);
                        break;
                    case "业务预约":
                        AppUtils.checkAndStart(new Intent(context, HouseAppointmentActivity.class), context);
                        break;
                    case "业务咨询":
                        context.startActivity(new Intent(context, BusinessConsultingActivity.class));
                        break;
                    case "房租缴纳":
                        // The payment page opens in MyWebViewActivity with url and title extras;
                        // the url is built at click time from the member_id and cellphone cached
                        // in the constructor.
                        Intent payCostForIntent = new Intent(context, MyWebViewActivity.class);
                        payCostForIntent.putExtra("url", "https://app-h5.rental.example/payment/yaoyao/app/appoint?member_id=" + member_id + "&cellphone=" + cellphone);
                        payCostForIntent.putExtra("title", "房租缴纳");
                        AppUtils.checkAndStart(payCostForIntent, context);
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 添加数据
     *
     * @param items
     */
    public void addAll(List<HomeTabBean> items) {
        // Appends to the items already held, so calling it twice shows both batches;
        // notifyDataSetChanged then rebinds every row.
        list.addAll(items);
        notifyDataSetChanged();
    }

    public class HomeTabViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivTabImage;
        private TextView tvTabName;

        public HomeTabViewHolder(View itemView) {
            super(itemView);
            ivTabImage = (ImageView) itemView.findViewById(R.id.iv_home_tab_image);
            tvTabName = (TextView) itemView.findViewById(R.id.tv_home_tab_name);
        }
    }
}
