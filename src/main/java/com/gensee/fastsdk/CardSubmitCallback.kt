/*
 * After a successful answer-card submit, posts CardDismissTask to the UI thread to close the
 * popup; a failed submit does nothing.
 */
package com.gensee.fastsdk

import com.gensee.taskret.OnTaskRet

/**
 * 提交答案回调
 *
 */
internal class CardSubmitCallback
(val listener: CardChoiceListener) : OnTaskRet {
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {
        if (success){
            listener.publishTask.activity.runOnUiThread(CardDismissTask(this))
        }
    }
}
