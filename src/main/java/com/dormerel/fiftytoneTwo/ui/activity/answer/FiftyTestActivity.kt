/*
 * Reads the four extras that open a row's test and titles the screen with the row id, for example
 * row_id "1" gives "第1行测试".
 */
package com.dormerel.fiftytoneTwo.ui.activity.answer

import android.widget.TextView
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtActivity

/**
 * The test of one kana row, opened with sort_id, row_id, guid and review_id.
 */
class FiftyTestActivity : BaseKtActivity() {
    /**
     * All four fields stay null until initData reads them from the intent.
     */
    private var sortId: String? = null
    private var rowId: String? = null
    private var guid: String? = null
    private var reviewId: String? = null

    override fun setLayout(): Int = R.layout.activity_fifty_test

    override fun initView() {}

    override fun initData() {
        sortId = intent.getStringExtra("sort_id")
        rowId = intent.getStringExtra("row_id")
        guid = intent.getStringExtra("guid")
        reviewId = intent.getStringExtra("review_id")
        findViewById<TextView>(R.id.tv_test_title).text = "第" + rowId + "行测试"
    }
}
