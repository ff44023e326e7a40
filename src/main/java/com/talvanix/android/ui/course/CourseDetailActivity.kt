/*
 * Shows one course, fetched from the server by its id and the user's access token, and runs the
 * purchase flow for it. getData stores the response in curCourse and initView renders it;
 * onCreate, onResume, confirmPay and some failed payment steps call getData again, so initView
 * must cope with repeated runs. A promotion countdown runs on mHandler: each MESSAGE_WHAT_COUNT
 * message decrements surplus_seconds and redraws the timer, and when no time is left
 * MESSAGE_WHAT_GET_DATA reloads the course. Buying goes from signUp (or an existing unpaid order)
 * to getPayment, then getPayParmas, then wxPay or alipay; the Alipay result returns through
 * mHandler as SDK_PAY_FLAG and, on status 9000, confirmPay runs before the reload.
 */
package com.talvanix.android.ui.course

import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem
import com.alipay.sdk.app.PayTask
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talvanix.android.GNApplication
import com.talvanix.android.R
import com.talvanix.android.adapter.LessonInfoListAdapter
import com.talvanix.android.adapter.TeacherListAdapter
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.ConfirmPayResponse
import com.talvanix.android.api.response.GetAlipayParamsResponse
import com.talvanix.android.api.response.GetCourseDetailResponse
import com.talvanix.android.api.response.GetPayParamsResponse
import com.talvanix.android.api.response.GetPaymentResponse
import com.talvanix.android.api.response.SignUpResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.util.Utils
import com.talvanix.android.view.RecyclerViewDivider
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.vondear.rxtools.module.alipay.PayResult

import kotlinx.android.synthetic.main.activity_course_detail.*

import me.hz.framework.base.BaseListActivity
import me.hz.framework.glide.GlideImageLoader
import me.hz.framework.http.BaseSubscriber

/**
 * Activity: 课程详情页面
 */
class CourseDetailActivity : BaseListActivity() {

    /**
     * Taken from the "courseId" intent extra; while it is null no request is ever sent.
     */
    var courseId: String? = null

    /**
     * Null until the first detail response arrives; initView, handleMessage and onClick
     * dereference it with !!, so they rely on a successful load having happened first.
     */
    var curCourse: GetCourseDetailResponse.DataBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)
        title = "课程详情"

        courseId = intent.getStringExtra("courseId")

        // onResume still runs after this return, but getData stops again on the null id, so the
        // screen stays empty.
        if (courseId == null) {
            return
        }

        // onResume follows onCreate, so the first open of the screen requests the course twice.
        getData()
    }

    /**
     * Without a course id or a token it returns silently and shows nothing.
     */
    internal fun getData() {
        val params = HashMap<String, String>()
        // The elvis return also covers onResume calling in while no id was passed.
        params["id"] = courseId ?: return
        if (GlobalVariable.getToken(this@CourseDetailActivity) == null) {
            return
        }
        params["access_token"] = GlobalVariable.getToken(this@CourseDetailActivity)
        // The loading dialog is closed in both onCompleted and onError, so it closes whether the
        // request succeeds or fails.
        showDialog()
        request(ApiProvider.getInstance().talvanixService.getCourseDetail(params), object : BaseSubscriber<GetCourseDetailResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(response: GetCourseDetailResponse) {
                super.onNext(response)

                // Each response replaces curCourse and re-renders the whole screen, including the
                // countdown and the buy button state.
                curCourse = response.data
                initView()
            }
        })
    }

    private fun initView() {
        icon_season.text = curCourse!!.season_info.season_short_name
        icon_subject.text = curCourse!!.subject_info.subject_short_name
        course_name.text = curCourse!!.course_name
        time.text = "上课时间：" + curCourse!!.course_lesson_time_txt
        target.text = "目标：" + curCourse!!.course_target
        content.text = "内容：" + curCourse!!.course_statement_info

        // Only 0 and 1 are handled; any other value leaves valid_time and the countdown as they
        // were.
        when (curCourse!!.is_promote) {
            0 -> valid_time.visibility = View.GONE
            1 -> {
                setPromoteTime()
                // setPromoteTime has just queued a delayed tick; removing it and sending an
                // immediate one keeps a single tick chain, also after a reload. The immediate tick
                // decrements at once, e.g. 3600 s is drawn as 1小时00分00秒 and then straight away as
                // 59分59秒.
                mHandler.removeMessages(MESSAGE_WHAT_COUNT)
                mHandler.sendEmptyMessage(MESSAGE_WHAT_COUNT)
            }
        }

        // 0 teachers (or no list) leaves both layouts untouched. 1 or 2 fill the fixed slots. Any
        // other count goes to the list layout.
        when (curCourse!!.teacher_info?.size ?: 0) {
            0 -> {
            }
            1 -> {
                teacher_layout1.visibility = View.VISIBLE
                teacher_layout2.visibility = View.GONE

                // Loads the teacher's avatar cropped to a circle, with default_head as the
                // fallback image.
                GlideImageLoader.showImageViewToCircle(GNApplication.application, R.drawable.default_head, ApiProvider.getImageUrl(curCourse!!.teacher_info!![0].teacher_header_img), teacher1_avatar)
                teacher1_name.text = curCourse!!.teacher_info!![0].teacher_name
                teacher1_intro.text = curCourse!!.teacher_info!![0].teacher_info_txt

                teacher1.visibility = View.VISIBLE
                // The divider only separates the two fixed slots, so it is hidden when the second
                // slot is unused.
                divider.visibility = View.GONE
                teacher2.visibility = View.GONE
            }
            2 -> {
                teacher_layout1.visibility = View.VISIBLE
                teacher_layout2.visibility = View.GONE

                GlideImageLoader.showImageViewToCircle(GNApplication.application, R.drawable.default_head, ApiProvider.getImageUrl(curCourse!!.teacher_info!![0].teacher_header_img), teacher1_avatar)
                teacher1_name.text = curCourse!!.teacher_info!![0].teacher_name
                teacher1_intro.text = curCourse!!.teacher_info!![0].teacher_info_txt

                GlideImageLoader.showImageViewToCircle(GNApplication.application, R.drawable.default_head, ApiProvider.getImageUrl(curCourse!!.teacher_info!![1].teacher_header_img), teacher2_avatar)
                teacher2_name.text = curCourse!!.teacher_info!![1].teacher_name
                teacher2_intro.text = curCourse!!.teacher_info!![1].teacher_info_txt

                teacher1.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
                teacher2.visibility = View.VISIBLE
            }
            else -> {
                teacher_layout1.visibility = View.GONE
                teacher_layout2.visibility = View.VISIBLE

                val teacherAdapter = TeacherListAdapter(this@CourseDetailActivity, curCourse!!.teacher_info!!)
                bindDataAndView(teacher_list, teacherAdapter, true, 1)
            }
        }

        // The label and amount follow the same is_promote flag as the countdown: 0 shows
        // course_price, 1 shows course_promote_price.
        when (curCourse!!.is_promote) {
            0 -> {
                price_label.text = "价格："
                price.text = "￥" + curCourse!!.course_price
            }
            1 -> {
                price_label.text = "优惠价："
                price.text = "￥" + curCourse!!.course_promote_price
            }
        }

        // The lesson adapter receives the teacher list as well as the lessons.
        val adapter = LessonInfoListAdapter(this@CourseDetailActivity, curCourse!!.teacher_info, curCourse!!.lesson_info, 1)
        catalog_list.setHasFixedSize(true)
        catalog_list.isNestedScrollingEnabled = false // 禁用嵌套滚动
        catalog_list.setLayoutManager(LinearLayoutManager(applicationContext))
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)// 打开加载动画
        adapter.isFirstOnly(false)// 是否只第一次显示加载动画，默认true
        adapter.setNotDoAnimationCount(4)// 设置不显示加载动画的个数，默认为0
        catalog_list.setAdapter(adapter)
        // initView runs on every load, so the divider and the listener are added on the first only.
        if (catalog_list.itemDecorationCount == 0) {
            catalog_list.addItemDecoration(RecyclerViewDivider(applicationContext, LinearLayoutManager.VERTICAL, 10, 0xfff2f2f2.toInt()))

            //RecyclerView设置item点击事件
            catalog_list.addOnItemTouchListener(object : OnItemClickListener() {
                override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                }
            })
        }

        // For example, a course with 12 lessons gives 课程大纲(12次课).
        lesson_info_title.text = "课程大纲(" + curCourse?.lesson_info?.size + "次课)"

        // A stock of 0 disables the button and never makes bottom_menu_layout visible; the order
        // state is not checked in this case.
        if (curCourse!!.course_online_stock_num == 0) {
            buy.text = "已报满"
            buy_now.setBackgroundColor(0xfff2f2f2.toInt())
            buy_now.isEnabled = false
        } else {
            bottom_menu_layout.visibility = View.VISIBLE

            // Bought and paid: the button is disabled and the early return skips the listener call
            // at the end, which is why the listener is set here too.
            if (curCourse!!.order_info != null && curCourse!!.order_info!!.has_buy == 1
                    && curCourse!!.order_info != null && curCourse!!.order_info!!.has_pay == 1) {

                buy.text = "已购买"
                buy_now.setBackgroundColor(0xfff2f2f2.toInt())
                buy_now.isEnabled = false
                buy_now.setOnClickListener(this)
                return
            }
            // Bought but unpaid: onClick will pay the existing order instead of signing up again.
            if (curCourse!!.order_info != null && curCourse!!.order_info!!.has_buy == 1
                    && curCourse!!.order_info != null && curCourse!!.order_info!!.has_pay == 0) {
                buy.text = "去支付"
                buy_now.isEnabled = true
            } else {
                // Reached when order_info is null or has_buy is not 1, so onClick signs up and
                // creates a new order.
                buy.text = "立即购买"
                buy_now.isEnabled = true
            }

        }

        buy_now.setOnClickListener(this)
    }

    /**
     * Draws the remaining promotion time and decides the next step: another tick in one second, or
     * a reload once the time is used up.
     */
    private fun setPromoteTime() {
        valid_time.visibility = View.VISIBLE

        // surplus_seconds is decremented once per tick in handleMessage, so the text counts down
        // by one second each time.
        val time = getLeft(curCourse!!.surplus_seconds)
        if (time == null) {
            // No time left: the timer is hidden, pending ticks are dropped and a reload is
            // requested so the screen shows the course's new state from the server.
            valid_time.visibility = View.GONE

            mHandler.removeMessages(MESSAGE_WHAT_COUNT)
            mHandler.sendEmptyMessage(MESSAGE_WHAT_GET_DATA)
        } else {
            valid_time.text = "活动还剩:$time"

            // Each call queues exactly one next tick, and handleMessage calls back here, which
            // keeps the countdown running at one step per second.
            mHandler.sendEmptyMessageDelayed(MESSAGE_WHAT_COUNT, 1000)
        }
    }

    /**
     * Formats the remaining seconds as days, hours, minutes and seconds.
     *
     * @param msSub remaining time in seconds
     * @return the formatted text, or null when no time is left
     */
    private fun getLeft(msSub: Long): String? {
        var msSub = msSub
        // Works in milliseconds, then splits the value by division and modulo. For example, 90061
        // s becomes 90061000 ms: 1 day, 1 hour, 1 minute and 1 second, shown as 1天1小时01分01秒.
        msSub *= 1000L
        val day = (msSub / (24 * 60 * 60 * 1000)).toInt()
        val hour = (msSub % (24 * 60 * 60 * 1000) / (60 * 60 * 1000)).toInt()
        val min = (msSub % (60 * 60 * 1000) / (60 * 1000)).toInt()
        val s = (msSub % (60 * 1000) / 1000).toInt()
        val textBuffer = StringBuffer()
        // The fields are computed first, but zero or negative time always gives null, which
        // setPromoteTime treats as expired.
        if (msSub <= 0) {
            return null
        }
        // Days and hours are left out when zero, while minutes and seconds always appear with two
        // digits; for example, 59 s gives 00分59秒.
        if (day != 0) {
            textBuffer.append(day.toString() + "天")
        }
        if (hour != 0) {
            textBuffer.append(hour.toString() + "小时")
        }
        if (min != 0) {
            textBuffer.append(if (min < 10) "0" else "").append(min.toString()).append("分")
        } else {
            textBuffer.append("00分")
        }
        if (s != 0) {
            textBuffer.append(if (s < 10) "0$s" else s.toString())
                    .append("秒")
        } else {
            textBuffer.append("00秒")
        }

        return textBuffer.toString()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Drops queued countdown ticks so setPromoteTime is not called after the screen is gone.
        mHandler.removeMessages(MESSAGE_WHAT_COUNT)
    }

    /**
     * Message code for the Alipay result posted from the payment thread; it differs from the
     * countdown codes 100 and 101.
     */
    private val SDK_PAY_FLAG = 1

    override fun handleMessage(msg: Message): Boolean {
        when(msg.what) {
            MESSAGE_WHAT_COUNT -> {
                // One second is taken off the course's remaining promotion time per tick, before
                // the timer is redrawn.
                curCourse!!.surplus_seconds--
                setPromoteTime()
            }
            MESSAGE_WHAT_GET_DATA -> {
                getData()
            }
            SDK_PAY_FLAG -> {
                @Suppress("UNCHECKED_CAST")
                val payResult = PayResult((msg.obj as Map<String, String>))
                val resultInfo = payResult.result
                val resultStatus = payResult.resultStatus
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()
                    // arg2 carries the order id that alipay put on the message, converted back to
                    // text for the confirm request.
                    confirmPay(msg.arg2.toString())
                } else {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Every message is reported as handled, including codes not listed above.
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // An unpaid order reuses its own order_id. Otherwise (no order yet, order_info null)
            // signUp creates an order and passes the new id on to getPayment.
            R.id.buy_now -> if (curCourse!!.order_info?.has_pay == 0 && curCourse!!.order_info?.has_buy == 1) {
                // 去支付
                getPayment(curCourse!!.order_info!!.order_id)
            } else {
                // 立即报名
                signUp()
            }
        }
    }

    /**
     * Tells the server that the given order has been paid, then reloads the course so the button
     * can switch to its bought state.
     */
    private fun confirmPay(orderId: String) {
        val params = HashMap<String, String>()
        params["id"] = orderId
        if (GlobalVariable.getToken(this@CourseDetailActivity) == null) {
            return
        }
        params["access_token"] = GlobalVariable.getToken(this@CourseDetailActivity)
        showDialog()
        request(ApiProvider.getInstance().talvanixService.confirmPay(params), object : BaseSubscriber<ConfirmPayResponse>(applicationContext) {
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
                // The reload runs only on success; on failure the screen keeps its previous state.
                getData()
            }
        })
    }

    /**
     * Creates an order for this course; the new order id in the response is passed straight to
     * getPayment.
     */
    private fun signUp() {
        val params = HashMap<String, String>()
        params["id"] = courseId!!
        if (GlobalVariable.getToken(this@CourseDetailActivity) == null) {
            return
        }
        params["access_token"] = GlobalVariable.getToken(this@CourseDetailActivity)
        showDialog()
        request(ApiProvider.getInstance().talvanixService.signUp(params), object : BaseSubscriber<SignUpResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(response: SignUpResponse) {
                super.onNext(response)
                getPayment(response.data.id)
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Reloads whenever the screen comes back to the foreground, so changes made while away,
        // such as a payment finished in another app, are picked up.
        getData()
    }

    /**
     * response1 is the order id and is only passed on to getPayParmas; the request itself sends
     * the course id to fetch the available payment methods.
     */
    private fun getPayment(response1: Int) {
        val params = HashMap<String, String>()
        params["id"] = courseId!!
        if (GlobalVariable.getToken(this@CourseDetailActivity) == null) {
            return
        }
        params["access_token"] = GlobalVariable.getToken(this@CourseDetailActivity)
        showDialog()
        request(ApiProvider.getInstance().talvanixService.getPayment(params), object : BaseSubscriber<GetPaymentResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                dismissDialog()
                // A failed lookup reloads the course so the button reflects the current order
                // state.
                getData()
            }

            override fun onNext(response2: GetPaymentResponse) {
                super.onNext(response2)
                // With exactly one method the chooser is skipped, and so are the app install
                // checks made below.
                if (response2.data.size == 1) {
                    getPayParmas(response1, response2.data[0])
                    return
                }

                val adapter = MaterialSimpleListAdapter(object : MaterialSimpleListAdapter.Callback {
                    override fun onMaterialListItemSelected(dialog: MaterialDialog?, index: Int, item: MaterialSimpleListItem?) {
                        dialog?.dismiss()
                        val payment = response2.data[index]
                        // Any method whose name contains 微信 goes the WeChat way; every other
                        // method is treated as Alipay.
                        if (payment.payment_name.contains("微信")) {
                            if (Utils.isWxInstall(applicationContext)) {
                                getPayParmas(response1, response2.data[index])
                            } else {
                                showToast("请先安装微信")
                            }
                        } else {
                            if (Utils.isAlipayInstall(applicationContext)) {
                                getPayParmas(response1, response2.data[index])
                            } else {
                                showToast("请先安装支付宝")
                            }
                        }
                    }
                })

                // Items are added in the same order as response2.data, so the selected index maps
                // straight back to the payment entry.
                response2.data.forEach {
                    adapter.add(MaterialSimpleListItem.Builder(this@CourseDetailActivity)
                            .content(it.payment_name)
                            .backgroundColor(Color.WHITE)
                            .build())
                }

                val builder = MaterialDialog.Builder(this@CourseDetailActivity)
                        .title("支付方式")
                        .autoDismiss(true)
                        .adapter(adapter, null)

                builder?.show()
            }
        })
    }

    /**
     * Asks the server for the parameters of the chosen payment method, sending the order id, the
     * method id and the platform.
     */
    internal fun getPayParmas(response1: Int, response2: GetPaymentResponse.DataBean) {
        val params = HashMap<String, String>()
        params["id"] = response1.toString()
        if (GlobalVariable.getToken(this@CourseDetailActivity) == null) {
            return
        }
        params["access_token"] = GlobalVariable.getToken(this@CourseDetailActivity)
        params["payment_way_id"] = response2.id.toString()
        params["platform"] = "ANDROID"

        // The same name test as in the chooser selects either the WeChat or the Alipay parameter
        // request.
        if (response2.payment_name.contains("微信")) {
            showDialog()
            request(ApiProvider.getInstance().talvanixService.getWxParams(params), object : BaseSubscriber<GetPayParamsResponse>(applicationContext) {
                override fun onCompleted() {
                    super.onCompleted()
                    dismissDialog()
                }

                override fun onError(e: Throwable) {
                    dismissDialog()
                    // When course_price is 0 the error is not passed to the base subscriber; the
                    // course is reloaded instead.
                    if (curCourse!!.course_price == 0) {
                        getData()
                    } else {
                        super.onError(e)
                    }
                }

                override fun onNext(response3: GetPayParamsResponse) {
                    super.onNext(response3)
                    wxPay(response3)
                }
            })
        } else {
            showDialog()
            request(ApiProvider.getInstance().talvanixService.getAlipayParams(params), object : BaseSubscriber<GetAlipayParamsResponse>(applicationContext) {
                override fun onCompleted() {
                    super.onCompleted()
                    dismissDialog()
                }

                override fun onError(e: Throwable) {
                    dismissDialog()
                    // Same handling as the WeChat branch: with a price of 0 the error is swallowed
                    // and the course is reloaded.
                    if (curCourse!!.course_price == 0) {
                        getData()
                    } else {
                        super.onError(e)
                    }
                }

                override fun onNext(response3: GetAlipayParamsResponse) {
                    super.onNext(response3)
                    alipay(response1, response3)
                }
            })
        }
    }

    /**
     * payV2 does not return until the user finishes the Alipay flow, so it runs on its own thread
     * and the result goes back to the main thread through mHandler.
     */
    internal fun alipay(orderId: Int, response3: GetAlipayParamsResponse) {
        val payRunnable = Runnable {
            val alipay = PayTask(this@CourseDetailActivity)
            val result = alipay.payV2(response3.data, true)
            Log.i("msp", result.toString())

            val msg = Message()
            msg.what = SDK_PAY_FLAG
            msg.obj = result
            // The order id rides in arg2 so handleMessage can confirm the right order.
            msg.arg2 = orderId
            mHandler.sendMessage(msg)
        }

        val payThread = Thread(payRunnable)
        payThread.start()
    }

    /**
     * Builds a WeChat pay request from the prepay fields the server returned, plus the app id and
     * partner id from GlobalVariable, and hands it to WeChat; this file does not handle the
     * outcome.
     */
    private fun wxPay(response3: GetPayParamsResponse) {
        val msgApi = WXAPIFactory.createWXAPI(this@CourseDetailActivity, GlobalVariable.WX_APP_ID)
        val request = PayReq()
        request.appId = GlobalVariable.WX_APP_ID
        request.partnerId = GlobalVariable.WX_PARTNER
        request.prepayId = response3.data.prepayid
        request.nonceStr = response3.data.nonceStr
        request.timeStamp = response3.data.timeStamp.toString()
        request.packageValue = response3.data.packageX
        request.sign = response3.data.paySign  // 签名
        msgApi.sendReq(request)
    }

    companion object {
        /**
         * Message codes for mHandler: one countdown tick, and a course reload once the promotion
         * has ended.
         */
        private val MESSAGE_WHAT_COUNT = 100
        private val MESSAGE_WHAT_GET_DATA = 101
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) { }
}
