/*
 * Binds course-category records to clickable buttons showing each category name. The selection
 * filter and the showBottom flag are fixed at construction. A category is highlighted only when
 * its id equals the filter's courseKind; a null filter highlights nothing. The bottom indicator
 * view is shown only on the highlighted row, and only when showBottom is true; it is set invisible
 * on every other row.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.graphics.Color
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetCourseCatResponse
import com.talvanix.android.model.HomeFilterBean

class HomeMenuRadioButtonListAdapter(
    internal var mActivity: Context?,
    data: List<GetCourseCatResponse.DataBean>,
    selected: HomeFilterBean?,
    showBottom: Boolean
) :
    BaseQuickAdapter<GetCourseCatResponse.DataBean, BaseViewHolder>(R.layout.layout_home_clickable_button, data) {

    /**
     * Taken from the constructor in init; null means no category is highlighted.
     */
    private var selected: HomeFilterBean? = null
    private var showBottom = false

    init {
        this.selected = selected
        this.showBottom = showBottom
    }

    override fun convert(helper: BaseViewHolder, item: GetCourseCatResponse.DataBean) {
        // A match sets the name red; the bottom view shows as VISIBLE when showBottom is true and
        // as INVISIBLE otherwise, so its space is kept.
        if (selected != null && selected!!.courseKind == item.id) {
            helper.setTextColor(R.id.name, Color.RED)
            helper.setText(R.id.name, item.course_cat_name)
            if (showBottom) {
                helper.getView<View>(R.id.bottom_view).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.bottom_view).visibility = View.INVISIBLE
            }
        } else {
            helper.setTextColor(R.id.name, Color.parseColor("#FF999999"))
            helper.setText(R.id.name, item.course_cat_name)
            // Unselected rows are always reset to grey with the indicator hidden, which clears
            // state left by a reused holder.
            helper.getView<View>(R.id.bottom_view).visibility = View.INVISIBLE
        }

    }
}
