/*
 * Shows finished delivery orders in a RecyclerView, one inflated row per OrderListBean, and
 * reports taps as the order's logistics id. onBindViewHolder formats each row from the bean at its
 * position and stores that position as the row view's tag. The adapter itself is every row's click
 * listener, and onClick reads the tag back to pick the bean. The list given to the constructor is
 * kept by reference, and loadMore appends to it in place.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.OrderListBean;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;

import java.math.BigDecimal;
import java.util.List;

public class HistoryOrderListAdapter extends RecyclerView.Adapter<HistoryOrderListAdapter.MyViewHolder> implements View.OnClickListener {
    /**
     * Backs getItemCount and every lookup by position; it must not be null, since getItemCount
     * calls size() without a check.
     */
    private List<OrderListBean> orderListBeans;

    private Context context;

    public HistoryOrderListAdapter(Context context, List<OrderListBean> orderListBeans) {
        this.context = context;
        this.orderListBeans = orderListBeans;
    }

    /**
     * Appends to the shared list and redraws every row, so the caller's list grows too.
     */
    public void loadMore(List<OrderListBean> recordListBeen) {
        orderListBeans.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which the colour lookups in
        // onBindViewHolder then use.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false);
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.selectTime.setText("完成时间 " + orderListBeans.get(position).getCompleteTime());
        holder.useTime.setText("用时" + orderListBeans.get(position).getUseTime() + "分钟");
        //配送距离
        BigDecimal distanceBD = MoneyUtils.getBigDecimal(orderListBeans.get(position).getDisDistance());
        // The distance is multiplied by 1000 before Tools.makeDistanceLimited formats it: "2.5"
        // gives 2500.0, so the string "2500.0" is passed on, and whatever comes back is shown with
        // a km suffix.
        String distance = Tools.makeDistanceLimited(String.valueOf(distanceBD.doubleValue() * 1000));
        holder.distanceTv.setText("配送距离：" + distance + "km");

        String timeOut = orderListBeans.get(position).getIsTimeOut();
        // Only "1" and "0" change the label; any other flag leaves whatever text and colour the
        // row already had, and a null flag throws here.
        if (timeOut.equals("1")) {
            holder.moreTv.setText("超时");
            holder.moreTv.setTextColor(ContextCompat.getColor(context,R.color.color_ff2422));

        } else if (timeOut.equals("0")) {
            holder.moreTv.setText("未超时");
            holder.moreTv.setTextColor(ContextCompat.getColor(context,R.color.color_333333));

        }
        String dispatchType = orderListBeans.get(position).getDispatchType();
        // The three codes are checked one by one; an unknown code leaves dispatch_type as the row
        // already had it, and a null code throws.
        if (dispatchType.equals("1")) {
            holder.dispatch_type.setText("抢单");
        }
        if (dispatchType.equals("2")) {
            holder.dispatch_type.setText("人工派");
        }

        if (dispatchType.equals("3")) {
            holder.dispatch_type.setText("智能派");
        }

        holder.shopName.setText(orderListBeans.get(position).getSendName());
        holder.userHome.setText(orderListBeans.get(position).getRevLbsAddress());

        // onClick turns this tag back into a list index; it is refreshed on every bind so a reused
        // row reports its new position.
        holder.itemView.setTag(position);


    }

    @Override
    public void onClick(View v) {
        //注意这里使用getTag方法获取数据
        int position = (Integer) v.getTag();
        if (orderListBeans != null) {
            OrderListBean orderListBean = orderListBeans.get(position);
            // With no listener set, taps are dropped.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(orderListBean.getLogisticsId());
            }

        }

    }

    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(String logisticsId);

    }

    @Override
    public int getItemCount() {
        return orderListBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.shop_name)
        TextView shopName;

        @BindView(R.id.shop_address)
        TextView shopAddress;

        @BindView(R.id.user_home)
        TextView userHome;

        @BindView(R.id.user_address)
        TextView userAddress;

        @BindView(R.id.more_time)
        TextView moreTv;

        @BindView(R.id.use_time)
        TextView useTime;

        @BindView(R.id.distance_tv)
        TextView distanceTv;

        @BindView(R.id.select_time)
        TextView selectTime;

        @BindView(R.id.dispatch_type)
        TextView dispatch_type;

        /**
         * Finds each view with findViewById rather than through a ButterKnife bind call, so the
         * fields are set as soon as the holder is built.
         */
        private MyViewHolder(View view) {
            super(view);
            selectTime = (TextView) view.findViewById(R.id.select_time);

            shopName = (TextView) view.findViewById(R.id.shop_name);
            shopAddress = (TextView) view.findViewById(R.id.shop_address);
            userHome = (TextView) view.findViewById(R.id.user_home);
            userAddress = (TextView) view.findViewById(R.id.user_address);
            moreTv = (TextView) view.findViewById(R.id.more_time);
            useTime = (TextView) view.findViewById(R.id.use_time);
            distanceTv = (TextView) view.findViewById(R.id.distance_tv);
            dispatch_type = (TextView) view.findViewById(R.id.dispatch_type);

        }
    }
}
