/*
 * Shows a paged list of video-centre entries and opens a player for the entry tapped. onCreate
 * makes pull-to-refresh reset curPage to 1 and load-more advance it, then autoRefresh starts the
 * first getData. getData fetches one page with the stored token and either replaces or extends
 * videoList, which the adapter holds by reference, so notifyDataSetChanged redraws it. Tapping a
 * ready entry calls getCourseVideoList, which turns the returned course-ware info into VideoInfo
 * items and hands them to VodPlayerActivity under the "data" extra. initView runs before
 * autoRefresh, so mAdapter already exists when onNext dereferences it.
 */
package com.talvanix.android.vod

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvanix.android.R
import com.talvanix.android.adapter.VideoCenterListAdatper
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetCourseVideoListResponse
import com.talvanix.android.api.response.GetVideoCenterListResponse
import com.talvanix.android.common.GlobalVariable
import kotlinx.android.synthetic.main.activity_homework_list.*
import me.hz.framework.base.BaseListActivity
import me.hz.framework.http.BaseSubscriber

class VideoListActivity : BaseListActivity(), View.OnClickListener {
    private var mAdapter: VideoCenterListAdatper? = null
    /**
     * Page number sent to the server: 1 means a refresh that clears the list, and larger values
     * append to it.
     */
    private var curPage = 1

    /**
     * The adapter shows this same list, and itemClick indexes it by adapter position, so it must
     * match what is on screen.
     */
    private val videoList = ArrayList<GetVideoCenterListResponse.DataBeanX.DataBean>()

    override fun onClick(v: View) {

    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        // An entry counts as ready only when its id list contains a comma. A null list or a list
        // without a comma shows a toast instead. For example, "3,7" opens the player but "3" does
        // not.
        if (videoList[position].course_ware_ids != null && videoList[position].course_ware_ids.contains(",")) {
            getCourseVideoList(videoList[position].id)
        } else {
            showToast("视频上传中")
        }
    }

    private fun getCourseVideoList(id: Int) {
        val map = HashMap<String, String>()
        // Without a token, the request is dropped before any dialog is shown.
        val token = GlobalVariable.getToken(this) ?: return
        map["access_token"] = token
        map["id"] = id.toString()
        showDialog()
        request(ApiProvider.getInstance().talvanixService.getCourseVideoList(map), object : BaseSubscriber<GetCourseVideoListResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(response: GetCourseVideoListResponse) {
                super.onNext(response)
                // An empty course-ware list shows a toast and starts no activity.
                if (response.data.course_ware_info.isEmpty()) {
                    showToast("暂无视频")
                } else {
                    val intent = Intent(applicationContext, VodPlayerActivity::class.java)
                    val videoInfoList = ArrayList<VideoInfo>()
                    response.data.course_ware_info.forEach {
                        val videoInfo = VideoInfo()
                        videoInfo.fileId = it.file_id
                        videoInfo.name = it.course_ware_name
                        videoInfoList.add(videoInfo)
                    }
                    intent.putExtra("data", videoInfoList)
                    startActivity(intent)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homework_list)
        title = "视频中心"
        refreshLayout.setOnRefreshListener {
            curPage = 1
            getData()
        }
        refreshLayout.setOnLoadmoreListener {
            curPage++
            getData()
        }
        initView()
        refreshLayout.autoRefresh()
    }

    private fun getData() {
        val map = HashMap<String, String>()
        map["page"] = curPage.toString()
        // Without a token, both spinners are still stopped. Otherwise the refresh or load-more
        // animation would never end.
        val token = GlobalVariable.getToken(this) ?: run {
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefresh()
            return
        }
        map["access_token"] = token
        showDialog()
        request(ApiProvider.getInstance().talvanixService.getVideoCenterList(map), object : BaseSubscriber<GetVideoCenterListResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissDialog()
                // A failed load-more gives its page back, so the next one asks for it again.
                if (curPage > 1) curPage--
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefresh()
            }

            override fun onNext(response: GetVideoCenterListResponse) {
                super.onNext(response)
                // Page 1 replaces the list, so a repeated refresh does not duplicate entries.
                // Later pages append, so two pages of 10 give 20 items.
                if (curPage == 1) videoList.clear()
                videoList.addAll(response.data.data)
                // The empty view reflects the whole merged list. A later page that returns nothing
                // leaves it hidden.
                if (videoList.size == 0) {
                    noData_layout.visibility = View.VISIBLE
                } else {
                    noData_layout.visibility = View.GONE
                }
                mAdapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun initView() {
        mAdapter = VideoCenterListAdatper(this@VideoListActivity, videoList, mHandler)
        bindDataAndView(data_list, mAdapter, true, 2)

    }

    /**
     * Every message that reaches this handler is reported as handled, and no other action is
     * taken.
     */
    override fun handleMessage(msg: Message): Boolean {
        return true
    }
}
