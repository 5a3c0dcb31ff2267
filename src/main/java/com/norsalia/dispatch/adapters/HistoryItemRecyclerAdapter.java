/*
 * Lists history entries, one row per date with a count of completed orders, and reports which row
 * was tapped. The adapter itself is the click listener of every row view. Bind stores the row's
 * position as the view's tag, and onClick passes that tag to the OnItemClickListener. loadMore
 * appends to the same list and refreshes all rows.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.HistoryItemBean;

import java.util.List;

public class HistoryItemRecyclerAdapter extends RecyclerView.Adapter<HistoryItemRecyclerAdapter.MyViewHolder> implements View.OnClickListener {
    private Context context;
    private List<HistoryItemBean> historyItemBeans;
    private OnItemClickListener mOnItemClickListener = null;

    public HistoryItemRecyclerAdapter(Context context, List<HistoryItemBean> historyItemBeans) {
        this.context = context;
        this.historyItemBeans = historyItemBeans;
    }


    /**
     * Appends to the list passed to the constructor, so the caller's list grows as well; that list
     * must not be null.
     */
    public void loadMore(List<HistoryItemBean> recordListBeen) {
        historyItemBeans.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    @Override
    public HistoryItemRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                                      int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_child, parent, false);
        //将创建的View注册点击事件
        view.setOnClickListener(this);
        return new HistoryItemRecyclerAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(HistoryItemRecyclerAdapter.MyViewHolder holder, final int position) {
        // The date must have exactly two '-'-separated parts. "03-15" becomes "03月15日". Any other
        // shape leaves the text empty, not the date of the row this view showed before.
        holder.monthTv.setText("");
        String date = historyItemBeans.get(position).getHistoryDate();
        if (date != null) {
            final String[] split = date.split("-");
            if(split.length == 2) {
                holder.monthTv.setText(split[0] + "月" + split[1] + "日");
            }
        }

        holder.num_tv.setText("完成" + historyItemBeans.get(position).getOrderCount() + "单");
        // Rewritten on each bind so a recycled view reports its current row, not the one it showed
        // before.
        holder.itemView.setTag(position);
    }



    /**
     * The position is the one stored at the last bind, not looked up again at click time.
     */
    @Override
    public void onClick(View v) {

        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }

    // 定义接口
    public static interface OnItemClickListener {
        void onItemClick(View view , int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // Unlike the dispatch list, a null list is not treated as empty here.
        return historyItemBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.month_tv)
        TextView monthTv;
        @BindView(R.id.num_tv)
        TextView num_tv;
        private MyViewHolder(View itemView) {
            super(itemView);
            monthTv = (TextView) itemView.findViewById(R.id.month_tv);
            num_tv = (TextView) itemView.findViewById(R.id.num_tv);

        }

    }


}
