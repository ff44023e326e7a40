/*
 * Handles the result of sending a public chat message. Only on success does it post
 * ClearChatInputRunnable to the UI thread, add the message to PublicChatManager and send message
 * 1002 to the activity's handler.
 */
package com.gensee.fastsdk

import com.gensee.entity.ChatMsg
import com.gensee.fastsdk.chat.PublicChatManager
import com.gensee.taskret.OnTaskRet

/**
 * 聊天发出回调
 *
 */
internal class ChatRet
(val activity: MutiVideoActivity, private val message: ChatMsg?) : OnTaskRet {
    // A failed send changes nothing: the input, the stored list and the handler are left as they
    // were.
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {
        // 若发送成功
        if (success) {
            activity.runOnUiThread(ClearChatInputRunnable(this))
            // 将聊天消息加入聊天管理器中
            PublicChatManager.getIns().addMsg(message)

            // 通知 handler 有新的聊天消息
            activity.handler!!.sendEmptyMessage(1002)
        }
    }
}
