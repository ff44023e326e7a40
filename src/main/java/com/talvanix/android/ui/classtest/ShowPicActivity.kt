/*
 * Shows full-screen zoomable images that the caller passes as a list of image paths in the "data"
 * extra, opening at the position given in "index". Each pager page is a PhotoView created on
 * demand and loaded through GlideImageLoader from the URL that ApiProvider builds for that path.
 * The page is removed from the container again when the pager destroys it.
 */
package com.talvanix.android.ui.classtest

import android.os.Bundle
import android.os.Message
import android.support.v4.view.PagerAdapter
import android.view.View
import android.view.ViewGroup

import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider

import kotlinx.android.synthetic.main.activity_show_pic.*

import me.hz.framework.base.BaseActivity
import me.hz.framework.glide.GlideImageLoader

import uk.co.senab.photoview.PhotoView

class ShowPicActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_pic)
        showToolBar(false)
        val samplePagerAdapter = SamplePagerAdapter()
        view_pager.adapter = samplePagerAdapter
        samplePagerAdapter.setData(intent.getSerializableExtra("data") as ArrayList<String>);
        // Set after setData so the pager already has pages. A ViewPager with no pages ignores the
        // request, and an index past the end is clamped to the last page.
        view_pager.currentItem=intent.getIntExtra("index",0)
    }

    override fun handleMessage(msg: Message?): Boolean {
        return false
    }

    override fun onClick(v: View?) {

    }

    class SamplePagerAdapter : PagerAdapter() {
        /**
         * Replaced wholesale by setData, which keeps the caller's list rather than copying it.
         */
        var images=ArrayList<String>()

        override fun getCount(): Int {
            return images.size
        }
        fun setData(data:ArrayList<String>){
            images=data
            notifyDataSetChanged()
        }

        /**
         * Position indexes images directly, so it is valid only while getCount matches
         * images.size.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): View {
            val photoView = PhotoView(container.context)
            GlideImageLoader.showImageViewGone(container.context,photoView,ApiProvider.getImageUrl(images[position]))
            // Now just add PhotoView to ViewPager and return it
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return photoView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }

        /**
         * Pages are keyed by the view itself, which is why instantiateItem returns the PhotoView
         * and destroyItem casts the key back to View.
         */
        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }
}
