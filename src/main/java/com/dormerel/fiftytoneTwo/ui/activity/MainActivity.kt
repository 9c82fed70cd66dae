/*
 * Hosts the three bottom tabs. A tab click builds a fresh fragment from its constructor reference,
 * puts it into fl_main and marks only that tab as selected; the home tab is shown on start.
 */
package com.dormerel.fiftytoneTwo.ui.activity

import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtActivity1
import com.dormerel.fiftytoneTwo.ui.fragment.home.HomeFragment
import com.dormerel.fiftytoneTwo.ui.fragment.my.MyFragment
import com.dormerel.fiftytoneTwo.ui.fragment.rank.RankFragment

/**
 * The launcher: three bottom tabs, each showing a new instance of its fragment.
 */
class MainActivity : BaseKtActivity1() {
    /**
     * Each pair is a tab view id and its fragment constructor; show walks this list to clear the
     * selection on every other tab.
     */
    private val tabs = listOf(
        R.id.tv_tab_home to ::HomeFragment,
        R.id.tv_tab_rank to ::RankFragment,
        R.id.tv_tab_my to ::MyFragment
    )

    override fun setLayout(): Int = R.layout.activity_main

    override fun initView() {
        for ((id, fragment) in tabs) {
            findViewById<TextView>(id).setOnClickListener { show(id, fragment()) }
        }
    }

    override fun initData() {
        show(R.id.tv_tab_home, HomeFragment())
    }

    private fun show(tab: Int, fragment: Fragment) {
        for ((id, _) in tabs) findViewById<TextView>(id).isSelected = id == tab
        // replace drops whatever fragment fl_main held, so returning to a tab starts its fragment
        // anew.
        supportFragmentManager.beginTransaction().replace(R.id.fl_main, fragment).commit()
    }
}
