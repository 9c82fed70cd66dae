/*
 * Loads one entry's review items from the server and shows them in an expandable list with two
 * tabs. initData posts the user id and the "row_id" intent extra, and stores the response's rv in
 * data. Once data is set, the unreviewed list is shown first. The tab handlers from initView
 * recolour both tabs and, once data is set, swap in the adapter for the chosen list.
 */
package com.dormerel.fiftytoneTwo.ui.activity.review

import android.graphics.Color
import com.google.gson.JsonObject
import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.adapter.review.MyExtendableListViewAdapter
import com.dormerel.fiftytoneTwo.adapter.review.MyExtendableListViewTwoAdapter
import com.dormerel.fiftytoneTwo.base.BaseKtActivity
import com.dormerel.fiftytoneTwo.model.ReviewBean
import com.dormerel.fiftytoneTwo.utils.SharedPreferencesUtils
import com.dormerel.fiftytoneTwo.utils.ToastUtil
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import com.dormerel.fiftytoneTwo.utils.http.ResultCallback
import kotlinx.android.synthetic.main.activity_review.*
import okhttp3.Request
import java.util.HashMap

class ReviewActivity:BaseKtActivity(){
    /**
     * Assigned only in onResponse. Until then, or when the request failed, the tabs change colour
     * only.
     */
    private lateinit var data:ReviewBean.RvBean
    /**
     * Each tab handler highlights its own tab and dims the other, then builds a new adapter that
     * receives the same list for both constructor arguments.
     */
    override fun initView() {
        tv_review.setOnClickListener{
            tv_review.setTextColor(Color.parseColor("#FFFFFF"))
            tv_reviewed.setTextColor(Color.parseColor("#DDDDFF"))
            // Reading data before onResponse has assigned it would throw
            // UninitializedPropertyAccessException, so the adapter is swapped only after the check
            // passes.
            if (::data.isInitialized) elv_review.setAdapter(MyExtendableListViewTwoAdapter(this, data.no_review_data, data.no_review_data))
        }
        tv_reviewed.setOnClickListener{
            tv_review.setTextColor(Color.parseColor("#DDDDFF"))
            tv_reviewed.setTextColor(Color.parseColor("#FFFFFF"))
            if (::data.isInitialized) elv_review.setAdapter(MyExtendableListViewAdapter(this, data.review_data, data.review_data))
        }
        iv_review_back.setOnClickListener{
            this.finish()
        }
    }

    /**
     * The request body is a single form field named "param" whose value is the JSON text of uid,
     * row_id and timer.
     */
    override fun initData() {
        val json = JsonObject()
        json.addProperty("uid", SharedPreferencesUtils.getUid(this))
        json.addProperty("row_id", getIntent().getStringExtra("row_id"))
        json.addProperty("timer", 111111)
        val params = HashMap<String,String>()
        params.put("param",json.toString())
        OkHttpManagerKt.postAsync(this,Constant.getReviewList,params,object:ResultCallback<ReviewBean>(){
            override fun onError(request: Request, exception: Exception) {
                ToastUtil.showShortToast("服务器错误")
            }
            // data is assigned before the adapter is built, so later tab taps reuse this same
            // response instead of requesting it again.
            override fun onResponse(response: ReviewBean) {
                data=response.rv
                elv_review.setAdapter(MyExtendableListViewTwoAdapter(this@ReviewActivity, data.no_review_data, data.no_review_data))
            }
        },"加载中")
    }

    override fun setLayout(): Int {
        return R.layout.activity_review
    }
}
