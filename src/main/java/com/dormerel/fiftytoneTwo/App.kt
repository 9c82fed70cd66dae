/*
 * Hands the application context to ToastUtil as soon as the app starts.
 */
package com.dormerel.fiftytoneTwo

import android.app.Application
import com.dormerel.fiftytoneTwo.utils.ToastUtil

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ToastUtil.context = this
    }
}
