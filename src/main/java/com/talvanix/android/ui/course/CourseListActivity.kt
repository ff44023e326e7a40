/*
 * Shows a paged, filterable list of courses that starts from a HomeFilterBean and an optional
 * series course passed in the intent. onCreate sets up pull-to-refresh and load-more, builds both
 * lists in initView, then getBaseData loads subjects and schools together before the first course
 * load. Every filter change, refresh, return from a detail screen or handler message 101 resets
 * curPage to 1 and calls getData, while load-more raises curPage. getData sends the current
 * filterBean values and curPage, replacing courseList on page 1 and appending otherwise. A handler
 * message 100 then ticks once a second to count down promotion seconds on the loaded courses.
 */
package com.talvanix.android.ui.course

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvanix.android.R
import com.talvanix.android.adapter.CourseDetailListAdapter
import com.talvanix.android.adapter.HomeMenuRadioButtonListAdapterLittle
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.FilterCourseResponse
import com.talvanix.android.api.response.GetHomeDataResponse
import com.talvanix.android.api.response.GetSchoolResponse
import com.talvanix.android.api.response.GetSubjectsResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.model.HomeFilterBean
import com.talvanix.android.view.SelectAreaPopupWindow
import com.talvanix.android.view.SelectClassTimePopupwindow
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import me.hz.framework.base.BaseListActivity
import me.hz.framework.http.BaseSubscriber
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers

class CourseListActivity : BaseListActivity() {

    /**
     * Created in initView over courseList; itemClick compares the clicked adapter against this
     * field to tell the course list from the subject menu.
     */
    private var mAdapter: CourseDetailListAdapter? = null
    /**
     * Read from the intent extra "data"; its fields are sent as the filter parameters in getData
     * and are changed in place by the subject menu and both popups.
     */
    var filterBean: HomeFilterBean? = null
    private var seriesCourse: GetHomeDataResponse.DataBeanX.DataBean? = null
    private var topMenuAdapter: HomeMenuRadioButtonListAdapterLittle? = null
    /**
     * Page sent to filterCourse. It is 1 after any reset, raised by load-more and lowered again
     * when a page after the first fails.
     */
    internal var curPage = 1
    /**
     * The same list object is handed to the top menu adapter, so getBaseData clears and refills it
     * rather than assigning a new list.
     */
    var subjects: ArrayList<GetSubjectsResponse.DataBean> = ArrayList()
    /**
     * Shared with the course list adapter in the same way; onNext clears it only for page 1 and
     * appends for every other page.
     */
    private val courseList = ArrayList<FilterCourseResponse.DataBeanX.DataBean>()
    /**
     * Filled by getBaseData and passed to the area popup each time it opens, so the popup lists
     * campuses only after the school request has succeeded.
     */
    internal val schoolList = ArrayList<GetSchoolResponse.DataBean>()

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        if (adapter == mAdapter) {
            val intent = Intent(applicationContext, CourseDetailActivity::class.java)
            // position indexes courseList directly, because the list adapter was built over this
            // same list.
            val course = courseList[position]
            intent.putExtra("courseId", course.id.toString())

            // Request code 1001 is matched in onActivityResult, which reloads the list from page
            // 1.
            startActivityForResult(intent, 1001)
        } else if (adapter == topMenuAdapter) {
            // Tapping the subject that is already selected does nothing, so no duplicate reload is
            // sent.
            if (subjects[position].id != filterBean!!.subjectId) {

                this.filterBean!!.subjectId = subjects[position].id

                // The top menu adapter was built with this same filterBean object, so it is
                // redrawn after the id changes.
                this.topMenuAdapter!!.notifyDataSetChanged()

                curPage = 1
                getData()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_list)

        setTitle("课程列表")

        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setEnableHeaderTranslationContent(false)
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setEnableAutoLoadmore(true)
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                curPage = 1
                getData()

            }
        })
        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).setOnLoadmoreListener(object : OnLoadmoreListener {

            override fun onLoadmore(refreshLayout: RefreshLayout) {
                curPage++

                getData()
            }

        })

        // With no filter extra, onCreate stops here: initView and getBaseData never run, so
        // neither adapter exists and nothing is loaded.
        filterBean = intent.getSerializableExtra("data") as HomeFilterBean?
        seriesCourse = intent.getSerializableExtra("series") as GetHomeDataResponse.DataBeanX.DataBean?
        if (filterBean == null) {
            return
        }
        (findViewById(R.id.txt_time) as TextView).text = "全部-全部"

        initView()

        getBaseData()
    }

    private fun getBaseData() {
        val map = HashMap<String, String>()
        // Without a token, neither subjects, schools nor courses are requested.
        map["access_token"] = GlobalVariable.getToken(this) ?: return

        val subjectsRequest = ApiProvider.getInstance().talvanixService.getSubjects(map)
        val schoolsRequest = ApiProvider.getInstance().talvanixService.getSchool(map)

        // Waits for both the subject and school requests. The lambda's value is the result of the
        // last addAll, hence Action1<Boolean>. If either request fails, the error action shows its
        // message, the lists stay empty and getData is not called from here.
        Observable.zip(subjectsRequest, schoolsRequest) { subjectBean, school ->
                    subjects.clear()
                    subjects.addAll(subjectBean.data)

                    schoolList.clear()
                    schoolList.addAll(school!!.data)
                }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<Boolean> {
                    // The first course load waits until both base lists are filled, so the subject
                    // menu and the campus popup already have data when courses appear.
                    topMenuAdapter!!.notifyDataSetChanged()

                    curPage = 1
                    getData()

                }, Action1<Throwable> {
                    showToast(it.message)
                })
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            100 -> {
                // count down the remaining promotion time of each promoted course
                for (bean in courseList) {
                    if (bean.is_promote == 1) {
                        // Decrements the seconds held on each course bean, so the adapter shows
                        // the new value on its next redraw.
                        bean.surplus_seconds = bean.surplus_seconds - 1
                    }
                }

                if (mAdapter != null) {
                    mAdapter!!.notifyDataSetChanged()
                }

                // Re-posting itself keeps the tick running once a second until onDestroy removes
                // message 100.
                mHandler.sendEmptyMessageDelayed(100, 1000)
            }

            // An ended promotion reloads from page 1, so the pages shown are replaced.
            101 -> {
                curPage = 1
                getData()
            }
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops the countdown loop so no more ticks are delivered to this destroyed activity.
        mHandler.removeMessages(100)
    }

    override fun onClick(v: View) {
    }

    internal fun getData() {
        val map = HashMap<String, String>()
        map["series_course_id"] = seriesCourse?.id.toString()
        // Every filter value is sent as a string, so an unset value reaches the server as whatever
        // toString gives for it.
        map["course_cat_id"] = filterBean!!.courseKind.toString()
        map["grade_id"] = filterBean!!.gradeId.toString()
        map["subject_id"] = filterBean!!.subjectId.toString()

        // Without a token, no request is sent, but both refresh indicators are closed so a started
        // pull or load-more does not stay spinning.
        map["access_token"] = GlobalVariable.getToken(this) ?: run {
            (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadmore()
            (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
            return
        }

        map["course_lesson_week_index"] = filterBean!!.whichDay.toString()
        map["course_lesson_day_index"] = filterBean!!.whichPeriod.toString()
        map["campus_id"] = filterBean!!.addressId.toString()

        map["page"] = curPage.toString()

        // The dialog opened here is closed in onError or onCompleted, whichever ends the request.
        showDialog()
        request(
                ApiProvider.getInstance().talvanixService.filterCourse(map),
                object : BaseSubscriber<FilterCourseResponse>(applicationContext) {
                    override fun onError(e: Throwable) {
                        super.onError(e)

                        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadmore()
                        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()
                        // A failed load-more goes back a page, so the next one asks for the
                        // failed page again.
                        if (curPage > 1) curPage--

                        dismissDialog()
                    }

                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onNext(response: FilterCourseResponse) {
                        super.onNext(response)
                        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishLoadmore()
                        (findViewById(R.id.refreshLayout) as SmartRefreshLayout).finishRefresh()

                        if (curPage == 1) {
                            // Only page 1 clears, so a refresh or a filter change replaces the
                            // list while load-more extends it.
                            courseList.clear()
                        }

                        courseList.addAll(response.data.data)

                        // Checked after merging, so the empty view shows only when page 1 returns
                        // nothing; an empty later page leaves the earlier rows visible.
                        if (courseList.isEmpty()) {
                            (findViewById(R.id.noData_layout) as RelativeLayout).visibility = View.VISIBLE
                        } else {
                            (findViewById(R.id.noData_layout) as RelativeLayout).visibility = View.GONE
                        }

                        mAdapter!!.notifyDataSetChanged()

                        // Removing any pending tick before posting a new one keeps a single
                        // countdown loop, however many pages have loaded; without it each load
                        // would add another once-a-second loop.
                        mHandler.removeMessages(100)
                        mHandler.sendEmptyMessageDelayed(100, 1000)
                    }
                }
        )
    }

    private fun initView() {
        val sb = StringBuffer()

        // Builds the time label as a day part then a period part joined by "-". With whichDay 3
        // and whichPeriod 2 the label is the third weekday label followed by "-" and the second
        // period label. A value outside the handled cases appends nothing for that part.
        when (filterBean!!.whichDay) {
            0 -> sb.append("全部")
            1 -> sb.append("周一")
            2 -> sb.append("周二")
            3 -> sb.append("周三")
            4 -> sb.append("周四")
            5 -> sb.append("周五")
            6 -> sb.append("周六")
            7 -> sb.append("周日")
        }
        when (filterBean!!.whichPeriod) {
            //0:全部1上午2下午3晚上
            0 -> sb.append("-全部")
            1 -> sb.append("-上午")
            2 -> sb.append("-下午")
            3 -> sb.append("-晚上")
        }

        (findViewById(R.id.txt_time) as TextView).text = sb.toString()

        // When both are 0, the combined label is replaced by the single all label.
        if (filterBean!!.whichPeriod == 0 && filterBean!!.whichDay == 0) {
            (findViewById(R.id.txt_time) as TextView).text = "全部"
        }

        (findViewById(R.id.txt_area) as TextView).text = "全部"

        // The adapter gets mHandler as well as the list, so it can post messages that
        // handleMessage receives.
        val listAdapter = CourseDetailListAdapter(this, mHandler, courseList)
        mAdapter = listAdapter

        bindDataAndView(findViewById(R.id.course_list) as RecyclerView, listAdapter, true, 2)

        // Gets the same subjects list and filterBean that itemClick and getBaseData change.
        val topMenuAdapter = HomeMenuRadioButtonListAdapterLittle(this, subjects, filterBean)
        this.topMenuAdapter = topMenuAdapter

        bindDataAndView(findViewById(R.id.top_menu) as RecyclerView, topMenuAdapter, true, 1)

        (findViewById(R.id.select_time) as LinearLayout).setOnClickListener {
            // The popup opens on the current day and period; choosing reloads page 1 before the
            // label is rebuilt with the same rules as initView.
            SelectClassTimePopupwindow(this, filterBean!!.whichDay, filterBean!!.whichPeriod, object : SelectClassTimePopupwindow.OnGradeChoosedListener {
                override fun onChoose(whichWeek: Int, whichPeriod: Int) {
                    filterBean!!.whichDay = whichWeek
                    filterBean!!.whichPeriod = whichPeriod

                    curPage = 1
                    getData()

                    val sb = StringBuffer()

                    when (whichWeek) {
                        0 -> sb.append("全部")
                        1 -> sb.append("周一")
                        2 -> sb.append("周二")
                        3 -> sb.append("周三")
                        4 -> sb.append("周四")
                        5 -> sb.append("周五")
                        6 -> sb.append("周六")
                        7 -> sb.append("周日")
                    }
                    when (whichPeriod) {
                        //0:全部1上午2下午3晚上
                        0 -> sb.append("-全部")
                        1 -> sb.append("-上午")
                        2 -> sb.append("-下午")
                        3 -> sb.append("-晚上")
                    }

                    (findViewById(R.id.txt_time) as TextView).text = sb.toString()

                    if (filterBean!!.whichPeriod == 0 && filterBean!!.whichDay == 0) {
                        (findViewById(R.id.txt_time) as TextView).text = "全部"
                    }
                }
            }).createPopup().setDimView(findViewById<LinearLayout>(R.id.main)).setDimColor(0x66666666).showAtAnchorView(findViewById<LinearLayout>(R.id.bottom_menu_layout), 1, 0)
        }

        (findViewById(R.id.select_area) as LinearLayout).setOnClickListener {
            // Choosing a campus stores its id for the next request, shows its campus_name, and
            // reloads from page 1.
            SelectAreaPopupWindow(this, schoolList, filterBean!!.addressId, object : SelectAreaPopupWindow.OnAddressChoosedListener {
                override fun onChoose(address: GetSchoolResponse.DataBean) {
                    filterBean!!.addressId = address.id

                    (findViewById(R.id.txt_area) as TextView).text = address.campus_name

                    curPage = 1
                    getData()
                }
            }).createPopup().setDimView(findViewById<LinearLayout>(R.id.main)).setDimColor(0x66666666).showAtAnchorView(findViewById<LinearLayout>(R.id.bottom_menu_layout), 1, 0)
        }

        // When courseKind is 5 the campus selector is hidden, so addressId keeps the value that
        // came from the intent.
        if (filterBean?.courseKind == 5) findViewById<LinearLayout>(R.id.select_area).visibility = View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads from page 1 on return from the course detail screen, whatever resultCode it
        // returned, so the pages shown are replaced rather than one appended again.
        if (requestCode == 1001) {
            curPage = 1
            getData()
        }
        // The base class still receives every result after the 1001 check.
        super.onActivityResult(requestCode, resultCode, data)
    }
}
