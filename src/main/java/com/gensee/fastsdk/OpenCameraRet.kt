/*
 * A stateless single callback object that ignores every result, success or failure.
 */
package com.gensee.fastsdk

import com.gensee.taskret.OnTaskRet

/**
 * 上视频callback
 */
internal object OpenCameraRet : OnTaskRet {
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {}
}
