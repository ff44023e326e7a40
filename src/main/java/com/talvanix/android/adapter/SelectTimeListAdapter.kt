/*
 * Lists time strings and highlights in red the row whose adapter position equals selectedPosition.
 */
package com.talvanix.android.adapter

import android.app.Activity
import android.graphics.Color

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R

class SelectTimeListAdapter(mActivity: Activity, data: List<String>,selectedPosition:Int) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.layout_select_time_list_item, data) {
    internal var mActivity = mActivity
    /**
     * Matched against adapterPosition, not item content. A new value set from inside the module
     * shows only on rows bound after the change.
     */
    internal var selectedPosition = selectedPosition

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.time,item)
        if(selectedPosition==helper.adapterPosition){
            helper.setTextColor(R.id.time, Color.RED)
        }else{
            helper.setTextColor(R.id.time, 0xFF333333.toInt())
        }
    }
}
