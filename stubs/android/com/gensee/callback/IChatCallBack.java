// Stands in for IChatCallBack of the live-video SDK (no registry serves it): the room's chat. Java, so that
// implementers may declare each parameter nullable or not.
package com.gensee.callback;

import com.gensee.entity.ChatMsg;

public interface IChatCallBack {
    void onChatJoinConfirm(boolean bRet);

    void onChatCensor(long l, String s);

    /** A message from someone else; the sender's own messages are not sent back to it. */
    void onChatMessage(ChatMsg msg);

    void onChatEnable(boolean enable);

    /** 0 = chat off. */
    void onChatMode(int mode);
}
