/*
 * Shows a popup with the result of a vote: the user's own answer, the total number of people who
 * answered, and a per-option result list. initViews turns the chosen option indices into a
 * comma-separated label string and sets the total-count text. It then copies the per-option arrays
 * into lists for ResultListAdapter, and bindDataAndView attaches that adapter to the RecyclerView.
 * initAttributes sets the popup's size and touch behaviour.
 */
package com.gensee.fastsdk.ui

import android.app.Activity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.gensee.fastsdk.R
import com.gensee.fastsdk.adapter.ResultListAdapter
import com.zyyoona7.lib.BaseCustomPopup

import java.util.ArrayList

/**
 * answer holds the option indices the user picked. itemSubmitted and itemOptions are per-option
 * arrays handed on to the adapter. The size of itemOptions also decides whether labels are letters
 * or √/X.
 */
class VoteResultPopWindow(
    private val mActivity: Activity,
    internal val answer: ArrayList<Int>,
    internal val type: Int,
    internal val totalSubmit: Int,
    internal val itemSubmitted: IntArray,
    internal val itemOptions: IntArray
) : BaseCustomPopup(mActivity), View.OnClickListener {

    var sb = ArrayList<String>()
    //布局中的控件
    private var myAnswer: TextView? = null
    private var total: TextView? = null
    private var resultItems: RecyclerView? = null

    override fun initAttributes() {
        // Width is the px800 dimension resource and height wraps the content, so a long result
        // list grows the popup vertically.
        setContentView(
            R.layout.layout_vote_result,
            context!!.resources.getDimensionPixelSize(R.dimen.px800),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Focus and outside touches are disabled. Background dimming is also disabled, so the 0.5
        // dim value has no visible effect unless dimming is enabled.
        setFocusAndOutsideEnable(false)
            .setBackgroundDimEnable(false)
            .setDimValue(0.5f)
    }

    override fun initViews(view: View?) {
        if (answer.isEmpty()) {
            myAnswer
        }
        // A null root view throws at once, before any lookup.
        if (view == null) {
            throw NullPointerException()
        }
        //找控件
        myAnswer = view.findViewById<TextView>(R.id.my_answer)
        resultItems = view.findViewById<RecyclerView>(R.id.result_items)

        if (answer.isEmpty()) {
            if (myAnswer == null) {
                throw NullPointerException()
            } else {
                // An empty answer list shows the "not answered" text instead of labels.
                myAnswer!!.setText("我的答案：[未作答]")
            }
        } else {
            // Each index is mapped to a label. The first label goes in bare and later ones get a
            // leading comma. For example, with four options, [0, 2] gives "A,C"; with two options,
            // [1] gives "X". Indices outside 0–5 append nothing.
            var buffer = StringBuffer()
            for (item in answer) {
                when (item) {
                    0 -> {
                        // Exactly two options are treated as a true/false question: index 0 shows
                        // √ and index 1 shows X.
                        if (itemOptions.size == 2) {
                            if (TextUtils.isEmpty(buffer.toString())) {
                                buffer.append("√")
                            } else {
                                buffer.append(",√")
                            }
                        } else {
                            if (TextUtils.isEmpty(buffer.toString())) {
                                buffer.append("A")
                            } else {
                                buffer.append(",A")
                            }
                        }
                    }
                    1 -> {
                        if (itemOptions.size == 2) {
                            if (TextUtils.isEmpty(buffer.toString())) {
                                buffer.append("X")
                            } else {
                                buffer.append(",X")
                            }
                        } else {
                            if (TextUtils.isEmpty(buffer.toString())) {
                                buffer.append("B")
                            } else {
                                buffer.append(",B")
                            }
                        }
                    }
                    // Indices 2–5 always use letters, since a two-option question has no such
                    // index.
                    2 ->
                        if (TextUtils.isEmpty(buffer.toString())) {
                            buffer.append("C")
                        } else {
                            buffer.append(",C")
                        }
                    3 ->
                        if (TextUtils.isEmpty(buffer.toString())) {
                            buffer.append("D")
                        } else {
                            buffer.append(",D")
                        }
                    4 ->
                        if (TextUtils.isEmpty(buffer.toString())) {
                            buffer.append("E")
                        } else {
                            buffer.append(",E")
                        }
                    5 ->
                        if (TextUtils.isEmpty(buffer.toString())) {
                            buffer.append("F")
                        } else {
                            buffer.append(",F")
                        }
                }
                // The text is rewritten on each pass of the loop, so after the last index it holds
                // the full joined list.
                if (myAnswer == null) {
                    throw NullPointerException()
                } else {
                    myAnswer!!.setText("我的答案：" + buffer.toString())
                }
            }
        }

        total = view.findViewById(R.id.total_answer_num)

        if (total == null) {
            throw NullPointerException()
        } else {
            total!!.setText("共有" + totalSubmit + "人作答")
        }
        //其他参数
        val listSubmit = ArrayList<Int>()
        // The primitive arrays are boxed into ArrayLists for the adapter, which also receives
        // totalSubmit.
        for (i in itemSubmitted) listSubmit.add(i)
        val listOption = ArrayList<Int>()
        for (i in itemOptions) listOption.add(i)
        val adapter = ResultListAdapter(context, listSubmit, listOption, totalSubmit)
        //initData
        bindDataAndView(resultItems, adapter, true)
    }

    /**
     * Does nothing if either the view or the adapter is null. Otherwise it sets a vertical
     * LinearLayoutManager, disables nested scrolling so the list scrolls with the popup, and
     * attaches an item-click listener whose handler is empty.
     */
    protected fun bindDataAndView(dataView: RecyclerView?, adapter: BaseQuickAdapter<*, *>?, isFirstOnly: Boolean) {
        if (dataView == null || adapter == null) {
            return
        }
        adapter.isFirstOnly(isFirstOnly)
        // Passes 4 as the count of items the adapter does not animate. isFirstOnly set above
        // controls whether animation runs only on first display.
        adapter.setNotDoAnimationCount(4)
        dataView.setHasFixedSize(true)
        dataView.setNestedScrollingEnabled(false)
        dataView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        dataView.adapter = adapter
        dataView.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

            }
        })
    }


    override fun onClick(view: View) {
        when (view.id) {
            R.id.submit -> {
            }
        }
    }

}
