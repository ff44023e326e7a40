/*
 * Shows a dimmed, full-width popup listing schools in a RecyclerView. The currently selected id is
 * passed to the adapter and kept for comparison. Tapping a row always dismisses the popup. The
 * listener is told about the tapped school only when its id differs from the selected one, so
 * picking the current school again just closes the popup.
 */
package com.talvanix.android.view

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talvanix.android.R
import com.talvanix.android.adapter.SelectAreaPopListAdapter
import com.talvanix.android.api.response.GetSchoolResponse
import com.zyyoona7.lib.BaseCustomPopup

class SelectAreaPopupWindow : BaseCustomPopup, View.OnClickListener {

    /**
     * Indexed by the tapped row's position, so it must stay in the same order as the adapter's
     * data.
     */
    private val schoolList: ArrayList<GetSchoolResponse.DataBean>
    private val mActivity: Activity
    internal var address: RecyclerView? = null

    private var addressId: Int = 0
    /**
     * When null, a chosen school is simply not reported.
     */
    private val listener: OnAddressChoosedListener?

    constructor(mActivity: Activity, schoolList: ArrayList<GetSchoolResponse.DataBean>, addressId: Int, listener: OnAddressChoosedListener?) : super(mActivity) {
        this.mActivity = mActivity
        this.schoolList = schoolList
        // The constructor's addressId argument is stored as the selected id compared on click.
        this.addressId = addressId
        this.listener = listener
    }


    override //设置弹窗显示的xml布局
    fun initAttributes() {
        // Full width, with the height fitting the list.
        setContentView(R.layout.layout_select_address_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //获取和设置属性放在下面代码的 initViews 当中
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
        // Lets the soft keyboard appear over the popup and resize it instead of covering it.
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }


    override //在这里处理事件方面的代码
    fun initViews(view: View?) {
        address = view?.findViewById<View>(R.id.school_list) as RecyclerView?
        val adapter = SelectAreaPopListAdapter(mActivity,schoolList, addressId)
        // Rows animate only the first time they appear, and the first four rows are not animated.
        adapter.isFirstOnly(true)
        adapter.setNotDoAnimationCount(4)
        // Throws if the layout lacks the school_list view.
        address!!.setHasFixedSize(true)
        address!!.setNestedScrollingEnabled(false)
        address!!.setLayoutManager(LinearLayoutManager(getContext()))
        address!!.setAdapter(adapter)
        // A touch listener on the RecyclerView that turns taps into row positions.
        address!!.addOnItemTouchListener(object : OnItemClickListener() {

            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
              dismiss()
                // With addressId 3, tapping the school with id 3 only closes the popup, while
                // tapping id 5 calls onChoose with that school.
                if (addressId != schoolList[position].id) {
                    if (listener != null) {
                        listener.onChoose(schoolList[position])
                    }
                }
            }
        })
    }


    override fun onClick(view: View) {

    }

    /**
     * Callback receiving the newly chosen school from the tapped row.
     */
    interface OnAddressChoosedListener {
        fun onChoose(address: GetSchoolResponse.DataBean)
    }

}
