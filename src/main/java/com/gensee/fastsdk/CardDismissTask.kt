/*
 * Closes the activity's answer-card popup; CardSubmitCallback posts it to the UI thread after a
 * successful submit.
 */
package com.gensee.fastsdk

/**
 * 答题卡消失
 *
 */
internal class CardDismissTask
(private val callback: CardSubmitCallback) : Runnable {

    override fun run() {
        callback.listener.publishTask.activity.pop!!.dismiss()
    }
}
