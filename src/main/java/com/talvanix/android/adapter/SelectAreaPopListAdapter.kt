/*
 * Lists campuses as buttons, colouring red the one whose id equals the selected value passed in,
 * and the rest a fixed grey.
 */
package com.talvanix.android.adapter

import android.app.Activity
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetSchoolResponse

class SelectAreaPopListAdapter(mActivity: Activity, data: List<GetSchoolResponse.DataBean>, selected: Int) : BaseQuickAdapter<GetSchoolResponse.DataBean, BaseViewHolder>(R.layout.layout_home_grade_button, data) {
    internal var mActivity = mActivity
    private var selected = selected
    override fun convert(helper: BaseViewHolder, item: GetSchoolResponse.DataBean) {
        helper.setText(R.id.grade_btn, item.campus_name)
        // selected is matched against the campus id, not the row position. It is private and set
        // only at construction.
        if (selected == item.id) {
            helper.getView<TextView>(R.id.grade_btn).setTextColor(Color.RED)
        } else {
            helper.getView<TextView>(R.id.grade_btn).setTextColor(0xFF333333.toInt())
        }
    }
}
