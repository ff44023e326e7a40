/*
 * Binds video-center list entries to layout_video_center_list_item rows. For each row,
 * BaseQuickAdapter hands convert the holder and item, and convert sets the series title, the
 * teacher's head image and name, and created_at as the time text.
 */
package com.talvanix.android.adapter

import android.app.Activity
import android.os.Handler
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetVideoCenterListResponse

import me.hz.framework.glide.GlideImageLoader

class VideoCenterListAdatper(internal var mActivity: Activity,
                             data: List<GetVideoCenterListResponse.DataBeanX.DataBean>,
                             private val mHandler: Handler)
    : BaseQuickAdapter<GetVideoCenterListResponse.DataBeanX.DataBean, BaseViewHolder>(R.layout.layout_video_center_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: GetVideoCenterListResponse.DataBeanX.DataBean) {
        helper.setText(R.id.title, item.catena_name)
        // teacher_info may be null, and the safe calls then pass null on to getImageUrl and
        // setText instead of throwing.
        GlideImageLoader.showImageViewGone(mActivity, helper.getView<ImageView>(R.id.head_icon), ApiProvider.getImageUrl(item.teacher_info?.teacher_header_img))
        helper.setText(R.id.name, item.teacher_info?.teacher_name)

        // This id comes from the framework module's R class, so the row layout must hold a view
        // with that id.
        helper.setText(me.hz.framework.R.id.time, item.created_at)


    }

}
