/*
 * On each click, appends the text fixed at construction to the activity's chat_edittext field,
 * after whatever is already typed there.
 */
package com.gensee.fastsdk

import android.view.View

import com.gensee.view.ChatEditText

/**
 * 点击后向聊天输入框追加文字
 */
internal class TagClickListener
    (private val message: String, private val activity: MutiVideoActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val editText = activity.findViewById<View>(R.id.chat_edittext) as ChatEditText
        editText.append(message)
    }
}
