package com.dormerel.fiftytoneTwo

import android.widget.TextView
import com.dormerel.fiftytoneTwo.ui.activity.MainActivity
import com.dormerel.fiftytoneTwo.ui.fragment.home.HomeFragment
import com.dormerel.fiftytoneTwo.ui.fragment.my.MyFragment
import com.dormerel.fiftytoneTwo.ui.fragment.rank.RankFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun eachTabShowsItsFragment() {
        Support.login("1001")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val shown = { activity.supportFragmentManager.findFragmentById(R.id.fl_main) }
        Support.waitFor { shown() is HomeFragment }
        activity.findViewById<TextView>(R.id.tv_tab_rank).performClick()
        Support.waitFor { shown() is RankFragment }
        activity.findViewById<TextView>(R.id.tv_tab_my).performClick()
        Support.waitFor { shown() is MyFragment }
        assertTrue(activity.findViewById<TextView>(R.id.tv_tab_my).isSelected)
    }
}
