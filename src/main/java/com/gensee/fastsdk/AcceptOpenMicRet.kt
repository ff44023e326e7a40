/*
 * One shared callback object whose onTaskRet ignores success, code and message.
 */
package com.gensee.fastsdk

import com.gensee.taskret.OnTaskRet

/**
 * 接受开麦回调
 */
internal object AcceptOpenMicRet : OnTaskRet {
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {}
}
