/*
 * Fills a RecyclerView list of orders waiting to be picked up, one row per WaitPickBean, with
 * distances, shop and customer details and a pick button that counts down the time left to take
 * the order. The remaining time is the bean's remainGrapTime less the time since the bean reached
 * this adapter, which the constructor, setData and loadMore record in receivedAt. When a countdown
 * ends, or has already run out at bind time, the adapter sends OrderFragment.REFRESH_LIST to the
 * handler it was given. Row taps reach OnItemClickListener through the position stored as each
 * row's tag, and taps on the countdown text reach PickerOrderListener with the bean.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.WaitPickBean;
import com.norsalia.dispatch.fragments.OrderFragment;
import com.norsalia.dispatch.tools.TimeTools;
import com.norsalia.dispatch.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaitPickRecyclerAdapter extends RecyclerView.Adapter<WaitPickRecyclerAdapter.MyViewHolder> implements View.OnClickListener {

    private OnItemClickListener mOnItemClickListener = null;
    private Context context;
    private List<WaitPickBean> waitPickBeans;
    private Handler mHandler;
    private PickerOrderListener pickerOrderListener;
    /**
     * Every started timer, keyed by the hash code of its holder's countdown TextView, so a
     * recycled holder's new timer replaces its old entry; cancelAllTimers walks this map to stop
     * them all.
     */
    private SparseArray<CountDownTimer> countDownMap;
    /**
     * When each order came (elapsedRealtime). Its remainGrapTime is counted from then, so a row
     * bound again later counts down what is left instead of starting over.
     */
    private Map<WaitPickBean, Long> receivedAt = new HashMap<WaitPickBean, Long>();

    public WaitPickRecyclerAdapter(Context context, List<WaitPickBean> waitPickBeans, Handler mHandler) {
        this.context = context;
        this.waitPickBeans = waitPickBeans;
        this.mHandler = mHandler;

        countDownMap = new SparseArray<CountDownTimer>();
        received(waitPickBeans);
    }

    /**
     * All beans of one batch get the same timestamp; map keys follow WaitPickBean's equals and
     * hashCode.
     */
    private void received(List<WaitPickBean> beans) {
        long now = SystemClock.elapsedRealtime();
        for (WaitPickBean bean : beans) {
            receivedAt.put(bean, now);
        }
    }

    public PickerOrderListener getPickerOrderListener() {
        return pickerOrderListener;
    }

    public void setPickerOrderListener(PickerOrderListener pickerOrderListener) {
        this.pickerOrderListener = pickerOrderListener;
    }

    public void setData(List<WaitPickBean> recordListBeen){
        waitPickBeans = recordListBeen;
        // Old timestamps are dropped and the whole new list is stamped now, so an order that comes
        // back in a refreshed list counts again from its new remainGrapTime.
        receivedAt.clear();
        received(recordListBeen);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored. Otherwise the new beans are appended to the current list object
     * itself, and only the new range is announced: with 5 rows and 3 loaded, positions 5 to 7 are
     * inserted.
     */
    public void loadMore(List<WaitPickBean> list) {
        if (list != null) {
            received(list);
            if (waitPickBeans == null) {
                waitPickBeans = list;
                notifyDataSetChanged();
            } else {
                int count = getItemCount();
                waitPickBeans.addAll(list);
                notifyItemRangeInserted(count,list.size());
            }
        }
    }

    /**
     * Apart from a holder being rebound, this is the only place where timers are stopped; the
     * entries stay in the map afterwards.
     */
    public void cancelAllTimers(){
        if (countDownMap != null){
            int length = countDownMap.size();
            for (int i = 0; i < length; i++) {
                CountDownTimer cdt = countDownMap.valueAt(i);
                if(cdt != null) {
                    cdt.cancel();
                }
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one given to the constructor and is later used to read
        // the pick label string.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wait_pick, parent, false);
        // One shared listener serves every row; onClick tells rows apart by the position tag set
        // in onBindViewHolder.
        itemView.setOnClickListener(this);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.selectTime.setText(waitPickBeans.get(position).getUserSelectTime());

        String format = "%sKm";

        // Pickup and delivery distances both wrap the value from Tools.makeDistanceLimited in the
        // same "%sKm" pattern.
        String getDistance = String.format(format, Tools.makeDistanceLimited(waitPickBeans.get(position).getToShopDistance()));
        holder.getDistanceTv.setText(getDistance);

        String sendDistance = String.format(format, Tools.makeDistanceLimited(waitPickBeans.get(position).getToTargetDistance()));
        holder.sendDistanceTv.setText(sendDistance);

        String distance =  String.format("相距%skm", Tools.makeDistanceLimited(waitPickBeans.get(position).getToUserDistance()));
        SpannableString dSpan = new SpannableString(distance);

        //999999
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xff999999);
        // The split assumes the fixed two-character prefix before the number: characters 0 and 1
        // get the grey span, and index 2 to the end, number and unit, the red one.
        dSpan.setSpan(colorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //ff2422
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(0xffff2422);
        dSpan.setSpan(colorSpan1, 2, distance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.distanceTv.setText(dSpan);
        //商家名字

        String shopName;
        // Names longer than 10 characters are cut to their first 10 plus "...", so a 12-character
        // name shows as 13 characters; names of 10 or fewer are shown whole.
        if(waitPickBeans.get(position).getShopName().length() > 10) {
            shopName = waitPickBeans.get(position).getShopName().substring(0, 10).concat("...");
        }else {
            shopName = waitPickBeans.get(position).getShopName();
        }
        holder.shopName.setText(shopName);

        holder.shopAddress.setText(waitPickBeans.get(position).getShopAddress());
        holder.userHome.setText(waitPickBeans.get(position).getLbsName());

        holder.userAddress.setText(waitPickBeans.get(position).getRevAddress());

        // remainGrapTime is a count of seconds when the order came, so "90" becomes a 90000 ms
        // timer, less the time since, ticking once a second. If the text does not parse, time is
        // at most 0 and the else branch sends REFRESH_LIST at once.
        String remainGrapTime = waitPickBeans.get(position).getRemainGrapTime();
        if(!TextUtils.isEmpty(remainGrapTime)){
            long time = 0;
            try {
                time = Long.parseLong(remainGrapTime) * 1000;
            } catch (NumberFormatException nfe){
            }
            // Example: remainGrapTime "90" bound 95 s after the order came gives 90000 - 95000 =
            // -5000, so no timer starts and the refresh is sent.
            time -= SystemClock.elapsedRealtime() - receivedAt.get(waitPickBeans.get(position));
            // Holders are recycled, so the timer of the order this holder showed before must stop,
            // or it would keep writing that order's time into this row and send its own refresh.
            if(holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            if (time > 0) {
                // Ticks come every 1000 ms, and onTick receives the milliseconds still remaining.
                holder.countDownTimer = new CountDownTimer(time, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        String[] times = TimeTools.getCountTimeByLong(millisUntilFinished).split(":");
                        String showTimeStr;
                        // A first field of "0" or "00" is dropped, so a split of 00:05:09 shows
                        // 05:09 while 01:05:09 is shown whole.
                        if("0".equals(times[0]) || "00".equals(times[0])){
                            showTimeStr = times[1] + ":" + times[2];
                        }else{
                            showTimeStr = times[0] + ":" + times[1] + ":" + times[2];
                        }

                        holder.countTimerPickOrderTv.setText(context.getString(R.string.pick) + "  " + showTimeStr);
                    }

                    @Override
                    public void onFinish() {
                        // A finished countdown asks the handler's owner to reload; an order that
                        // has already expired sends the same message on every bind, through the
                        // else branch below.
                        mHandler.sendEmptyMessage(OrderFragment.REFRESH_LIST);
                    }
                }.start();
                countDownMap.put(holder.countTimerPickOrderTv.hashCode(), holder.countDownTimer);
            }else {
                // The plain label, not the countdown of the row this holder showed before.
                holder.countTimerPickOrderTv.setText(context.getString(R.string.pick));
                mHandler.sendEmptyMessage(OrderFragment.REFRESH_LIST);
            }
        }else {
            // With no remaining time given, no countdown runs and no refresh is sent; the timer
            // left on the recycled holder is still stopped.
            if(holder.countDownTimer != null) {
                holder.countDownTimer.cancel();
            }
            holder.countTimerPickOrderTv.setText(context.getString(R.string.pick));
        }

        // Set again on each bind because a recycled holder shows a new position; the bean is
        // looked up only when the text is tapped.
        holder.countTimerPickOrderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getPickerOrderListener() != null){
                    getPickerOrderListener().pickOrderResult(waitPickBeans.get(position));
                }
            }
        });

        // Read back by onClick as the row position, as it was at the last bind.
        holder.itemView.setTag(position);
    }


    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    //定义接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return waitPickBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.get_distance_tv)
        TextView getDistanceTv;
        @BindView(R.id.send_distance_tv)
        TextView sendDistanceTv;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_address)
        TextView shopAddress;
        @BindView(R.id.user_home)
        TextView userHome;
        @BindView(R.id.user_address)
        TextView userAddress;
        @BindView(R.id.counttimer_pickorder_tv)
        TextView countTimerPickOrderTv;
        @BindView(R.id.select_time)
        TextView selectTime;

        @BindView(R.id.distance_tv)
        TextView distanceTv;

        /**
         * The timer now driving this row's countdown text, or null before the first countdown;
         * onBindViewHolder cancels it before starting another.
         */
        public CountDownTimer countDownTimer;

        private MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface PickerOrderListener{
        void pickOrderResult(WaitPickBean bean);
    }
}
