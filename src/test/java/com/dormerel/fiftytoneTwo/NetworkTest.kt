package com.dormerel.fiftytoneTwo

import android.app.Activity
import com.dormerel.fiftytoneTwo.model.UserInfoBean
import com.dormerel.fiftytoneTwo.utils.demo.TransApi
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import com.dormerel.fiftytoneTwo.utils.http.ResultCallback
import com.google.gson.JsonParseException
import okhttp3.Request
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class NetworkTest {
    private fun post(url: String): Any {
        Support.login("1001")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Either callback sets this. Null means no answer yet, which is the condition waitFor
        // polls on.
        var result: Any? = null
        OkHttpManagerKt.postAsync(activity, url, OkHttpManagerKt.uidParam(activity), object : ResultCallback<UserInfoBean>() {
            override fun onError(request: Request, e: Exception) {
                result = e
            }

            override fun onResponse(response: UserInfoBean) {
                result = response
            }
        }, "加载中")
        // This is checked before the looper has run, so postAsync must show the dialog during the
        // call itself.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        Support.waitFor { result != null }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        return result!!
    }

    @Test
    fun answerIsParsedIntoTheCallbacksType() {
        assertEquals("小樱", (post(Constant.getUserInfo) as UserInfoBean).rv.nickname)
    }

    @Test
    fun refusedDownOrUnparsableAnswersReachOnError() {
        assertTrue(post(Constant.BASE_URL + "api/none") is IOException)
        assertTrue(post("http://localhost:1/") is IOException)
        assertTrue(post(Constant.agreement) is JsonParseException)
    }

    @Test
    fun transApiSignsItsRequest() {
        val answer = TransApi("YOUR_TRANSLATE_APP_ID", "YOUR_TRANSLATE_SECRET_KEY").getTransResult("苹果", "auto", "jp")
        assertTrue(answer, answer!!.contains("\"dst\":\"りんご\""))
        assertTrue(TransApi("YOUR_TRANSLATE_APP_ID", "other").getTransResult("苹果", "auto", "jp")!!.contains("54001"))
    }
}
