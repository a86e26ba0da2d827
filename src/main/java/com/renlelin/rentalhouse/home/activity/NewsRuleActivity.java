/*
 * Lists policy items (category_id 1) or news items (any other value) in a pull-to-refresh
 * RecyclerView, driven by MVCUltraHelper with NewsRuleDataSource supplying data and
 * NewsRuleAdapter rendering it. Pressing the keyboard's search action swaps in a data source built
 * with the typed text and refreshes the list. The first data source reports a header image path
 * through getHeadViewImage, which loads it with Glide and keeps it for the share screen opened
 * from the title bar's right area. Tapping an item opens MyWebViewActivity with that item's url,
 * title and description.
 */
package com.renlelin.rentalhouse.home.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.adapter.NewsRuleAdapter;
import com.renlelin.rentalhouse.home.bean.NewsListBean;
import com.renlelin.rentalhouse.home.dataSource.NewsRuleDataSource;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

public class NewsRuleActivity extends BaseActivity implements NewsRuleDataSource.NewRuleBack, ItemOnclickListener<NewsListBean.DataBean.NewsBean> {

    private TitleBar titleBar;
    private CusPtrClassicFrameLayout ptrLayout;
    private NewsRuleDataSource dataSource;
    private NewsRuleAdapter adapter;
    private EditText etSearchContent;
    /**
     * The listeners read this when they fire, not when they are registered, so they see the value
     * that loadData stores.
     */
    private  int category_id;
    private String searchContent;

    private View headView;
    private ImageView ivHeadImage;
    /**
     * Stays null until getHeadViewImage runs, and is passed to the share screen as is.
     */
    private String myImagePath;
    private RequestOptions options;

    @Override
    protected int loadLayout() {
        return R.layout.activity_home_news;
    }

    @Override
    protected void findView() {
        etSearchContent = $(R.id.etSearchContent);
        titleBar = $(R.id.title_bar_new_rule);
        ptrLayout = $(R.id.ptr_home_news);
        RecyclerView mRecyclerView = $(R.id.rv_home_news);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        headView = LayoutInflater.from(this).inflate(R.layout.head_view_regulation, mRecyclerView, false);
        ivHeadImage = $(R.id.iv_head_new_regular_image);

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false for any other action leaves
                // it to the editor's default handling.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    CommonUtils.hideSoftKeyboard(NewsRuleActivity.this);
                    searchContent = etSearchContent.getText().toString();
                    // Setting the new source and the adapter on mvcHelper, then calling refresh,
                    // reloads the list through a source that carries the search text.
                    dataSource = new NewsRuleDataSource(NewsRuleActivity.this, category_id, searchContent);
                    mvcHelper.setDataSource(dataSource);
                    mvcHelper.setAdapter(adapter);
                    mvcHelper.refresh();
                    return true;
                }
                return false;
            }
        });

        titleBar.getRightllView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(NewsRuleActivity.this, ShareShowActivity.class);
                // Any category other than 1 gets the news sign.
                if (1 == category_id){
                    intent.putExtra("sign", "ZCFG");
                }else{
                    intent.putExtra("sign", "XWGG");
                }
                intent.putExtra("myImagePath",myImagePath);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void loadData() {
        // With RESOURCE disk caching, the decoded image is stored rather than the original
        // download; the placeholder and the error image are the same default banner.
        options = new RequestOptions()//图片加载出来前，显示的图片
                .placeholder(R.drawable.ic_banner_default_image)
                .error(R.drawable.ic_banner_default_image)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);

        // Defaults to 0, which both the title and every category branch treat as news.
        category_id = getIntent().getIntExtra("category_id", 0);
        titleBar.setTitle(category_id == 1 ? "政策法规" : "新闻公告");

        mvcHelper = new MVCUltraHelper<>(ptrLayout);
        // Starts with an empty search text; setNewRuleBack routes header image paths to
        // getHeadViewImage.
        dataSource = new NewsRuleDataSource(this, category_id, "");
        dataSource.setNewRuleBack(this);

        adapter = new NewsRuleAdapter(this);
        // Item taps come back to itemOnclick.
        adapter.setItemOnclickListener(this);

        // The source and the adapter are set before refresh so that the first load has both.
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
    }

    @Override
    protected void processClick(View view){

    }


    @Override
    public void getHeadViewImage(String imagePath) {
        // The path is stored before the image loads, so the share button still passes it if Glide
        // fails.
        myImagePath = imagePath;
        Glide.with(this)
                .load(imagePath)
                .apply(options)
                .into(ivHeadImage);
    }

    @Override
    public void itemOnclick(int position, NewsListBean.DataBean.NewsBean bean) {
        Intent intent = new Intent(this, MyWebViewActivity.class);
        // Both branches set the same extras apart from the title and content labels.
        if (1 == category_id) {
            intent.putExtra("title", "政策法规");
            intent.putExtra("content", "政策法规");
            intent.putExtra("urlTitle", bean.getTitle());
            intent.putExtra("des",bean.getDes());
        } else {
            intent.putExtra("title", "新闻公告");
            intent.putExtra("content", "新闻公告");
            intent.putExtra("urlTitle", bean.getTitle());
            intent.putExtra("des",bean.getDes());
        }
        intent.putExtra("url", bean.getUrl());
        startActivity(intent);
    }
}
