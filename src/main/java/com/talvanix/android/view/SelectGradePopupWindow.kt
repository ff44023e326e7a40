/*
 * Shows a dimmed popup that lists the grades in gradeList and reports the one the user taps. The
 * adapter gets both the list and gradeId, the current grade's id. Any tap closes the popup, and
 * the listener fires only when the tapped grade's id differs from gradeId. The
 * View.OnClickListener implementation has an empty body.
 */
package com.talvanix.android.view

import android.support.v4.app.FragmentActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.talvanix.android.R
import com.talvanix.android.adapter.HomeMenuGradeListAdapter
import com.talvanix.android.api.response.GetGradesResponse
import com.zyyoona7.lib.BaseCustomPopup

/**
 * gradeId is compared with grade ids to find the current grade, so the default of 1 means the grade
 * with id 1 counts as already selected.
 */
class SelectGradePopupWindow(private val mContext: FragmentActivity?, private val gradeList: ArrayList<GetGradesResponse.DataBean>, private val gradeId: Int = 1, private val listener: OnGradeChoosedListener?) : BaseCustomPopup(mContext), View.OnClickListener {

    internal var courseCatList: RecyclerView? = null

    override fun initAttributes() {
        setContentView(R.layout.layout_select_grade_pop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.5f)
        popupWindow.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popupWindow.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
    }

    override fun initViews(view: View?) {
        courseCatList = view!!.findViewById(R.id.course_cat_list)
        // gradeId goes to the adapter together with the list so that it can mark the row whose id
        // matches.
        val adapter = HomeMenuGradeListAdapter(context, gradeList, gradeId)
        adapter.isFirstOnly(true)
        adapter.setNotDoAnimationCount(4)
        courseCatList!!.setHasFixedSize(true)
        courseCatList!!.setNestedScrollingEnabled(false)
        courseCatList!!.setLayoutManager(LinearLayoutManager(context))
        courseCatList!!.setAdapter(adapter)
        courseCatList!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Dismissing comes first, so the popup closes even when the current grade is
                // tapped again.
                dismiss()
                // Only report a grade different from the current one
                if (gradeId != gradeList[position].id) {
                    // Example: with gradeId 1, tapping the grade with id 3 passes that DataBean
                    // on, while tapping the grade with id 1 only closes the popup.
                    listener?.onChoose(gradeList[position])
                }
            }
        })
    }

    /**
     * Click events delivered here are ignored; row taps are handled by the touch listener above.
     */
    override fun onClick(view: View) {
    }

    /**
     * Receives the whole grade object rather than its position, so callers can read its id
     * directly.
     */
    interface OnGradeChoosedListener {
        fun onChoose(grade: GetGradesResponse.DataBean)
    }
}
