/*
 * Shows one feedback record passed in by the launching intent: its matter, its text, the reply if
 * there is one, and its images in a five-column grid. findView creates the image list and the grid
 * adapter, and loadData later adds the record's images to that list and notifies the adapter.
 * imageList must therefore exist before loadData adds to it.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.adapter.FeedBackForRecordetailImageAdapter;
import com.renlelin.rentalhouse.mine.bean.FeedbackForRecordListBean;
import com.renlelin.rentalhouse.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈记录  详情
 */
public class FeedBackForRecordDetailActivity extends BaseActivity {

    private TextView tvFeedbackMatters, tvFeedback, tvReplyContent, tvChooseImage, tvReturn;
    private LinearLayout llChooseImage;

    private RecyclerView mRecyclerView;

    /**
     * Read from the intent in loadData; every text on the screen is filled from it.
     */
    private FeedbackForRecordListBean.DataBean.feedbackInfo feedbackInfo;
    private FeedBackForRecordetailImageAdapter mAdapter;
    private List<FeedbackForRecordListBean.DataBean.imagesInfo> imageList;


    @Override
    protected int loadLayout() {
        return R.layout.activity_feed_back_for_record;
    }

    @Override
    protected void findView() {
        tvFeedbackMatters = $(R.id.tvFeedbackMatters);
        tvFeedback = $(R.id.tvFeedback);
        tvReplyContent = $(R.id.tvReplyContent);
        tvChooseImage = $(R.id.tvChooseImage);
        tvReturn = $(R.id.tvReturn);
        llChooseImage = $(R.id.llChooseImage);
        mRecyclerView = $(R.id.rvImage);
        // Created as an ArrayList so the cast in the adapter constructor call succeeds; loadData
        // adds the record's images to it and then notifies the adapter.
        imageList = new ArrayList<>();
        mAdapter = new FeedBackForRecordetailImageAdapter(this,
                (ArrayList<FeedbackForRecordListBean.DataBean.imagesInfo>) imageList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        tvReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackForRecordDetailActivity.this.finish();
            }
        });
    }

    @Override
    protected void regListener() {
        
    }

    @Override
    protected void loadData() {
        // The launching intent must carry a serialized feedbackInfo under the "feedbackInfo" key;
        // each field below is read from it without a null check.
        feedbackInfo =
                (FeedbackForRecordListBean.DataBean.feedbackInfo) getIntent().getSerializableExtra("feedbackInfo");
        tvFeedbackMatters.setText(feedbackInfo.getMatter());
        tvFeedback.setText(feedbackInfo.getContent());
        // A record without a reply gets placeholder text in color_7 instead of reply content.
        if (feedbackInfo.isIs_reply()) {
            tvReplyContent.setText(feedbackInfo.getReply().getContent());
        } else {
            tvReplyContent.setText("暂未有回复内容");
            tvReplyContent.setTextColor(getResources().getColor(R.color.color_7));
        }

        // The label and the image row are hidden unless the images list passes
        // CommonUtils.isNotEmpty and holds at least one element.
        if (CommonUtils.isNotEmpty(feedbackInfo.getImages())
                && feedbackInfo.getImages().size() > 0) {
            tvChooseImage.setVisibility(View.VISIBLE);
            llChooseImage.setVisibility(View.VISIBLE);
            imageList.addAll(feedbackInfo.getImages());
        } else {
            tvChooseImage.setVisibility(View.GONE);
            llChooseImage.setVisibility(View.GONE);
        }
        // Runs on both branches, so the grid redraws whether or not images were added.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void processClick(View view) {

    }
}
