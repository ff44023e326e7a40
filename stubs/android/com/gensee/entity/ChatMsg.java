// Stands in for ChatMsg of the live-video SDK (no registry serves it): one chat message of a room.
package com.gensee.entity;

public class ChatMsg {
    private long chatId;
    private int chatMsgType;
    private String richText;
    private long senderId;
    private int senderRole;
    private String sender;
    private String content;
    private String id;
    private long timeStamp;

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setChatMsgType(int chatMsgType) {
        this.chatMsgType = chatMsgType;
    }

    public String getRichText() {
        return richText;
    }

    public void setRichText(String richText) {
        this.richText = richText;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public void setSenderRole(int senderRole) {
        this.senderRole = senderRole;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
