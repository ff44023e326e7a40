/*
 * Shows a dimmed popup with two lists, one of weekdays and one of times of day, each starting with
 * an "all" entry, and tells a listener which pair of list positions was picked. The overrides of
 * the base popup's setup hooks configure the window and build both lists. Both adapters start out
 * highlighting the positions passed in as week and time. Tapping a weekday only moves its
 * highlight. Tapping a time closes the popup and reports both current positions, but only when
 * either one differs from the starting values.
 */
package com.talvanix.android.view

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talvanix.android.R
import com.talvanix.android.adapter.SelectTimeListAdapter
import com.zyyoona7.lib.BaseCustomPopup

/**
 * week and time are list indices, with 0 for the "all" entry in each list. They seed the
 * highlights and are never reassigned, so they stay the baseline for change detection.
 */
class SelectClassTimePopupwindow(context: Activity, private var week: Int, private var time: Int, private val listener: OnGradeChoosedListener) : BaseCustomPopup(context) {

    internal var containerPicker: LinearLayout? = null
    internal var timeListView: RecyclerView? = null
    internal var weekListview: RecyclerView? = null
    internal var mContext: Activity? = context

    override fun initAttributes() {
        setContentView(R.layout.layout_select_time_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
        // The window accepts the soft keyboard and resizes to make room for it when it appears.
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun initViews(view: View) {
        weekListview = view.findViewById(R.id.week_list)
        timeListView = view.findViewById(R.id.time_list)
        containerPicker = view.findViewById(R.id.container_picker)
        val weeks = listOf("全部", "周一", "周二", "周三", "周四", "周五", "周六", "周日")
        val times = listOf("全部", "上午", "下午", "晚上")
        // The weekday list has 8 entries, so week is expected to be in 0..7; the adapter receives
        // it as the initially selected row.
        val weekAdapter = SelectTimeListAdapter(mContext!!, weeks, week)
        weekAdapter.isFirstOnly(true)
        weekAdapter.setNotDoAnimationCount(10)
        weekListview!!.setHasFixedSize(true)
        weekListview!!.setNestedScrollingEnabled(false)
        weekListview!!.setLayoutManager(LinearLayoutManager(mContext))
        weekListview!!.setAdapter(weekAdapter)
        // Selecting a weekday only updates the highlight; the choice is reported from the time list
        weekListview!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                weekAdapter.selectedPosition = position
                weekAdapter.notifyDataSetChanged()
            }
        })
        // The time list has 4 entries, so time is expected to be in 0..3.
        val timeAdapter = SelectTimeListAdapter(mContext!!, times, time)
        timeAdapter.isFirstOnly(true)
        timeAdapter.setNotDoAnimationCount(10)
        timeListView!!.setHasFixedSize(true)
        timeListView!!.setNestedScrollingEnabled(false)
        timeListView!!.setLayoutManager(LinearLayoutManager(mContext))
        timeListView!!.setAdapter(timeAdapter)
        timeListView!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                timeAdapter.selectedPosition = position
                timeAdapter.notifyDataSetChanged()
                // The popup closes on every time tap, even when nothing is reported.
                dismiss()
                // Example: opened with week=2 and time=0, tapping time 0 with no weekday change
                // reports nothing, while tapping time 1 calls onChoose(2, 1).
                if (week != weekAdapter.selectedPosition || time != timeAdapter.selectedPosition) {
                    listener?.onChoose(weekAdapter.selectedPosition, timeAdapter.selectedPosition)
                }
            }
        })
    }

    /**
     * Receives raw positions, not labels, so callers map the indices back to the lists above.
     */
    interface OnGradeChoosedListener {
        fun onChoose(week: Int, time: Int)
    }
}
