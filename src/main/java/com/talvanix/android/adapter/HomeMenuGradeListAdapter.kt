/*
 * Binds grade records to buttons showing the grade name. The row whose id equals the selected
 * value passed at construction is coloured red, and all other rows are grey.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetGradesResponse

class HomeMenuGradeListAdapter(internal var mActivity: Context?, data: List<GetGradesResponse.DataBean>, selected: Int) :
    BaseQuickAdapter<GetGradesResponse.DataBean, BaseViewHolder>(R.layout.layout_home_grade_button, data) {

    /**
     * The -1 default is replaced in init by the constructor's selected value, and it is compared
     * against item.id.
     */
    private var selected = -1

    init {
        this.selected = selected
    }

    override fun convert(helper: BaseViewHolder, item: GetGradesResponse.DataBean) {
        helper.setText(R.id.text_view, item.grade_name)
        // The colour is set on every bind in both branches, so a reused row never keeps red from
        // an earlier item.
        if (selected == item.id) {
            helper.getView<TextView>(R.id.text_view).setTextColor(Color.RED)
        } else {
            helper.getView<TextView>(R.id.text_view).setTextColor(Color.parseColor("#FF333333"))
        }
    }
}
