/*
 * Shows a pushed answer card as a vote popup over the activity's main layout. Any popup already
 * open is dismissed first, and the new one is kept in activity.pop so that the next card can close
 * it.
 */
package com.gensee.fastsdk

import com.gensee.card.Card
import com.gensee.fastsdk.ui.VotePopWindow

/**
 * 答题卡推送任务
 *
 */
internal class CardPublishRunnable(val activity: MutiVideoActivity, private val card: Card) : Runnable {
    override fun run() {
        if (activity.pop != null) {
            activity.pop!!.dismiss()
        }
        activity.pop = VotePopWindow(activity, card, CardChoiceListener(this)).createPopup() as VotePopWindow
        activity.pop!!.showAtAnchorView(activity.findViewById(R.id.activity_main), 0, 0)
    }
}
