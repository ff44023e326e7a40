/*
 * Pops up the answers for a card question as a horizontal row, lets the user select one or several
 * depending on card.type, and on submit reports the chosen option ids. Selection is held as answer
 * texts in selectedAnswers. The same list instance is shared with AnswerListAdapter, so click
 * handling changes it in place and then refreshes the adapter to recolour the tags. Submit
 * translates the texts back to ids through the parallel card.itemTexts and card.itemIds.
 */
package com.gensee.fastsdk.ui

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gensee.card.Card
import com.gensee.fastsdk.R
import com.gensee.fastsdk.adapter.AnswerListAdapter
import com.zyyoona7.lib.BaseCustomPopup

class VotePopWindow(private val mActivity: Activity, internal val card: Card, internal val listener: OnAnswerSelected) : BaseCustomPopup(mActivity), View.OnClickListener {

    private var submit: TextView? = null
    private var answerItems: RecyclerView? = null
    /**
     * Keep this the same instance: the adapter holds it, so assigning a new list would stop the
     * highlighting from following the selection.
     */
    var selectedAnswers = ArrayList<String>()

    override fun initAttributes() {
        // Width is fixed from a dimension resource. Outside taps do not close the popup and the
        // background is not dimmed.
        setContentView(R.layout.layout_vote_answer, context.getResources().getDimensionPixelSize(R.dimen.px800), LinearLayout.LayoutParams.WRAP_CONTENT)
        setFocusAndOutsideEnable(false)
                .setBackgroundDimEnable(false)
                .setDimValue(0.5f)
    }

    override fun initViews(view: View?) {
        answerItems = view!!.findViewById(R.id.answer_items)
        // toList gives the adapter its own list, but clicks index card.itemTexts by position, so
        // both must keep the same order.
        val answers = card.itemTexts.toList()
        bindDataAndView(answerItems, AnswerListAdapter(context, answers, selectedAnswers), true)
        submit = view.findViewById(R.id.submit)
        submit?.setOnClickListener(this)
    }

    protected fun bindDataAndView(dataView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?, isFirstOnly: Boolean) {
        if (null == dataView || null == adapter) {
            return
        }
        adapter.isFirstOnly(isFirstOnly)
        adapter.setNotDoAnimationCount(4)
        dataView.setHasFixedSize(true)
        dataView.isNestedScrollingEnabled = false
        // Answers are laid out left to right in a single row.
        dataView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        dataView.adapter = adapter

        dataView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // A card.type other than 1 or 2 leaves the selection unchanged, though the list is
                // still refreshed.
                when (card.type) {
                    // single choice: at most one selected answer
                    1 -> {
                        // Single choice: if [A] is selected, tapping B gives [B], and tapping B
                        // again clears it to [].
                        if (selectedAnswers.contains(card.itemTexts[position])) {
                            selectedAnswers.remove(card.itemTexts[position])
                        } else {
                            selectedAnswers.clear()
                            selectedAnswers.add(card.itemTexts[position])
                        }
                    }
                    // multiple choice: toggle the answer
                    2 -> {
                        if (selectedAnswers.contains(card.itemTexts[position])) {
                            selectedAnswers.remove(card.itemTexts[position])
                        } else {
                            selectedAnswers.add(card.itemTexts[position])
                        }
                    }
                }
                // A full refresh is needed because in single choice the previously selected tag
                // also changes colour.
                adapter.notifyDataSetChanged()
            }
        })
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.submit -> {
                val answers = ArrayList<Int>()
                // Ids are collected in option order, not tap order. itemIds must be at least as
                // long as itemTexts.
                for ((i, text) in card.itemTexts.withIndex()) {
                    if (selectedAnswers.contains(text)) {
                        answers.add(card.itemIds[i])
                    }
                }
                // An empty selection shows a short toast asking for an answer, and the listener is
                // not called.
                if (answers.isEmpty()) {
                    Toast.makeText(context, "请选择答案", Toast.LENGTH_SHORT).show()
                    return
                }
                // The popup is not dismissed here, so closing it is left to the listener.
                listener?.onSelected(answers)
            }
        }
    }

    interface OnAnswerSelected {
        fun onSelected(choice: List<Int>)
    }
}
