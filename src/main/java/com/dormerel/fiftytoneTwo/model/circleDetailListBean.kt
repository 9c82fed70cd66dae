package com.dormerel.fiftytoneTwo.model

/** The posts, with the server's time and the settlement time in ms. */
class circleDetailListBean(val now_time: Long, val end_time: Long, val rv: List<RvBean>) {
    class RvBean(
        val id: Int,
        val category: Int,
        val title: String,
        val content: String,
        val avatar: String,
        val nickname: String,
        val createtime: String,
        val img_source: String?,
        val sound_source: String?,
        val h5_url: String?,
        val like_count: Int,
        val comment_count: Int,
        val is_like: Int
    )
}
