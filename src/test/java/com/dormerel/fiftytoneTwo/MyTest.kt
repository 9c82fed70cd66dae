package com.dormerel.fiftytoneTwo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormerel.fiftytoneTwo.ui.activity.about.AboutUsActivity
import com.dormerel.fiftytoneTwo.ui.activity.person.PersonCenterActivity
import com.dormerel.fiftytoneTwo.ui.activity.web.WebAgreement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MyTest {
    /**
     * Both the rl_fk row and the about screen's rl_make_phone row must put this Uri in the intent
     * they start.
     */
    private val dial = Uri.parse("tel:4000000000")

    @Test
    fun aKnownUserSeesNicknameAndMedalProgressTowardTheFirstOpenLevel() {
        val main = Support.main("1001", R.id.tv_tab_my)
        // The nickname arrives only after the request returns, so the test polls instead of
        // asserting right after setup.
        Support.waitFor { Support.text(main.window.decorView, R.id.iv_my_nickname) == "小樱" }
        val medals = main.findViewById<RecyclerView>(R.id.rv_my)
        assertEquals("练习达人", Support.text(Support.item(medals, 0, R.id.tv_medal_name), R.id.tv_medal_name))
        // The label and the bar agree: 7 of 20 is 35 percent.
        assertEquals("7/20", (Support.item(medals, 0, R.id.tv_medal_progress) as TextView).text.toString())
        assertEquals(35, (Support.item(medals, 0, R.id.pb_medal) as ProgressBar).progress)
        // Item 1 may not be laid out yet, so Support.item keeps idling the looper until its view
        // holder exists.
        medals.scrollToPosition(1)
        assertEquals("3/3", (Support.item(medals, 1, R.id.tv_medal_progress) as TextView).text.toString())
    }

    @Test
    fun aGuestIsGreeted() {
        val main = Support.main("", R.id.tv_tab_my)
        // An empty uid means no signed-in user, so the header shows the generic greeting instead
        // of a nickname.
        Support.waitFor { Support.text(main.window.decorView, R.id.iv_my_nickname) == "您好，学员" }
        main.findViewById<View>(R.id.civ_my).performClick()
        val person = Support.next(main, PersonCenterActivity::class.java)
        Support.waitFor { Support.text(person.window.decorView, R.id.tv_person_nickname) == "您好，学员" }
    }

    @Test
    fun rowsOpenTheProfileTheDialerAndTheAgreement() {
        val main = Support.main("1001", R.id.tv_tab_my)
        main.findViewById<View>(R.id.civ_my).performClick()
        val person = Support.next(main, PersonCenterActivity::class.java)
        Support.waitFor { Support.text(person.window.decorView, R.id.tv_person_nickname) == "小樱" }
        person.findViewById<View>(R.id.iv_person_back).performClick()
        assertTrue(person.isFinishing)
        main.findViewById<View>(R.id.rl_fk).performClick()
        // nextStartedActivity removes intents in the order they were started. The profile intent
        // was already taken by Support.next, so this reads the dial intent.
        assertEquals(dial, shadowOf(main).nextStartedActivity.data)
        main.findViewById<View>(R.id.rl_fw).performClick()
        val page = Support.next(main, WebAgreement::class.java)
        // lastLoadedUrl comes from Robolectric's WebView shadow, which records the URL without
        // rendering a page.
        assertEquals(Constant.agreement, shadowOf(page.findViewById<WebView>(R.id.wv_web)).lastLoadedUrl)
    }

    @Test
    fun aboutRatesInTheStoreOrToastsAndDials() {
        val main = Support.main("1001", R.id.tv_tab_my)
        main.findViewById<View>(R.id.rl_gy).performClick()
        val about = Support.next(main, AboutUsActivity::class.java)
        about.findViewById<View>(R.id.rl_go_mark).performClick()
        // Activity checking is off by default, so Robolectric records any started intent and the
        // store link counts as opened.
        assertEquals(Intent.ACTION_VIEW, shadowOf(about).nextStartedActivity.action)
        about.findViewById<View>(R.id.rl_make_phone).performClick()
        assertEquals(dial, shadowOf(about).nextStartedActivity.data)
        // From here Robolectric throws ActivityNotFoundException for intents no activity handles,
        // so the same click must fall back to the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        about.findViewById<View>(R.id.rl_go_mark).performClick()
        assertEquals("未检测到应用商店", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun leavingBeforeTheAnswersComeIsSafe() {
        // No tab is given, so Support.main stays on the home tab.
        val main = Support.main("1001")
        for (tab in listOf(R.id.tv_tab_my, R.id.tv_tab_home)) {
            main.findViewById<View>(tab).performClick()
            // Each tab switch is committed at once, so the first tab's requests are still
            // outstanding when it is replaced.
            main.supportFragmentManager.executePendingTransactions()
        }
        // An answer that arrives after its fragment has left must neither crash the looper nor
        // leave a loading dialog showing.
        Support.waitFor { ShadowDialog.getShownDialogs().none { it.isShowing } }
    }
}
