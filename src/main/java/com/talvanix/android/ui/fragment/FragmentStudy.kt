/*
 * Shows a paged list of the user's bought courses, fetched from the service with the stored access
 * token, and opens a course's detail screen when an item is tapped. The refresh layout's
 * pull-to-refresh and load-more listeners both call getBuyedCourse. Those listeners and the
 * request callbacks share curPage: refresh resets it to 1, load-more raises it first, and a failed
 * request lowers it again. courseList is the same list the adapter shows, so results are written
 * into it in place and followed by notifyDataSetChanged. getVideoList loads one course's videos
 * and hands them to the player screen.
 */
package com.talvanix.android.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvanix.android.R
import com.talvanix.android.adapter.BuyedCourseListAdapter
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetBuyedCourseResponse
import com.talvanix.android.api.response.GetVideoListResposne
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.ui.course.BuyedCourseDetailActivity
import com.talvanix.android.vod.VideoInfo
import com.talvanix.android.vod.VodPlayerActivity

import kotlinx.android.synthetic.main.fragment_study.*

import me.hz.framework.base.BaseListFragment
import me.hz.framework.http.BaseSubscriber

class FragmentStudy : BaseListFragment() {

    internal var mAdapter: BuyedCourseListAdapter? = null
    /**
     * The adapter is built on this exact instance, so the list is cleared and appended but never
     * reassigned.
     */
    internal var courseList: MutableList<GetBuyedCourseResponse.DataBeanX.DataBean> = ArrayList()

    /**
     * Page number sent with the next course request; onNext treats 1 as a fresh load rather than
     * an append.
     */
    private var curPage = 1

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        val intent = Intent(context, BuyedCourseDetailActivity::class.java)
        // position indexes courseList directly, and the id travels as a string under "courseId"
        // with request code 1001.
        intent.putExtra("courseId", courseList[position].id.toString())
        startActivityForResult(intent, 1001)
    }

    /**
     * 获取视频列表
     */
    private fun getVideoList(courseId: Int) {
        val map = HashMap<String, String>()

        // With no token the method returns before any dialog is shown, so nothing needs
        // dismissing.
        if (GlobalVariable.getToken(activity) == null) {
            return
        }

        map["access_token"] = GlobalVariable.getToken(activity)
        map["course_id"] = courseId.toString()

        showDialog()

        request(ApiProvider.getInstance().talvanixService.getVideoList(map),
                object : BaseSubscriber<GetVideoListResposne>(context) {
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(response: GetVideoListResposne) {
                        super.onNext(response)
                        // An empty list only shows a toast, so the player is never opened with
                        // nothing to play.
                        if (response.data.isEmpty()){
                            showToast("暂无视频")
                            return
                        }
                        val intent = Intent(context, VodPlayerActivity::class.java)
                        val list = ArrayList<VideoInfo>()
                        // Each bean becomes one VideoInfo, keeping the server's order, and the
                        // whole list goes to the player as the "data" extra.
                        for (bean in response.data) {
                            val info = VideoInfo()
                            info.fileId = bean.file_id
                            info.name = bean.course_ware_name
                            info.url = bean.file_url
                            list.add(info)
                        }

                        intent.putExtra("data", list)
                        startActivity(intent)
                    }
                })


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout.setEnableHeaderTranslationContent(false)
        refreshLayout.setEnableAutoLoadmore(true)
        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener { refreshLayout ->
            curPage = 1
            getBuyedCourse()
        }
        // The page is raised before the request, so load-more from page 2 asks for page 3.
        refreshLayout.setOnLoadmoreListener { refreshLayout -> ++curPage
            getBuyedCourse()
        }
        mAdapter = BuyedCourseListAdapter(context, courseList)
        bindDataAndView(data_list,mAdapter,true,2)

        // This starts the refresh listener, which makes the first page-1 load.
        refreshLayout.autoRefresh()
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }


    private fun getBuyedCourse() {
        val map = HashMap<String, String>()

        if (GlobalVariable.getToken(activity) == null) {
            // Both spinners are stopped because this can be reached from either refresh or
            // load-more.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
            return
        }

        map["access_token"] = GlobalVariable.getToken(activity)
        map["page"] = curPage.toString()
        showDialog()

        request(ApiProvider.getInstance().talvanixService.getBuyedCourse(map),
                object : BaseSubscriber<GetBuyedCourseResponse>(context) {
                    override fun onCompleted() {
                        super.onCompleted()
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadmore()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        refreshLayout.finishRefresh()
                        refreshLayout.finishLoadmore()
                        // A failed load-more goes back a page, so the next one asks for the
                        // failed page again.
                        if (curPage > 1) curPage--
                        dismissDialog()
                    }

                    override fun onNext(response: GetBuyedCourseResponse) {
                        super.onNext(response)
                        // Page 1 replaces the list, and any later page is appended to it.
                        if (curPage == 1) {
                            courseList.clear()
                        }
                        courseList.addAll(response.data.data)
                        // The placeholder depends on the whole list, so an empty later page keeps
                        // the items already loaded.
                        if (courseList.size == 0) {
                            noData_layout.visibility = View.VISIBLE
                        } else {
                            noData_layout.visibility = View.GONE
                        }
                        // mAdapter is assigned in onViewCreated before autoRefresh starts the
                        // first request.
                        mAdapter!!.notifyDataSetChanged()
                    }
                })
    }

    override fun setContent(): Int {
        return R.layout.fragment_study
    }
}
