/*
 * Shows each answer string as a tappable tag and colours it by whether it appears in the
 * `selected` list passed in by the caller. The adapter only reads that list on each bind, so after
 * the owner changes it a data refresh is needed to update the colours.
 */
package com.gensee.fastsdk.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gensee.fastsdk.R

class AnswerListAdapter(internal var mActivity: Context, data: List<String>,
                        private val selected: ArrayList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_answer_item, data) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.label, item)
        // With exactly two answers, position 0 shows "√" and 1 shows "×", replacing the text set
        // just above. Highlighting still compares the underlying item text, not the mark.
        if (data.size == 2) {
            when(helper.adapterPosition) {
                0 -> {
                    helper.setText(R.id.label, "√")
                }
                1 -> {
                    helper.setText(R.id.label, "×")
                }
            }
        }
        // Matching is by string equality, so two answers with the same text are highlighted
        // together.
        if (selected.contains(item)) {
            helper.setTextColor(R.id.label, Color.WHITE)
            helper.getView<TextView>(R.id.label).background = mActivity.resources.getDrawable(R.drawable.shape_tag_bg_selected)
        } else {
            helper.setTextColor(R.id.label, 0xFF333333.toInt())
            helper.getView<TextView>(R.id.label).background = mActivity.resources.getDrawable(R.drawable.shape_tag_bg)
        }
    }
}
