/*
 * Records the options picked in the answer-card popup on the activity and submits them to the SDK,
 * with CardSubmitCallback handling the result.
 */
package com.gensee.fastsdk

import com.gensee.fastsdk.ui.VotePopWindow

/**
 * 答题卡选项选择监听
 *
 */
internal class CardChoiceListener
(val publishTask: CardPublishRunnable) : VotePopWindow.OnAnswerSelected {
    override fun onSelected(choice: List<Int>) {
        publishTask.activity.answer.clear()
        val selected = IntArray(choice.size)
        var i = 0
        val len = choice.size
        while (i < len) {
            selected[i] = choice[i]
            // The stored values are one lower than the choices (choice 3 is stored as 2), while
            // the submitted array keeps the raw values.
            publishTask.activity.answer.add(choice[i] - 1)
            i++
        }
        publishTask.activity.rtSdk!!.cardSubmit(selected, CardSubmitCallback(this))
    }
}
