/*
 * Base for activities that share startup: onCreate registers the activity with ActivityCollector,
 * makes the system bars transparent over a shared background, then inflates the subclass layout
 * and calls initView before initData, and onDestroy unregisters it. getResources is overridden to
 * pin the font scale at 1.0, and because resources reads through it, the pin is in place before
 * the layout is inflated.
 */
package com.dormerel.fiftytoneTwo.base

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.dormerel.fiftytoneTwo.R

abstract class BaseKtActivity : AppCompatActivity() {
    abstract fun setLayout(): Int

    abstract fun initView()
    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val background = resources!!.getDrawable(R.drawable.home_bg)
            window.statusBarColor = resources!!.getColor(R.color.transparent)
            window.navigationBarColor = resources!!.getColor(R.color.transparent)
            window.setBackgroundDrawable(background)
        }
        // Views exist only after setContentView, so initView and initData must run after it to
        // look them up.
        setContentView(setLayout())
        initView()
        initData()

    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityCollector.removeActivity(this)
    }

    // 固定字体缩放比例，不随系统字体大小变化
    override fun getResources(): Resources? {
        val res = super.getResources()
        if (res != null) {
            if (res.getConfiguration().fontScale != 1f) {
                val newConfig = res.getConfiguration()
                newConfig.fontScale = 1.0f
                res.updateConfiguration(newConfig, res.displayMetrics)
            }
        }
        return res
    }

}
