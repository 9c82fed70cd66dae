/*
 * Builds the two chart pages, each a FiftyTonePageFragment holding a string resource id, and hands
 * them in order to the ViewPager through FiftyToneDetailAdapter.
 */
package com.dormerel.fiftytoneTwo.ui.activity.fiftyTone

import androidx.viewpager.widget.ViewPager
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.adapter.fiftyTone.FiftyToneDetailAdapter
import com.dormerel.fiftytoneTwo.base.BaseKtActivity
import com.dormerel.fiftytoneTwo.ui.fragment.fiftyTone.FiftyTonePageFragment

/**
 * The kana chart: the 平假名 page, then the 片假名 page.
 */
class FiftyToneDetailActivity : BaseKtActivity() {
    override fun setLayout(): Int = R.layout.activity_fifty_tone_detail

    override fun initView() {}

    override fun initData() {
        val pages = listOf(FiftyTonePageFragment.of(R.string.hiragana), FiftyTonePageFragment.of(R.string.katakana))
        // The list order makes page 0 the hiragana chart and page 1 the katakana chart, and
        // HomeTest checks the titles in that order.
        findViewById<ViewPager>(R.id.vp_fifty).adapter = FiftyToneDetailAdapter(supportFragmentManager, pages)
    }
}
