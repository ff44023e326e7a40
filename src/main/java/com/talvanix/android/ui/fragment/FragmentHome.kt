/*
 * Shows a home screen of courses filtered by course category, subject and grade, with a banner of
 * ads above the list. getBaseData asks for the categories, subjects and grades at once, takes the
 * first of each as the default filter, and then calls getDatas. getDatas asks for one page of
 * courses and the ads, fills courseList and images, and signals mHandler. handleMessage answers
 * any message by calling initView, which redraws the views. Pull-to-refresh, load-more, the grade
 * pop-up and the two menus all change filterBean or curPage before calling getDatas again.
 */
package com.talvanix.android.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Message
import android.view.View
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvanix.android.R
import com.talvanix.android.adapter.BannerViewAdapter
import com.talvanix.android.adapter.CourseListAdapter
import com.talvanix.android.adapter.HomeMenuRadioButtonListAdapter
import com.talvanix.android.adapter.HomeMenuRadioButtonListAdapterLittle
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetAdResponse
import com.talvanix.android.api.response.GetCourseCatResponse
import com.talvanix.android.api.response.GetGradesResponse
import com.talvanix.android.api.response.GetHomeDataResponse
import com.talvanix.android.api.response.GetSubjectsResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.model.HomeFilterBean
import com.talvanix.android.ui.course.CourseDetailActivity
import com.talvanix.android.ui.course.CourseListActivity
import com.talvanix.android.view.SelectGradePopupWindow
import com.jude.rollviewpager.hintview.ColorPointHintView

import kotlinx.android.synthetic.main.fragment_home.*

import me.hz.framework.base.BaseListFragment

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.functions.Func2
import rx.functions.Func3
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class FragmentHome : BaseListFragment() {
    private var bannerViewAdapter: BannerViewAdapter? = null
    private var homeData: GetHomeDataResponse? = null

    /**
     * Set in onViewCreated, so every filterBean!! here assumes the view has been created. Its
     * three ids go into every page request, and it is also passed to both menu adapters and to
     * CourseListActivity.
     */
    var filterBean: HomeFilterBean? = null
    private var mAdapter: CourseListAdapter? = null
    private var middleMenuAdapter: HomeMenuRadioButtonListAdapterLittle? = null
    private var topMenuAdapter: HomeMenuRadioButtonListAdapter? = null

    /**
     * One-based page number. It goes back to 1 on every refresh or filter change, goes up by one
     * on load-more, and goes down by one when a load-more fails.
     */
    var curPage = 1
    /**
     * These three lists are cleared and refilled in place and never reassigned, so the instances
     * given to the adapters and to the grade pop-up stay the ones refilled.
     */
    private var courseCatList = ArrayList<GetCourseCatResponse.DataBean>()
    var gradeList = ArrayList<GetGradesResponse.DataBean>()
    private var subjectList = ArrayList<GetSubjectsResponse.DataBean>()

    private var courseList = ArrayList<GetHomeDataResponse.DataBeanX.DataBean>()

    /** The running catalogue and page requests, cancelled with the views in onDestroyView. */
    private val mCompositeSubscription = CompositeSubscription()


    /**
     * 初始化之后调用
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must exist before initHeaderView hands it to the menu adapters.
        filterBean = HomeFilterBean()

        //下拉时内容不随头部移动
        refreshLayout.setEnableHeaderTranslationContent(false)

        //自动加载更多
        refreshLayout.setEnableAutoLoadmore(true)

        refreshLayout.setOnRefreshListener {
            // Page 1 makes getDatas clear courseList before adding, so a refresh starts the list
            // over.
            curPage = 1
            getDatas()
        }

        refreshLayout.setOnLoadmoreListener {
            curPage++
            getDatas()
        }

        mAdapter = CourseListAdapter(context, courseList)
        bindDataAndView(course_list, mAdapter, true, 2)

        //顶部菜单
        initHeaderView()


        // Shares images, which getDatas refills on every load.
        bannerViewAdapter = BannerViewAdapter(activity, images, mHandler)

        banner.adapter = bannerViewAdapter

        banner.setHintView(ColorPointHintView(activity, -0xffc4, Color.WHITE))


        grade_layout.setOnClickListener {
            // gradeList is empty until getBaseData succeeds. Choosing a grade updates the filter
            // and the label, then reloads from page 1.
            SelectGradePopupWindow(activity, gradeList, filterBean!!.gradeId, object : SelectGradePopupWindow.OnGradeChoosedListener {
                override fun onChoose(grade: GetGradesResponse.DataBean) {
                    filterBean!!.gradeId = grade.id
                    grade_name.text = grade.grade_name
                    curPage = 1
                    getDatas()
                }
            })
                    .createPopup()
                    .setDimView(refreshLayout)
                    .setDimColor(0x66666666)
                    .showAtAnchorView(top, 2, 0)
        }

        // Starts the chain: the first course page is requested only from getBaseData's success
        // action.
        getBaseData()
    }


    private val images = ArrayList<GetAdResponse.DataBean>()


    /**
     * With no token it returns before any request, so the filter ids stay at HomeFilterBean's own
     * values.
     */
    private fun getBaseData() {
        val params = HashMap<String, String>()
        if (GlobalVariable.getToken(activity) == null) {
            return
        }
        params.put("access_token", GlobalVariable.getToken(activity))

        // zip combines only once all three answers have arrived. If any request fails, none of the
        // lists change and the error action shows its message.
        mCompositeSubscription.add(Observable.zip(
                ApiProvider.getInstance().talvanixService.getCourseCatalog(params).observeOn(AndroidSchedulers.mainThread()),
                ApiProvider.getInstance().talvanixService.getSubjects(params).observeOn(AndroidSchedulers.mainThread()),
                ApiProvider.getInstance().talvanixService.getGrades(params).observeOn(AndroidSchedulers.mainThread()),
                Func3<GetCourseCatResponse, GetSubjectsResponse, GetGradesResponse, Unit> { courseCats, subjects, grades ->
                    courseCatList.clear()
                    courseCatList.addAll(courseCats.data)
                    subjectList.clear()
                    subjectList.addAll(subjects.data)
                    gradeList.clear()
                    gradeList.addAll(grades.data)

                    // The first entry of each list becomes the default filter. An empty answer
                    // throws here, and zip reports that as an error, which ends in the toast.
                    filterBean!!.courseKind = courseCatList[0].id
                    filterBean!!.subjectId = subjectList[0].id
                    filterBean!!.gradeId = gradeList[0].id
                }
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1 {
                    topMenuAdapter!!.notifyDataSetChanged()
                    middleMenuAdapter!!.notifyDataSetChanged()
                    // The label matches the default gradeId set in the combiner.
                    grade_name?.text = gradeList[0].grade_name

                    curPage = 1
                    getDatas()
                }, Action1 { Toast.makeText(context, it.message, Toast.LENGTH_LONG).show() }))

    }

    /**
     * The message content is ignored; every message redraws the views and counts as handled.
     */
    override fun handleMessage(msg: Message?): Boolean {
        initView()
        return true
    }


    /**
     * Uses the filter ids and curPage as they stand when it is called. The same params map goes to
     * both the course request and the ad request.
     */
    fun getDatas() {
        val params = HashMap<String, String>()
        params.put("course_cat_id", filterBean!!.courseKind.toString())
        params.put("grade_id", filterBean!!.gradeId.toString())
        params.put("subject_id", filterBean!!.subjectId.toString())
        if (GlobalVariable.getToken(activity) == null) {
            // Both indicators are stopped so a refresh or load-more spinner does not keep running
            // when no request is sent.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
            return
        }
        params.put("access_token", GlobalVariable.getToken(activity))
        params.put("page", curPage.toString())


        mCompositeSubscription.add(Observable.zip(ApiProvider.getInstance().talvanixService.getHomeData(params).observeOn(AndroidSchedulers.mainThread()),
                ApiProvider.getInstance().talvanixService.getAds(params).observeOn(AndroidSchedulers.mainThread()),
                Func2<GetHomeDataResponse, GetAdResponse, Boolean> { homePage, ads ->
                    homeData = homePage
                    // Page 1 replaces the list and later pages append to it. Both answers are
                    // observed on the main thread, so the lists change there; the views are
                    // refreshed through mHandler.
                    if (curPage == 1) {
                        courseList.clear()
                    }
                    // Appends the inner course list of the answer. For example, with curPage 2 it
                    // is added after page 1's items.
                    courseList.addAll(homePage!!.data.data)

                    images.clear()
                    images.addAll(ads.data)

                    // The views are redrawn from handleMessage rather than here.
                    mHandler.sendEmptyMessage(1)
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1() {
                    // Success only stops the indicators, because the lists and views were already
                    // updated in the combiner.
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadmore()
                }, Action1() {
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadmore()
                    // A failed load-more goes back to the last page shown, so the next one asks
                    // for the failed page again.
                    if (curPage > 1) curPage--
                    Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                }))
    }

    /**
     * Resets the banner to its first ad only when there are ads. noData_layout is shown when
     * courseList is empty, for example when page 1 of a new filter returns no courses.
     */
    private fun initView() {
        bannerViewAdapter?.notifyDataSetChanged()
        if (images.isNotEmpty())
            banner.viewPager.setCurrentItem(0)
        mAdapter!!.notifyDataSetChanged()
        if (courseList.isEmpty()) {
            noData_layout.visibility = View.VISIBLE
        } else {
            noData_layout.visibility = View.GONE
        }


    }


    private fun initHeaderView() {

        topMenuAdapter = HomeMenuRadioButtonListAdapter(activity, courseCatList, filterBean, true)
        bindDataAndView(top_menu, topMenuAdapter, true, 1)

        middleMenuAdapter = HomeMenuRadioButtonListAdapterLittle(context, subjectList, filterBean)
        bindDataAndView(middle_menu, middleMenuAdapter, true, 1)

    }


    override fun setContent(): Int {
        return R.layout.fragment_home
    }

    override fun onDestroyView() {
        // clear() unsubscribes the pending requests but leaves the composite usable, so requests
        // added after the view is created again still run. It comes before super so a late answer
        // does not reach views that are being destroyed.
        mCompositeSubscription.clear()
        super.onDestroyView()
    }

    override fun onClick(view: View) {
    }

    override fun itemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, position: Int) {
        // Chooses the action by comparing the adapter's identity with the course list and the two
        // menu adapters.
        if (baseQuickAdapter == mAdapter) {
            // A null category info or name counts as not containing "体验". Matching courses open
            // the detail screen with their id as a string. All other courses open the list screen
            // with the current filter and the clicked item.
            if (courseList[position].course_cat_info?.course_cat_name?.contains("体验") == true) {
                var intent = Intent(context, CourseDetailActivity::class.java)
                intent.putExtra("courseId", courseList[position].id.toString())
                startActivity(intent)
            } else {
                var intent = Intent(context, CourseListActivity::class.java)
                intent.putExtra("data", filterBean)
                intent.putExtra("series", courseList[position])
                startActivity(intent)
            }
        } else if (baseQuickAdapter == topMenuAdapter) {
            // Tapping the category already selected does nothing. A different one updates the
            // filter, redraws the menu so it shows the new choice, and reloads from page 1.
            if (courseCatList[position].id != filterBean!!.courseKind) {
                filterBean!!.courseKind = courseCatList[position].id
                topMenuAdapter!!.notifyDataSetChanged()
                curPage = 1
                getDatas()
            }
        } else if (baseQuickAdapter == middleMenuAdapter) {
            // Same rule for subjects: only a change of subject redraws the menu and reloads from
            // page 1.
            if (subjectList[position].id != filterBean!!.subjectId) {
                filterBean!!.subjectId = subjectList[position].id
                middleMenuAdapter!!.notifyDataSetChanged()
                curPage = 1
                getDatas()
            }
        }
    }
}
