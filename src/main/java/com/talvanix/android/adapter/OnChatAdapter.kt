/*
 * Renders live chat messages as rows showing the sender, the rich-text body and a clock time
 * derived from the message timestamp.
 */
package com.talvanix.android.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gensee.entity.ChatMsg
import com.gensee.fastsdk.R
import com.gensee.view.MyTextViewEx

class OnChatAdapter(mActivity: Context, data: List<ChatMsg>) : BaseQuickAdapter<ChatMsg, BaseViewHolder>
(R.layout.chat_listitem_layout, data) {

    internal var mActivity = mActivity
    internal val data = data

    override fun convert(helper: BaseViewHolder, item: ChatMsg) {
        helper.setText(R.id.chatnametext,item.sender + "说：")
        helper.getView<MyTextViewEx>(R.id.chatcontexttextview).setRichText(item.richText)
        // timeStamp is divided as milliseconds into whole seconds; e.g. 3,723,000 gives 3723 s, so
        // the hour is (1+8)%24 = 9, the minute is 2 and the second is 3, shown as 09:02:03.
        val time = item.timeStamp / 1000
        // UTC+8 wall-clock time of the message
        val hour = ((time / 3600) % 24 + 8) % 24
        val minute = (time % 3600) / 60
        val second = (time % 3600) % 60
        helper.setText(R.id.chattimetext, "${String.format("%02d", hour)}:${String.format("%02d", minute)}:${String.format("%02d", second)}")
    }
}
