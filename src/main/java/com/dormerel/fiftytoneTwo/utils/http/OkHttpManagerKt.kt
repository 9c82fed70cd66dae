package com.dormerel.fiftytoneTwo.utils.http

import android.app.ProgressDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.dormerel.fiftytoneTwo.utils.SharedPreferencesUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Runs requests off the main thread with a loading dialog up, and hands the parsed body, or the
 * error, to the callback on the main thread.
 */
object OkHttpManagerKt {
    /** The one client of the app; TransApi calls through it too. */
    val client = OkHttpClient()
    private val gson = Gson()
    private val mainHandler = Handler(Looper.getMainLooper())

    fun <T> getAsync1(context: Context, url: String, callback: ResultCallback<T>, loadingText: String) {
        enqueue(context, Request.Builder().url(url).build(), callback, loadingText)
    }

    /** params go as form fields. */
    fun <T> postAsync(
        context: Context, url: String, params: Map<String, String>, callback: ResultCallback<T>, loadingText: String
    ) {
        val body = FormBody.Builder()
        for ((name, value) in params) body.add(name, value)
        enqueue(context, Request.Builder().url(url).post(body.build()).build(), callback, loadingText)
    }

    /** The one field "param" with the stored uid and the timer, as most requests send it. */
    fun uidParam(context: Context): Map<String, String> {
        val json = JsonObject()
        json.addProperty("uid", SharedPreferencesUtils.getUid(context))
        json.addProperty("timer", 111111)
        return mapOf("param" to json.toString())
    }

    private fun <T> enqueue(context: Context, request: Request, callback: ResultCallback<T>, loadingText: String) {
        val dialog = ProgressDialog.show(context, null, loadingText)
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                deliver { callback.onError(request, e) }
            }

            override fun onResponse(call: Call, response: Response) {
                try {
                    val body = response.use {
                        if (!it.isSuccessful) throw IOException("HTTP " + it.code)
                        it.body!!.string()
                    }
                    @Suppress("UNCHECKED_CAST")
                    val result = (if (callback.type == String::class.java) body else gson.fromJson<T>(body, callback.type))
                        ?: throw JsonParseException("empty body")
                    deliver { callback.onResponse(result as T) }
                } catch (e: Exception) {
                    deliver { callback.onError(request, e) }
                }
            }

            fun deliver(action: () -> Unit) {
                mainHandler.post {
                    dialog.dismiss()
                    action()
                }
            }
        })
    }
}
