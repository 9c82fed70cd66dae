/*
 * Same startup as BaseKtActivity (transparent bars, shared background, layout then initView then
 * initData, font scale pinned at 1.0), except it never registers with ActivityCollector, so
 * ActivityCollector.finishAll does not finish activities built on it.
 */
package com.dormerel.fiftytoneTwo.base

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dormerel.fiftytoneTwo.R

abstract class BaseKtActivity1 : AppCompatActivity() {
    abstract fun setLayout(): Int

    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val background = resources!!.getDrawable(R.drawable.home_bg)
            window.statusBarColor = resources!!.getColor(R.color.transparent)
            window.navigationBarColor = resources!!.getColor(R.color.transparent)
            window.setBackgroundDrawable(background)
        }
        setContentView(setLayout())
        initView()
        initData()
    }

    // 固定字体缩放比例，不随系统字体大小变化
    override fun getResources(): Resources? {
        val res = super.getResources()
        if (res != null) {
            // Example: with a system font scale of 1.3, the shared configuration is rewritten to
            // 1.0, so sp text sizes render at default size; later calls see 1.0 and skip the
            // update.
            if (res.configuration.fontScale != 1f) {
                val newConfig = res.configuration
                newConfig.fontScale = 1.0f
                res.updateConfiguration(newConfig, res.displayMetrics)
            }
        }
        return res
    }

}
