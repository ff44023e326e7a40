/*
 * Binds each lesson of a purchased course to a row with its position, name, start time, teacher
 * and an action button. Teacher names come from the separate teacherData list, matched by id
 * against each lesson's teacher_id. The button shows playback when the lesson has courseware; for
 * live-taught courses it shows enter only inside the window that belongCalendar checks, and it is
 * hidden otherwise.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetBuyedCourseDetailResponse

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class BuyedLessonInfoListAdapter(internal var mActivity: Context?, internal var teacherData: List<GetBuyedCourseDetailResponse.DataBean.TeacherInfoBean>, data: List<GetBuyedCourseDetailResponse.DataBean.LessonInfoBean>, internal var teachMethod:String) :
        BaseQuickAdapter<GetBuyedCourseDetailResponse.DataBean.LessonInfoBean, BaseViewHolder>(R.layout.layout_lesson_info_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: GetBuyedCourseDetailResponse.DataBean.LessonInfoBean) {
        // The number is the adapter position plus one, so position 0 shows "1".
        helper.setText(R.id.index, "${helper.adapterPosition + 1}")
        helper.setText(R.id.name, item.lesson_name)
        helper.setText(R.id.time, "开始时间：" + item.lesson_start_time)
        // Cleared first so a recycled row shows no earlier teacher when no id matches; if several
        // entries match, the last one wins.
        helper.setText(R.id.teacher, "")

        for(teacherInfo in teacherData){
            if(teacherInfo.id==item.teacher_id){
                helper.setText(R.id.teacher, "授课老师：" + teacherInfo.teacher_name)
            }
        }

        // Courseware takes priority: any nonzero count shows playback, whatever the teaching
        // method or time.
        if(item.lesson_ware_count == 0){
            if(teachMethod=="直播授课"){
                val startTime = item.lesson_start_time
                val endTime = item.lesson_end_time
                // The lesson's own start and end strings define the window, so each row of the
                // same course can differ.
                if(belongCalendar(startTime, endTime)){
                    helper.getView<TextView>(R.id.video).visibility = View.VISIBLE
                    helper.setText(R.id.video, "进入")
                } else {
                    helper.getView<TextView>(R.id.video).visibility = View.GONE
                }
            } else {
                helper.getView<TextView>(R.id.video).visibility = View.GONE
            }
        } else {
            helper.getView<TextView>(R.id.video).visibility = View.VISIBLE
            helper.setText(R.id.video, "回放")
        }
    }

    /**
     * 判断当前时间是否在开始时间前30分钟到结束时间之间,注意时间格式要一致
     */
    fun belongCalendar(from: String, to: String):Boolean {
        // Both arguments must parse with this minute-level pattern; seconds are not part of it.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        //获得当前时间的Calendar对象
        val nowTime = Calendar.getInstance()
        // 把当前时间赋给日历
        nowTime.time = Date()

        //开始时间时间的Calendar对象
        val startTime = Calendar.getInstance()
        startTime.time= dateFormat.parse(from)
        //时间改变为前30分钟
        startTime.time = Date(startTime.timeInMillis-(1000 * 60 * 30))

        //结束时间时间的Calendar对象
        val endTime = Calendar.getInstance()
        endTime.time = dateFormat.parse(to)

        return (nowTime.after(startTime) && nowTime.before(endTime))
    }

    /**
     * 判断now加上n天后是否早于time
     */
    @Throws(ParseException::class)
    fun belongDate(time: String, now: Date, n:Int):Boolean{
        // Unlike belongCalendar, this pattern includes seconds, so input strings must carry them.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val calendar = Calendar.getInstance()
        calendar.time = now
        // Example: now at 10:00 with n = 2 becomes 10:00 two days later; the result is true only
        // if time is strictly after that moment.
        calendar.add(Calendar.DATE, n)

        val curTime = calendar.time.time
        val otherTime = dateFormat.parse(time).time

        return curTime < otherTime
    }
}
