/*
 * Shows a two-level list in which each month row holds its own vertical RecyclerView of days.
 * onBindViewHolder builds a new HistoryItemRecyclerAdapter on every bind. The click listener
 * captures that row's month bean and day list, so a click refers to the data bound at that moment.
 * The holder sets the inner layout manager and turns off nested scrolling once, when the row is
 * inflated.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.activitys.HistoryDistanceAct;
import com.norsalia.dispatch.beans.HistoryItemBean;
import com.norsalia.dispatch.beans.HistoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per month, with that month's days listed under it by HistoryItemRecyclerAdapter. A day
 * click opens HistoryDistanceAct for that month and day.
 */
public class HistoryListRecyclerAdapter extends RecyclerView.Adapter<HistoryListRecyclerAdapter.MyViewHolder> {
    private Context context;
    /**
     * Kept by reference, so loadMore appends to the caller's list.
     */
    private List<HistoryListBean> historyListBeans;

    public HistoryListRecyclerAdapter(Context context, List<HistoryListBean> historyListBeans) {
        this.context = context;
        this.historyListBeans = historyListBeans;
    }

    /**
     * Appends to the list passed to the constructor, then redraws every row.
     */
    public void loadMore(List<HistoryListBean> recordListBeen) {
        historyListBeans.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HistoryListBean bean = historyListBeans.get(position);
        // "2024-05" becomes "2024年05月". Any other shape is shown as it came.
        String month = bean.getHistoryMonth();
        // "2024-05-01" splits into three parts and is shown raw, like a null month.
        if (month != null && month.split("-").length == 2) {
            String[] split = month.split("-");
            holder.monthTv.setText(split[0] + "年" + split[1] + "月");
        } else {
            holder.monthTv.setText(month);
        }

        // A null day list becomes an empty one, so the inner adapter always gets a list and shows
        // no rows for that month.
        final List<HistoryItemBean> days = bean.getList() == null ? new ArrayList<HistoryItemBean>() : bean.getList();
        HistoryItemRecyclerAdapter dayAdapter = new HistoryItemRecyclerAdapter(context, days);
        // The position passed here indexes the same days list given to the inner adapter.
        dayAdapter.setOnItemClickListener(new HistoryItemRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The month comes from the outer bean and the date from the clicked day; the
                // activity is started from the adapter's context.
                Intent intent = new Intent(context, HistoryDistanceAct.class);
                intent.putExtra("historyMonth", bean.getHistoryMonth());
                intent.putExtra("historyDate", days.get(position).getHistoryDate());
                context.startActivity(intent);
            }
        });
        holder.dayRv.setAdapter(dayAdapter);
    }

    @Override
    public int getItemCount() {
        return historyListBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView monthTv;
        RecyclerView dayRv;

        private MyViewHolder(View itemView) {
            super(itemView);
            monthTv = (TextView) itemView.findViewById(R.id.history_month_tv);
            dayRv = (RecyclerView) itemView.findViewById(R.id.history_day_rv);
            // Set once per holder, not per bind, because only the adapter changes between binds.
            dayRv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // With nested scrolling off, the inner lists scroll together with the outer month
            // list.
            dayRv.setNestedScrollingEnabled(false);
        }
    }
}
