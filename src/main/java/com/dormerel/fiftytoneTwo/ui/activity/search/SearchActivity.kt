/*
 * Searches for the "key" intent extra and lists the matches, or falls back to translating the key
 * when nothing matches. initData sends the search request and records whether the key contains a
 * Han character. The response body reaches handler as message 1, which parses a SearchBean and
 * either fills rv_search or starts a thread that calls TransApi. That thread stores its text in
 * bDText and posts message 2. Message 2 parses bDText into the two text views, labelled according
 * to isContainChinese.
 */
package com.dormerel.fiftytoneTwo.ui.activity.search

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.adapter.search.SearchRecycleAdapter
import com.dormerel.fiftytoneTwo.base.BaseKtActivity
import com.dormerel.fiftytoneTwo.model.BaiDuBean
import com.dormerel.fiftytoneTwo.model.SearchBean
import com.dormerel.fiftytoneTwo.utils.NetUtil
import com.dormerel.fiftytoneTwo.utils.ToastUtil
import com.dormerel.fiftytoneTwo.utils.demo.TransApi
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import com.dormerel.fiftytoneTwo.utils.http.ResultCallback
import kotlinx.android.synthetic.main.activity_search.*
import okhttp3.Request
import java.net.URLEncoder
import java.util.regex.Pattern

class SearchActivity:BaseKtActivity(){
    private val appId = "YOUR_TRANSLATE_APP_ID"
    private val bKey = "YOUR_TRANSLATE_SECRET_KEY"
    private var adapter: SearchRecycleAdapter? = null
    private var bDText:String?=null
    private var key:String?=null
    private var isContainChinese: Boolean = false

    override fun initView() {
        // fish is hidden on API level 20 (KITKAT_WATCH) and below, and shown on every later level.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            fish.visibility= View.GONE
        }else{
            fish.visibility= View.VISIBLE
        }
        iv_about_back.setOnClickListener{
            finish()
        }
    }

    override fun initData() {
        key = intent.getStringExtra("key")
        // Without a network no request is sent, so handler never receives message 1 and neither
        // the list nor a translation appears.
        if (NetUtil.isNetworkAvailable(this)) {
            OkHttpManagerKt.getAsync1(this, Constant.Search + URLEncoder.encode(key, "UTF-8"), object : ResultCallback<String>() {

                override fun onError(request: Request, exception: Exception) {
                    ToastUtil.showShortToast("服务器错误")
                }
                // The body is passed on unparsed under the bundle key "Result"; handler does the
                // parsing for message 1.
                override fun onResponse(response: String) {
                    val message = Message.obtain()
                    message.what = 1
                    val bundleData = Bundle()
                    bundleData.putString("Result", response)
                    message.data = bundleData
                    handler.sendMessage(message)
                }
            }, "加载中")
        }else{
            ToastUtil.showShortToast("当前网络不可用")
        }
        // The result chooses both the translation target in message 1 and the label order in
        // message 2.
        isContainChinese = isContainChinese(key)

    }

    /**
     * find() returns true if any single character lies in U+4E00–U+9FA5. For example, "ねこ猫" gives
     * true because of 猫, while "ねこ" gives false.
     */
    private fun isContainChinese(str: String?): Boolean {
        val p = Pattern.compile("[\u4E00-\u9FA5]")
        val m = p.matcher(str)
        return m.find()
    }

    // what == 1: search result; what == 2: translation fallback result
    var handler :Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val data = msg.data.getString("Result")
                val g = Gson()
                val bean = g.fromJson(data, SearchBean::class.java)
                // With no matches, TransApi runs on a new thread. That thread writes bDText before
                // it sends message 2, so message 2 reads the text that thread stored.
                if(bean.rv.size==0){
                    rv_search.visibility = View.GONE
                    // Both calls use source "auto". A key containing a Han character gets target
                    // "jp", and any other key gets "zh".
                    if(isContainChinese){
                        Thread({
                            val api = TransApi(appId, bKey)
                            bDText = api.getTransResult(key, "auto", "jp")
                            this.sendEmptyMessage(2)
                        }).start()
                    }else{
                        Thread({
                            val api = TransApi(appId, bKey)
                            bDText = api.getTransResult(key, "auto", "zh")
                            this.sendEmptyMessage(2)
                        }).start()
                    }
                }else {
                    // The layout manager and adapter are rebuilt on every message 1 that carries
                    // results.
                    rv_search.visibility = View.VISIBLE
                    adapter = SearchRecycleAdapter(this@SearchActivity, bean.rv)
                    rv_search.layoutManager = LinearLayoutManager(this@SearchActivity, LinearLayoutManager.VERTICAL, false)
                    rv_search.adapter = adapter
                }
            }else if(msg.what == 2) {
                val g = Gson()
                val bean = g.fromJson(bDText, BaiDuBean::class.java)
                // An empty trans_result list, or a null bean, throws at trans_result[0]; the empty
                // catch then leaves both text views as they were.
                try {
                    // src is the key's language and dst is the target language, so the two labels
                    // swap to match the direction chosen in message 1.
                    if (isContainChinese) {
                        tv_bd_ch.setText("中文：" + bean.trans_result[0].src)
                        tv_bd_jp.setText("日语：" + bean.trans_result[0].dst)
                    } else {
                        tv_bd_ch.setText("日语：" + bean.trans_result[0].src)
                        tv_bd_jp.setText("中文：" + bean.trans_result[0].dst)
                    }
                }catch (e:Exception){}
            }
        }
    }

    override fun setLayout(): Int {
        return R.layout.activity_search
    }

}
