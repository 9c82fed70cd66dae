package com.dormerel.fiftytoneTwo.model

class ReviewBean(val rv: RvBean) {
    class RvBean(val no_review_data: List<DataBean>, val review_data: List<DataBean>)

    /** One kana: hiragana, katakana and romaji. */
    class DataBean(val ping_kana: String, val pian_kana: String, val roma: String)
}
