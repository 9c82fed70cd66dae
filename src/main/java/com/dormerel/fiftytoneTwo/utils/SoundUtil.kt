package com.dormerel.fiftytoneTwo.utils

import android.media.MediaPlayer

object SoundUtil {
    /** Streams the sound at url and releases the player when it ends. */
    fun play(url: String?) {
        MediaPlayer().apply {
            setDataSource(url)
            setOnPreparedListener { it.start() }
            setOnCompletionListener { it.release() }
            prepareAsync()
        }
    }
}
