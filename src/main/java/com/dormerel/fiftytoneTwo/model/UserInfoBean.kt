package com.dormerel.fiftytoneTwo.model

/** rv is null when the server has no such user. */
class UserInfoBean(val rv: RvBean) {
    class RvBean(val nickname: String, val avatar: String)
}
