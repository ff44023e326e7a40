/*
 * Shows the signed-in user's orders as a paged list with pull-to-refresh and load-more. Refresh
 * resets curPage to 1 and load-more advances it, and both call getData, which requests that page
 * with the stored token and fills orderList in place. The adapter reads orderList directly, so a
 * notifyDataSetChanged call is enough to redraw it. Tapping an order opens its detail screen with
 * request code 1001, and coming back reloads page 1. A self-reposting message 100 also redraws the
 * list every second until the activity is destroyed.
 */
package com.talvanix.android.ui.order

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talvanix.android.R
import com.talvanix.android.adapter.OrderListAdapter
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetOrderListResponse
import com.talvanix.android.common.GlobalVariable
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.activity_order_list.*
import me.hz.framework.base.BaseListActivity
import me.hz.framework.http.BaseSubscriber

class OrderListActivity : BaseListActivity() {

    private var mAdapter: OrderListAdapter? = null
    /**
     * 1-based page number sent as the "page" parameter.
     */
    private var curPage = 1
    /**
     * The same list instance is handed to the adapter in initView, so it must be mutated in place
     * and never reassigned.
     */
    private val orderList = ArrayList<GetOrderListResponse.DataBeanX.DataBean>()


    /**
     * The position indexes orderList directly, which holds because the adapter shows that same
     * list.
     */
    override fun itemClick(adapter: BaseQuickAdapter<*, *>?, position: Int) {
        val intent = Intent(applicationContext, OrderDetailActivity::class.java)
        val order = orderList.get(position)
        intent.putExtra("orderId", order.id.toString())
        startActivityForResult(intent, 1001)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_list)
        setTitle("我的订单")

        // The refresh header slides in without pushing the list content down.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableHeaderTranslationContent(false)
        refreshLayout.setEnableAutoLoadmore(true)
        refreshLayout.setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                curPage = 1
                getData()
            }

        })
        refreshLayout.setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                curPage++
                getData()
            }
        })

        // Starts the once-a-second redraw loop handled in handleMessage.
        mHandler.sendEmptyMessage(100)
        initView()
        // Triggers onRefresh, so the first screen always loads page 1.
        refreshLayout.autoRefresh()
    }

    private fun getData() {
        val map = HashMap<String, String>()

        map["page"] = curPage.toString()
        // Without a token no request is made, but both indicators are still finished so the
        // spinner does not hang.
        if (GlobalVariable.getToken(this) == null) {
            refreshLayout.finishLoadmore()
            refreshLayout.finishRefresh()
            return
        }
        map["access_token"] = GlobalVariable.getToken(this@OrderListActivity)
        showDialog()

        request(ApiProvider.getInstance().talvanixService.getOrderList(map), object : BaseSubscriber<GetOrderListResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefresh()
                dismissDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // Finishes both indicators on failure too, or the spinner would stay visible.
                // A failed load-more gives its page back, so the next one asks for it again.
                if (curPage > 1) curPage--
                refreshLayout.finishLoadmore()
                refreshLayout.finishRefresh()
                dismissDialog()
            }

            override fun onNext(response: GetOrderListResponse) {
                super.onNext(response)
                // Page 1 replaces the list and later pages append to it, e.g. 10 rows on page 1
                // and then 10 on page 2 give 20 rows.
                if (1 == curPage)
                    orderList.clear()
                orderList.addAll(response.getData().getData())
                // The empty view depends on the accumulated list, not on this page, so an empty
                // page 3 keeps earlier rows visible.
                if (orderList.size == 0) {
                    noData_layout.setVisibility(View.VISIBLE)
                } else {
                    noData_layout.setVisibility(View.GONE)
                }
                mAdapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun onClick(v: View) {

    }

    private fun initView() {
        mAdapter = OrderListAdapter(this, orderList)
        bindDataAndView(findViewById<View>(R.id.data_list) as RecyclerView, mAdapter, true, 2)


    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any return from the detail screen reloads the list, whatever the result code.
        if (1001 == requestCode) {
            refreshLayout.autoRefresh()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 100) {
            // If the adapter is still null when the message arrives, no new message is posted and
            // the loop stops.
            if (mAdapter != null) {
                mAdapter!!.notifyDataSetChanged()
                mHandler.sendEmptyMessageDelayed(100, 1000)
            }
        }
        return true
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending redraw so the loop does not outlive the activity.
        mHandler.removeMessages(100)
    }
}
