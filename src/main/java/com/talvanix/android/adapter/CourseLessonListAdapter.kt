/*
 * Binds each lesson record to a row showing the lesson name, the teacher's name, a circular
 * teacher avatar and the lesson's time range. The avatar URL is built by ApiProvider from the
 * teacher's header image, and a default photo drawable is passed to the loader.
 */
package com.talvanix.android.adapter

import android.app.Activity
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.GNApplication
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetCourseLessonResponse

import me.hz.framework.glide.GlideImageLoader

class CourseLessonListAdapter(internal var mActivity: Activity, data: List<GetCourseLessonResponse.DataBean>) :
    BaseQuickAdapter<GetCourseLessonResponse.DataBean, BaseViewHolder>(R.layout.layout_course_lesson_detail_list_item, data) {
    override fun convert(helper: BaseViewHolder, item: GetCourseLessonResponse.DataBean) {
        helper.setText(R.id.name, item.lesson_name)
        helper.setText(R.id.teacher, item.teacher_info?.teacher_name)
        // The image loader is given the application object as its context, not mActivity.
        GlideImageLoader.showImageViewToCircle(GNApplication.application,R.drawable.ic_gf_default_photo, ApiProvider.getImageUrl(item.teacher_info?.teacher_header_img),helper.getView<ImageView>(R.id.head_icon))
        // Start and end times are joined with a hyphen exactly as received, with no formatting.
        helper.setText(R.id.valid_time,"${item.lesson_start_time}-${item.lesson_end_time}")
    }
}
