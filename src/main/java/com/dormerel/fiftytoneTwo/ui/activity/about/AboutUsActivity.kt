/*
 * About screen: the back arrow finishes the activity, one row opens this app's page in a market
 * app, and another opens the dialer with a fixed number.
 */
package com.dormerel.fiftytoneTwo.ui.activity.about

import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtActivity
import com.dormerel.fiftytoneTwo.utils.ToastUtil

/**
 * 关于我们
 */

class AboutUsActivity : BaseKtActivity() {
    override fun setLayout(): Int = R.layout.activity_about
    override fun initView() {
        findViewById<ImageView>(R.id.iv_about_back).setOnClickListener { finish() }

    }

    override fun initData() {
        findViewById<RelativeLayout>(R.id.rl_go_mark).setOnClickListener {
            try {
                // If no installed app handles the market scheme, startActivity throws
                // ActivityNotFoundException, which the catch turns into a toast.
                val uri = Uri.parse("market://details?id=" + getPackageName())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showShortToast("未检测到应用商店")
            }
        }

        findViewById<RelativeLayout>(R.id.rl_make_phone).setOnClickListener {
            // ACTION_DIAL only fills in the number in the dialer and the user still places the
            // call, so no call permission is needed.
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:4000000000")
            intent.data = data
            startActivity(intent)
        }
    }
}
