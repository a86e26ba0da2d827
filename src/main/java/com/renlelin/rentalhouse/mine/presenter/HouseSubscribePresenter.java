/*
 * Forwards detail and revoke requests to its own HouseSubscribeServer, passing along the view
 * supplied at construction. unSubscribe delegates so the server's pending requests are cancelled.
 */
package com.renlelin.rentalhouse.mine.presenter;

import android.content.Context;

import com.renlelin.rentalhouse.base.BasePresenter;
import com.renlelin.rentalhouse.mine.serverView.HouseSubscribeView;

public class HouseSubscribePresenter extends BasePresenter {

    private HouseSubscribeView houseSubscribeView;
    private HouseSubscribeServer server;

    public HouseSubscribePresenter(Context context) {
        super(context);
        server = new HouseSubscribeServer(context);
    }

    /**
     * Use this constructor before calling either request method, because the server reads
     * getHouseId from the view it is given.
     */
    public HouseSubscribePresenter(Context context,HouseSubscribeView houseSubscribeView) {
        this(context);
        this.houseSubscribeView = houseSubscribeView;
    }

    public void houseSubscribeDetailPresenter(){
        server.houseSubscribeDetailServer(houseSubscribeView);
    }

    public void houseSubscribeRevokePresenter(){
        server.houseSubscribeRevokeServer(houseSubscribeView);
    }

    @Override
    public void unSubscribe() {
        server.unSubscribe();
    }
}
