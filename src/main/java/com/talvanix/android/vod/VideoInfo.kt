package com.talvanix.android.vod

import java.io.Serializable

/**
 * One video for VodPlayerActivity: url when the server gave one, else the served file fileId.
 */
class VideoInfo : Serializable {
    var fileId: String? = null
    var name: String? = null
    var url: String? = null
}
