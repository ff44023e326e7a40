/*
 * Shows the signed-in user's class-test records as a paged list with pull-to-refresh and
 * load-more. Both gestures set curPage and call getRecords, which sends the page number and access
 * token. Its subscriber clears recordList on page 1 and appends on later pages. It then toggles
 * the empty view and notifies mAdapter. The adapter works on this same recordList, so it must
 * exist before the first load starts.
 */
package com.talvanix.android.ui.fragment

import android.os.Bundle
import android.os.Message
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvanix.android.R
import com.talvanix.android.adapter.ClassworkListAdapter
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetClasswordRecordResponse
import com.talvanix.android.api.response.GetClasswordRecordResponse.DataBeanX.DataBean
import com.talvanix.android.common.GlobalVariable
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_message.*
import me.hz.framework.base.BaseListFragment
import me.hz.framework.http.BaseSubscriber

class FragmentHomework : BaseListFragment() {

    internal var mAdapter: ClassworkListAdapter? = null

    /**
     * The adapter is given this list object, and onNext only changes it in place before calling
     * notifyDataSetChanged.
     */
    internal var recordList: MutableList<DataBean> = mutableListOf()
    /**
     * Pages start at 1; a value of 1 means the next response replaces the list instead of
     * extending it.
     */
    private var curPage = 1

    override fun setContent(): Int {
        return R.layout.fragment_message
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout.setEnableHeaderTranslationContent(false)
        refreshLayout.setEnableAutoLoadmore(true)
        refreshLayout.isEnableRefresh = true
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                curPage = 1
                getRecords()
            }
        })

        refreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener {
            override fun onLoadmore(refreshLayout: RefreshLayout) {
                // The page moves on before the request, so getRecords sends the next number, e.g.
                // 1 then 2.
                curPage++
                getRecords()
            }
        })
        mAdapter = ClassworkListAdapter(getActivity()!!, recordList, mHandler)
        // The adapter is created and bound before autoRefresh below, because onNext dereferences
        // mAdapter with !!.
        bindDataAndView(data_list, mAdapter, true, 2)
        // Starts the refresh animation and fires the refresh listener above, so this is what makes
        // the first request for page 1.
        refreshLayout.autoRefresh()
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {

    }

    private fun getRecords() {

        val map = HashMap<String, String>()
        map.put("page", curPage.toString())

        // With no token nothing is requested, but both loading states are still ended so neither
        // spinner stays active.
        if(GlobalVariable.getToken(getActivity()) == null){
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefresh()
            return
        }
        map.put("access_token", GlobalVariable.getToken(getActivity()))

        showDialog()
        // onCompleted and onError each end both the refresh and the load-more state, whichever
        // gesture started the request.
        request(ApiProvider.getInstance().talvanixService.getClassTestRecord(map), object : BaseSubscriber<GetClasswordRecordResponse>(context) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefresh()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissDialog()
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefresh()
                // A failed load-more goes back a page, so the next one asks for the failed page
                // again.
                if (curPage > 1) curPage--
            }

            override fun onNext(response: GetClasswordRecordResponse) {
                super.onNext(response)
                // For example, page 1 with 10 records gives 10 rows, and page 2 with 10 more then
                // gives 20.
                if (curPage == 1) {
                    recordList.clear()
                }
                recordList.addAll(response.data.data)
                // The empty view depends on the whole accumulated list. An empty page 2 keeps the
                // earlier rows on screen.
                if (recordList.isEmpty()) {
                    noData_layout.visibility = View.VISIBLE
                } else {
                    noData_layout.visibility = View.GONE
                }
                mAdapter!!.notifyDataSetChanged()


            }
        })
    }

    /**
     * Every message is reported as handled without doing anything.
     */
    override fun handleMessage(msg: Message?): Boolean {
        return true
    }
}
