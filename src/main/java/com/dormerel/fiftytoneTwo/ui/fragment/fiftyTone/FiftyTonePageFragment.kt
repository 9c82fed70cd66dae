/*
 * Shows one chart page: of stores a string resource id in the arguments, and initData sets that
 * string as the text of the root view.
 */
package com.dormerel.fiftytoneTwo.ui.fragment.fiftyTone

import android.os.Bundle
import android.widget.TextView
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtFragment

/** One page of the kana chart: the string resource in its "chart" argument. */
class FiftyTonePageFragment : BaseKtFragment() {
    override fun setLayout(): Int = R.layout.fragment_fifty_tone

    override fun initView() {}

    override fun initData() {
        (requireView() as TextView).setText(requireArguments().getInt("chart"))
    }

    companion object {
        /**
         * Arguments are restored when the system re-creates the fragment, unlike constructor
         * values; initData's cast needs the layout's root to be a TextView.
         */
        fun of(chart: Int): FiftyTonePageFragment {
            val fragment = FiftyTonePageFragment()
            fragment.arguments = Bundle().apply { putInt("chart", chart) }
            return fragment
        }
    }
}
