/*
 * Shows one order's details and handles paying for it. getData loads the order named by the
 * intent's orderId, and initView fills the labels. For an unpaid order, initView also starts a
 * one-second countdown that handleMessage keeps going until expiry triggers a reload. Tapping pay
 * fetches the course's payment methods, lets the user pick one if there are several, then
 * getPayParmas fetches WeChat or Alipay parameters and passes them to that SDK. An Alipay result
 * comes back through handleMessage and is confirmed with the server before a reload; a WeChat
 * payment is followed by a reload in onResume, driven by hasStartPay.
 */
package com.talvanix.android.ui.order

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.ConfirmPayResponse
import com.talvanix.android.api.response.GetAlipayParamsResponse
import com.talvanix.android.api.response.GetOrderDetailResponse
import com.talvanix.android.api.response.GetPayParamsResponse
import com.talvanix.android.api.response.GetPaymentResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.util.Utils
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vondear.rxtools.module.alipay.PayResult

import java.text.SimpleDateFormat
import java.util.HashMap
import kotlin.math.abs

import me.hz.framework.base.BaseActivity
import me.hz.framework.http.BaseSubscriber

class OrderDetailActivity : BaseActivity() {
    /**
     * The last order loaded by getData, null until the first response arrives; initView and
     * getPayParmas dereference it without a check, so they must run only after a load.
     */
    private var curCourse: GetOrderDetailResponse.DataBean? = null
    /**
     * Set by wxPay just before the WeChat app is opened, so that onResume reloads the order once
     * on return and then clears it.
     */
    private var hasStartPay = false
    // Set once the order has been reloaded for an expiry seen here, so a server still reporting it
    // unpaid is shown as it is and not reloaded again and again.
    private var expiryReloaded = false
    /**
     * Order id from the intent extra, sent as "id" by getData and passed as an Int to alipay, so
     * the Alipay path needs it to parse as a number.
     */
    var orderId: String? = null
    // Must differ from the countdown message code (1)
    private val SDK_PAY_FLAG = 2

    /**
     * Without an orderId extra, no click listener is attached and nothing is loaded, so the layout
     * stays unfilled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_detail)
        title = "订单详情"
        orderId = intent.getStringExtra("orderId")
        if (orderId == null) return
        findViewById<View>(R.id.pay_now).setOnClickListener(this)
        getData()
    }

    /**
     * Fetches the order and rebuilds the view. It is called on first load, after confirmPay, from
     * onResume after WeChat, and when the countdown expires.
     */
    private fun getData() {
        val map: MutableMap<String, String> =
                HashMap()
        map["id"] = orderId!!
        // With no token the method returns before showDialog, so there is no loading dialog to
        // dismiss.
        if (GlobalVariable.getToken(this) == null) return
        map["access_token"] = GlobalVariable.getToken(this)!!
        showDialog()
        request<GetOrderDetailResponse>(ApiProvider.getInstance().talvanixService!!.getOrderDetail(map),
                object : BaseSubscriber<GetOrderDetailResponse>(applicationContext) {
                    // The loading dialog is dismissed on both completion and error, so a failed
                    // request does not leave it showing.
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(response: GetOrderDetailResponse) {
                        super.onNext(response)
                        // curCourse is set before initView runs because initView reads every field
                        // through it.
                        curCourse = response.data
                        initView()
                    }
                }
        )
    }

    /**
     * Fills every label from curCourse and uses order_status and pay_status to pick the status
     * text. Only the unpaid pair 0/0 leaves pay_layout visible, and any pair not matched here is
     * shown as cancelled.
     */
    private fun initView() {
        (findViewById<View>(R.id.icon_season) as TextView).text = curCourse!!.season_short_name
        (findViewById<View>(R.id.icon_subject) as TextView).text = curCourse!!.subject_short_name
        (findViewById<View>(R.id.course_name) as TextView).text = curCourse!!.course_name
        (findViewById<View>(R.id.time) as TextView).text = "上课时间：" + curCourse!!.course_lesson_time_txt
        (findViewById<View>(R.id.valid_time) as TextView).text = "有效期：" + curCourse!!.course_lesson_time_txt
        (findViewById<View>(R.id.teacher) as TextView).text = "授课老师：" + if (curCourse!!.teacher_name == null) "示例教育" else curCourse!!.teacher_name
        (findViewById<View>(R.id.order_sn) as TextView).text = "订单编号：" + curCourse!!.order_sn
        // Completed order: nothing left to pay, so the pay area is hidden.
        if (curCourse!!.order_status == 1 && curCourse!!.pay_status == 2) {
            (findViewById<View>(R.id.order_status) as TextView).text = "订单状态：已完成"
            findViewById<View>(R.id.pay_layout).visibility = View.GONE
        } else if (curCourse!!.order_status == 1 && curCourse!!.pay_status == 1) {
            (findViewById<View>(R.id.order_status) as TextView).text = "订单状态：付款中"
            // Payment in progress: the pay area is hidden so the same order cannot be paid twice
            // from here.
            findViewById<View>(R.id.pay_layout).visibility = View.GONE
        } else if (curCourse!!.order_status == 0 && curCourse!!.pay_status == 0) {
            (findViewById<View>(R.id.order_status) as TextView).text = "订单状态：待支付"
            // Only the unpaid state (0/0) keeps the pay area and starts the one-second countdown.
            // If it has already expired, the area is hidden and the order reloaded once so the
            // server's status is shown.
            val leftTime = getLeftTime()
            // getLeftTime returns null once expire_time is no longer in the future.
            if (leftTime == null) {
                findViewById<View>(R.id.pay_layout).visibility = View.GONE
                // The flag lets this branch reload only once for the activity's lifetime, so a
                // server that still reports 0/0 after expiry does not cause a reload loop.
                if (!expiryReloaded) {
                    expiryReloaded = true
                    getData()
                }
            } else {
                (findViewById<View>(R.id.left_time) as TextView).text = leftTime
                // A reload while counting down replaces the running countdown rather than adding one.
                mHandler.removeMessages(1)
                mHandler.sendEmptyMessageDelayed(1, 1000)
            }
        } else if (curCourse!!.order_status == 2 && curCourse!!.pay_status == 0) {
            (findViewById<View>(R.id.order_status) as TextView).text = "订单状态：已过期"
            // Expired order: the pay area is hidden with no countdown.
            findViewById<View>(R.id.pay_layout).visibility = View.GONE
        } else {
            (findViewById<View>(R.id.order_status) as TextView).text = "订单状态：已取消"
            findViewById<View>(R.id.pay_layout).visibility = View.GONE
        }
        (findViewById<View>(R.id.order_time) as TextView).text = "下单时间：" + curCourse!!.created_at
        (findViewById<View>(R.id.pay_amount) as TextView).text = "订单金额：" + curCourse!!.paid_amount
    }

    /**
     * Returns the remaining time until expire_time as a display string, or null once that moment
     * has passed.
     */
    private fun getLeftTime(): String? {
        // expire_time must match this pattern in the device's default time zone; otherwise parse
        // throws and nothing here catches it.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val nowDate = System.currentTimeMillis()
        val endDate = sdf.parse(curCourse!!.expire_time).time
        // Takes the absolute difference so the split below works either way; the sign is checked
        // separately in the nowDate < endDate test.
        val timeDiff = abs(endDate - nowDate)
        // Example: 3,725,000 ms gives day 0, hour 1, minute 2, second 5, which is formatted as
        // "剩余1:02:05".
        val day = (timeDiff / (1000 * 60 * 60 * 24)).toInt()
        val hour = (timeDiff % (1000 * 60 * 60 * 24) / (1000 * 60 * 60)).toInt()
        val minute = (timeDiff % (1000 * 60 * 60) / (1000 * 60)).toInt()
        val second = (timeDiff % (1000 * 60) / 1000).toInt()
        val sb = StringBuffer()
        // When nowDate is at or past endDate, the string built so far is dropped and null is
        // returned.
        if (nowDate < endDate) {
            sb.append("剩余")
            if (day != 0) {
                sb.append("$day:")
            }
            if (hour != 0) {
                sb.append("$hour:")
            }
            if (minute != 0) {
                // Minutes and seconds are zero-padded to two digits; 65,000 ms yields "剩余01:05".
                sb.append((if (minute < 10) "0" else "") + "$minute:")
            } else {
                sb.append("00:")
            }
            if (second != 0) {
                sb.append(if (second < 10) "0$second" else second.toString())
            } else {
                sb.append("00")
            }
            return sb.toString()
        }
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending countdown ticks are removed so that none run getLeftTime or getData after the
        // activity is gone.
        mHandler.removeMessages(1)
    }

    /**
     * Handles the two message codes this class posts to mHandler: 1 for a countdown tick and
     * SDK_PAY_FLAG for the Alipay result sent from the worker thread in alipay. Returning true
     * marks each message as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            val leftTime = getLeftTime()
            if (leftTime == null) {
                // When the countdown reaches the end, the pay area is hidden and the order is
                // reloaded so the server's status replaces the unpaid state.
                findViewById<View>(R.id.pay_layout).visibility = View.GONE
                getData()
            } else {
                (findViewById<View>(R.id.left_time) as TextView).text = leftTime
                // Each tick schedules the next one, so the countdown runs only while time remains.
                mHandler.sendEmptyMessageDelayed(1, 1000)
            }
        } else if (msg.what == SDK_PAY_FLAG) {
            // msg.obj is the map returned by payV2, as set in alipay.
            val payResult = PayResult(msg.obj as Map<String?, String?>)
            payResult.result
            val resultStatus = payResult.resultStatus
            // 判断resultStatus 为9000则代表支付成功
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(this@OrderDetailActivity, "支付成功", Toast.LENGTH_SHORT).show()
                // arg2 holds the order id that alipay put in the message; it is turned back into a
                // string for the confirm request.
                confirmPay(msg.arg2.toString())
            } else {
                Toast.makeText(this@OrderDetailActivity, "支付失败", Toast.LENGTH_SHORT).show()
            }
        }
        return true
    }

    /**
     * Reports a successful Alipay payment to the server and reloads the order on success, so the
     * view moves to the server's new status.
     */
    private fun confirmPay(orderId: String) {
        val map: MutableMap<String, String> =
                HashMap()
        map["id"] = orderId
        if (GlobalVariable.getToken(this) == null) return
        map["access_token"] = GlobalVariable.getToken(this)!!
        showDialog()
        request<ConfirmPayResponse>(ApiProvider.getInstance().talvanixService!!.confirmPay(map),
                object : BaseSubscriber<ConfirmPayResponse>(applicationContext) {
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(response: ConfirmPayResponse) {
                        super.onNext(response)
                        getData()
                    }
                }
        )
    }

    override fun onClick(v: View) {
        if (v.id == R.id.pay_now) {
            getPayment()
        }
    }

    /**
     * Loads the payment methods available for the order's course, then either pays with the only
     * method at once or lets the user choose one.
     */
    private fun getPayment() {
        val map: MutableMap<String, String> =
                HashMap()
        // Payment methods are looked up by course_id, while pay parameters in getPayParmas use the
        // order's id. Before the order has loaded there is nothing to pay for.
        if (curCourse == null) return
        map["id"] = curCourse!!.course_id.toString()
        if (GlobalVariable.getToken(this) == null) return
        map["access_token"] = GlobalVariable.getToken(this)!!
        showDialog()
        request<GetPaymentResponse>(ApiProvider.getInstance().talvanixService!!.getPayment(map),
                object : BaseSubscriber<GetPaymentResponse>(applicationContext) {
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(response: GetPaymentResponse) {
                        super.onNext(response)
                        // With exactly one method, getPayParmas is called directly, with no check
                        // that the WeChat or Alipay app is installed.
                        if (response.data.size == 1) {
                            getPayParmas(response.data[0])
                        } else {
                            val adapter = MaterialSimpleListAdapter(
                                    object : MaterialSimpleListAdapter.Callback {
                                        override fun onMaterialListItemSelected(
                                                dialog: MaterialDialog?,
                                                index: Int,
                                                item: MaterialSimpleListItem?
                                        ) {
                                            if (dialog != null) {
                                                dialog.dismiss()
                                            }
                                            // index refers to response.data directly; this works
                                            // because the items are added to the adapter in the
                                            // same order by the loop below.
                                            if (response.data[index].payment_name.contains("微信")) {
                                                // A name containing "微信" is handled as WeChat and
                                                // anything else as Alipay, the same rule
                                                // getPayParmas uses to choose its request.
                                                if (Utils.isWxInstall(applicationContext)) {
                                                    getPayParmas(response.data[index])
                                                } else {
                                                    showToast("请先安装微信")
                                                }
                                            } else {
                                                if (Utils.isAlipayInstall(applicationContext)) {
                                                    getPayParmas(response.data[index])
                                                } else {
                                                    showToast("请先安装支付宝")
                                                }
                                            }
                                        }
                                    })
                            for (bean in response.data) {
                                adapter.add(
                                        MaterialSimpleListItem.Builder(this@OrderDetailActivity)
                                                .content(bean.payment_name)
                                                .backgroundColor(Color.WHITE)
                                                .build()
                                )
                            }
                            // The dialog has no buttons, so a payment method is chosen only by
                            // tapping a list item.
                            MaterialDialog.Builder(this@OrderDetailActivity)
                                    .title("支付方式")
                                    .autoDismiss(true)
                                    .adapter(
                                            adapter,
                                            null
                                    )
                                    ?.show()
                        }
                    }
                }
        )
    }

    /**
     * Requests signed payment parameters for the order (curCourse.id) and the chosen method
     * (response.id), then starts WeChat or Alipay depending on the method name.
     */
    fun getPayParmas(response: GetPaymentResponse.DataBean) {
        val map: MutableMap<String, String> =
                HashMap()
        map["id"] = curCourse!!.id.toString()
        if (GlobalVariable.getToken(this) == null) return
        map["access_token"] = GlobalVariable.getToken(this)!!
        map["payment_way_id"] = response.id.toString()
        map["platform"] = "ANDROID"
        // The branch picks both the endpoint and the response type: getWxParams leads to wxPay,
        // getAlipayParams leads to alipay.
        if (response.payment_name.contains("微信")) {
            showDialog()
            request<GetPayParamsResponse>(ApiProvider.getInstance().talvanixService!!.getWxParams(map),
                    object : BaseSubscriber<GetPayParamsResponse>(applicationContext) {
                        override fun onCompleted() {
                            super.onCompleted()
                            dismissDialog()
                        }

                        override fun onError(e: Throwable) {
                            dismissDialog()
                            super.onError(e)
                        }

                        override fun onNext(response: GetPayParamsResponse) {
                            super.onNext(response)
                            wxPay(response)
                        }
                    }
            )
        } else {
            showDialog()
            request<GetAlipayParamsResponse>(ApiProvider.getInstance().talvanixService!!.getAlipayParams(map),
                    object : BaseSubscriber<GetAlipayParamsResponse>(applicationContext) {
                        override fun onCompleted() {
                            super.onCompleted()
                            dismissDialog()
                        }

                        override fun onError(e: Throwable) {
                            dismissDialog()
                            super.onError(e)
                        }

                        override fun onNext(response: GetAlipayParamsResponse) {
                            super.onNext(response)
                            // The activity's orderId is passed along here, so it is the id later
                            // sent by confirmPay.
                            alipay(orderId!!.toInt(), response)
                        }
                    }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading only when hasStartPay is set keeps ordinary resumes from triggering a request;
        // the flag is cleared so the reload happens once per WeChat payment.
        if (hasStartPay) {
            getData()
            hasStartPay = false
        }
    }

    /**
     * Runs the Alipay payment on a new thread and posts the result back as an SDK_PAY_FLAG message
     * carrying orderId in arg2.
     */
    private fun alipay(orderId: Int, response: GetAlipayParamsResponse) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@OrderDetailActivity)
            val result = alipay.payV2(response.data, true)
            Log.i("msp", result.toString())
            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            msg.arg2 = orderId
            // Posting to mHandler brings the result back to handleMessage rather than handling it
            // on the worker thread.
            mHandler.sendMessage(msg)
        }
        // payV2 blocks, so it runs off the main thread
        val payThread = Thread(payRunnable)
        payThread.start()
    }

    private fun wxPay(response: GetPayParamsResponse) {
        // Set before sendReq so that returning from the WeChat app triggers the reload in
        // onResume.
        hasStartPay = true
        // The app id and partner id come from GlobalVariable, while prepay id, nonce, timestamp,
        // package and signature come from the server response.
        val api = WXAPIFactory.createWXAPI(this, GlobalVariable.WX_APP_ID)
        val req = PayReq()
        req.appId = GlobalVariable.WX_APP_ID
        req.partnerId = GlobalVariable.WX_PARTNER
        req.prepayId = response.data.prepayid
        req.nonceStr = response.data.nonceStr
        // The server's numeric timestamp is converted to a string because that is the form the
        // request field holds.
        req.timeStamp = response.data.timeStamp.toString()
        req.packageValue = response.data.packageX
        req.sign = response.data.paySign
        api.sendReq(req)
    }
}
