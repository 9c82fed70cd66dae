/*
 * Robolectric tests of the home tab's row list. Each test opens MainActivity through Support.main
 * with uid "1001" and reads row views by position. They check kana, percents, counts and the
 * arrows that scroll between rows, and that the test button waits for finished practice. They also
 * follow the row popup to the chart and review screens, and check how rows with fewer kana hide or
 * blank their empty slots.
 */
package com.dormerel.fiftytoneTwo

import android.content.Intent
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.dormerel.fiftytoneTwo.adapter.home.FiftyToneHomeAdapter
import com.dormerel.fiftytoneTwo.model.HomeBean
import com.dormerel.fiftytoneTwo.ui.activity.MainActivity
import com.dormerel.fiftytoneTwo.ui.activity.answer.FiftyTestActivity
import com.dormerel.fiftytoneTwo.ui.activity.fiftyTone.FiftyToneDetailActivity
import com.dormerel.fiftytoneTwo.ui.activity.review.ReviewActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private lateinit var main: MainActivity
    private lateinit var list: RecyclerView

    @Before
    fun start() {
        main = Support.main("1001")
        list = main.findViewById(R.id.rv_home)
    }

    /**
     * The looked-up view is cast to TextView, so this helper suits only text slots.
     */
    private fun text(position: Int, id: Int) = (Support.item(list, position, id) as TextView).text.toString()

    /**
     * Gives the index of the first row fully on screen, which tells which row an arrow tap
     * scrolled to.
     */
    private fun shownRow() = (list.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()

    @Test
    fun rowsShowKanaPercentsAndCountsAndTheArrowsMove() {
        assertEquals("あ", text(0, R.id.tv_name_fifty))
        assertEquals("う", text(0, R.id.tv_home_name3))
        assertEquals("80%", text(0, R.id.tv_home_percent2))
        assertEquals("5/5次", text(0, R.id.tv_home_item_count))
        Support.item(list, 0, R.id.iv_home_right).performClick()
        // Scrolling after the arrow tap is not immediate, so the test waits until row 1 is fully
        // shown before reading it.
        Support.waitFor { shownRow() == 1 }
        assertEquals("2/5次", text(1, R.id.tv_home_item_count))
        Support.item(list, 1, R.id.iv_home_left).performClick()
        Support.waitFor { shownRow() == 0 }
    }

    @Test
    fun testOpensOnlyOncePracticeIsDone() {
        // Row 0 has its exercises done (5/5), so its test screen opens with the row id in the
        // title, while row 1 at 2/5 only gets the toast.
        Support.item(list, 0, R.id.btn_fifty_go_test).performClick()
        val test = Support.next(main, FiftyTestActivity::class.java)
        assertEquals("第1行测试", (test.findViewById<TextView>(R.id.tv_test_title)).text.toString())
        // Row 1 is scrolled into view first so that its button exists to click.
        list.scrollToPosition(1)
        Support.item(list, 1, R.id.btn_fifty_go_test).performClick()
        assertEquals("请您先完成练习，才可以开始测试", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun popupOpensTheChartAndTheRowsReview() {
        Support.item(list, 0, R.id.iv_sign).performClick()
        // Robolectric's application shadow keeps the popup shown most recently, which is the row's
        // HomeStudyPopWindow.
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        assertEquals("复习(3)", Support.text(pop, R.id.tv_pop_review))
        pop.findViewById<View>(R.id.tv_pop_study).performClick()
        val chart = Support.next(main, FiftyToneDetailActivity::class.java).findViewById<ViewPager>(R.id.vp_fifty)
        assertEquals(listOf("平假名", "片假名"), (0..1).map { chart.adapter!!.getPageTitle(it) })
        // ViewPager creates its page views only after a layout pass, so the test waits for the
        // second one to carry the chart text.
        Support.waitFor { (chart.getChildAt(1) as? TextView)?.text?.startsWith("あ") == true }
        // The popup's views keep their listeners after dismiss, so the same content view can still
        // open the review screen for the row.
        pop.findViewById<View>(R.id.tv_pop_review).performClick()
        val review = Support.next(main, ReviewActivity::class.java)
        val lists = review.findViewById<ExpandableListView>(R.id.elv_review)
        Support.waitFor { lists.expandableListAdapter != null }
        // The unreviewed list opens first with three kana, matching 复习(3), and the tv_reviewed tab
        // switches to the reviewed list of two.
        assertEquals(listOf("う", "え", "お"), (0..2).map { (lists.expandableListAdapter.getGroup(it) as com.dormerel.fiftytoneTwo.model.ReviewBean.DataBean).ping_kana })
        review.findViewById<View>(R.id.tv_reviewed).performClick()
        assertEquals(2, lists.expandableListAdapter.groupCount)
        review.findViewById<View>(R.id.iv_review_back).performClick()
        assertEquals(true, review.isFinishing)
    }

    @Test
    fun threeKanaAndOneKanaRowsHideTheEmptySlots() {
        // Row 2 has three kana, so the fourth name slot goes INVISIBLE and keeps its space; row 3
        // has one kana, so its percent slots go INVISIBLE and its right arrow goes GONE.
        list.scrollToPosition(2)
        assertEquals("よ", text(2, R.id.tv_home_name3))
        assertEquals(View.INVISIBLE, Support.item(list, 2, R.id.tv_home_name4).visibility)
        list.scrollToPosition(3)
        assertEquals("ん", text(3, R.id.tv_home_name))
        assertEquals(View.INVISIBLE, Support.item(list, 3, R.id.tv_home_percent2).visibility)
        assertEquals(View.GONE, Support.item(list, 3, R.id.iv_home_right).visibility)
    }

    @Test
    fun twoAndFourKanaRowsLeaveTheMissingSlotsEmpty() {
        // Row 0 is read once so that the first rows are bound before refresh replaces them.
        Support.item(list, 0, R.id.tv_name_fifty)
        // Gson fills only yin_data here, and the other fields keep their empty defaults of null or
        // 0.
        val rows = Gson().fromJson("""[{"yin_data":[{"ping_kana":"わ"},{"ping_kana":"を"}]},
            {"yin_data":[{"ping_kana":"a"},{"ping_kana":"b"},{"ping_kana":"c"},{"ping_kana":"d"}]}]""", Array<HomeBean.RvBean>::class.java)
        (list.adapter as FiftyToneHomeAdapter).refresh(rows.toList(), false)
        // A two-kana row leaves slot 3 with empty text instead of hiding it, and a four-kana row
        // shows d in slot 4 but blanks the fifth percent.
        assertEquals("", text(0, R.id.tv_home_name3))
        list.scrollToPosition(1)
        assertEquals("d", text(1, R.id.tv_home_name4))
        assertEquals("", text(1, R.id.tv_home_percent5))
    }

    @Test
    fun reviewTabsWaitForTheList() {
        // ReviewActivity is built directly with row_id "1" and only created, and the reviewed tab
        // is clicked before the list has loaded; the wait passes once an adapter is set.
        val review = Robolectric.buildActivity(ReviewActivity::class.java, Intent().putExtra("row_id", "1")).create().get()
        review.findViewById<View>(R.id.tv_reviewed).performClick()
        Support.waitFor { review.findViewById<ExpandableListView>(R.id.elv_review).expandableListAdapter != null }
    }
}
