/*
 * Binds each purchased-course record to one list row: course name, season and subject short names,
 * an optional lesson-time line, a comma-joined teacher line and an optional validity line.
 * BaseQuickAdapter calls convert for each row it shows, and both optional lines set their
 * visibility in every branch, so a recycled row never keeps another course's state.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetBuyedCourseResponse

class BuyedCourseListAdapter(internal var mActivity: Context?, data: List<GetBuyedCourseResponse.DataBeanX.DataBean>) :
        BaseQuickAdapter<GetBuyedCourseResponse.DataBeanX.DataBean, BaseViewHolder>(R.layout.layout_buyed_course_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: GetBuyedCourseResponse.DataBeanX.DataBean) {
        helper.setText(R.id.course_name, item.course_name)

        var shortName:String? = item.season_info?.season_short_name
        helper.setText(R.id.season, shortName)

        shortName = item.subject_info?.subject_short_name
        helper.setText(R.id.subject, shortName)

        // The time line is hidden when the text is empty or exactly "-", so a value of "-" gives
        // GONE rather than a row showing a dash.
        if(!TextUtils.isEmpty(item.course_lesson_time_txt) && item.course_lesson_time_txt!="-"){
            helper.getView<TextView>(R.id.time).visibility = View.VISIBLE
            helper.setText(R.id.time, item.course_lesson_time_txt)
        } else {
            helper.getView<TextView>(R.id.time).visibility = View.GONE
        }

        val sb = StringBuffer()
        for(teacherInfo in item.teacher_info){
            // The first name goes in without a separator and later ones are prefixed with a comma,
            // so teachers A and B give "A,B".
            if(sb.isEmpty()){
                sb.append(teacherInfo.teacher_name)
            } else {
                sb.append(","+teacherInfo.teacher_name)
            }
        }
        // An empty teacher list falls back to the fixed school name, so the label never ends after
        // the colon.
        if(sb.isEmpty()){
            sb.append("示例学堂")
        }
        helper.setText(R.id.teacher, "授课老师:" + sb.toString())

        // Shown only when both ends are present, formatted as start, a dash, then end.
        if(item.course_valid_start_time!=null && item.course_valid_end_time!=null){
            helper.getView<TextView>(R.id.valid_time).visibility = View.VISIBLE
            helper.setText(R.id.valid_time, "有效期:" + item.course_valid_start_time + "-" + item.course_valid_end_time)
        } else {
            helper.getView<TextView>(R.id.valid_time).visibility = View.GONE
        }
    }
}
