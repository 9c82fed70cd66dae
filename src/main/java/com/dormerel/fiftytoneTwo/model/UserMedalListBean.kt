package com.dormerel.fiftytoneTwo.model

class UserMedalListBean(val rv: List<RvBean>) {
    class RvBean(val base_data: BaseDataBean, val medal_data: List<MedalDataBean>)

    /** user_complete_count is a decimal string. */
    class BaseDataBean(
        val medal_name: String,
        val medal_instructions: String,
        val have_complete_medal: String,
        val medal_img_url: String,
        val no_complete_medal_img_url: String,
        val user_complete_count: String
    )

    /** One level of the medal; complete_count is a decimal string. */
    class MedalDataBean(val complete_flag: String, val complete_count: String)
}
