/*
 * Shows a user's appointment records as rows with a title, state text, creation date and one
 * action button whose role depends on the record. When the state is "1", the button cancels the
 * record through personalInfoServer, which calls the businessser endpoint and then reports
 * cancelSuccess(type) to the AppointCancelView. When the record can be evaluated, the button opens
 * EvaluationActivity for a result. Otherwise the button is hidden. Tapping the row opens
 * AppointDetailActivity with the record's id. The context must be a HouseAppointmentActivity,
 * because the evaluate click casts it to start the activity for a result.
 */
package com.renlelin.rentalhouse.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renlelin.rentalhouse.R;
import com.renlelin.rentalhouse.base.BaseRecyclerViewAdapter;
import com.renlelin.rentalhouse.dataclass.DataClass;
import com.renlelin.rentalhouse.home.activity.AppointDetailActivity;
import com.renlelin.rentalhouse.home.bean.BaseBean;
import com.renlelin.rentalhouse.home.serverView.AppointCancelView;
import com.renlelin.rentalhouse.mine.activity.EvaluationActivity;
import com.renlelin.rentalhouse.mine.activity.HouseAppointmentActivity;
import com.renlelin.rentalhouse.mine.bean.AppointmentListBean;
import com.renlelin.rentalhouse.mine.interfaces.IFeedback;
import com.renlelin.rentalhouse.subscribers.ProgressSubscriber;
import com.renlelin.rentalhouse.utils.GlideRoundTransform;
import com.renlelin.rentalhouse.utils.ItemOnclickListener;
import com.renlelin.rentalhouse.utils.RxSubscriber;
import com.renlelin.rentalhouse.utils.ServerManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import rx.Subscription;

public class AppointmentAdapter extends BaseRecyclerViewAdapter<AppointmentListBean.DataBean.ReservationsInfo, AppointmentAdapter.HouseSubscribeViewHolder> {

    private Context context;
    /**
     * Host passed to the network helpers: doRequestImpl and ServerManager.getObservable both
     * receive it, as does RxSubscriber.
     */
    private HouseAppointmentActivity activity;
    private RequestOptions options;
    private ItemOnclickListener<Integer> itemOnclickListener;
    private AppointCancelView appointCancelView;
    /**
     * Opaque tag handed back unchanged to cancelSuccess after a successful cancellation.
     */
    private String type;
    private Subscription subscription;

    public AppointmentAdapter(Context context, HouseAppointmentActivity activity, AppointCancelView
            appointCancelView, String type) {
        super(context);
        this.context = context;
        this.activity = activity;
        this.appointCancelView = appointCancelView;
        this.type = type;
        options = new RequestOptions()
                .placeholder(R.drawable.ic_house_list_default_bg)
                .error(R.drawable.ic_house_list_default_bg)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transform(new GlideRoundTransform(context, 10));
    }

    public void setItemOnclickListener(ItemOnclickListener<Integer> itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    public HouseSubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseSubscribeViewHolder(LayoutInflater.from(context).inflate(R.layout
                .item_appointment_finished, parent, false));
    }

    @Override
    protected void _onBindViewHolder(HouseSubscribeViewHolder holder, final int realPosition) {
        // The bean is captured at bind time by the cancel and evaluate listeners; each bind
        // installs new listeners, so a recycled holder never keeps an earlier record's callback.
        final AppointmentListBean.DataBean.ReservationsInfo bean = datas.get(realPosition);
        holder.tvTitle.setText(bean.getType_text());
        holder.tvWorkType.setText(bean.getState_text());
        holder.tvDate.setText(bean.getCreated_at());
        // State is compared as text with the literal first, so a null state falls into the else
        // branch instead of throwing.
        if ("1".equals(bean.getState())) {
            holder.tvEve.setVisibility(View.VISIBLE);
            holder.tvEve.setText("撤销");
            holder.tvEve.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    personalInfoServer(bean.getId());
                }
            });
        } else {
            // Only the exact string "true" shows the evaluate button; null, "True" or "1" all hide
            // it.
            if ("true".equals(bean.getCan_evaluate())) {
                holder.tvEve.setVisibility(View.VISIBLE);
                holder.tvEve.setText("评价");
                holder.tvEve.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent eveForIntent = new Intent(context, EvaluationActivity.class);
                        // The result returns to the host activity under request code 111.
                        eveForIntent.putExtra("id", bean.getId());
                        ((HouseAppointmentActivity) context).startActivityForResult
                                (eveForIntent, 111);
                    }
                });
            } else {
                // INVISIBLE still reserves the button's space, so rows keep the same layout with
                // or without an action.
                holder.tvEve.setVisibility(View.INVISIBLE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AppointDetailActivity.class);
                // The id is looked up at click time from the holder's current layout position, not
                // from the bean captured during binding.
                intent.putExtra("id", datas.get(holder.getLayoutPosition()).getId());
                context.startActivity(intent);
            }
        });
    }


    /**
     * Caches the item_appointment_finished views so that binding does not repeat findViewById.
     */
    public class HouseSubscribeViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvWorkType;
        private TextView tvDate;
        /**
         * Single action button; its text, visibility and listener are all reset on every bind.
         */
        private TextView tvEve;


        public HouseSubscribeViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvWorkType = (TextView) itemView.findViewById(R.id.tvWorkType);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            tvEve = (TextView) itemView.findViewById(R.id.tvEve);
        }

    }

    /**
     * Sends "deleteReser" through the activity with the id as a one-element string list. On
     * success it toasts the server's message and reports cancelSuccess; errors are left to
     * ProgressSubscriber.
     */
    private void getReservations(int id) {
        List<String> list = new ArrayList<>();
        // Converts the int to its decimal text, so 42 becomes "42".
        list.add(id + "");
        activity.doRequestImpl("deleteReser", list, new ProgressSubscriber<DataClass>(context,
                true) {
            @Override
            public void onNext(DataClass dc) {
                Toast.makeText(context, dc.message, Toast.LENGTH_LONG).show();
                appointCancelView.cancelSuccess(type);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * Builds the businessser request for the id, binds it to the activity through ServerManager,
     * and keeps the resulting subscription in the field. RxSubscriber delivers the parsed body
     * together with the response headers to _onNext.
     */
    public void personalInfoServer(String id) {
        subscription = ServerManager.getObservable(ServerManager.getInterface(IFeedback.class)
                .businessser(id), activity).subscribe(new RxSubscriber<BaseBean>(activity) {
            @Override
            protected void _onNext(BaseBean body, Headers headers) {
                showMessage(body);
                // Runs only on _onNext, so a failed request never reports a cancellation to the
                // view.
                appointCancelView.cancelSuccess(type);
            }
        });
    }
}
