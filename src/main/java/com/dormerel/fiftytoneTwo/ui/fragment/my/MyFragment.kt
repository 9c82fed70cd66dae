/*
 * Builds the personal page: avatar, nickname, a medal list, and rows that open the dialer, an
 * agreement page and an about page. initData loads the medal list into a MyAdapter. onResume
 * requests the user info again each time the page is shown, so the nickname and avatar follow the
 * latest server data. Both responses return early when the fragment has no view, because the
 * requests finish asynchronously and the view may be gone by then. Errors from either request only
 * show a toast.
 */
package com.dormerel.fiftytoneTwo.ui.fragment.my

import android.content.Intent
import android.net.Uri
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.JsonObject
import com.dormerel.fiftytoneTwo.Constant
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.adapter.my.MyAdapter
import com.dormerel.fiftytoneTwo.base.BaseKtFragment
import com.dormerel.fiftytoneTwo.model.UserInfoBean
import com.dormerel.fiftytoneTwo.model.UserMedalListBean
import com.dormerel.fiftytoneTwo.ui.activity.about.AboutUsActivity
import com.dormerel.fiftytoneTwo.ui.activity.person.PersonCenterActivity
import com.dormerel.fiftytoneTwo.ui.activity.web.WebAgreement
import com.dormerel.fiftytoneTwo.utils.SharedPreferencesUtils
import com.dormerel.fiftytoneTwo.utils.ToastUtil
import com.dormerel.fiftytoneTwo.utils.http.OkHttpManagerKt
import com.dormerel.fiftytoneTwo.utils.http.ResultCallback
import de.hdodenhof.circleimageview.CircleImageView
import java.util.HashMap
import okhttp3.Request

class MyFragment : BaseKtFragment() {


    override fun initData() {
        OkHttpManagerKt.postAsync(requireActivity(), Constant.getMedalList, OkHttpManagerKt.uidParam(requireActivity()),
                object : ResultCallback<UserMedalListBean>() {
                    override fun onError(request: Request, e: Exception) {
                        ToastUtil.showShortToast("服务器错误")
                    }

                    override fun onResponse(response: UserMedalListBean) {
                        // Without this check, requireView would throw when the user has left
                        // before the response arrives.
                        if (view == null) return
                        requireView().findViewById<RecyclerView>(R.id.rv_my).adapter = MyAdapter(requireActivity(), response.rv)
                    }
                }, "加载中")
    }
    override fun initView(){
        // Tapping the avatar opens the person center; onResume then reloads the header when the
        // user comes back.
        requireView().findViewById<CircleImageView>(R.id.civ_my)
                .setOnClickListener {
                    val intent = Intent(requireActivity(),PersonCenterActivity::class.java)
                    startActivity(intent)
                }
        requireView().findViewById<RelativeLayout>(R.id.rl_fk)
                .setOnClickListener {
                    // ACTION_DIAL only fills in the dialer with the number and leaves placing the
                    // call to the user.
                    val intent = Intent(Intent.ACTION_DIAL)
                    val data = Uri.parse("tel:4000000000")
                    intent.data = data
                    startActivity(intent)
                }
        requireView().findViewById<RelativeLayout>(R.id.rl_fw)
                .setOnClickListener {
                    val intent = Intent(requireActivity(), WebAgreement::class.java)
                    startActivity(intent)
                }
        requireView().findViewById<RelativeLayout>(R.id.rl_gy)
                .setOnClickListener {
                    val intent = Intent(requireActivity(), AboutUsActivity::class.java)
                    startActivity(intent)
                }
    }

    override fun setLayout(): Int {
        return R.layout.fragment_my
    }

    override fun onResume() {
        super.onResume()

        // The body is built here rather than with uidParam: one form field, param, holds a JSON
        // object with the stored uid and a fixed timer value.
        val jsonObject = JsonObject()
        jsonObject.addProperty("uid",SharedPreferencesUtils.getUid(requireActivity()))
        jsonObject.addProperty("timer",111111)

        val map = HashMap<String,String>()
        map["param"] = jsonObject.toString()

        OkHttpManagerKt.postAsync(requireActivity(),Constant.getUserInfo,map,object :
                ResultCallback<UserInfoBean>() {
            override fun onError(request: Request, e: Exception) {
                ToastUtil.showShortToast("服务器错误")
            }

            override fun onResponse(response: UserInfoBean) {
                // The response may arrive after the view is destroyed; returning here keeps
                // requireView from throwing.
                if (view == null) return
                // Any exception while reading the nickname falls back to a fixed greeting text.
                try {
                    requireView().findViewById<TextView>(R.id.iv_my_nickname)
                            .text = response.rv.nickname
                }catch (e : Exception){
                    requireView().findViewById<TextView>(R.id.iv_my_nickname)
                            .text = "您好，学员"
                }
                try{
                    Glide.with(requireActivity())
                            .load("http://"+response.rv.avatar)
                            .into(requireView().findViewById<CircleImageView>(R.id.civ_my))
                }catch (e : Exception){

                }
            }
        },"加载中")

    }
}
