/*
 * Shows the details of one repair request. It reads the repair id from the host activity's intent,
 * has RepairDetailActivity run the getRepairsDetail request with that id, and fills text views and
 * an image grid from the response. fillView adds images to imageList before calling
 * notifyDataSetChanged on the grid adapter built over that list. The host is cached in parent on
 * first use and must be a RepairDetailActivity. The rejection note block is shown only when the
 * repair status is "2".
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.dataclass.OrderStatusDetailDataClass;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.activity.RepairDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.HouseSubscribeAdapter;
import com.renlelin.rentalhouse.mine.adapter.RepairImageAdapter;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.view.CusPtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private TextView tvNumber, tvHouseInfo, tvContact, tvContactPhone, tvRepairType, tvRepairDesc, tvMark;
    private RecyclerView mRecyclerView;
    /**
     * Holds the images for the grid. It is assigned once in findView and afterwards only appended
     * to by fillView.
     */
    private ArrayList<OrderStatusDetailDataClass.imagesInfo> imageList;
    private int repairId;
    /**
     * Cached host activity, filled lazily by getRepairDetailActivity.
     */
    private RepairDetailActivity parent;
    private CusPtrClassicFrameLayout ptrFrameLayout;
    private HouseSubscribeAdapter adapter;
    private RepairImageAdapter mAdapter;
    private LinearLayout llMark;

    public static OrderDetailFragment newInstance() {
        Bundle args = new Bundle();
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order_detail, null);
    }

    @Override
    protected void findView(View view) {
        llMark = (LinearLayout) $(R.id.llMark);
        tvMark = (TextView) $(R.id.tvMark);
        tvNumber = (TextView) $(R.id.tvNumber);
        tvHouseInfo = (TextView) $(R.id.tvHouseInfo);
        tvContact = (TextView) $(R.id.tvContact);
        tvContactPhone = (TextView) $(R.id.tvContactPhone);
        tvRepairType = (TextView) $(R.id.tvRepairType);
        tvRepairDesc = (TextView) $(R.id.tvRepairDesc);
        mRecyclerView = (RecyclerView) $(R.id.rv_repair_image);
        imageList = new ArrayList<>();
        // imageList is empty at this point. fillView later adds the response images to it and then
        // notifies mAdapter.
        mAdapter = new RepairImageAdapter(getRepairDetailActivity(), imageList);
        // Five columns per row, so seven images take two rows: five, then two.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getRepairDetailActivity(), 5));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // The repair id comes from the host's intent under "Id". A missing extra gives 0, which is
        // still sent as the request parameter "0".
        repairId = getActivity().getIntent().getIntExtra("Id", 0);
        doOrderStatus(repairId);
    }

    @Override
    protected void regListener() {

    }

    @Override
    protected void processClick(View v) {
        switch (v.getId()) {

        }

    }

    @Override
    public void itemOnclick(int position, Integer bean) {
        Intent intent = new Intent(getContext(), HouseSubscribeDetailActivity.class);
        intent.putExtra("houseId", bean);
        intent.putExtra("position", String.valueOf(position));
        if (getActivity() != null) {
            ((HouseSubscribeActivity) getActivity()).startActivityForResult(intent, HouseSubscribeActivity.REQUEST_DETAIL_CODE);
        }

    }

    /**
     * Returns the cached host if CommonUtils.isNotEmpty accepts it. Otherwise it casts
     * getActivity() to RepairDetailActivity and caches the result; a different host type throws
     * ClassCastException.
     */
    private RepairDetailActivity getRepairDetailActivity() {
        if (CommonUtils.isNotEmpty(parent)) return parent;
        return parent = (RepairDetailActivity) getActivity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void doOrderStatus(int id) {
        // The request takes its parameters as a list of strings holding only the repair id, so id
        // 42 becomes the single entry "42".
        List<String> list = new ArrayList<String>();
        list.add(String.valueOf(id));
        ProgressSubscriber<OrderStatusDetailDataClass> subscriber =
                new ProgressSubscriber<OrderStatusDetailDataClass>(this, true) {

                    @Override
                    public void onNext(OrderStatusDetailDataClass dc) {
                        // Each successful response is handed straight to fillView.
                        fillView(dc);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                };
        // The host receives the request name, the parameter list and the subscriber that receives
        // the response.
        getRepairDetailActivity().doRequestImpl("getRepairsDetail", list, subscriber);
    }

    private void fillView(OrderStatusDetailDataClass dc) {
        // dc.data.repair must be present, because every line below reads from it.
        tvNumber.setText(dc.data.repair.lease_number);
        tvHouseInfo.setText(dc.data.repair.house_summary);
        tvContact.setText(dc.data.repair.name);
        tvContactPhone.setText(dc.data.repair.cellphone);
        tvRepairType.setText(dc.data.repair.type_name);
        tvRepairDesc.setText(dc.data.repair.description);
        // Images are appended to whatever imageList already holds. When CommonUtils.isNotEmpty
        // rejects images_url, nothing is added.
        if (CommonUtils.isNotEmpty(dc.data.repair.images_url))
            imageList.addAll(dc.data.repair.images_url);
        // Status "2" shows the rejection block. Any other status, including null, hides it.
        if ("2".equals(dc.data.repair.status)) {
            llMark.setVisibility(View.VISIBLE);
        } else {
            llMark.setVisibility(View.GONE);

        }
        if (!TextUtils.isEmpty(dc.data.repair.send_at)) {
            // With a send_at value, the note reads: remarks, two spaces, then the first ten
            // characters of send_at. send_at must therefore be at least ten characters long, or
            // substring throws StringIndexOutOfBoundsException.
            tvMark.setText("驳回原因：" + dc.data.repair.remarks + "  " + dc.data.repair.send_at.substring(0, 10));

        } else {
            // Without send_at, only the prefix and remarks are shown.
            tvMark.setText("驳回原因：" + dc.data.repair.remarks);
        }
        // Notifying after the append makes the grid draw the new images.
        mAdapter.notifyDataSetChanged();
    }
}
