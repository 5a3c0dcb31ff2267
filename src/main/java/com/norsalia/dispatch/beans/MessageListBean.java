package com.norsalia.dispatch.beans;

/**
 * One row of the message list. isRead is "0" while unread and "1" once read.
 */
public class MessageListBean {
    private String messageId;
    private String title;  //标题
    private String sendTime;  //发送时间
    private String isRead;  //是否已读

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}
