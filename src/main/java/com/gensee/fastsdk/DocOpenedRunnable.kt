/*
 * Posted to the UI thread by DocCallback when a document opens. It replaces the default live
 * picture with the document view and shows the bottom toolbar.
 */
package com.gensee.fastsdk

import android.view.View

/**
 * 文档开启任务
 *
 */
internal class DocOpenedRunnable
(private val callback: DocCallback) : Runnable {

    override fun run() {
        val activity = callback.activity
        //隐藏默认的直播图片
        activity.setViewVisibility(activity.findViewById<View>(R.id.default_iv),View.GONE)
        //显示bottom工具栏
        activity.setViewVisibility(activity.findViewById<View>(R.id.bottom_lv),View.VISIBLE)

        activity.setViewVisibility(activity.findViewById<View>(R.id.docView),View.VISIBLE)
    }
}
