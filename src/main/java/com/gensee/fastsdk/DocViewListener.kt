/*
 * Handles clicks on the document view. Single clicks are only logged, double clicks switch between
 * fill and adapt display, and horizontal end events are not handled.
 */
package com.gensee.fastsdk

import android.util.Log

import com.gensee.doc.OnDocViewEventListener
import com.gensee.pdu.IGSDocView
import com.gensee.utils.GenseeLog

/**
 * 文档事件监听器
 *
 */
class DocViewListener : OnDocViewEventListener {

    override fun onSingleClicked(docView: IGSDocView): Boolean {
        GenseeLog.d(BaseMutiVideoActivity.TAG, "onSingleClicked ")
        return true
    }

    override fun onDoubleClicked(docView: IGSDocView): Boolean {
        GenseeLog.d(BaseMutiVideoActivity.TAG, "onDoubleClicked ")
        Log.d(BaseMutiVideoActivity.TAG, "onDoubleClicked")
        // A show mode of 1 switches to the adapt view; any other mode switches to the fill view.
        if (docView.showMode != 1) {
            docView.showFillView()
        } else {
            docView.showAdaptView()
        }
        return true
    }

    override fun onEndHDirection(docView: IGSDocView, type: Int, eventType: Int): Boolean {
        return false
    }

}
