/*
 * Fills order-history rows and picks a status label from the pairing of order_status and
 * pay_status. Completed orders show the paid amount. Paying and unpaid orders show a countdown
 * from getLeftTime, and the row is relabelled as expired when it returns null. The expired and
 * catch-all cancelled cases hide both the price and countdown blocks. Each branch sets the
 * visibility of both blocks, so a recycled row never keeps layout state from the order it showed
 * before.
 */
package com.talvanix.android.adapter

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetOrderListResponse

import java.text.SimpleDateFormat
import java.util.Date

class OrderListAdapter(mActivity: Activity, data: List<GetOrderListResponse.DataBeanX.DataBean>) : BaseQuickAdapter<GetOrderListResponse.DataBeanX.DataBean, BaseViewHolder>(R.layout.layout_order_list_item, data) {
    internal var mActivity = mActivity

    override fun convert(helper: BaseViewHolder, item: GetOrderListResponse.DataBeanX.DataBean) {
        helper.setText(R.id.title, item.course_name)
        helper.setText(R.id.grade_tag, item.season_short_name)
        helper.setText(R.id.subject_tag, item.subject_short_name)
        helper.setText(R.id.order_id, "订单号：" + item.order_sn)
        helper.setText(R.id.time, item.course_lesson_time_txt)
        // A null teacher_name falls back to a fixed display name.
        helper.setText(R.id.teacher_name, "授课老师：" + (item.teacher_name ?: "高牛数理"))
        helper.setText(R.id.pay_time, "下单时间：" + item.created_at)
        // Only the exact pairs 1/2, 1/1, 0/0 and 2/0 have their own branch; every other pair of
        // order_status and pay_status reaches the final cancelled branch.
        if (item.order_status == 1 && item.pay_status == 2) {
            //已完成
            helper.setText(R.id.state, "已完成")
            helper.getView<LinearLayout>(R.id.price_layout).visibility = View.VISIBLE
            helper.setText(R.id.price, item.paid_amount.toString())
            helper.getView<LinearLayout>(R.id.time_remain_layout).visibility = View.GONE
        } else if (item.order_status == 1 && item.pay_status == 1) {
            //付款中
            helper.setText(R.id.state, "付款中")
            helper.getView<LinearLayout>(R.id.price_layout).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.time_remain_layout).visibility = View.VISIBLE
            // The countdown is computed only at bind time, so the shown value changes only when
            // the row is bound again.
            var left = getLeftTime(item.expire_time)
            if (left == null) {
                helper.setText(R.id.state, "已过期")
                helper.getView<LinearLayout>(R.id.time_remain_layout).visibility = View.GONE
            } else {
                helper.setText(R.id.time_remain, left)
            }
        } else if (item.order_status == 0 && item.pay_status == 0) {
            //待付款
            helper.setText(R.id.state, "待支付")
            helper.getView<LinearLayout>(R.id.price_layout).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.time_remain_layout).visibility = View.VISIBLE
            var left = getLeftTime(item.expire_time)
            if (left == null) {
                helper.setText(R.id.state, "已过期")
                helper.getView<LinearLayout>(R.id.time_remain_layout).visibility = View.GONE
            } else {
                helper.setText(R.id.time_remain, left)
            }
        } else if (item.order_status == 2 && item.pay_status == 0) {
            //已过期
            helper.setText(R.id.state, "已过期")
            helper.getView<LinearLayout>(R.id.price_layout).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.time_remain_layout).visibility = View.GONE
        } else {
            helper.setText(R.id.state, "已取消")
            helper.getView<LinearLayout>(R.id.price_layout).visibility = View.GONE
            helper.getView<LinearLayout>(R.id.time_remain_layout).visibility = View.GONE
        }

    }

    /**
     * Returns the time left until endTime, or null once now is at or past it. endTime is parsed as
     * yyyy-MM-dd HH:mm:ss in the device's default time zone. A string not in that pattern makes
     * parse throw, and the exception propagates out of convert.
     */
    private fun getLeftTime(endTime: String): String? {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        val timestamp = System.currentTimeMillis()
        val date: Date = sdf.parse(endTime)
        val des = date.time
        // The absolute difference is split into days, hours, minutes and seconds; whether the
        // expiry lies ahead is decided separately by the timestamp < des check below.
        val timediff = Math.abs(des - timestamp)
        //计算出相差天数
        val leavedays = (timediff / (24 * 60 * 60 * 1000)).toInt()
        //计算出小时数
        val leavehours = (timediff % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
        //计算相差分钟数
        val leaveminutes = (timediff % (60 * 60 * 1000) / (60 * 1000)).toInt()
        //计算相差秒数
        val leavesecond = (timediff % (60 * 1000) / 1000).toInt()
        var sb = StringBuffer()
        // Days and hours appear only when nonzero and are not padded, while minutes and seconds
        // are always two digits. A gap of 3,725,000 ms gives 0 days, 1 hour, 2 minutes and 5
        // seconds, so 1:02:05 follows the prefix.
        if (timestamp < des) {
            sb.append("剩余")
            if (leavedays != 0) {
                sb.append("$leavedays:")
            }
            if (leavehours != 0) {
                sb.append("$leavehours:")
            }
            if (leaveminutes != 0) {
                if (leaveminutes < 10) {
                    sb.append("0$leaveminutes:")
                } else {
                    sb.append("$leaveminutes:")
                }
            } else {
                sb.append("00:")
            }
            if (leavesecond != 0) {
                sb.append(if (leavesecond < 10) "0$leavesecond" else "$leavesecond")
            } else {
                sb.append("00")
            }
            return sb.toString()
        }
        return null
    }
}
