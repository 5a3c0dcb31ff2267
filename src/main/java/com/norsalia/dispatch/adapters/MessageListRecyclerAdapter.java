/*
 * Lists messages through a single click listener shared by every row. onBindViewHolder stores each
 * row's position in its tag, and onClick reads it back to pass the position and bean to the
 * registered OnItemClickListener. After a message is marked read elsewhere, notifyMsgHasRead sets
 * that bean's isRead to "1" and redraws the row, which hides its dot.
 */
package com.norsalia.dispatch.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norsalia.dispatch.R;
import com.norsalia.dispatch.beans.MessageListBean;

import java.util.List;

/**
 * Lists messages with their title and send time; a dot marks the unread ones. All rows share this
 * adapter as their click listener and find their position through the view's tag.
 */
public class MessageListRecyclerAdapter extends RecyclerView.Adapter<MessageListRecyclerAdapter.MyViewHolder> implements View.OnClickListener {
    private List<MessageListBean> messageListBeans;
    /**
     * While this is null, taps on rows do nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The context argument is accepted but not kept.
     */
    public MessageListRecyclerAdapter(Context context, List<MessageListBean> messageListBeans) {
        this.messageListBeans = messageListBeans;
    }

    /**
     * Appends to the list passed to the constructor, then redraws every row.
     */
    public void loadMore(List<MessageListBean> recordListBeen) {
        messageListBeans.addAll(recordListBeen);
        notifyDataSetChanged();
    }

    /**
     * Marks the row read, if the row at that position still holds that message.
     */
    public void notifyMsgHasRead(int position, String msgId) {
        // Both the position and the message id must match, so a position that now holds another
        // message is ignored.
        if (position < messageListBeans.size() && TextUtils.equals(messageListBeans.get(position).getMessageId(), msgId)) {
            messageListBeans.get(position).setIsRead("1");
            notifyItemChanged(position);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_list, parent, false);
        // The adapter itself is the listener, so every row reports through onClick.
        view.setOnClickListener(this);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MessageListBean bean = messageListBeans.get(position);
        holder.titleTv.setText(bean.getTitle());
        holder.timeTv.setText(bean.getSendTime());
        // Any isRead value other than "1", including null, counts as unread and shows the dot.
        holder.dotTv.setVisibility("1".equals(bean.getIsRead()) ? View.INVISIBLE : View.VISIBLE);
        // Rewritten on every bind, so a reused row reports its current position, not the one it
        // was created for.
        holder.itemView.setTag(position);
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is always the Integer set in onBindViewHolder.
            int position = (int) v.getTag();
            mOnItemClickListener.onItemClick(v, position, messageListBeans.get(position));
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, MessageListBean msgBean);
    }

    /**
     * Replaces any earlier listener, and null turns row clicks off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return messageListBeans.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView dotTv;
        TextView titleTv;
        TextView timeTv;

        private MyViewHolder(View itemView) {
            super(itemView);
            dotTv = (TextView) itemView.findViewById(R.id.msg_dot_tv);
            titleTv = (TextView) itemView.findViewById(R.id.msg_title_tv);
            timeTv = (TextView) itemView.findViewById(R.id.msg_time_tv);
        }
    }
}
