/*
 * Shows short toasts through the context that App stores at start, and converts dp to px.
 */
package com.dormerel.fiftytoneTwo.utils

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

object ToastUtil {
    /** The application's context, set by App. */
    @SuppressLint("StaticFieldLeak")
    lateinit var context: Context

    fun showShortToast(text: String) {
        // context must be set by App before this runs, or the lateinit access throws.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun dip2px(context: Context, dp: Float): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 150dp at density
        // 2.625 gives 394.25, which becomes 394.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
