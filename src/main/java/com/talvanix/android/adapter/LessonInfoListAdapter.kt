/*
 * Binds each lesson of a course detail to a list row with a 1-based position number, the lesson
 * name, the start time and the name of its teacher. The teacher is the entry in the separately
 * supplied teacher list whose id equals the lesson's teacher_id. The type value given at
 * construction decides whether the video view is hidden.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetCourseDetailResponse

class LessonInfoListAdapter(mActivity: Context?, teacherData: List<GetCourseDetailResponse.DataBean.TeacherInfoBean>?, data: List<GetCourseDetailResponse.DataBean.LessonInfoBean>, type: Int) : BaseQuickAdapter<GetCourseDetailResponse.DataBean.LessonInfoBean, BaseViewHolder>(R.layout.layout_lesson_info_list_item, data) {
    internal var mActivity = mActivity
    internal var teacherData = teacherData
    internal var type = type

    override fun convert(helper: BaseViewHolder, item: GetCourseDetailResponse.DataBean.LessonInfoBean) {
        helper.setText(R.id.index, (helper.adapterPosition + 1).toString())
        helper.setText(R.id.name, item.lesson_name)
        helper.setText(R.id.time, "开始时间：" + item.lesson_start_time)
        // Cleared first so a recycled row keeps no earlier teacher. It stays empty when
        // teacherData is null or no id matches, and the loop does not stop at a match, so the last
        // matching teacher wins.
        helper.setText(R.id.teacher_name, "")
        if (teacherData != null) {
            for (teacherInfo in teacherData!!) {
                if (teacherInfo.id == item.teacher_id) {
                    helper.setText(R.id.teacher_name, "授课老师：" + teacherInfo.teacher_name)
                }
            }
        }
        if (type == 1) {
            helper.getView<TextView>(R.id.video).visibility = View.GONE
        }
    }
}
