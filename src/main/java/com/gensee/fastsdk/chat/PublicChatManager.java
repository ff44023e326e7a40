package com.gensee.fastsdk.chat;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's public chat messages in the order they came, sent and received. Messages are added from SDK callbacks
 * and read on the UI thread, so every access is synchronized and the list handed out is a copy.
 */
public class PublicChatManager {
    private static final PublicChatManager INS = new PublicChatManager();

    private final List<ChatMsg> msgList = new ArrayList<>();

    public static PublicChatManager getIns() {
        return INS;
    }

    public synchronized List<ChatMsg> getMsgList() {
        return new ArrayList<>(msgList);
    }

    public synchronized void addMsg(ChatMsg msg) {
        msgList.add(msg);
    }
}
