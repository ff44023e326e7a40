/*
 * Finishes the activity; ReleaseCallback posts it to the UI thread.
 */
package com.gensee.fastsdk

/**
 * 界面销毁任务
 *
 */
internal class ReleaseFinishRunnable
(private val callback: ReleaseCallback) : Runnable {

    override fun run() {
        callback.activity.finish()
    }
}
