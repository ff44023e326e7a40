/*
 * Lists messages with BaseQuickAdapter: one row of layout_message_list_item for each entry of the
 * given list, in list order.
 */
package com.talvanix.android.adapter

import android.app.Activity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetMessageResponse

class MessageListAdapter(internal var mActivity: Activity, data: List<GetMessageResponse.DataBeanX.DataBean>) :
        BaseQuickAdapter<GetMessageResponse.DataBeanX.DataBean, BaseViewHolder>(R.layout.layout_message_list_item, data) {

    /**
     * Called for each row being bound. It copies title, content and created_at into the row's
     * three text views, with created_at shown as given and not reformatted.
     */
    override fun convert(helper: BaseViewHolder, item: GetMessageResponse.DataBeanX.DataBean) {
        helper.setText(R.id.title, item.title)
        helper.setText(R.id.content, item.content)
        helper.setText(R.id.time, item.created_at)
    }
}
