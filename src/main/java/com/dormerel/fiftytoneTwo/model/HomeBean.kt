/*
 * Model of the home list, in which each row carries its review and exercise counts and its kana
 * with their completion rates.
 */
package com.dormerel.fiftytoneTwo.model

/** The user's kana rows. */
class HomeBean(val rv: List<RvBean>) {
    class RvBean(
        val row_id: String,
        val row_name: String,
        val no_review_count: Int,
        val is_exercised_count: Int,
        val exercise_count: Int,
        val yin_data: List<YinDataBean>
    )

    class YinDataBean(val ping_kana: String, val complete_rate: Int)
}
