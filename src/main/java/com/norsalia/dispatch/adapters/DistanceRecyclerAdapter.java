/*
 * Renders DistanceBean rows into item_history_order views. It keeps the caller's list by
 * reference, so loadMore and any change the caller makes to that list show in getItemCount and
 * binding. onBindViewHolder turns the bean's string fields into labelled times, distance, timeout
 * state and dispatch type. The holder finds its nine text views once, when a row is inflated.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DistanceBean;
import com.norsalia.dispatch.tools.MoneyUtils;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

/**
 * Lists one day's orders in the order the server sorted them by distance. Rows use the same
 * layout as the plain history order list and are not clickable.
 */
public class DistanceRecyclerAdapter extends RecyclerView.Adapter<DistanceRecyclerAdapter.MyViewHolder> {
    /**
     * Replaced in onCreateViewHolder by the parent's context, which is the one used to resolve the
     * timeout colours.
     */
    private Context context;
    /**
     * The same list object the caller passed in; it is not copied.
     */
    private List<DistanceBean> distanceBeans;

    public DistanceRecyclerAdapter(Context context, List<DistanceBean> distanceBeans) {
        this.context = context;
        this.distanceBeans = distanceBeans;
    }

    /**
     * Appends to the list passed to the constructor, then redraws every row.
     */
    public void loadMore(List<DistanceBean> recordListBeen) {
        distanceBeans.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Overwrites the constructor's context, so colours resolve against the RecyclerView's
        // context.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_order, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        DistanceBean bean = distanceBeans.get(position);
        // Completion time and use time are shown as the bean gives them; use time is labelled in
        // minutes.
        holder.selectTime.setText("完成时间 " + bean.getCompleteTime());
        holder.useTime.setText("用时" + bean.getUseTime() + "分钟");
        // disDistance is in km; makeDistanceLimited takes metres.
        String distance = Tools.makeDistanceLimited(String.valueOf(MoneyUtils.getBigDecimal(bean.getDisDistance()).doubleValue() * 1000));
        holder.distanceTv.setText("配送距离：" + distance + "km");

        // Only "1" counts as timed out; null, "0" or any other value shows the not-timed-out label
        // in the darker colour.
        if ("1".equals(bean.getIsTimeOut())) {
            holder.moreTv.setText("超时");
            holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_ff2422));
        } else {
            holder.moreTv.setText("未超时");
            holder.moreTv.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        }

        String dispatchType = bean.getDispatchType();
        // For any value other than "1", "2" or "3", including null, the label is not set, so a
        // reused row keeps the text it showed before.
        if ("1".equals(dispatchType)) {
            holder.dispatchType.setText("抢单");
        } else if ("2".equals(dispatchType)) {
            holder.dispatchType.setText("人工派");
        } else if ("3".equals(dispatchType)) {
            holder.dispatchType.setText("智能派");
        }

        holder.shopName.setText(bean.getSendName());
        holder.shopAddress.setText(bean.getSendAddress());
        holder.userHome.setText(bean.getRevLbsAddress());
        holder.userAddress.setText(bean.getRevAddress());
    }

    @Override
    public int getItemCount() {
        return distanceBeans.size();
    }

    /**
     * Caches the row's text views so binding does no view lookups.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView selectTime;
        TextView useTime;
        TextView distanceTv;
        TextView moreTv;
        TextView dispatchType;
        TextView shopName;
        TextView shopAddress;
        TextView userHome;
        TextView userAddress;

        /**
         * Each id must exist in item_history_order as a TextView, or the cast fails or the field
         * is null.
         */
        private MyViewHolder(View view) {
            super(view);
            selectTime = (TextView) view.findViewById(R.id.select_time);
            useTime = (TextView) view.findViewById(R.id.use_time);
            distanceTv = (TextView) view.findViewById(R.id.distance_tv);
            moreTv = (TextView) view.findViewById(R.id.more_time);
            dispatchType = (TextView) view.findViewById(R.id.dispatch_type);
            shopName = (TextView) view.findViewById(R.id.shop_name);
            shopAddress = (TextView) view.findViewById(R.id.shop_address);
            userHome = (TextView) view.findViewById(R.id.user_home);
            userAddress = (TextView) view.findViewById(R.id.user_address);
        }
    }
}
