/*
 * Shared, stateless click handler for the back-exit dialog; clicking any button does nothing.
 */
package com.gensee.fastsdk

import android.content.DialogInterface

/**
 * 返回退出dialog 监听器
 *
 */
internal object BackPressedDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}
