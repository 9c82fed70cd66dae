/*
 * Shows the home list as a paged RecyclerView with a search box above it. Each onResume posts the
 * uid to the home-list endpoint and hands the response's rv list to the adapter, and a failure
 * only shows a toast. The adapter gets a main-looper Handler, so its arrow buttons can send
 * messages that scroll the list one row back or forward. The search button opens SearchActivity
 * with the typed text under the "key" extra and rejects an empty box.
 */
package com.dormerel.fiftytoneTwo.ui.fragment.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.adapter.home.FiftyToneHomeAdapter
import com.dormerel.fiftytoneTwo.base.BaseKtFragment
import com.dormerel.fiftytoneTwo.model.HomeBean
import com.dormerel.fiftytoneTwo.ui.activity.search.SearchActivity
import com.dormerel.fiftytoneTwo.utils.ToastUtil
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import com.dormerel.fiftytoneTwo.utils.http.ResultCallback
import okhttp3.Request

class HomeFragment : BaseKtFragment() {
    private lateinit var rvHome: RecyclerView
    private lateinit var adapter: FiftyToneHomeAdapter

    // The adapter's arrows: obj "1" moves to the row before msg.what, "2" to the row after.
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Example: msg.what 3 with obj "1" scrolls to row 2, and with any other obj to row 4.
            rvHome.scrollToPosition(if (msg.obj == "1") msg.what - 1 else msg.what + 1)
        }
    }

    override fun initView(){
        rvHome = requireView().findViewById(R.id.rv_home)
        // The adapter starts empty and gets its rows in onResume; the handler is passed so that
        // the adapter can drive scrolling.
        adapter = FiftyToneHomeAdapter(requireActivity(), ArrayList(), handler, false)
        rvHome.adapter = adapter
        // One row a page.
        PagerSnapHelper().attachToRecyclerView(rvHome)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the fragment reloads the list; adapter must
        // already be set by initView when the response arrives.
        OkHttpManagerKt.postAsync(requireActivity(), Constant.getHomeList, OkHttpManagerKt.uidParam(requireActivity()),
                object : ResultCallback<HomeBean>() {
                    override fun onError(request: Request, e: Exception) {
                        ToastUtil.showShortToast("服务器错误")
                    }

                    override fun onResponse(response: HomeBean) {
                        adapter.refresh(response.rv, false)
                    }
                }, "加载中")
    }

    override fun initData(){
        requireView().findViewById<Button>(R.id.btn_search)
                .setOnClickListener {
                    // Only a non-empty box opens search; spaces count as text because the string
                    // is not trimmed.
                    if(requireView().findViewById<EditText>(R.id.et_search).text.toString().length>0){
                        val key = requireView().findViewById<EditText>(R.id.et_search).text.toString()
                        val intent = Intent(activity,SearchActivity::class.java)
                        intent.putExtra("key",key)
                        startActivity(intent)
                    }else{
                        ToastUtil.showShortToast("请输入要搜索的内容")
                    }
        }
    }
    override fun setLayout(): Int {
        return R.layout.fragment_home
    }
}
