/*
 * Fills the word screen from string extras and turns the word and its example sentence into play
 * buttons through SoundUtil.
 */
package com.dormerel.fiftytoneTwo.ui.activity.study

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.dormerel.fiftytoneTwo.R
import com.dormerel.fiftytoneTwo.base.BaseKtActivity
import com.dormerel.fiftytoneTwo.utils.SoundUtil

/**
 * One word, from the extras that SearchRecycleAdapter puts: tapping the word or the example plays
 * its sound.
 */
class StudyWordActivity : BaseKtActivity() {
    override fun setLayout(): Int = R.layout.activity_study_word

    override fun initView() {
        findViewById<ImageView>(R.id.iv_study_back).setOnClickListener { finish() }
    }

    override fun initData() {
        // A missing extra sets null as the text, which leaves the view empty.
        findViewById<TextView>(R.id.tv_study_ja).text = intent.getStringExtra("Ja")
        findViewById<TextView>(R.id.tv_study_ch).text = intent.getStringExtra("Ch")
        findViewById<TextView>(R.id.tv_study_cx).text = intent.getStringExtra("Cx")
        findViewById<TextView>(R.id.tv_study_je).text = intent.getStringExtra("Je")
        findViewById<TextView>(R.id.tv_study_ce).text = intent.getStringExtra("Ce")
        // Pic is loaded exactly as given, with no scheme added.
        Glide.with(this).load(intent.getStringExtra("Pic")).into(findViewById(R.id.iv_study_pic))
        // The sound extra is read again on each tap, and SoundUtil makes a new player every time,
        // so quick repeated taps can play over each other.
        findViewById<TextView>(R.id.tv_study_ja).setOnClickListener { SoundUtil.play(intent.getStringExtra("Jaudio")) }
        findViewById<TextView>(R.id.tv_study_je).setOnClickListener { SoundUtil.play(intent.getStringExtra("Jsentence")) }
    }
}
