/*
 * Tests MainActivity's tv_tab_rank tab. It covers the posts list and its labels, the settlement
 * countdown that RankFragment's TimeHandler redraws, pull-to-refresh, and the post and banner
 * screens. @Before opens the tab for uid 1001 and keeps the list and countdown views in fields, so
 * every test starts on a shown RankFragment. The countdown test drives the handler directly by
 * writing RankFragment's private fields through reflection, which ties it to those field names and
 * types.
 */
package com.dormerel.fiftytoneTwo

import android.os.Looper
import android.os.Message
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormerel.fiftytoneTwo.ui.activity.CircleDetailActivity
import com.dormerel.fiftytoneTwo.ui.activity.MainActivity
import com.dormerel.fiftytoneTwo.ui.activity.web.WebAgreementFour
import com.dormerel.fiftytoneTwo.ui.fragment.rank.RankFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RankTest {
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView
    private lateinit var time: TextView

    @Before
    fun start() {
        main = Support.main("1001", R.id.tv_tab_rank)
        list = main.findViewById(R.id.rv_rank)
        time = main.findViewById(R.id.tv_rank_time)
    }

    @Test
    fun postsListAndTheCountdownFallsASecondASecond() {
        assertEquals("共3条回复>", Support.text(Support.item(list, 0, R.id.rl_go), R.id.tv_number))
        assertEquals("发布时间：2026-12-02 09:30", Support.text(Support.item(list, 1, R.id.rl_go), R.id.tv_time))
        Support.waitFor { time.text.startsWith("结算剩余：") }
        val before = time.text.toString()
        // Advancing the paused main looper's clock by one second lets the countdown tick once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Reads the seconds between 分 and 秒. For example, 结算剩余：1小时02分05秒 gives 5.
        val seconds = { text: String -> text.substringAfter("分").removeSuffix("秒").toInt() }
        // Seconds wrap from 00 to 59, hence the +59 mod 60: 30 becomes 29, and 0 becomes 59.
        assertEquals((seconds(before) + 59) % 60, seconds(time.text.toString()))
    }

    @Test
    fun countdownFormatsHoursMinutesAndSecondsAndSettles() {
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fl_main) as RankFragment
        fun show(left: Long): String {
            // endTime is set one second past left, and each expected label equals left itself. For
            // example, 3 725 000 ms is 1 h 2 min 5 s. So a handled message shows one second less
            // than endTime minus nowTime.
            for ((name, value) in listOf("nowTime" to 0L, "endTime" to left + 1000)) {
                RankFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.setLong(fragment, value)
            }
            // Each call also zeroes record, so no case carries that field over from the case
            // before.
            RankFragment::class.java.getDeclaredField("record").apply { isAccessible = true }.setInt(fragment, 0)
            // handleMessage is called directly instead of being posted, so the label is updated
            // synchronously without the looper.
            RankFragment.TimeHandler(fragment).handleMessage(Message())
            return time.text.toString()
        }
        assertEquals("结算剩余：1小时02分05秒", show(3_725_000))
        // Exactly one hour shows as 60分00秒, not 1小时00分00秒, so the hour form appears only above 3
        // 600 000 ms.
        assertEquals("结算剩余：60分00秒", show(3_600_000))
        assertEquals("结算剩余：09分30秒", show(570_000))
        assertEquals("结算中", show(0))
    }

    @Test
    fun pullingReloadsThePostsUnlessTheTabIsLeft() {
        val fragment = main.supportFragmentManager.findFragmentById(R.id.fl_main) as RankFragment
        Support.waitFor { list.adapter != null }
        val before = list.adapter
        fragment.onRefresh()
        // The refresh counts as done once a new adapter instance has replaced the old one.
        Support.waitFor { list.adapter !== before }
        assertNotSame(before, list.adapter)
        // This second refresh is still in flight when the home tab replaces RankFragment. Idling
        // for a second lets its answer arrive after the fragment has left, and the test passes if
        // that does not throw.
        fragment.onRefresh()
        main.findViewById<View>(R.id.tv_tab_home).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aPostOpensItsScreenAndTheBannerItsPage() {
        Support.item(list, 0, R.id.rl_go).performClick()
        val post = Support.next(main, CircleDetailActivity::class.java)
        assertEquals("五十音怎么记", Support.text(post.window.decorView, R.id.tv_circle_title))
        assertEquals("小樱", Support.text(post.window.decorView, R.id.tv_circle_name))
        assertEquals("已赞 2  评论 3", Support.text(post.window.decorView, R.id.tv_circle_count))
        assertEquals(View.VISIBLE, post.findViewById<View>(R.id.tv_circle_sound).visibility)
        assertEquals(Constant.agreementFour, shadowOf(post.findViewById<WebView>(R.id.wv_circle)).lastLoadedUrl)
        // The banner image opens WebAgreementFour on the same page that the post's web view loads.
        main.findViewById<View>(R.id.iv_rank_title_bg).performClick()
        val page = Support.next(main, WebAgreementFour::class.java)
        assertEquals(Constant.agreementFour, shadowOf(page.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl)
    }
}
