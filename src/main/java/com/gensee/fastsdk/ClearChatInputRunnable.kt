package com.gensee.fastsdk

import android.view.View

import com.gensee.view.ChatEditText
import com.vondear.rxtools.RxKeyboardTool

/**
 * 清除聊天输入框任务
 *
 */
internal class ClearChatInputRunnable
(private val callback: ChatRet) : Runnable {
    // Posted through runOnUiThread by ChatRet, only after a successful send.
    override fun run() {
        // 清除输入框
        (callback.activity.findViewById<View>(R.id.chat_edittext) as ChatEditText).setText("")
        // 重绘输入框
        callback.activity.findViewById<View>(R.id.chat_edittext).postInvalidate()
        // 隐藏键盘
        RxKeyboardTool.hideKeyboard(callback.activity, callback.activity.findViewById<View>(R.id.chat_edittext))
    }
}
