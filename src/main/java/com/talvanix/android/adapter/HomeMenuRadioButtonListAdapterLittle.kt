/*
 * Binds subject records to small clickable buttons showing each subject name. A row turns red only
 * when its id equals the subjectId of the filter passed at construction. A null filter leaves
 * every row grey.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetSubjectsResponse
import com.talvanix.android.model.HomeFilterBean

class HomeMenuRadioButtonListAdapterLittle(
    internal var mActivity: Context?,
    data: List<GetSubjectsResponse.DataBean>,
    selected: HomeFilterBean?
) :
    BaseQuickAdapter<GetSubjectsResponse.DataBean, BaseViewHolder>(R.layout.layout_home_little_clickable_button, data) {

    private var selected: HomeFilterBean? = null

    init {
        this.selected = selected
    }

    override fun convert(helper: BaseViewHolder, item: GetSubjectsResponse.DataBean) {
        // Both branches set the colour and the text, so a reused holder never keeps the previous
        // row's highlight.
        if (selected != null && selected!!.subjectId == item.id) {
            helper.setTextColor(R.id.name, Color.RED)
            helper.setText(R.id.name, item.subject_name)
        } else {
            helper.setTextColor(R.id.name, Color.parseColor("#FF999999"))
            helper.setText(R.id.name, item.subject_name)
        }

    }
}
