/*
 * Binds each course record to one row of a course list, showing its name, season, subject, lesson
 * time, teachers, seats left, an optional promotion countdown and its price. On each bind, convert
 * joins the teacher names, chooses the seat wording from the stock count, and for promoted items
 * passes surplus_seconds to getLeft. When getLeft returns null, the row hides the countdown and
 * sends message 101 to the handler given by the caller. The price area shows either the purchased
 * text, the regular price or the promotion price, decided by isHas_buy and then is_promote.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.os.Handler
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.FilterCourseResponse

class CourseDetailListAdapter(
    internal var mActivity: Context?,
    internal var mHandler: Handler,
    data: List<FilterCourseResponse.DataBeanX.DataBean>
) :
    BaseQuickAdapter<FilterCourseResponse.DataBeanX.DataBean, BaseViewHolder>(
        R.layout.layout_course_detail_list_item,
        data
    ) {
    override fun convert(helper: BaseViewHolder, item: FilterCourseResponse.DataBeanX.DataBean) {
        helper.setText(R.id.name, item.course_name)
        helper.setText(R.id.season, item.season_info?.season_short_name)
        helper.setText(R.id.subject, item.subject_info?.subject_short_name)
        helper.setText(R.id.time, item.course_lesson_time_txt)

        var buffer = StringBuffer()

        // Teacher names are joined with commas and no leading comma, so teachers A and B give
        // "A,B".
        item.teacher_info.forEach {
            if (buffer.isEmpty()) {
                buffer.append(it.teacher_name)
            } else {
                buffer.append(",${it.teacher_name}")
            }
        }

        // Fall back to the organisation name when no teacher is listed
        if (buffer.isEmpty()) {
            buffer.append("示例学堂")
        }

        helper.setText(R.id.teacher, "授课老师:$buffer")
        // Only a stock of exactly zero shows the full-house text; any other value, even a negative
        // one, is printed as the count.
        if (item.course_online_stock_num == 0) {
            helper.setText(R.id.left_num, "已报满")
        } else {
            helper.setText(R.id.left_num, "剩余：${item.course_online_stock_num}人")
        }

        // is_promote values other than 0 and 1 match neither branch, so the countdown view keeps
        // whatever visibility the reused holder had from its last bind.
        when (item.is_promote) {
            0 -> {
                helper.getView<TextView>(R.id.valid_time).visibility = View.GONE
            }
            1 -> {
                helper.getView<TextView>(R.id.valid_time).visibility = View.VISIBLE
                // The countdown is worked out once per bind from surplus_seconds, so the text only
                // changes when the row is bound again.
                val out = getLeft(item.surplus_seconds.toLong())
                // On this path valid_time is hidden, as no time is left. The message is sent again
                // on every rebind while the time stays at or below zero.
                if (out == null) {
                    helper.getView<TextView>(R.id.valid_time).visibility = View.GONE
                    mHandler.sendEmptyMessage(101)
                } else {
                    helper.setText(R.id.valid_time, "活动还剩:${out}")
                }
            }
        }

        if (item.isHas_buy) {
            helper.getView<TextView>(R.id.price_label).visibility = View.GONE
            helper.setText(R.id.price, "已购买")
        } else {
            helper.getView<TextView>(R.id.price_label).visibility = View.VISIBLE
            // Any is_promote other than 0 shows the promotion label and course_promote_price.
            if (item.is_promote == 0) {
                helper.setText(R.id.price_label, "￥")
                helper.setText(R.id.price, "${item.course_price}")
            } else {
                helper.setText(R.id.price_label, "特惠价￥")
                helper.setText(R.id.price, "${item.course_promote_price}")
            }
        }
    }

    // Formats the remaining seconds as a countdown text; null once the time has run out
    private fun getLeft(time: Long): String? {
        // The parts are found by converting seconds to milliseconds and dividing by day, hour and
        // minute lengths. For example, 90061 seconds gives 1 day, 1 hour, 1 minute and 1 second.
        var int_day = (time * 1000 / (1000 * 60 * 60 * 24)).toInt()

        var int_hour = (time * 1000 % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()

        var int_minute = (time * 1000 % (1000 * 60 * 60) / (1000 * 60)).toInt()

        var int_second = (time * 1000 % (1000 * 60) / 1000).toInt()

        var buffer = StringBuffer()
        // Zero or negative time returns null before any text is built.
        if (time * 1000 <= 0) {
            return null
        }

        // Days and hours are left out when they are zero and are not padded. Minutes and seconds
        // always appear, padded to two digits, so 65 seconds gives "01分05秒" and 90061 gives
        // "1天1小时01分01秒".
        if (int_day != 0) {
            buffer.append("${int_day}天")
        }
        if (int_hour != 0) {
            buffer.append("${int_hour}小时")
        }

        if (int_minute != 0) {
            buffer.append(if (int_minute < 10) "0${int_minute}分" else "${int_minute}分")
        } else {
            buffer.append("00分")
        }
        if (int_second != 0) {
            buffer.append(if (int_second < 10) "0${int_second}" else "${int_second}")
            buffer.append("秒")
        } else {
            buffer.append("00秒")
        }
        return buffer.toString()
    }
}
