package com.dormerel.fiftytoneTwo.ui.activity.person

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtActivity
import com.dormerel.fiftytoneTwo.model.UserInfoBean
import com.dormerel.fiftytoneTwo.utils.ToastUtil
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import com.dormerel.fiftytoneTwo.utils.http.ResultCallback
import de.hdodenhof.circleimageview.CircleImageView
import okhttp3.Request

/** The profile: avatar and nickname, or the guest greeting when the server has no such user. */
class PersonCenterActivity : BaseKtActivity() {
    override fun setLayout(): Int = R.layout.activity_person_center

    override fun initView() {
        findViewById<ImageView>(R.id.iv_person_back).setOnClickListener { finish() }
    }

    override fun initData() {
        OkHttpManagerKt.postAsync(this, Constant.getUserInfo, OkHttpManagerKt.uidParam(this), object : ResultCallback<UserInfoBean>() {
            override fun onError(request: Request, e: Exception) {
                ToastUtil.showShortToast("服务器错误")
            }

            override fun onResponse(response: UserInfoBean) {
                // rv is null for a user the server does not know: reading it throws, and the greeting shows.
                try {
                    findViewById<TextView>(R.id.tv_person_nickname).text = response.rv.nickname
                    Glide.with(this@PersonCenterActivity).load("http://" + response.rv.avatar)
                        .into(findViewById<CircleImageView>(R.id.civ_person))
                } catch (e: Exception) {
                    findViewById<TextView>(R.id.tv_person_nickname).text = "您好，学员"
                }
            }
        }, "加载中")
    }
}
