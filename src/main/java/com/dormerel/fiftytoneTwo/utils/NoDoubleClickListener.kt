package com.dormerel.fiftytoneTwo.utils

import android.os.SystemClock
import android.view.View

/**
 * Drops a click that comes within MIN_CLICK_DELAY_TIME ms of the last one passed on.
 */
abstract class NoDoubleClickListener : View.OnClickListener {
    private var lastClickTime = -MIN_CLICK_DELAY_TIME

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now
            onNoDoubleClick(v)
        }
    }

    abstract fun onNoDoubleClick(v: View)

    companion object {
        const val MIN_CLICK_DELAY_TIME = 1000L
    }
}
