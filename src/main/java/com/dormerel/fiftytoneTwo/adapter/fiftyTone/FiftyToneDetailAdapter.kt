/*
 * Serves a fixed list of fragments to a tab pager, one page per list entry, with tab titles for
 * positions 0 and 1 taken from a two-entry array.
 */
package com.dormerel.fiftytoneTwo.adapter.fiftyTone

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class FiftyToneDetailAdapter(fm: FragmentManager, private val data: List<Fragment>) :
    FragmentPagerAdapter(fm) {

    private val titles = arrayOf("平假名", "片假名")

    override fun getItem(position: Int): Fragment {
        return data[position]
    }

    override fun getCount(): Int {
        return data.size
    }

    /**
     * Titles are picked by position: 0 gives the hiragana title and 1 gives the katakana title.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        // 顶部标题
        return titles[position]
    }
}
