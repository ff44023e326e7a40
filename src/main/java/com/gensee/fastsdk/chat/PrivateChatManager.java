package com.gensee.fastsdk.chat;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The room's private chat messages, in the order they came, kept per user id. Every access is synchronized and the
 * lists handed out are copies.
 */
public class PrivateChatManager {
    private static final PrivateChatManager INS = new PrivateChatManager();

    private final Map<Long, List<ChatMsg>> msgLists = new HashMap<>();

    public static PrivateChatManager getIns() {
        return INS;
    }

    public synchronized List<ChatMsg> getMsgListByUserId(long userId) {
        List<ChatMsg> msgList = msgLists.get(userId);
        return msgList == null ? new ArrayList<ChatMsg>() : new ArrayList<>(msgList);
    }

    public synchronized void addMsg(long userId, ChatMsg msg) {
        List<ChatMsg> msgList = msgLists.get(userId);
        if (msgList == null) {
            msgList = new ArrayList<>();
            msgLists.put(userId, msgList);
        }
        msgList.add(msg);
    }
}
