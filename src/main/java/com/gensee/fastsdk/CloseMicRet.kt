/*
 * One shared instance whose onTaskRet does nothing with any result.
 */
package com.gensee.fastsdk

import com.gensee.taskret.OnTaskRet

/**
 * 关麦回调
 */
internal object CloseMicRet : OnTaskRet {
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {
    }
}
