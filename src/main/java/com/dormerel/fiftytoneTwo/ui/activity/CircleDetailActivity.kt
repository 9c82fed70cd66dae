/*
 * Fills one post's screen from intent extras: title, text, author, avatar, and a line with the
 * like and comment counts. The image, the sound button and the web page each show only when their
 * extra is set.
 */
package com.dormerel.fiftytoneTwo.ui.activity

import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtActivity
import com.dormerel.fiftytoneTwo.utils.SoundUtil
import de.hdodenhof.circleimageview.CircleImageView

/**
 * A post, from the extras that RankAdapter puts. img, sound and h5_url are "" when the post has none.
 */
class CircleDetailActivity : BaseKtActivity() {
    override fun setLayout(): Int = R.layout.activity_circle_detail

    override fun initView() {
        findViewById<ImageView>(R.id.iv_circle_back).setOnClickListener { finish() }
    }

    override fun initData() {
        findViewById<TextView>(R.id.tv_circle_title).text = intent.getStringExtra("title")
        findViewById<TextView>(R.id.tv_circle_content).text = intent.getStringExtra("content")
        findViewById<TextView>(R.id.tv_circle_name).text = intent.getStringExtra("nickname")
        Glide.with(this).load("http://" + intent.getStringExtra("avatar")).into(findViewById<CircleImageView>(R.id.civ_circle))
        // isLike 1 marks a post the user liked; any other value, or a missing extra, shows the
        // plain label.
        val liked = if (intent.getIntExtra("isLike", 0) == 1) "已赞" else "赞"
        // like is read as a String extra and comment as an Int that defaults to 0; for example,
        // isLike 1, like "12" and comment 3 give "已赞 12  评论 3".
        findViewById<TextView>(R.id.tv_circle_count).text =
            liked + " " + intent.getStringExtra("like") + "  评论 " + intent.getIntExtra("comment", 0)
        val img = intent.getStringExtra("img")
        val imageView = findViewById<ImageView>(R.id.iv_circle_img)
        // An empty or missing extra hides the view with GONE, so it takes no space in the layout.
        if (img.isNullOrEmpty()) imageView.visibility = View.GONE else Glide.with(this).load(img).into(imageView)
        val sound = intent.getStringExtra("sound")
        val soundView = findViewById<TextView>(R.id.tv_circle_sound)
        // The sound address is captured once, and each tap starts a new player through SoundUtil.
        if (sound.isNullOrEmpty()) soundView.visibility = View.GONE else soundView.setOnClickListener { SoundUtil.play(sound) }
        val h5Url = intent.getStringExtra("h5_url")
        val webView = findViewById<WebView>(R.id.wv_circle)
        if (h5Url.isNullOrEmpty()) webView.visibility = View.GONE else webView.loadUrl(h5Url)
    }
}
