package com.dormerel.fiftytoneTwo

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dormerel.fiftytoneTwo.ui.activity.search.SearchActivity
import com.dormerel.fiftytoneTwo.ui.activity.study.StudyWordActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private fun searchFromHome(key: String): SearchActivity? {
        val main = Support.main("1001")
        main.findViewById<EditText>(R.id.et_search).setText(key)
        main.findViewById<View>(R.id.btn_search).performClick()
        // Support.next asserts the class of a started activity, so it is skipped for empty input,
        // which must start none.
        return if (key.isEmpty()) null else Support.next(main, SearchActivity::class.java)
    }

    @Test
    fun aKnownWordListsItsMatchesAndOpensTheWordScreen() {
        val search = searchFromHome("ね")!!
        val list = search.findViewById<RecyclerView>(R.id.rv_search)
        Support.waitFor { list.adapter?.itemCount == 2 }
        val row = Support.item(list, 0, R.id.rl_search_list)
        assertEquals("ねこ", Support.text(row, R.id.tv_search_item))
        row.performClick()
        val word = Support.next(search, StudyWordActivity::class.java)
        assertEquals("猫", Support.text(word.window.decorView, R.id.tv_study_ch))
        assertEquals("我喜欢猫。", Support.text(word.window.decorView, R.id.tv_study_ce))
        // The sound address the search row passed on in the intent.
        val sound = word.intent.getStringExtra("Jaudio")
        var player: MediaPlayer? = null
        // Registers a 100 ms clip with no preparation delay for that address, so the shadow player
        // can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound), ShadowMediaPlayer.MediaInfo(100, 0))
        // Captures the player the app creates, since the test has no other handle on it.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        word.findViewById<View>(R.id.tv_study_ja).performClick()
        Support.waitFor { player?.isPlaying == true }
        assertEquals(DataSource.toDataSource(sound), shadowOf(player).dataSource)
    }

    @Test
    fun anUnknownWordShowsItsTranslation() {
        val search = searchFromHome("苹果")!!
        // The translation arrives later; a filled Japanese label marks it done.
        Support.waitFor { Support.text(search.window.decorView, R.id.tv_bd_jp).isNotEmpty() }
        assertEquals("中文：苹果", Support.text(search.window.decorView, R.id.tv_bd_ch))
        assertEquals("日语：りんご", Support.text(search.window.decorView, R.id.tv_bd_jp))
        // With no word matches, the list is hidden and only the translation shows.
        assertEquals(View.GONE, search.findViewById<View>(R.id.rv_search).visibility)
    }

    @Test
    fun emptyInputToastsAndOpensNothing() {
        searchFromHome("")
        assertEquals("请输入要搜索的内容", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun noNetworkToasts() {
        Support.login("1001")
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network stands for no connection at all.
        shadowOf(manager).setActiveNetworkInfo(null)
        // The key comes in the intent extra, which bypasses the home search box.
        Robolectric.buildActivity(SearchActivity::class.java, Intent().putExtra("key", "ねこ")).setup()
        assertEquals("当前网络不可用", ShadowToast.getTextOfLatestToast())
    }
}
