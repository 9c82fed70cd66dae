package com.dormerel.fiftytoneTwo.utils.demo

import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import java.io.IOException
import java.security.MessageDigest

/**
 * Calls the translation API, signed with the MD5 of appId + query + salt + securityKey.
 */
class TransApi(private val appId: String, private val securityKey: String) {

    /** The answer's body, or null when the call fails. Blocks: call it off the main thread. */
    fun getTransResult(query: String?, from: String, to: String): String? {
        val salt = System.currentTimeMillis().toString()
        val url = Constant.transApi.toHttpUrl().newBuilder()
            .addQueryParameter("q", query)
            .addQueryParameter("from", from)
            .addQueryParameter("to", to)
            .addQueryParameter("appid", appId)
            .addQueryParameter("salt", salt)
            .addQueryParameter("sign", md5(appId + query + salt + securityKey))
            .build()
        return try {
            OkHttpManagerKt.client.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
        } catch (e: IOException) {
            null
        }
    }

    private fun md5(text: String): String {
        return MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
