/*
 * Adapts HomeHouseListBean items to rows inflated from the news list layout, relying on the
 * inherited base adapter for its data and for the context it inflates with. The holder keeps no
 * view references.
 */
package com.renlelin.rentalhouse.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.home.bean.HomeHouseListBean;

public class NewsAdapter extends BaseRecyclerViewAdapter<HomeHouseListBean, NewsAdapter.HomeHouseViewHolder> {


    /**
     * Hands the context to the base class, whose context field onCreateViewHolder later inflates
     * with.
     */
    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeHouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeHouseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false));
    }

    public class HomeHouseViewHolder extends RecyclerView.ViewHolder {


        public HomeHouseViewHolder(View itemView) {
            super(itemView);
            if (itemView == headView) return;
        }
    }

    @Override
    protected void _onBindViewHolder(HomeHouseViewHolder holder, int position) {

    }
}
