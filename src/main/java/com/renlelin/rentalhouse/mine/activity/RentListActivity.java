/*
 * Lists the user's rental agreements in a vertical RecyclerView. It reuses the wallet layout and
 * hides that layout's wallet button and tip. findView builds the request Observable once, and
 * every onResume passes that same Observable to getProtocolList. The first response creates the
 * adapter; later responses only replace its data.
 */
package com.renlelin.rentalhouse.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseActivity;
import com.renlelin.rentalhouse.home.adapter.UserRentProtocolAdapter;
import com.renlelin.rentalhouse.home.bean.UserProtocolListData;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;
import com.renlelin.rentalhouse.view.TitleBar;

import java.util.List;

import okhttp3.Headers;

import retrofit2.Response;

import rx.Observable;

/**
 * @readme 租房协议页面
 */
public class RentListActivity extends BaseActivity {

	/**
	 * Static entry point; any Context can start this screen without building its own Intent.
	 */
	public static void launch(Context context){
		context.startActivity(new Intent(context, RentListActivity.class));
	}

	private TitleBar titleBar;
	private TextView mDredgeWallet, mTips;
	private RecyclerView mRecyclerView;
	private UserRentProtocolAdapter mAdapter;
	private Observable<Response<UserProtocolListData>> observableProtocol;

	@Override
	protected int loadLayout() {
		// The layout is shared with the wallet screen, which is why findView hides the views this
		// page does not use.
		return R.layout.activity_wallet;
	}

	@Override
	protected void findView() {
		titleBar = $(R.id.title_bar);
		titleBar.setTitleColor(ContextCompat.getColor(this,R.color.transparent));
		mDredgeWallet = $(R.id.tv_dredge_wallet);
		mDredgeWallet.setVisibility(View.GONE);
		mTips = $(R.id.tv_agree_tips);
		mTips.setVisibility(View.GONE);
		mRecyclerView = $(R.id.rv_protocol_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		// Built once here and reused by every getProtocolList call.
		observableProtocol = ServerManager.getInterface(IFeedback.class).getRentListData();
	}

	@Override
	protected void regListener() {
		setOnClick(mDredgeWallet);
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		getProtocolList();
	}

	@Override
	protected void processClick(View v) {

	}

	private void getProtocolList() {
		ServerManager.getObservable(observableProtocol, this).subscribe(new RxSubscriber<UserProtocolListData>(this) {
			@Override
			protected void _onNext(UserProtocolListData body, Headers headers) {
				List<UserProtocolListData.ProtocolInfo> list = body.getData();
				// The adapter is null only for the first response; after that, updateData keeps
				// the same adapter on the RecyclerView.
				if (mAdapter == null){
					mAdapter = new UserRentProtocolAdapter(RentListActivity.this,list);
					mRecyclerView.setAdapter(mAdapter);
				}else {
					mAdapter.updateData(list);
				}
			}

			@Override
			public void _onError(Throwable e) {
				super._onError(e);
			}
		});
	}

}
