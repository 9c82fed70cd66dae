/*
 * Robolectric tests checking two things. First, tab clicks put HomeFragment, RankFragment and
 * MyFragment into fl_main and mark the clicked tab as selected. Second, a base screen keeps a font
 * scale of 1 and is finished by ActivityCollector.finishAll.
 */
package com.dormerel.fiftytoneTwo

import android.widget.TextView
import com.dormerel.fiftytoneTwo.base.ActivityCollector
import com.dormerel.fiftytoneTwo.ui.activity.about.AboutUsActivity
import com.dormerel.fiftytoneTwo.ui.fragment.home.HomeFragment
import com.dormerel.fiftytoneTwo.ui.fragment.my.MyFragment
import com.dormerel.fiftytoneTwo.ui.fragment.rank.RankFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun eachTabShowsItsFragment() {
        val main = Support.main("1001")
        val shown = { main.supportFragmentManager.findFragmentById(R.id.fl_main) }
        // Fragment transactions made with commit run later, so each check waits instead of
        // asserting right after the click.
        Support.waitFor { shown() is HomeFragment }
        main.findViewById<TextView>(R.id.tv_tab_rank).performClick()
        Support.waitFor { shown() is RankFragment }
        main.findViewById<TextView>(R.id.tv_tab_my).performClick()
        Support.waitFor { shown() is MyFragment }
        assertTrue(main.findViewById<TextView>(R.id.tv_tab_my).isSelected)
    }

    @Test
    fun baseScreensKeepFontScaleAndCloseWithFinishAll() {
        // The font scale is raised to 1.5 before the screen is built, so reading back 1 shows that
        // the screen replaces the system setting.
        RuntimeEnvironment.setFontScale(1.5f)
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals(1f, about.resources!!.configuration.fontScale)
        // finishAll only has to mark the activity as finishing for the check below.
        ActivityCollector.finishAll()
        assertTrue(about.isFinishing)
    }
}
