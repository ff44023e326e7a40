/*
 * Counts down from timeout in a roll-call dialog that cannot be cancelled, re-posting itself each
 * second on the activity's handler. Either the sign-in button or the end of the countdown sends
 * the acknowledgement.
 */
package com.gensee.fastsdk

import android.app.AlertDialog

/**
 * 点名任务
 *
 */
class RollcallRunnable
(private val activity: MutiVideoActivity, private val timeout: Int) : Runnable {

    private var dialog: AlertDialog? = null
    private var secondsLeft: Int = 0

    internal fun rollcallAck() {
        // Removes the pending countdown tick so the dialog stops updating once the user has
        // acknowledged.
        activity.handler!!.removeCallbacks(this)
        activity.rtSdk!!.roomRollcallAck(null)
    }

    override fun run() {
        if (dialog == null) {
            secondsLeft = timeout
            dialog = AlertDialog.Builder(activity).setMessage("").setPositiveButton("签到", RollcallConfirmListener(this)).setCancelable(false).create()
            dialog!!.show()
        }
        dialog!!.setMessage("点名倒计时剩余秒数：" + secondsLeft)
        // Example with timeout 3: four runs show 3, 2, 1 and 0. On the run that shows 0 the count
        // drops to -1, so the dialog closes and the acknowledgement is sent.
        secondsLeft--
        if (secondsLeft < 0) {
            dialog!!.dismiss()
            rollcallAck()
            return
        }
        activity.handler!!.postDelayed(this, 1000L)
    }
}
