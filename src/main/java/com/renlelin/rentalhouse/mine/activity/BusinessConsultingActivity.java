/*
 * Shows a list of common questions with a search box and an entry to the user's feedback records.
 * loadData builds MVCUltraHelper with an EvaluationCenterDataSource, an EvaluationCenterAdapter
 * and an empty-list text, and starts the first refresh with a null parameter. Pressing search on
 * the soft keyboard stores the typed text as the parameter and refreshes the list. The feedback
 * row, the only view given to the click handler, opens FeedbackForRecordListActivity through
 * AppUtils.checkAndStart.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.mine.adapter.EvaluationCenterAdapter;
import com.renlelin.rentalhouse.mine.dataSource.EvaluationCenterDataSource;
import com.renlelin.rentalhouse.utils.AppUtils;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.LoadTextViewHelper;
import com.renlelin.rentalhouse.view.MyLoadMoreHelper;
import com.renlelin.rentalhouse.view.TitleBar;
import com.shizhefei.mvc.MVCUltraHelper;

public class BusinessConsultingActivity extends BaseActivity {

    private EditText etSearchContent;//搜索的内容
    /**
     * Keeps the text from the last search that was submitted.
     */
    private String searchContent;//搜索的内容
    private CusPtrClassicFrameLayout ptrLayout;
    private TitleBar titleBar;
    private RecyclerView mRecyclerView;
    private EvaluationCenterDataSource dataSource;
    private LinearLayout llAccount;
    private LinearLayout llEvaluation;
    private LinearLayout llFeedBack;
    private LinearLayout llSolutionInTie;

    @Override
    protected int loadLayout() {
        return R.layout.activity_business_consulting;
    }

    @Override
    protected void findView() {
        etSearchContent = $(R.id.etSearchContent);
        llFeedBack = $(R.id.llFeedBack);
        ptrLayout = $(R.id.ptr_house_subscribe);
        titleBar = $(R.id.titleBar);
        mRecyclerView = $(R.id.rv_house_subscribe);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for other actions
                // leaves them to the editor's default handling. The listener uses dataSource and
                // mvcHelper, which loadData assigns. An empty box sends "" rather than the initial
                // null.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //点击软键盘搜索时按输入内容刷新列表
                    CommonUtils.hideSoftKeyboard(BusinessConsultingActivity.this);
                    searchContent = etSearchContent.getText().toString();
                    dataSource.setParameters(searchContent);
                    mvcHelper.refresh();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    protected void regListener() {
        // Only llFeedBack is registered here, and it is the only id processClick handles.
        setOnClick(llFeedBack);
    }

    @Override
    protected void loadData() {
        // LoadTextViewHelper shows its text when the list comes back empty.
        mvcHelper = new MVCUltraHelper(ptrLayout, new LoadTextViewHelper("暂无常见问题哦"), new MyLoadMoreHelper(this));
        dataSource = new EvaluationCenterDataSource(this);
        // The first load uses null, which differs from the "" sent by an empty search.
        dataSource.setParameters(null);
        mvcHelper.setDataSource(dataSource);
        mvcHelper.setAdapter(new EvaluationCenterAdapter(this));
        mvcHelper.refresh();
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.llFeedBack://反馈记录
                Intent feedbackIntent = new Intent(BusinessConsultingActivity.this, FeedbackForRecordListActivity.class);
                AppUtils.checkAndStart(feedbackIntent, BusinessConsultingActivity.this);
                break;

        }
    }

}
