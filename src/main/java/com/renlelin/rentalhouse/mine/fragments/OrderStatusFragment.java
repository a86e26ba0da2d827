/*
 * Shows the progress log of one repair request and its house summary. loadData reads the repair id
 * from the host intent and runs getRepairsDetail through RepairDetailActivity. The response
 * appends each repair log to mTraceList, which TraceAdapter draws, and stores the community name
 * and coordinates. Tapping the house summary opens GeographicalLocationActivity with those
 * coordinates, so the tap does something only after a response has arrived. The host is cached on
 * first use and must be a RepairDetailActivity.
 */
package com.renlelin.rentalhouse.mine.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseFragment;
import com.renlelin.rentalhouse.dataclass.OrderStatusDetailDataClass;
import com.renlelin.rentalhouse.home.activity.GeographicalLocationActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeActivity;
import com.renlelin.rentalhouse.mine.activity.HouseSubscribeDetailActivity;
import com.renlelin.rentalhouse.mine.activity.RepairDetailActivity;
import com.renlelin.rentalhouse.mine.adapter.TraceAdapter;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.CommonUtils;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;

import java.util.ArrayList;
import java.util.List;

public class OrderStatusFragment extends BaseFragment implements ItemOnclickListener<Integer> {
    private RecyclerView traceRv;
    /**
     * Log entries drawn by mAdapter; they are filled only in the request's onNext.
     */
    private List<OrderStatusDetailDataClass.repairLogsInfo> mTraceList;
    private TraceAdapter mAdapter;
    /**
     * Community name and coordinates from the response. They are kept as strings until a tap
     * parses them and stay null until the response arrives.
     */
    private String projectName, latitude, longitude;
    private TextView tvHouseSummary;
    private LinearLayout llHouseSummary;
    private int repairId;
    private RepairDetailActivity parent;
    private TextView tvPay;
    private RecyclerView mRecyclerView;
    public static OrderStatusFragment newInstance() {
        Bundle args = new Bundle();
        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_order_status, null);
    }

    @Override
    protected void findView(View view) {
        tvPay = (TextView) $(R.id.tvPay);
        traceRv = (RecyclerView) $(R.id.traceRv);
        tvHouseSummary = (TextView) $(R.id.tvHouseSummary);
        llHouseSummary = (LinearLayout) $(R.id.llHouseSummary);
        // Vertical and not reversed, so log entries appear top to bottom in list order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mTraceList = new ArrayList<>();
        mAdapter = new TraceAdapter(getActivity(), mTraceList);
        traceRv.setLayoutManager(layoutManager);
        traceRv.setAdapter(mAdapter);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // A missing "Id" extra gives 0, which is still sent as the request parameter.
        repairId = getActivity().getIntent().getIntExtra("Id", 0);
        doOrderStatus(repairId);
    }

    @Override
    protected void regListener() {
        setOnClick(llHouseSummary);
    }

    @Override
    protected void processClick(View v) {
        if (v.getId() == R.id.llHouseSummary) {
            // coordinates arrive with the repair detail; ignore taps before that
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                return;
            }
            // The coordinates are parsed here, so "31.23" becomes the double 31.23. Text that is
            // not a number makes Double.parseDouble throw NumberFormatException.
            Intent intent = new Intent(getRepairDetailActivity(), GeographicalLocationActivity.class);
            intent.putExtra("latitude", Double.parseDouble(latitude));
            intent.putExtra("longitude", Double.parseDouble(longitude));
            intent.putExtra("projectName", projectName);
            startActivity(intent);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == HouseSubscribeActivity.REQUEST_DETAIL_CODE && data != null) {
            String position = data.getStringExtra("position");
            if (!TextUtils.isEmpty(position)) {
            }
        }
    }

    /**
     * Returns the cached host, or casts getActivity() to RepairDetailActivity and caches it. Any
     * other host type throws ClassCastException.
     */
    private RepairDetailActivity getRepairDetailActivity() {
        if (CommonUtils.isNotEmpty(parent)) return parent;
        return parent = (RepairDetailActivity) getActivity();
    }

    private void doOrderStatus(int id) {
        List<String> list = new ArrayList<String>();
        // The request parameters are a list of strings holding only the repair id, so id 7 becomes
        // the single entry "7".
        list.add(String.valueOf(id));
        ProgressSubscriber<OrderStatusDetailDataClass> subscriber =
                new ProgressSubscriber<OrderStatusDetailDataClass>(this, true) {

                    @Override
                    public void onNext(OrderStatusDetailDataClass dc) {
                        tvHouseSummary.setText(dc.data.repair.house_summary);
                        // repair_logs must be non-null. The size check skips the loop for an empty
                        // list, and entries are appended after any already in mTraceList.
                        if (dc.data.repair_logs.size() > 0) {
                            for (int i = 0; i < dc.data.repair_logs.size(); i++) {
                                mTraceList.add(dc.data.repair_logs.get(i));
                            }
                        }
                        // Notifying after the loop makes the log list redraw with the appended
                        // entries.
                        mAdapter.notifyDataSetChanged();
                        // community must be present in the response. The coordinates are set last,
                        // so a tap on the summary before this point returns early.
                        projectName = dc.data.repair.community.name;
                        latitude = dc.data.repair.community.lat;
                        longitude = dc.data.repair.community.lng;
                    }
                };
        // The host receives the request name, the parameters and the subscriber that handles the
        // response.
        getRepairDetailActivity().doRequestImpl("getRepairsDetail", list, subscriber);

    }
}
