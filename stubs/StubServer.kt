// Stand-in for the app's server and for the translation API that TransApi calls: one small HTTP
// server at Constant.BASE_URL (this machine). It reads stubs/data.json and computes each answer from
// the request; stubs/static/ holds the web pages, placeholder images and sound it serves.
// Tests start it in-process; README.md says how to start it alone.
package stubs

import com.dormerel.fiftytoneTwo.Constant
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.math.BigInteger
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.LocalDate
import java.time.ZoneId

object StubServer {
    private val data = JsonParser.parseString(File("stubs/data.json").readText()).asJsonObject
    private val port = URI(Constant.BASE_URL).port

    @JvmStatic
    fun main(args: Array<String>) {
        start()
        println("stand-in server at " + Constant.BASE_URL)
    }

    /** Starts the server unless one already listens on the port. */
    fun start() {
        val server = try {
            HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        } catch (e: BindException) {
            return
        }
        server.createContext("/") { handle(it) }
        server.start()
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path
        val files = ex.requestHeaders.getFirst("Host") + "/static/"
        val host = "http://$files"
        if (path.startsWith("/static/")) {
            val file = File("stubs/static", path.removePrefix("/static/"))
            if (!file.isFile) return send(ex, 404, "text/plain", "no such file".toByteArray())
            val type = mapOf("png" to "image/png", "wav" to "audio/wav", "html" to "text/html; charset=utf-8")
            return send(ex, 200, type[file.extension] ?: "application/octet-stream", file.readBytes())
        }
        val query = form(ex.requestURI.rawQuery)
        val param = form(String(ex.requestBody.readBytes()))["param"]?.let { JsonParser.parseString(it).asJsonObject }
        val uid = param?.get("uid")?.asString ?: ""
        val user = data["users"].asJsonObject[uid]?.asJsonObject
        val answer = when (path) {
            "/api/search" -> search(query["key"] ?: "", host)
            "/api/trans/vip/translate" -> translate(query)
            "/api/getUserInfo" -> mapOf("rv" to user?.let { mapOf("nickname" to it["nickname"], "avatar" to files + it["avatar"].asString) })
            "/api/getHomeList" -> mapOf("rv" to data["rows"].asJsonArray.map { homeRow(it.asJsonObject, user) })
            "/api/getReviewList" -> review(param?.get("row_id")?.asString, user)
            "/api/getMedalList" -> mapOf("rv" to data["medals"].asJsonArray.map { medal(it.asJsonObject, user, host) })
            "/api/getCircleList" -> posts(uid, files)
            else -> return send(ex, 404, "text/plain", "no such address".toByteArray())
        }
        send(ex, 200, "application/json; charset=utf-8", Gson().toJson(answer).toByteArray())
    }

    private fun search(key: String, host: String): Any {
        val rv = data["words"].asJsonArray.map { it.asJsonObject }.filter {
            key.isNotEmpty() && (it["text"].asString.contains(key) || it["wordTranslation"].asString.contains(key))
        }.map {
            it.deepCopy().apply {
                addProperty("image", host + "word.png")
                addProperty("wordsound", host + "tone.wav")
                addProperty("exampleSound", host + "tone.wav")
            }
        }
        return mapOf("rv" to rv)
    }

    /** Checks the signature as TransApi makes it, then looks the query up. */
    private fun translate(q: Map<String, String>): Any {
        val key = data["trans_keys"].asJsonObject[q["appid"]]?.asString
        val sign = md5(q["appid"] + q["q"] + q["salt"] + key)
        if (key == null || sign != q["sign"]) return mapOf("error_code" to "54001", "error_msg" to "Invalid Sign")
        // A word missing from data.json answers with error_code 52003 here, whereas the real
        // translation service uses 52003 for an unauthorized user.
        val dst = data["translations"].asJsonObject[q["q"]]?.asJsonObject?.get(q["to"])?.asString
            ?: return mapOf("error_code" to "52003", "error_msg" to "No translation")
        // from is echoed from the request, so "auto" comes back as "auto". The real service
        // returns the detected source language instead.
        return mapOf("from" to q["from"], "to" to q["to"], "trans_result" to listOf(mapOf("src" to q["q"], "dst" to dst)))
    }

    private fun kana(row: JsonObject) = row["kana"].asJsonArray.map { it.asString.split(",") }

    private fun reviewed(user: JsonObject?) = user?.get("reviewed")?.asJsonArray?.map { it.asString } ?: emptyList()

    private fun homeRow(row: JsonObject, user: JsonObject?): Any {
        val kana = kana(row)
        val rates = user?.get("rates")?.asJsonObject
        val reviewed = reviewed(user)
        return mapOf(
            "row_id" to row["row_id"], "row_name" to row["row_name"], "exercise_count" to row["exercise_count"],
            "is_exercised_count" to (user?.get("exercised")?.asJsonObject?.get(row["row_id"].asString)?.asInt ?: 0),
            "no_review_count" to kana.count { it[0] !in reviewed },
            "yin_data" to kana.map { mapOf("ping_kana" to it[0], "complete_rate" to (rates?.get(it[0])?.asInt ?: 0)) }
        )
    }

    private fun review(rowId: String?, user: JsonObject?): Any {
        val row = data["rows"].asJsonArray.map { it.asJsonObject }.firstOrNull { it["row_id"].asString == rowId }
        val reviewed = reviewed(user)
        val items = (row?.let { kana(it) } ?: emptyList()).partition { it[0] in reviewed }
        fun beans(list: List<List<String>>) = list.map { mapOf("ping_kana" to it[0], "pian_kana" to it[1], "roma" to it[2]) }
        return mapOf("rv" to mapOf("no_review_data" to beans(items.second), "review_data" to beans(items.first)))
    }

    private fun medal(medal: JsonObject, user: JsonObject?, host: String): Any {
        val count = if (medal["count"].asString == "reviewed") reviewed(user).size
        else user?.get("exercised")?.asJsonObject?.entrySet()?.sumOf { it.value.asInt } ?: 0
        val levels = medal["levels"].asJsonArray.map { it.asString }
        return mapOf(
            "base_data" to mapOf(
                "medal_name" to medal["medal_name"], "medal_instructions" to medal["medal_instructions"],
                "have_complete_medal" to if (count >= levels[0].toInt()) "Y" else "N",
                "medal_img_url" to host + "medal.png", "no_complete_medal_img_url" to host + "medal_gray.png",
                "user_complete_count" to count.toString()
            ),
            "medal_data" to levels.map { mapOf("complete_count" to it, "complete_flag" to if (count >= it.toInt()) "Y" else "N") }
        )
    }

    /** The posts, with the settlement at the next midnight. */
    private fun posts(uid: String, files: String): Any {
        val users = data["users"].asJsonObject
        val likes = { uid: String -> users[uid]?.asJsonObject?.get("likes")?.asJsonArray ?: JsonArray() }
        val rv = data["posts"].asJsonArray.map { it.asJsonObject }.map { post ->
            val author = users[post["author"].asString].asJsonObject
            val id = post["id"]
            post.deepCopy().apply {
                addProperty("nickname", author["nickname"].asString)
                addProperty("avatar", files + author["avatar"].asString)
                addProperty("like_count", users.keySet().count { likes(it).contains(id) })
                addProperty("is_like", if (likes(uid).contains(id)) 1 else 0)
                for (name in listOf("img_source", "sound_source", "h5_url")) {
                    if (has(name)) addProperty(name, "http://" + files + get(name).asString)
                }
            }
        }
        val zone = ZoneId.systemDefault()
        val end = LocalDate.now(zone).plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()
        return mapOf("now_time" to System.currentTimeMillis(), "end_time" to end, "rv" to rv)
    }

    private fun form(text: String?): Map<String, String> = (text ?: "").split("&").filter { "=" in it }.associate {
        val (name, value) = it.split("=", limit = 2)
        URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
    }

    private fun md5(text: String) =
        String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())))

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }
}
