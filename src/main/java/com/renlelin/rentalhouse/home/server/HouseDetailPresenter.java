/*
 * Sits between house screens and HouseDetailServer: it checks login state and the selected house
 * ids, sets the favorite CheckBox, and only then forwards to the server, which reports back
 * through the HouseDetailView or HouseFavoriteView given to a constructor. The constructor chosen
 * decides which views are set, so houseDetail needs the three-argument form and the favorite
 * methods need a HouseFavoriteView.
 */
package com.renlelin.rentalhouse.home.server;

import android.content.Context;
import android.widget.CheckBox;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.home.serverView.HouseDetailView;
import com.renlelin.rentalhouse.home.serverView.HouseFavoriteView;
import com.renlelin.rentalhouse.utils.AppUtils;

/**
 * 房源详情
 *
 * @FileName: com.renlelin.rentalhouse.home.server.HouseDetailPresenter.java
 */
public class HouseDetailPresenter extends BasePresenter {

    private HouseDetailView houseDetailView;

    private HouseFavoriteView houseFavoriteView;

    private HouseDetailServer server;

    public HouseDetailPresenter(Context context) {
        super(context);
        // Every constructor chains here, so the server object always exists and unSubscribe can
        // delegate to it directly.
        server = new HouseDetailServer(context);
    }

    public HouseDetailPresenter(Context context, HouseDetailView houseDetailView, HouseFavoriteView houseFavoriteView) {
        this(context);
        this.houseDetailView = houseDetailView;
        this.houseFavoriteView = houseFavoriteView;
    }

    public HouseDetailPresenter(Context context, HouseFavoriteView houseFavoriteView) {
        this(context);
        this.houseFavoriteView = houseFavoriteView;
    }


    /**
     * 房源详细
     */
    public void houseDetail() {
        server.houseDetailServer(houseDetailView);

    }

    /**
     * 收藏房源
     */
    public void houseFavorite(CheckBox checkBox) {
        boolean isLogin = AppUtils.checkLoginStatus(context);
        if (!isLogin) {
            // Resets the box before sending the user to login so it does not show a favorite that
            // was never saved.
            checkBox.setChecked(false);
            AppUtils.startLogin(context);
            return;
        }
        // An empty id list stops here; houseFavoriteServer reads element 0, so at least one id is
        // required.
        if (houseFavoriteView.houseId().size() <= 0) return;
        checkBox.setChecked(false);
        server.houseFavoriteServer(houseFavoriteView);
    }


    /**
     * 取消收藏
     */
    public void houseFavoriteFalse(CheckBox checkBox) {
        // With a null CheckBox the login check and box update are skipped and only the id list
        // decides whether the removal runs.
        if (checkBox != null) {
            boolean isLogin = AppUtils.checkLoginStatus(context);
            if (!isLogin) {
                checkBox.setChecked(false);
                AppUtils.startLogin(context);
                return;
            }
            checkBox.setChecked(true);
        }
        if (houseFavoriteView.houseId().size() == 0) {
            showToast("请确认取消的房源");
            return;
        }
        server.houseFavoriteFalseServer(houseFavoriteView);
    }


    @Override
    public void unSubscribe() {
        server.unSubscribe();
    }
}
