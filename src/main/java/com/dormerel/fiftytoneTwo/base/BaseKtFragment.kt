/*
 * Base fragment that inflates the layout a subclass names in setLayout, then calls initView and
 * initData in that order once the view exists.
 */
package com.dormerel.fiftytoneTwo.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseKtFragment : Fragment() {
    abstract fun setLayout(): Int

    abstract fun initView()
    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to container itself.
        return inflater.inflate(setLayout(), container, false)
    }

    // initView and initData run once the view exists, so both can call requireView().
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
