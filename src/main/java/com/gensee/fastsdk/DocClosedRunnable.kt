/*
 * Hides the document view after a document closes; DocCallback posts it to the UI thread.
 */
package com.gensee.fastsdk

import android.view.View

/**
 * 文档关闭回调
 *
 */
internal class DocClosedRunnable
(private val callback: DocCallback) : Runnable {

    override fun run() {
        // 隐藏文档视图
        callback.activity.findViewById<View>(R.id.docView).visibility = View.GONE
    }
}
