/*
 * Each row's image view is filled through GlideImageLoader from a URL that ApiProvider.getImageUrl
 * builds out of the row's file name.
 */
package com.talvanix.android.adapter

import android.support.v4.app.FragmentActivity
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider

import me.hz.framework.glide.GlideImageLoader

/**
 * One thumbnail per picture file name.
 */
class PhotoAdapter(internal var mActivity: FragmentActivity, data: List<String>) :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_photo_item, data) {

    /**
     * Runs once for each bound row. The list holds only names, so getImageUrl must be applied to
     * each before its image is loaded.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        GlideImageLoader.showImageViewGone(mActivity, helper.getView<ImageView>(R.id.photo), ApiProvider.getImageUrl(item))
    }
}
