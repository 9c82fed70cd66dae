/*
 * Reports whether the active network is connected, and gives false when there is no active network
 * at all.
 */
package com.dormerel.fiftytoneTwo.utils

import android.content.Context
import android.net.ConnectivityManager

object NetUtil {
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }
}
