/*
 * Shows teacher cards with an avatar, name and profile text taken from a course detail response.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.GNApplication
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetCourseDetailResponse

import me.hz.framework.glide.GlideImageLoader

class TeacherListAdapter(mActivity: Context?, data: List<GetCourseDetailResponse.DataBean.TeacherInfoBean>) : BaseQuickAdapter<GetCourseDetailResponse.DataBean.TeacherInfoBean, BaseViewHolder>(R.layout.layout_teacher_list_item, data) {

    internal var mActivity = mActivity

    override fun convert(helper: BaseViewHolder, item: GetCourseDetailResponse.DataBean.TeacherInfoBean) {
        // The image URL comes from ApiProvider.getImageUrl applied to teacher_header_img. The load
        // uses GNApplication.application as context rather than mActivity, and passes
        // R.drawable.default_head together with the target ImageView to the circular image loader.
        GlideImageLoader.showImageViewToCircle(GNApplication.application, R.drawable.default_head, ApiProvider.getImageUrl(item.teacher_header_img), helper.getView<ImageView>(R.id.head))
        helper.setText(R.id.name, item.teacher_name)
        helper.setText(R.id.profile, item.teacher_info_txt)
    }
}
