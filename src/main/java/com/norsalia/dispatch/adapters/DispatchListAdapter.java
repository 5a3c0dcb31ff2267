/*
 * Shows a list of delivery orders in a RecyclerView and turns taps on each row into callbacks.
 * onBindViewHolder fills a recycled OrderViewHolder from the OrderBean at its position. It picks a
 * waiting-for-pickup or a waiting-for-delivery layout by logistics status, and it drives a per-row
 * chronometer from the shop handover time. Each holder wires its click listeners once, reads the
 * order at its current adapter position when clicked, and forwards it to the single
 * OnClickListener set on the adapter. setArriveShop changes an order in the shared list and asks
 * for that row to be bound again.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.DispatchType;
import com.norsalia.dispatch.beans.LogisticsStatus;
import com.norsalia.dispatch.beans.OrderBean;
import com.norsalia.dispatch.beans.OrderListType;
import com.norsalia.dispatch.tools.Tools;

import java.util.List;

public class DispatchListAdapter extends RecyclerView.Adapter<DispatchListAdapter.OrderViewHolder> {
    private Context context;
    /**
     * Held by reference and may be null, which getItemCount reports as zero rows. Binding and
     * clicks read it by position, so it must not change size without a matching notify call.
     */
    private List<OrderBean> list;
    /**
     * Optional; every click handler checks it for null and does nothing without it.
     */
    private OnClickListener listener;
    private OrderListType orderListType;
    /**
     * Both colors are resolved once in the constructor, so binding does no resource lookups.
     */
    private final int COLOR_999999;
    private final int COLOR_FF2422;

    public DispatchListAdapter(Context context, OrderListType orderListType, List<OrderBean> list) {
        this.context = context;
        this.list = list;
        this.orderListType = orderListType;
        COLOR_999999 = ContextCompat.getColor(context, R.color.color_999999);
        COLOR_FF2422 = ContextCompat.getColor(context, R.color.color_ff2422);
    }

    /**
     * Replaces the list reference, and notifyDataSetChanged has every visible row bound again from
     * the new list.
     */
    public void setData(OrderListType orderListType, List<OrderBean> list) {
        this.orderListType = orderListType;
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced with the RecyclerView's own each time a new holder is created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dispatch, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, int position) {
        final OrderBean orderBean = list.get(position);
        // The label follows the order's dispatch type; a type that matches none of the three
        // leaves the label as the holder last showed it.
        if (DispatchType.TYPE_GRAB.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_GRAB.getTypeName());
        } else if (DispatchType.TYPE_MANUALLY.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_MANUALLY.getTypeName());
        } else if (DispatchType.TYPE_INTELLI.getType().equals(orderBean.getDispatchType())) {
            holder.orderReceiveType.setText(DispatchType.TYPE_INTELLI.getTypeName());
        }

        // The promise text is built once per bean and cached on it, so later binds of the same
        // order reuse the span. For a select time of "12:30" the text is "要求12:30送达" (9 chars):
        // 0–2 grey, 2–7 (2 + 5) red, 7–9 grey.
        if (orderBean.getPromiseTimeSpan() == null) {
            String ptFormat = "要求%s送达";
            String ptString = String.format(ptFormat, orderBean.getUserSelectTime());
            SpannableString ptSpan = new SpannableString(ptString);
            ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ptSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, orderBean.getUserSelectTime().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ptSpan.setSpan(new ForegroundColorSpan(COLOR_999999), orderBean.getUserSelectTime().length() + 2, ptString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            orderBean.setPromiseTimeSpan(ptSpan);
        }
        holder.promiseTimeTv.setText(orderBean.getPromiseTimeSpan());

        // The text is cleared explicitly when there is no check code, so a recycled holder does
        // not keep the previous order's number.
        if (!TextUtils.isEmpty(orderBean.getCheckCode())) {
            String numberFormat = "核对编号：%s";
            holder.checkNumberTv.setText(String.format(numberFormat, orderBean.getCheckCode()));
        } else {
            holder.checkNumberTv.setText("");
        }

        holder.callTvValue.setText("联系用户");

        // A start of the timer that an earlier bind of this holder left pending is dropped, so it
        // can't start the timer on the order bound now.
        holder.timeTickTv.removeCallbacks(holder.startTick);

        // Waiting for pickup: the pickup step is red, the shop distance and the "相距" distance line
        // are shown, and the receiver name is hidden but keeps its space.
        if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
            holder.revNameTv.setVisibility(View.INVISIBLE);
            holder.getGoodsTv.setTextColor(COLOR_FF2422);
            holder.sendGoodsTv.setTextColor(COLOR_999999);
            holder.getGoodsDistanceTv.setText(Tools.makeDistanceLimited(orderBean.getToShopDistance()) + "km");
            holder.getGoodsDistanceTv.setVisibility(View.VISIBLE);
            holder.sendGoodsDistanceTv.setVisibility(View.GONE);

            // The first two characters stay grey and the number with its unit is red; if
            // makeDistance yields "1.2", the text is "相距1.2Km" with red over 2–7.
            String distance = String.format("相距%sKm", Tools.makeDistance(orderBean.getDistance()));
            SpannableString dSpan = new SpannableString(distance);
            dSpan.setSpan(new ForegroundColorSpan(COLOR_999999), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dSpan.setSpan(new ForegroundColorSpan(COLOR_FF2422), 2, distance.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.distanceTv.setText(dSpan);
            holder.distanceTv.setVisibility(View.VISIBLE);

            holder.callTv.setText("联系商家");
            holder.shopAddressTv.setVisibility(View.VISIBLE);
            holder.shopAddressTv.setText(orderBean.getShopAddress());

            // An empty handover time means the shop has not been reached yet, so the button offers
            // "已到店" and the chronometer is stopped and blanked. A set time switches the button to
            // "已取货" and runs the chronometer.
            String shopHandoverTime = orderBean.getShopHandoverTime();
            if (TextUtils.isEmpty(shopHandoverTime)) {
                holder.operateBtn.setText("已到店");
                holder.timeTickTv.stop();
                holder.timeTickTv.setText("");
            } else {
                holder.operateBtn.setText("已取货");
                // The handover time is taken as whole seconds already elapsed and must parse as a
                // long, or Long.valueOf throws. Moving the base back by that many milliseconds
                // makes the chronometer start from it: "90" gives 90000 ms and a display of 01:30,
                // and the "0" from setArriveShop gives 00:00.
                long timePassed = Long.valueOf(shopHandoverTime) * 1000;
                holder.timeTickTv.setBase(SystemClock.elapsedRealtime() - timePassed);
                // Starting is deferred until the chronometer is shown. Until then the runnable
                // re-posts itself to the view's queue. It is kept on the holder for the next bind.
                holder.timeTickTv.post(holder.startTick = new Runnable() {
                    @Override
                    public void run() {
                        // isShown() is false until the view and all its ancestors are visible and
                        // attached to a window.
                        if (holder.timeTickTv.isShown()) {
                            holder.timeTickTv.start();
                        } else {
                            holder.timeTickTv.post(this);
                        }
                    }
                });
            }

        } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
            holder.timeTickTv.stop();
            holder.timeTickTv.setText("");

            holder.revNameTv.setVisibility(View.VISIBLE);
            holder.revNameTv.setText(orderBean.getRevName());

            holder.getGoodsTv.setTextColor(COLOR_999999);
            holder.sendGoodsTv.setTextColor(COLOR_FF2422);
            holder.callTv.setText("联系商家");
            holder.operateBtn.setText("已送达");

            holder.sendGoodsDistanceTv.setText(Tools.makeDistanceLimited(orderBean.getDistance()) + "km");
            holder.sendGoodsDistanceTv.setVisibility(View.VISIBLE);
            holder.getGoodsDistanceTv.setVisibility(View.GONE);

            holder.distanceTv.setVisibility(View.INVISIBLE);
            holder.shopAddressTv.setVisibility(View.INVISIBLE);
            holder.shopAddressTv.setText("");
        }
        // These three are set for every order, whatever its status.
        holder.shopNameTv.setText(orderBean.getShopName());
        holder.receiveLbsTv.setText(orderBean.getLbsName());
        holder.receiveAddressTv.setText(orderBean.getRevAddress());
    }

    @Override
    public int getItemCount() {
        // A null list means no rows.
        return list == null ? 0 : list.size();
    }

    // 设置到达店铺
    public void setArriveShop(int position, OrderBean orderBean) {
        // Acts only when the item at the given position is the same instance as orderBean
        // (identity, not equals). A position that now points to another order therefore changes
        // nothing, and so does one past the end of a list that shrank meanwhile. Setting the
        // handover time to "0" makes the next bind show the pickup action with the timer at zero.
        if (list != null && position < list.size()) {
            OrderBean target = list.get(position);
            if (target != null) {
                if (target == orderBean) {
                    target.setShopHandoverTime("0");
                    notifyItemChanged(position);
                }
            }
        }
    }

    /**
     * Views are bound once per holder, and the click listeners are wired once. Each listener reads
     * the order at getAdapterPosition() at click time, so it acts on whatever order the holder
     * currently shows. Between a data change and the next layout there is no position
     * (NO_POSITION), and a click then does nothing.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.promise_time_tv)
        TextView promiseTimeTv;
        @BindView(R.id.check_number_tv)
        TextView checkNumberTv;
        @BindView(R.id.order_receive_type)
        TextView orderReceiveType;
        @BindView(R.id.operate_btn)
        TextView operateBtn;
        @BindView(R.id.time_tick_tv)
        Chronometer timeTickTv;
        @BindView(R.id.get_goods_tv)
        TextView getGoodsTv;
        @BindView(R.id.send_goods_tv)
        TextView sendGoodsTv;
        @BindView(R.id.shop_name_tv)
        TextView shopNameTv;
        @BindView(R.id.shop_address_tv)
        TextView shopAddressTv;
        @BindView(R.id.distance_tv)
        TextView distanceTv;
        @BindView(R.id.receive_lbs_tv)
        TextView receiveLbsTv;
        @BindView(R.id.receive_address_tv)
        TextView receiveAddressTv;
        @BindView(R.id.call_tv)
        TextView callTv;
        @BindView(R.id.report_tv)
        TextView reportTv;
        @BindView(R.id.rev_name_tv)
        TextView revNameTv;
        @BindView(R.id.content_layout)
        LinearLayout contentLayout;
        @BindView(R.id.getGoodsDistanceTv)
        TextView getGoodsDistanceTv;
        @BindView(R.id.sendGoodsDistanceTv)
        TextView sendGoodsDistanceTv;
        @BindView(R.id.call_tv_value)
        TextView callTvValue;
        /** The start of timeTickTv that the last bind posted, for an order arrived at its shop. */
        Runnable startTick;


        /**
         * ButterKnife.bind must run before initView, because initView attaches listeners to the
         * views that bind fills.
         */
        OrderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            initView();
        }

        void initView() {
            // The action follows the rule bind uses for the button text. Waiting for pickup with
            // no handover time reports arrival, and with one it reports pickup. Waiting for
            // delivery reports delivery, and any other status reports nothing.
            operateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (LogisticsStatus.WAIT_PICK.getType().equals(orderBean.getLogisticsStatus())) {
                        if (TextUtils.isEmpty(orderBean.getShopHandoverTime())) {
                            if (listener != null) {
                                listener.onArriveShopClick(getAdapterPosition(), orderBean);
                            }
                        } else {
                            if (listener != null) {
                                listener.onPickGoodsClick(getAdapterPosition(), orderBean);
                            }
                        }
                    } else if (LogisticsStatus.WAIT_SEND.getType().equals(orderBean.getLogisticsStatus())) {
                        if (listener != null) {
                            listener.onSendFinishClick(getAdapterPosition(), orderBean);
                        }
                    }
                }
            });
            callTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The shop's contact number goes out with type 1, also for orders waiting for
                    // delivery.
                    String tel = list.get(getAdapterPosition()).getContactShop();
                    if (listener != null) {
                        listener.onCallClick(1, tel);
                    }
                }
            });
            callTvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The receiver's phone number goes out with type 2.
                    String tel = list.get(getAdapterPosition()).getRevPhoneNum();
                    if (listener != null) {
                        listener.onCallClick(2, tel);
                    }
                }
            });
            reportTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onErrorClick(getAdapterPosition(), orderBean);
                    }
                }
            });
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // A tap anywhere on the content area passes the order to onItemClick.
                    OrderBean orderBean = list.get(getAdapterPosition());
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition(), orderBean);
                    }
                }
            });
        }
    }

    /**
     * Receives the row actions. Each position is the adapter position at the moment of the click,
     * and onCallClick's type is 1 for the shop contact and 2 for the receiver, as the handlers
     * pass it.
     */
    public interface OnClickListener {
        void onArriveShopClick(int position, OrderBean orderBean);
        void onPickGoodsClick(int position, OrderBean orderBean);
        void onSendFinishClick(int position, OrderBean orderBean);
        void onCallClick(int type, String tel);
        void onErrorClick(int position, OrderBean orderBean);
        void onItemClick(int position, OrderBean orderBean);
    }

    public OnClickListener getListener() {
        return listener;
    }

    /**
     * Passing null makes every click do nothing.
     */
    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }
}
