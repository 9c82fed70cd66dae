package com.dormerel.fiftytoneTwo.utils

import android.content.Context

object SharedPreferencesUtils {
    /** The stored uid; "" (a guest) when none is stored. */
    fun getUid(context: Context): String {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("uid", "")!!
    }
}
