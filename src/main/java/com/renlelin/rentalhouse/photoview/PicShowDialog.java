/*
 * Shows a list of image URLs full-screen in a swipeable pager that opens at a given index. The
 * constructor sets the layout and builds the pager straight away, so the dialog is ready before
 * show() is called. Each page is an ImageView made on demand, filled by Glide and removed when the
 * pager lets it go. The "current/total" counter is set once at start and then on each page change.
 */
package com.renlelin.rentalhouse.photoview;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renlelin.rentalhouse.R;

import java.util.List;

/**
 * 全屏查看图片：左右滑动切换，点击图片关闭，顶部显示 "当前/总数"
 */
public class PicShowDialog extends Dialog {

    private final List<String> imageUrls;
    /**
     * The index to open at, counted from 0.
     */
    private final int position;

    public PicShowDialog(Context context, List<String> imageUrls, int position) {
        super(context, R.style.PicShowDialog);
        this.imageUrls = imageUrls;
        this.position = position;
        // Has to come before initView, because findViewById finds nothing until the layout is set.
        setContentView(R.layout.dialog_pic_show);
        initView();
    }

    private void initView() {
        ViewPager vpPicShow = (ViewPager) findViewById(R.id.vp_pic_show);
        final TextView tvIndex = (TextView) findViewById(R.id.tv_pic_show_index);
        vpPicShow.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for every page the pager asks for; none are reused.
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(container.getContext()).load(imageUrls.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // The view must be added to the container before it is returned, or the pager has
                // nothing to show for this page.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view keeps only the pages near the current one in memory.
                container.removeView((View) object);
            }
        });
        vpPicShow.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Turns the 0-based page into a 1-based count, so page 0 of five images reads
                // "1/5".
                tvIndex.setText((position + 1) + "/" + imageUrls.size());
            }
        });
        // false jumps without the scroll animation.
        vpPicShow.setCurrentItem(position, false);
        // The counter is set here by hand because onPageSelected does not fire when the start
        // index is already the current item, such as index 0. Reading getCurrentItem also gives
        // the index the pager actually used.
        tvIndex.setText((vpPicShow.getCurrentItem() + 1) + "/" + imageUrls.size());
    }
}
