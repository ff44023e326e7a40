/*
 * Acts only on the user.asker room value, starting or stopping either this user's video or another
 * asker's video.
 */
package com.gensee.fastsdk

import android.view.View

/**
 * 房间数据任务
 *
 */
internal class RoomDataRunnable
(val activity: MutiVideoActivity, private val key: String, private val value: Long) : Runnable {

    override fun run() {
        if ("user.asker" == key) {//申请视频
            // A value of 0 ends the asker's video; any other value is the user id of the asker.
            if (value == 0L) {//结束视频
                val view = activity.findViewById<View>(R.id.locVideo)
                // A visible local video view means the asker was this user; otherwise the video of
                // the stored askerId is closed.
                if (view.visibility == View.VISIBLE) {//是否自己
                    activity.postInvite(false)
                } else {
                    activity.rtSdk!!.roomCloseUserVideo(activity.askerId, RoomVideoHideCallback(this))
                }
            } else {
                if (value == activity.rtSdk!!.selfUserInfo.userId) {//开始自己的视频
                    activity.postInvite(true)
                } else {//开始他人的视频
                    // Stored so that a later value of 0 can close this user's video.
                    activity.askerId = value
                    activity.rtSdk!!.roomOpenUserVideo(value, RoomVideoShowCallback(this))
                }
            }
        }
    }
}
