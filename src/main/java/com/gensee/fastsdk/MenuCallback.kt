/*
 * Shared Runnable for menu callbacks that does nothing when run.
 */
package com.gensee.fastsdk

/**
 * 菜单回调，不做任何处理
 *
 */
internal object MenuCallback : Runnable {
    override fun run() {
    }
}
