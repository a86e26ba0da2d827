/*
 * Checks NewsRuleActivity opened by category_id and NewsDetailActivity opened by newsRulesId. open
 * builds the list screen for a category, list returns its RecyclerView, and Rows.expect waits
 * until the row titles match. The first test covers category 2's rows, a search that narrows them,
 * the web screen a row starts, and category 1's title and share. The second test opens one article
 * and checks its title, type, time and the HTML loaded into its WebView.
 */
package com.renlelin.rentalhouse.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.home.activity.NewsDetailActivity;
import com.renlelin.rentalhouse.home.activity.NewsRuleActivity;
import com.renlelin.rentalhouse.home.activity.ShareShowActivity;
import com.renlelin.rentalhouse.mine.activity.MyWebViewActivity;
import com.renlelin.rentalhouse.testsupport.Api;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News and policies: the list by category, the search box, a row, share; the article screen. */
@RunWith(RobolectricTestRunner.class)
public class NewsRuleActivityTest {

    /**
     * Title view inside each list row, the one Rows.expect reads.
     */
    private static final int TITLE = R.id.tv_new_rule_title_list;

    @Before
    public void setUp() {
        Api.setUp();
    }

    private static NewsRuleActivity open(int category) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsRuleActivity.class).putExtra("category_id", category);
        return Robolectric.buildActivity(NewsRuleActivity.class, intent).setup().get();
    }

    private static RecyclerView list(NewsRuleActivity a) {
        return a.findViewById(R.id.rv_home_news);
    }

    @Test
    public void newsAndPoliciesListSearchOpenAndShare() {
        NewsRuleActivity news = open(2);
        // Category 2 lists three titles in this order once loaded.
        Rows.expect(list(news), TITLE, "中原人才公寓开放预约看房", "关于租金缴纳方式调整的通知", "金水花园第三批配租公告");
        EditText search = news.findViewById(R.id.etSearchContent);
        search.setText("租金");
        // The IME search action submits the box; setText alone does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Rows.expect(list(news), TITLE, "关于租金缴纳方式调整的通知");
        // Position 0 is the only row left after the search.
        Rows.tap(list(news), 0);
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.rental.example/news/4.html", web.getStringExtra("url"));
        assertEquals("关于租金缴纳方式调整的通知", web.getStringExtra("urlTitle"));
        // The web screen gets the article URL, the article title as urlTitle, and the category
        // name as its title bar text.
        assertEquals("新闻公告", web.getStringExtra("title"));

        NewsRuleActivity policies = open(1);
        // Category 1 sets the screen title to 政策法规.
        assertEquals("政策法规", ((TextView) policies.findViewById(R.id.tv_title_menu_title)).getText().toString());
        Rows.expect(list(policies), TITLE, "人才住房保障实施细则", "公共租赁住房管理办法");
        policies.findViewById(R.id.FllSelectAll).performClick();
        Intent share = shadowOf(policies).getNextStartedActivity();
        assertEquals(ShareShowActivity.class.getName(), share.getComponent().getClassName());
        // Share from this screen is tagged ZCFG.
        assertEquals("ZCFG", share.getStringExtra("sign"));
    }

    @Test
    public void articleOpenedByIdShowsTheStandInsNews() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailActivity.class).putExtra("newsRulesId", 3);
        NewsDetailActivity a = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = a.findViewById(R.id.tv_news_rule_detail_title);
        // The article loads after setup returns, so the title is empty until the response binds
        // it.
        Api.await(() -> title.length() > 0);
        assertEquals("金水花园第三批配租公告", title.getText().toString());
        assertEquals("配租", ((TextView) a.findViewById(R.id.tv_news_rule_type)).getText().toString());
        assertEquals("2019-07-01", ((TextView) a.findViewById(R.id.tv_news_rule_time)).getText().toString());
        // getLastLoadData holds the content handed to WebView.loadData, so this compares the raw
        // HTML body.
        assertEquals("<p>金水花园第三批配租结果如下。</p>", shadowOf((android.webkit.WebView) a.findViewById(R.id.wv_news_rule_detail)).getLastLoadData().data);
    }
}
