/*
 * Shows the user's messages in a paged list with pull-to-refresh and load-more, keeping every page
 * loaded so far in messageList, which backs the adapter. Refresh sets curPage to 1 and load-more
 * increments it, then getData asks the service for that page with the stored access token. Page 1
 * results replace the list, later pages are appended, and a failed later page rolls curPage back.
 * Without a token no request is made and both indicators are stopped.
 */
package com.talvanix.android.ui.classtest

import android.os.Bundle
import android.os.Message
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvanix.android.R
import com.talvanix.android.adapter.MessageListAdapter
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetMessageResponse
import com.talvanix.android.api.response.GetMessageResponse.DataBeanX.DataBean
import com.talvanix.android.common.GlobalVariable
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import kotlinx.android.synthetic.main.activity_homework_list.*

import me.hz.framework.base.BaseListActivity
import me.hz.framework.http.BaseSubscriber

class MessageActivity : BaseListActivity() {
    private var mAdapter: MessageListAdapter? = null
    /**
     * Page last requested, starting at 1. The listeners change it before each request, and onError
     * rolls it back after a failed load-more.
     */
    private var curPage = 1
    /**
     * The same list instance is handed to the adapter in initView, so onNext changes it in place
     * and only notifies the adapter.
     */
    private val messageList = ArrayList<DataBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homework_list)
        setTitle("消息")
        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                curPage=1
                getData()
            }
        })
        refreshLayout.setOnLoadmoreListener(object :OnLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                curPage++
                getData()
            }
        })
        // The adapter is created before autoRefresh triggers the first load, because onNext
        // dereferences mAdapter with !!.
        initView()
        refreshLayout.autoRefresh()
    }

    private fun getData(){
        var body=HashMap<String,String>()
        // Stops both indicators so that a refresh or load-more started without a token does not
        // keep showing.
        if(GlobalVariable.getToken(this)==null) {
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadmore()
            return
        }
        body["access_token"] = GlobalVariable.getToken(this)
        body["page"]=curPage.toString()
        showDialog()
        request(ApiProvider.getInstance().talvanixService.getMessage(body),
            object :BaseSubscriber<GetMessageResponse>(applicationContext){
                override fun onCompleted() {
                    super.onCompleted()
                    dismissDialog()
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadmore()
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    dismissDialog()
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if(curPage>1)
                        curPage--
                    refreshLayout.finishRefresh()
                    refreshLayout.finishLoadmore()
                }

                override fun onNext(response: GetMessageResponse) {
                    super.onNext(response)
                    // Page 1 replaces the list. For example, after pages 1 and 2 have loaded, a
                    // refresh leaves only the new page 1 items.
                    if(curPage==1)
                        messageList.clear()
                    messageList.addAll(response.data.data)
                    // Visibility depends on the whole accumulated list, so an empty later page
                    // keeps the empty view hidden.
                    if(messageList.size==0)
                        noData_layout.visibility= View.VISIBLE
                    else
                        noData_layout.visibility= View.GONE
                    mAdapter!!.notifyDataSetChanged()
                }
            })
    }

    private fun initView() {
        mAdapter = MessageListAdapter(this,messageList)
        bindDataAndView(data_list, mAdapter, true, 2)
    }

    override fun handleMessage(msg: Message): Boolean {
        return true
    }

    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {

    }

    override fun onClick(v: View) {

    }
}
