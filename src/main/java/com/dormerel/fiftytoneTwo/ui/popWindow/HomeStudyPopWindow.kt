/*
 * Inflates pop_home_study with no parent and sizes it with dip2px. In init, both entries are wired
 * to dismiss the popup first and then start their screen, and only the review screen gets row_id.
 */
package com.dormerel.fiftytoneTwo.ui.popWindow

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.ui.activity.fiftyTone.FiftyToneDetailActivity
import com.dormerel.fiftytoneTwo.ui.activity.review.ReviewActivity
import com.dormerel.fiftytoneTwo.utils.ToastUtil

/**
 * A row's popup, 150dp wide: 学习 opens the kana chart, 复习 the row's review lists. A tap on an
 * entry or outside closes it.
 */
class HomeStudyPopWindow(activity: Activity, row_id: String, no_review_count: Int) : PopupWindow(
    LayoutInflater.from(activity).inflate(R.layout.pop_home_study, null),
    ToastUtil.dip2px(activity, 150F), ViewGroup.LayoutParams.WRAP_CONTENT, true
) {
    init {
        // Together with focusable true from the constructor, this lets a touch outside the popup
        // dismiss it.
        isOutsideTouchable = true
        contentView.findViewById<TextView>(R.id.tv_pop_study).setOnClickListener {
            dismiss()
            activity.startActivity(Intent(activity, FiftyToneDetailActivity::class.java))
        }
        val review = contentView.findViewById<TextView>(R.id.tv_pop_review)
        // For example, a no_review_count of 3 shows 复习(3), which HomeTest checks.
        review.text = "复习($no_review_count)"
        review.setOnClickListener {
            dismiss()
            activity.startActivity(Intent(activity, ReviewActivity::class.java).putExtra("row_id", row_id))
        }
    }
}
