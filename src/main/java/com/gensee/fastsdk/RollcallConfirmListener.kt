/*
 * Sends the roll-call acknowledgement when the dialog's sign-in button is clicked, which also
 * stops the countdown.
 */
package com.gensee.fastsdk

import android.content.DialogInterface

/**
 * 点名确认监听
 *
 */
internal class RollcallConfirmListener
(private val runnable: RollcallRunnable) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        runnable.rollcallAck()
    }
}
