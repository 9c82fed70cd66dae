package com.dormerel.fiftytoneTwo

/**
 * The server's addresses. BASE_URL is the one setting: the stand-in server in stubs/ listens there.
 */
object Constant {
    const val BASE_URL = "http://localhost:18080/"
    const val Search = BASE_URL + "api/search?key="
    const val getUserInfo = BASE_URL + "api/getUserInfo"
    const val getHomeList = BASE_URL + "api/getHomeList"
    const val getReviewList = BASE_URL + "api/getReviewList"
    const val getMedalList = BASE_URL + "api/getMedalList"
    const val getCircleList = BASE_URL + "api/getCircleList"
    const val agreement = BASE_URL + "static/agreement.html"
    const val agreementFour = BASE_URL + "static/banner.html"
    const val transApi = BASE_URL + "api/trans/vip/translate"
}
