/*
 * Receives document events from the SDK for a MutiVideoActivity. Only opening and closing a
 * document change the layout, each by posting a Runnable through runOnUiThread. A received
 * annotation only shows a toast, and the other events are ignored.
 */
package com.gensee.fastsdk

import android.widget.Toast

import com.gensee.callback.IDocCallBack
import com.gensee.pdu.AbsAnno
import com.gensee.pdu.PduDoc
import com.gensee.pdu.PduPage

/**
 * 文档回调
 *
 */
class DocCallback
(val activity: MutiVideoActivity) : IDocCallBack {

    override fun onDocOpened(document: PduDoc) {
        // The view changes run later on the UI thread through DocOpenedRunnable, not inside this
        // callback.
        activity.runOnUiThread(DocOpenedRunnable(this))
    }

    override fun onDocPageSize(docId: Int, pageSize: Int) {

    }

    override fun onDocUploadStatus(docId: Int, status: Int) {

    }

    override fun onDocReceiveAnno(docId: Int, pageId: Int, absAnno: AbsAnno) {
        Toast.makeText(activity, "onDocReceiveAnno", Toast.LENGTH_SHORT).show()
    }

    override fun onDocPageReady(docId: Int, pduPage: PduPage, bytes: ByteArray) {

    }

    override fun onDocJoinConfirm(isHost: Boolean) {

    }

    override fun onDocClosed(docId: Int) {
        // Hiding the document view is handed to DocClosedRunnable on the UI thread.
        activity.runOnUiThread(DocClosedRunnable(this))
    }

    override fun onDocRemoveAnno(docId: Int, pageId: Int, annoid: Long) {
    }

    override fun onDocSavedOnServer(docId: Int, first: Boolean, second: Boolean) {

    }

    override fun onDocGotoPage(docId: Int, pageId: Int, totalAnimSteps: Int) {

    }

    override fun onDocGotoAnimation(docId: Int, pageId: Int, animId: Int) {
    }
}
