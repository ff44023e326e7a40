package com.talvanix.android.vod

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ArrayAdapter
import android.widget.MediaController

import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider

import kotlinx.android.synthetic.main.activity_vod_player.*

import me.hz.framework.base.BaseActivity

/**
 * Plays the videos of the extra "data" (ArrayList<VideoInfo>) in order, from the first; a tap on
 * a name in the list plays that one.
 */
class VodPlayerActivity : BaseActivity() {

    private lateinit var videos: ArrayList<VideoInfo>
    private var current = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vod_player)
        @Suppress("UNCHECKED_CAST")
        videos = intent.getSerializableExtra("data") as ArrayList<VideoInfo>

        video_view.setMediaController(MediaController(this))
        // When a video ends the next one starts; the last one stays at its end.
        video_view.setOnCompletionListener {
            if (current + 1 < videos.size) play(current + 1)
        }
        video_list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, videos.map { it.name })
        video_list.setOnItemClickListener { _, _, position, _ -> play(position) }

        if (videos.isNotEmpty()) play(0)
    }

    private fun play(position: Int) {
        current = position
        val info = videos[position]
        title = info.name
        video_view.setVideoURI(Uri.parse(if (TextUtils.isEmpty(info.url)) ApiProvider.getImageUrl(info.fileId) else info.url))
        video_view.start()
    }
}
