/*
 * When the room's resources are released, shows a toast and finishes the activity on the UI
 * thread, whether or not the release succeeded.
 */
package com.gensee.fastsdk

import com.gensee.taskret.OnTaskRet

/**
 * 房间资源释放回调
 *
 */
internal class ReleaseCallback
(val activity: MutiVideoActivity) : OnTaskRet {
    override fun onTaskRet(success: Boolean, code: Int, msg: String?) {
        activity.toast("退出成功，你可以重新加入")
        // 关闭界面
        activity.runOnUiThread(ReleaseFinishRunnable(this))
    }
}
