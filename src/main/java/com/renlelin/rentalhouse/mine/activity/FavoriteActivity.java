/*
 * Shows the user's favorited houses in a pull-to-refresh list and lets them remove favorites in
 * bulk. loadData connects an MVCUltraHelper to FavoriteDataSource and FavoriteAdapter, and
 * onResume refreshes it again so the list picks up changes made on other screens. The edit toggle
 * switches the adapter into edit mode, and the delete button sends a removal through
 * HouseDetailPresenter. The presenter talks back through the HouseFavoriteView callbacks:
 * houseId() hands it the adapter's ids, and deleteFavorite() updates the list after a removal.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.server.HouseDetailPresenter;
import com.renlelin.rentalhouse.home.serverView.HouseFavoriteView;
import com.renlelin.rentalhouse.mine.adapter.FavoriteAdapter;
import com.renlelin.rentalhouse.mine.dataSource.FavoriteDataSource;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;
import com.renlelin.rentalhouse.view.LoadTextMoreHelper;
import com.renlelin.rentalhouse.view.LoadTextViewHelper;
import com.shizhefei.mvc.MVCUltraHelper;

import java.util.List;

/**
 * 收藏
 */

public class FavoriteActivity extends BaseActivity implements HouseFavoriteView {

    private CusPtrClassicFrameLayout ptrLayout;
    private ToggleButton tbEdit;
    private FavoriteAdapter adapter;
    private ImageView ivBack;
    private TextView tvDelete;
    private LoadTextViewHelper viewHelper;
    private HouseDetailPresenter presenter;

    @Override
    protected int loadLayout() {
        return R.layout.activity_favorite;
    }

    @Override
    protected void findView() {
        tbEdit = $(R.id.tb_favorite_edit);
        ptrLayout = $(R.id.ptr_favorite);
        RecyclerView mRecyclerView = $(R.id.rv_favorite);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        ivBack = $(R.id.iv_favorite_back);
        tvDelete = $(R.id.tv_favorite_delete);
    }

    @Override
    protected void regListener() {
        setOnClick(tbEdit, ivBack, tvDelete);
    }

    @Override
    protected void loadData() {
        // Kept as a field so deleteFavorite can switch to this empty message after the last
        // favorite is removed.
        viewHelper = new LoadTextViewHelper("您还没有收藏");
        // mvcHelper is inherited from BaseActivity; it drives refresh and load-more against the
        // data source and fills the adapter.
        mvcHelper = new MVCUltraHelper<>(ptrLayout,
                viewHelper, new LoadTextMoreHelper());
        mvcHelper.setDataSource(new FavoriteDataSource(this));
        adapter = new FavoriteAdapter(this);
        mvcHelper.setAdapter(adapter);
        mvcHelper.refresh();
        initDeleteServer();
    }

    private void initDeleteServer() {
        // The activity is passed as both arguments; as a HouseFavoriteView it receives the results
        // of the favorite calls.
        presenter = new HouseDetailPresenter(this, this);
    }

    @Override
    protected void processClick(View view) {
        switch (view.getId()) {
            case R.id.tb_favorite_edit:
                // Editing is only allowed when there is something to edit; otherwise the toggle is
                // flipped back so it never stays checked over an empty list.
                if (adapter.hasData()) {
                    adapter.editFavorite(tbEdit.isChecked());
                } else {
                    tbEdit.setChecked(false);
                }
                break;
            case R.id.iv_favorite_back:
                finish();
                break;
            case R.id.tv_favorite_delete:
                // Passes null; the house ids this activity exposes to its presenter come from
                // houseId() below.
                presenter.houseFavoriteFalse(null);
                break;
        }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void tvDeleteVisibility(int state) {
        tvDelete.setVisibility(state);
    }

    public boolean tvDeleteIsShow() {
        return tvDelete.getVisibility() == View.VISIBLE;
    }

    @Override
    public List<Integer> houseId() {
        return adapter.getHouseId();
    }

    @Override
    public void favoriteSuccess() {

    }

    @Override
    public void deleteFavorite() {
        showToast("取消收藏成功");
        // If the removal empties the list, edit mode is reset, the empty message is shown and the
        // delete button is hidden, so no action is left over nothing.
        adapter.favoriteCancel();
        if (!adapter.hasData()) {
            tbEdit.setChecked(false);
            viewHelper.showEmpty();
            tvDeleteVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the data source each time the screen comes back to the foreground.
        mvcHelper.refresh();
    }
}
