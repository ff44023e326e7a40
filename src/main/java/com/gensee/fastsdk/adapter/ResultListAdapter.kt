/*
 * Draws one result row per option. Each row gets a label, an icon when that option's flag in
 * itemOption is nonzero, a "count人/(percent%)" caption and a progress bar. itemSubmitted is both
 * the adapter's data and the per-option counts, and every lookup is by adapter position.
 * itemOption and itemSubmitted are therefore parallel lists and must line up index by index.
 * totalSubmit is the denominator for every percentage.
 */
package com.gensee.fastsdk.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gensee.fastsdk.R
import com.gensee.view.VoteProgressBar

/**
 * 投票结果适配器
 * */
class ResultListAdapter(internal var mActivity: Context, internal val itemSubmitted: ArrayList<Int>, internal val itemOption: ArrayList<Int>, internal val totalSubmit: Int)
    : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.ly_vote_receive_answers_item, itemSubmitted) {
    override fun convert(helper: BaseViewHolder, item: Int) {
        // Only positions 0 to 5 get a label here; any later position has no label set by this
        // method.
        when (helper.adapterPosition) {
            0, 1 -> {
                // A two-option vote labels its rows "√" and "X"; any other count uses letters, A
                // for 0 and B for 1.
                if (data.size == 2) {
                    when (helper.adapterPosition) {
                        0 -> {
                            helper.setText(R.id.vote_receive_answer_tv, "√")
                        }
                        1 -> {
                            helper.setText(R.id.vote_receive_answer_tv, "X")
                        }
                    }
                } else {
                    when (helper.adapterPosition) {
                        0 -> {
                            helper.setText(R.id.vote_receive_answer_tv, "A")
                        }
                        1 -> {
                            helper.setText(R.id.vote_receive_answer_tv, "B")
                        }
                    }
                }
            }
            2,3,4,5 -> {
                when (helper.adapterPosition) {
                    2 -> {
                        helper.setText(R.id.vote_receive_answer_tv, "C")
                    }
                    3 -> {
                        helper.setText(R.id.vote_receive_answer_tv, "D")
                    }
                    4 -> {
                        helper.setText(R.id.vote_receive_answer_tv, "E")
                    }
                    5 -> {
                        helper.setText(R.id.vote_receive_answer_tv, "F")
                    }
                }
            }
        }
        // itemOption needs at least as many entries as itemSubmitted, or this lookup throws for
        // the extra rows.
        val optionResult = itemOption[helper.adapterPosition]
        //        n 标识选择次数 n=0不显示右侧icon   n>0显示右侧icon
        if (optionResult != 0) {
            helper.getView<ImageView>(R.id.vote_receive_answer_iv).visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so rows with and without the icon
            // stay the same width.
            helper.getView<ImageView>(R.id.vote_receive_answer_iv).visibility = View.INVISIBLE
        }
        // This guard skips dividing by a zero total, which as float maths would print NaN or
        // Infinity.
        if (totalSubmit == 0) {
            helper.setText(R.id.vote_receive_answer_count_tv, "0人/(0%)")
        } else {
            // The percentage is printed unrounded. For example, 3 of 8 gives "3人/(37.5%)", while 1
            // of 3 gives "1人/(33.333332%)".
            helper.setText(R.id.vote_receive_answer_count_tv, itemSubmitted[helper.adapterPosition].toString() + "人/(" + itemSubmitted[helper.adapterPosition] * 100f / totalSubmit + "%)")
        }
        if (totalSubmit == 0) {
            helper.getView<VoteProgressBar>(R.id.vote_progress_bar_single).progress = 0
        } else {
            // The same ratio is truncated toward zero by toInt, so 1 of 3 sets the bar to 33.
            helper.getView<VoteProgressBar>(R.id.vote_progress_bar_single).progress = (100f * itemSubmitted[helper.adapterPosition] / totalSubmit).toInt()
        }
    }
}
