/*
 * Shows the circle ranking list with a countdown to settlement and pull-to-refresh. refresh posts
 * the uid to the circle-list endpoint, installs a new RankAdapter, stores the server's now_time
 * and end_time and resets the tick counter record. The first successful response starts tick,
 * which sends TimeHandler a message each second. TimeHandler subtracts the elapsed seconds from
 * end_time minus now_time and writes the rest as hours, minutes and seconds. onDestroy sets
 * isBreak and clears the handler's queue so the loop stops.
 */
package com.dormerel.fiftytoneTwo.ui.fragment.rank

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.adapter.rank.RankAdapter
import com.dormerel.fiftytoneTwo.base.BaseKtFragment
import com.dormerel.fiftytoneTwo.model.circleDetailListBean
import com.dormerel.fiftytoneTwo.ui.activity.web.WebAgreementFour
import com.dormerel.fiftytoneTwo.utils.ToastUtil
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import com.dormerel.fiftytoneTwo.utils.http.ResultCallback
import okhttp3.Request
import java.lang.ref.WeakReference

class RankFragment : BaseKtFragment(),SwipeRefreshLayout.OnRefreshListener {
    override fun setLayout(): Int {
        return R.layout.fragment_rank
    }

    override fun initData() {
        // Must be set before the first response and before any pull, because tick, onRefresh and
        // onDestroy dereference timeHandler with !!.
        timeHandler = TimeHandler(this)
    }

    /**
     * Keeps a single tick loop: only the first response starts it, and later refreshes just reset
     * record.
     */
    private var isFirst = true
    private var timeHandler: TimeHandler? = null
    /**
     * Server times in milliseconds, since the countdown divides their difference by 1000 and
     * 60000.
     */
    private var nowTime = 0L
    /**
     * Seconds counted since the last response; each TimeHandler message adds one.
     */
    private var record = 0
    private var endTime = 0L
    private var isBreak = false

    override fun initView() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srf_rank).setOnRefreshListener(this)
        requireView().findViewById<ImageView>(R.id.iv_rank_title_bg)
                .setOnClickListener {
                    val intent = Intent(requireActivity(),WebAgreementFour::class.java)
                    requireActivity().startActivity(intent)
                }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    private fun refresh(){
        OkHttpManagerKt.postAsync(requireActivity(), Constant.getCircleList, OkHttpManagerKt.uidParam(requireActivity()),
                object : ResultCallback<circleDetailListBean>() {
                    override fun onError(request: Request, e: Exception) {
                        ToastUtil.showShortToast("服务器错误")
                    }

                    override fun onResponse(response: circleDetailListBean) {
                        if (view == null) return
                        requireView().findViewById<RecyclerView>(R.id.rv_rank).adapter = RankAdapter(requireActivity(), response.rv)
                        nowTime = response.now_time
                        endTime = response.end_time
                        // A fresh response restarts the count from the new server times instead of
                        // carrying old ticks over.
                        record = 0
                        if (isFirst) {
                            isFirst = false
                            tick()
                        }
                    }
                }, "加载中")
    }

    // Sends the TimeHandler one message a second until onDestroy sets isBreak.
    private fun tick() {
        if (!isBreak) {
            timeHandler!!.sendEmptyMessage(0)
            // Reschedules itself every second, so the loop runs until isBreak is set or the
            // handler's queue is cleared.
            timeHandler!!.postDelayed(::tick, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        isBreak = true
        // Removes pending ticks and any delayed refresh from onRefresh, since both are queued on
        // this handler and would touch a destroyed view.
        timeHandler!!.removeCallbacksAndMessages(null)
    }

    // Shows the remaining time until settlement, counting one second per message
    class TimeHandler(fragment: RankFragment) : Handler() {
        /**
         * A weak reference, so queued messages do not keep the fragment alive.
         */
        private val fragmentWeakReference: WeakReference<RankFragment>

        init {
            fragmentWeakReference = WeakReference(fragment)

        }

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val fragment = fragmentWeakReference.get()
            fragment!!.record = fragment.record + 1

            // Example: endTime minus nowTime 3,725,000 and record 5 give 3,720,000 ms; m is 62 and
            // s is 0.
            val time = fragment.endTime - fragment.nowTime - fragment.record*1000

            var m = (time / (60 * 1000)).toInt()
            // s is the seconds left after the whole minutes are taken out.
            val s = ((time - (m * 1000) * 60) / 1000).toInt()

            // For m 62: h is 1 and m becomes 2, so the text reads 1 hour 02 minutes 00 seconds.
            if(m>60){
                val h = m / 60
                m -= h*60
                var mS = m.toString()
                var sS = s.toString()

                // Pads single digits to two places, so 7 becomes 07.
                if (s < 10 )sS = "0"+sS
                if (m < 10 )mS = "0"+mS

                fragment.requireView().findViewById<TextView>(R.id.tv_rank_time)
                        .text = "结算剩余："+h+"小时"+mS+"分"+sS+"秒"
            }else{
                var mS = m.toString()
                var sS = s.toString()

                if (s < 10 )sS = "0"+sS
                if (m < 10 )mS = "0"+mS

                fragment.requireView().findViewById<TextView>(R.id.tv_rank_time)
                        .text = "结算剩余："+mS+"分"+sS+"秒"
            }
            // Checked after formatting, so once time reaches zero or goes below it while ticks
            // continue, this text replaces the countdown.
            if(time <= 0 ){
                fragment.requireView().findViewById<TextView>(R.id.tv_rank_time)
                        .text = "结算中"
            }

        }
    }

    /**
     * Called by the SwipeRefreshLayout when the user pulls to refresh.
     */
    override fun onRefresh() {
        // The spinner stays for one second, then the data refreshes and the spinner is hidden,
        // unless onDestroy has dropped it.
        timeHandler!!.postDelayed({
            refresh()
            requireView().findViewById<SwipeRefreshLayout>(R.id.srf_rank).isRefreshing = false
        }, 1000)
    }
}
