package com.gensee.fastsdk

import com.gensee.taskret.OnTaskRet

/**
 *  接受开麦的另一回调
 */
internal object AcceptOpenMicFallbackCallback : OnTaskRet {
    /**
     * Both success and failure results are ignored; nothing is done.
     */
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {
    }
}
