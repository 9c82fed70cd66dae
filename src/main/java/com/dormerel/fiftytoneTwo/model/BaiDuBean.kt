package com.dormerel.fiftytoneTwo.model

/** The translation API's answer. */
class BaiDuBean(val trans_result: List<TransResultBean>) {
    class TransResultBean(val src: String, val dst: String)
}
