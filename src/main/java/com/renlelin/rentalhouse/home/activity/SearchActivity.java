/*
 * Shows the community location search page: a tag cloud of history labels taken from the fixed
 * mVals array, and a list fed the ten strings "0" to "9" through SearchHistoryAdapter. Tapping a
 * tag shows its label in a toast, and the cancel text closes the page. The tag adapter inflates
 * with mInflater, so regListener must have set it before the tag views are built.
 */
package com.renlelin.rentalhouse.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.adapter.SearchHistoryAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

/**
 * 社区地点搜索
 */
public class SearchActivity extends BaseActivity {

    private TextView tvCancel;
    private TagFlowLayout tflLocationHistory;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;

    /**
     * Tag labels; duplicates become separate tags, and a tapped tag's position indexes back into
     * this array.
     */
    private String mVals[] = new String[]
            {"Hello", "Android", "Weclome Hi ", "Button", "TextView",
                    "Hello", "Android", "Weclome", "Button ImageView",
                    "TextView", "Helloworld", "Android", "Weclome Hello", "Button Text",
                    "TextView"};


    @Override
    protected int loadLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void findView() {
        tvCancel = $(R.id.tv_search_cancel);
        tflLocationHistory = $(R.id.tfl_location_history);
        mRecyclerView = $(R.id.rv_search_location_history);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Fixed size tells RecyclerView that adapter changes will not alter its own size, and
        // nested scrolling is turned off for this list.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void regListener() {
        mInflater = LayoutInflater.from(this);
        setOnClick(tvCancel);
    }

    @Override
    protected void loadData() {
        tflLocationHistory.setAdapter(new TagAdapter<String>(mVals) {
            @Override
            public View getView(FlowLayout parent, int position, String label) {
                // Each tag is inflated from item_search_tfl without being attached, so the flow
                // layout can add it itself.
                TextView tv = (TextView) mInflater.inflate(R.layout.item_search_tfl, parent, false);
                tv.setText(label);
                return tv;
            }
        });
        tflLocationHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                Toast.makeText(SearchActivity.this, mVals[position], Toast.LENGTH_SHORT).show();
                // Returning true marks the tap as handled.
                return true;
            }
        });

        SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(this);
        mRecyclerView.setAdapter(searchHistoryAdapter);
        ArrayList<String> strings = new ArrayList<>();
        // Fills the history list with "0" through "9".
        for (int i = 0;i < 10;i++){
            strings.add(i + "");
        }
        searchHistoryAdapter.addAll(strings);
    }

    @Override
    protected void processClick(View view) {
        // Only the cancel view is handled here, and it finishes the page.
        switch (view.getId()){
            case R.id.tv_search_cancel:
                finish();
                break;
        }
    }
}
