/*
 * A back button and a WebView that loads url when initData runs; WebAgreementFour reuses this
 * screen for the banner page.
 */
package com.dormerel.fiftytoneTwo.ui.activity.web

import android.webkit.WebView
import android.widget.ImageView
import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtActivity

/** The service agreement page; subclasses show another page by overriding url. */
open class WebAgreement : BaseKtActivity() {
    /**
     * url is first read in initData, after construction, so a subclass override already holds its
     * value there.
     */
    open val url = Constant.agreement

    override fun setLayout(): Int = R.layout.activity_web

    override fun initView() {
        findViewById<ImageView>(R.id.iv_web_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<WebView>(R.id.wv_web).loadUrl(url)
    }
}
