package com.dormerel.fiftytoneTwo

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dormerel.fiftytoneTwo.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer
import java.time.Duration

/** Starts the stand-in server, stores the uid a test runs as, and waits for the app's requests. */
object Support {
    fun login(uid: String) {
        StubServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
            .edit().putString("uid", uid).commit()
    }

    /** MainActivity, on the tab whose id is given. */
    fun main(uid: String, tab: Int = R.id.tv_tab_home): MainActivity {
        login(uid)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().visible().get()
        if (tab != R.id.tv_tab_home) main.findViewById<View>(tab).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** The activity that from last started, created and shown. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().visible().get()
    }

    /** The view with id in the item at position of list, once the list shows it. */
    fun item(list: RecyclerView, position: Int, id: Int): View {
        waitFor { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    fun text(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

    /** Runs the main looper until done() holds, as answers come back from the server. */
    fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
