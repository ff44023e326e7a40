/*
 * Shows the details of a purchased course and sends taps on its lessons to the matching playback
 * screen. onCreate reads the courseId extra, and getData then asks for the course detail using the
 * stored access token. The response is kept in curCourse, and initView builds the header, the
 * teacher section and the lesson catalog from it. curCourse is shared state that initView and the
 * lesson click handler both dereference with `!!`, so they only work after a detail response has
 * arrived. A lesson tap picks startLive, startLiveRT or startVodRt from lesson_ware_count and the
 * teach method name; each one shows a dialog, requests data and starts a player from onNext.
 */
package com.talvanix.android.ui.course

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talvanix.android.GNApplication
import com.talvanix.android.R
import com.talvanix.android.adapter.BuyedLessonInfoListAdapter
import com.talvanix.android.adapter.TeacherListAdapter2
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetBuyedCourseDetailResponse
import com.talvanix.android.api.response.GetLiveRTListResponse
import com.talvanix.android.api.response.GetVodRTListResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.view.RecyclerViewDivider
import com.talvanix.android.vod.VideoInfo
import com.talvanix.android.vod.VodPlayerActivity
import com.gensee.fastsdk.GenseeLive
import com.gensee.fastsdk.MutiVideoActivity

import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import me.hz.framework.base.BaseListActivity
import me.hz.framework.glide.GlideImageLoader
import me.hz.framework.http.BaseSubscriber

class BuyedCourseDetailActivity : BaseListActivity(){

    /**
     * Assigned only in getData's onNext, and initView runs right after that assignment, so the
     * `!!` dereferences below find it set.
     */
    private var curCourse: GetBuyedCourseDetailResponse.DataBean? = null
    /**
     * Taken from the "courseId" intent extra and sent by getData as the "id" request parameter.
     */
    var courseId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_detail)
        setTitle("课程详情")
        courseId = intent.getStringExtra("courseId")
        // Without the extra, the layout and title are shown but no request is made, so every field
        // keeps its inflated default.
        if (courseId == null) {
            return
        }

        getData()


    }

    private fun getData() {
        val params = HashMap<String, String>()
        // onCreate calls this method only after checking courseId for null, so this assertion
        // holds.
        params["id"] = courseId!!
        // With no token the method returns before showDialog, so no spinner appears and the screen
        // stays unpopulated.
        if (GlobalVariable.getToken(this@BuyedCourseDetailActivity) == null) {
            return
        } else {
            params["access_token"] = GlobalVariable.getToken(this@BuyedCourseDetailActivity)
        }

        // The dialog is dismissed in onCompleted or in onError.
        showDialog()
        request(
            ApiProvider.getInstance().talvanixService.getBuyedCourseDetail(params),
            object : BaseSubscriber<GetBuyedCourseDetailResponse>(applicationContext) {
                override fun onCompleted() {
                    super.onCompleted()
                    dismissDialog()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    dismissDialog()
                }

                override fun onNext(response: GetBuyedCourseDetailResponse) {
                    super.onNext(response)
                    curCourse = response.data
                    initView()

                }

            }
        )
    }

    private fun initView() {

        findViewById<TextView>(R.id.icon_season).text = curCourse!!.season_info.season_short_name
        findViewById<TextView>(R.id.icon_subject).text = curCourse!!.subject_info.subject_short_name
        findViewById<TextView>(R.id.course_name).text = curCourse!!.course_name

        findViewById<TextView>(R.id.time).visibility = View.GONE

        // TextUtils.isEmpty treats null and "" the same, so either one hides the row; otherwise
        // the text is shown with its prefix.
        if (TextUtils.isEmpty(curCourse!!.course_target)) {
            findViewById<TextView>(R.id.target).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.target).visibility = View.VISIBLE
            findViewById<TextView>(R.id.target).text = "目标：" + curCourse!!.course_target
        }


        if (TextUtils.isEmpty(curCourse!!.course_statement_info)) {
            findViewById<TextView>(R.id.content).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.content).visibility = View.VISIBLE
            findViewById<TextView>(R.id.content).text = "内容：" + curCourse!!.course_statement_info
        }



        // Like the time row above, this row is hidden whatever the response holds.
        findViewById<TextView>(R.id.valid_time).visibility = View.GONE


        // The branch follows the nullable list size: 0 leaves the layout as inflated, 1 and 2 fill
        // the two fixed slots, and any other value, including null, uses the RecyclerView; for
        // example, three teachers go to teacher_layout2 with all three listed by
        // TeacherListAdapter2.
        when (curCourse!!.teacher_info?.size) {
            0 -> {
            }
            1 -> {
                findViewById<LinearLayout>(R.id.teacher_layout1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.teacher_layout2).visibility = View.GONE

                GlideImageLoader.showImageViewToCircle(
                    GNApplication.application,
                    R.drawable.default_head,
                    ApiProvider.getImageUrl(curCourse!!.teacher_info[0].teacher_header_img),
                    findViewById<ImageView>(R.id.teacher1_avatar)
                )
                findViewById<TextView>(R.id.teacher1_name).text = curCourse!!.teacher_info[0].teacher_name
                findViewById<TextView>(R.id.teacher1_intro).text = curCourse!!.teacher_info[0].teacher_info_txt

                // The second slot and the divider are hidden so a single teacher appears on their
                // own.
                findViewById<LinearLayout>(R.id.teacher1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.teacher2).visibility = View.GONE
                findViewById<View>(R.id.divider).visibility = View.GONE
            }

            2-> {
                findViewById<LinearLayout>(R.id.teacher_layout1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.teacher_layout2).visibility = View.GONE

                GlideImageLoader.showImageViewToCircle(
                    GNApplication.application,
                    R.drawable.default_head,
                    ApiProvider.getImageUrl(curCourse!!.teacher_info[0].teacher_header_img),
                    findViewById<ImageView>(R.id.teacher1_avatar)
                )
                findViewById<TextView>(R.id.teacher1_name).text = curCourse!!.teacher_info[0].teacher_name
                findViewById<TextView>(R.id.teacher1_intro).text = curCourse!!.teacher_info[0].teacher_info_txt

                GlideImageLoader.showImageViewToCircle(
                    GNApplication.application,
                    R.drawable.default_head,
                    ApiProvider.getImageUrl(curCourse!!.teacher_info[1].teacher_header_img),
                    findViewById<ImageView>(R.id.teacher2_avatar)
                )
                findViewById<TextView>(R.id.teacher2_name).text = curCourse!!.teacher_info[1].teacher_name
                findViewById<TextView>(R.id.teacher2_intro).text = curCourse!!.teacher_info[1].teacher_info_txt

                // Both slots and the divider between them are shown when there are exactly two
                // teachers.
                findViewById<LinearLayout>(R.id.teacher1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.teacher2).visibility = View.VISIBLE
                findViewById<View>(R.id.divider).visibility = View.VISIBLE
            }
            else -> {
                findViewById<LinearLayout>(R.id.teacher_layout1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.teacher_layout2).visibility = View.VISIBLE

                var teacherAdapter = TeacherListAdapter2(this@BuyedCourseDetailActivity, curCourse!!.teacher_info)
                bindDataAndView(findViewById<RecyclerView>(R.id.teacher_list), teacherAdapter, true, 1)

            }
        }





        // The teach method name falls back to "直播授课" when teach_method or its name is null, which
        // is the same literal the click handler compares against.
        val adapter =
            BuyedLessonInfoListAdapter(
                this,
                curCourse!!.teacher_info,
                curCourse!!.lesson_info,
                curCourse?.teach_method?.teach_method_name ?: "直播授课"
            )
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        adapter.isFirstOnly(false)
        adapter.setNotDoAnimationCount(4);
        findViewById<RecyclerView>(R.id.catalog_list).run {
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(applicationContext)
            this.adapter = adapter
            addItemDecoration(
                RecyclerViewDivider(
                    applicationContext,
                    LinearLayoutManager.VERTICAL,
                    10,
                    0xFFF2F2F2.toInt()
                )
            )

        }
        // Lesson taps are handled here and not through itemClick, which is empty.
        findViewById<RecyclerView>(R.id.catalog_list).addOnItemTouchListener(object :
            OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

                val course = curCourse!!
                // A lesson with no wares can only open a live session, and only when the course is
                // taught live and the current time is inside the window. A lesson with wares opens
                // the live replay or the VOD list depending on the teach method. Example: a live
                // lesson with zero wares that runs 10:00–11:00 opens between 09:30 and 11:00, and
                // does nothing outside that window.
                if(course.lesson_info[position].lesson_ware_count==0) {
                    if (course.teach_method.teach_method_name == "直播授课") {
                        if(this@BuyedCourseDetailActivity.belongCalendar(
                                from = course.lesson_info[position].lesson_start_time,
                                to = course.lesson_info[position].lesson_end_time
                            )
                        ) {
                            this@BuyedCourseDetailActivity.startLive(course.lesson_info[position].id)
                        }
                    }
                }else{
                    if (course.teach_method.teach_method_name == "直播授课") {
                        this@BuyedCourseDetailActivity.startLiveRT(course.lesson_info[position].id)
                    } else {
                        this@BuyedCourseDetailActivity.startVodRt(course.lesson_info[position].id)
                    }
                }
            }
        })

        // Built with string concatenation, so a course with 12 lessons shows "课程大纲(12次课)".
        findViewById<TextView>(R.id.lesson_info_title).text = "课程大纲(" + curCourse?.lesson_info?.size + "次课)"


        // The bottom menu is always hidden on this screen.
        findViewById<LinearLayout>(R.id.bottom_menu_layout).visibility = View.GONE

    }

    /*
     * 判断当前时间是否在课程开始前30分钟到课程结束之间
     */
    fun belongCalendar(from: String, to: String): Boolean {
        // The pattern has minute precision; sdf.parse throws ParseException for a string that does
        // not match it.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")

        val nowTime = Calendar.getInstance()
        nowTime.time = Date()

        val startTime = Calendar.getInstance()
        startTime.time = sdf.parse(from)
        // 30 * 60 * 1000 = 1,800,000 ms, so a 10:00 start becomes 09:30.
        startTime.time = Date(startTime.timeInMillis-30 * 60 * 1000)

        val endTime = Calendar.getInstance()
        endTime.time = sdf.parse(to)

        // Both comparisons are strict, so a current time exactly at the shifted start or at the
        // end returns false.
        if (nowTime.after(startTime)&&nowTime.before(endTime)) {
            return true
        } else {
            return false
        }
    }

    /**
     * Requests the ware list for one lesson, turns each lesson_ware entry into a VideoInfo, and
     * passes the whole list to VodPlayerActivity.
     */
    private fun startVodRt(id:Int) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        if (GlobalVariable.getToken(this@BuyedCourseDetailActivity) == null) {
            return
        } else {
            params["access_token"] = GlobalVariable.getToken(this@BuyedCourseDetailActivity)
        }

        showDialog()
        request(
            ApiProvider.getInstance().talvanixService.getVodRTList(params),
            object : BaseSubscriber<GetVodRTListResponse>(
                this@BuyedCourseDetailActivity
                    .applicationContext
            ) {
                override fun onCompleted() {
                    super.onCompleted()
                    dismissDialog()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    dismissDialog()
                }

                override fun onNext(response: GetVodRTListResponse) {
                    super.onNext(response)
                    val intent = Intent(
                        this@BuyedCourseDetailActivity.applicationContext,
                        VodPlayerActivity::class.java
                    )
                    val list = ArrayList<VideoInfo>()
                    for (aLessonWareBean in response.data.lesson_ware) {
                        val info = VideoInfo()
                        info.fileId = aLessonWareBean.file_id
                        info.name = aLessonWareBean.course_ware_name
                        info.url = aLessonWareBean.file_url
                        list.add(info)
                    }
                    // The cast selects the putExtra(String, Serializable) overload; ArrayList
                    // implements Serializable, so the list goes in whole under "data".
                    intent.putExtra("data", list as Serializable)
                    startActivity(intent)

                }

            }
        )
    }

    /**
     * Uses the getVodRTList response for its live_number and live_student_client_token and starts
     * MutiVideoActivity with them, using the user's real name as the nickname.
     */
    private fun startLive(id:Int) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        if (GlobalVariable.getToken(this@BuyedCourseDetailActivity) == null) {
            return
        } else {
            params["access_token"] = GlobalVariable.getToken(this@BuyedCourseDetailActivity)
        }

        showDialog()
        request(
            ApiProvider.getInstance().talvanixService.getVodRTList(params),
            object : BaseSubscriber<GetVodRTListResponse>(
                this@BuyedCourseDetailActivity
                    .applicationContext
            ) {
                override fun onCompleted() {
                    super.onCompleted()
                    dismissDialog()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    dismissDialog()
                }

                override fun onNext(response: GetVodRTListResponse) {
                    super.onNext(response)
                    val user = GlobalVariable.getLoginUser()
                    // The real-name check comes first, so a user with no real name gets that
                    // message even when the live fields are also empty.
                    if (TextUtils.isEmpty(user?.real_name)) {
                        showToast("请到个人中心完善自己的真实姓名再进入直播")
                        return
                    }
                    // Both fields are needed for the "number" and "token" extras below; if either
                    // is missing or empty, only a toast is shown.
                    if (TextUtils.isEmpty(response.data.live_number) || TextUtils.isEmpty(response.data.live_student_client_token)) {
                        showToast("网络繁忙，请稍后重试")
                        return
                    }
                    val intent = Intent(
                        this@BuyedCourseDetailActivity.applicationContext,
                        MutiVideoActivity::class.java
                    )
                    intent.putExtra("number", response.data.live_number)
                    intent.putExtra("nickname", GlobalVariable.getLoginUser()?.real_name)
                    // Falls back to "直播课" when curCourse or its course_name is null.
                    var name = this@BuyedCourseDetailActivity.curCourse?.course_name ?: "直播课"
                    intent.putExtra("name", name)
                    intent.putExtra("token", response.data.live_student_client_token)
                    startActivity(intent)

                }

            }
        )
    }

    /**
     * Asks for the live replay data of one lesson and hands it to GenseeLive.startVod.
     */
    private fun startLiveRT(id:Int) {
        val params = HashMap<String, String>()
        params["id"] = id.toString()
        if (GlobalVariable.getToken(this@BuyedCourseDetailActivity) == null) {
            return
        } else {
            params["access_token"] = GlobalVariable.getToken(this@BuyedCourseDetailActivity)
        }

        showDialog()
        request(
            ApiProvider.getInstance().talvanixService.getLiveRTList(params),
            object : BaseSubscriber<GetLiveRTListResponse>(
                this@BuyedCourseDetailActivity
                    .applicationContext
            ) {
                override fun onCompleted() {
                    super.onCompleted()
                    dismissDialog()
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    dismissDialog()
                }

                override fun onNext(response: GetLiveRTListResponse) {
                    super.onNext(response)
                    // Only the first lesson_ware entry is used, so the list must hold at least one
                    // entry or indexing [0] throws.
                    GenseeLive.getInstance(this@BuyedCourseDetailActivity.applicationContext).startVod(
                        response.data.lesson_ware[0].token,
                        response.data.lesson_ware[0].number
                    )

                }

            }
        )
    }

    /**
     * Returns true for every message without acting on it.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    /**
     * Left empty; the catalog reacts through the OnItemClickListener added in initView.
     */
    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {

    }

    /**
     * Returns true when time is later than now shifted by n days, and n may be negative. Example:
     * with now at 10:00 and n = 3, a time one minute after 10:00 three days later gives true. The
     * pattern includes seconds, unlike the one in belongCalendar, and parse throws ParseException
     * for a mismatched string.
     */
    @Throws(ParseException::class)
    fun belongDate(time: String, now: Date, n: Int): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        val nowTime = Calendar.getInstance()
        nowTime.time = now
        nowTime.add(Calendar.DATE, n)

        val beforTime = nowTime.time

        return (beforTime.time < sdf.parse(time).time)
    }

    /**
     * Left empty; this screen does not react to click events routed here.
     */
    override fun onClick(v: View) {

    }

}
