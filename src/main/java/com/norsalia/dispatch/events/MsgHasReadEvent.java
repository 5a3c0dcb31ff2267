package com.norsalia.dispatch.events;

/**
 * A message was opened; position is its row in the message list.
 */
public class MsgHasReadEvent {
    private int position;
    private String msgId;

    public MsgHasReadEvent(int position, String msgId) {
        this.position = position;
        this.msgId = msgId;
    }

    public int getPosition() {
        return position;
    }

    public String getMsgId() {
        return msgId;
    }
}
