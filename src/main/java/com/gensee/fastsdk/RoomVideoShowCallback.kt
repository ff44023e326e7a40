/*
 * When opening another user's video succeeds, shows the second casting view; if it fails, the view
 * stays as it was.
 */
package com.gensee.fastsdk

import android.view.View

import com.gensee.taskret.OnTaskRet
import com.gensee.view.GSVideoViewEx

/**
 * 视频显示回调
 *
 */
internal class RoomVideoShowCallback
(private val runnable: RoomDataRunnable) : OnTaskRet {
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {
        if (success) {
            runnable.activity.setViewVisibility(runnable.activity.findViewById<GSVideoViewEx>(R.id.videoCasting2), View.VISIBLE)
        }
    }
}
