package com.talvanix.android.adapter

import android.os.Handler
import android.support.v4.app.FragmentActivity
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetAdResponse

import me.hz.framework.glide.GlideImageLoader

/**
 * One page per ad picture. The list is refilled in place by its owner, so every page is rebuilt
 * on notifyDataSetChanged.
 */
class BannerViewAdapter(internal var mActivity: FragmentActivity?, private val images: ArrayList<GetAdResponse.DataBean>,
                        private val mHandler: Handler) : PagerAdapter() {

    // The owner refills the list and calls notifyDataSetChanged only later, through its handler,
    // so the pager sees the new size only from then on.
    private var count = images.size

    override fun getCount(): Int {
        return count
    }

    override fun notifyDataSetChanged() {
        count = images.size
        super.notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = ImageView(container.context)
        view.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideImageLoader.showImageViewGone(container.context, view, ApiProvider.getImageUrl(images[position].ad_img))
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
