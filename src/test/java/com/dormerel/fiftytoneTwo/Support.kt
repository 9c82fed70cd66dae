package com.dormerel.fiftytoneTwo

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** Starts the stand-in server, stores the uid a test runs as, and waits for the app's requests. */
object Support {
    fun login(uid: String) {
        StubServer.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE)
            .edit().putString("uid", uid).commit()
    }

    /** Runs the main looper until done() holds, as answers come back from the server. */
    fun waitFor(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }
}
