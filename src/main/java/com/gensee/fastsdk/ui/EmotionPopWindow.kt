/*
 * Pops up a grid of emoticons and passes the one the user picks to the optional listener.
 * initAttributes sets the layout and popup behaviour, and initViews builds the grid adapter with
 * this popup as its selection callback. The adapter calls selectAvatar, which forwards the name
 * and drawable unchanged.
 */
package com.gensee.fastsdk.ui

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.GridView
import android.widget.LinearLayout
import com.gensee.fastsdk.GridViewAvatarAdapter
import com.gensee.fastsdk.R
import com.zyyoona7.lib.BaseCustomPopup

/*表情列表*/
class EmotionPopWindow(private val mActivity: Activity, private val listener: OnAvatarSelected?)
    : BaseCustomPopup(mActivity), GridViewAvatarAdapter.SelectAvatarInterface, View.OnClickListener {

    private var mGridViewAvatarAdapter: GridViewAvatarAdapter? = null
    private var mGridView: GridView? = null

    /**
     * With a null listener the pick is silently dropped. Nothing here dismisses the popup after a
     * pick.
     */
    override fun selectAvatar(sAvatar: String?, drawable: Drawable?) {
        listener?.onSelected(sAvatar, drawable)
    }


    override fun initAttributes() {
        setContentView(R.layout.layout_emotion_pop, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        // Focus and outside touches are enabled, and the screen behind is dimmed lightly at 0.1.
        setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimValue(0.1f)
    }

    override fun initViews(view: View?) {
        // The cast requires a non-null view containing a GridView with this id; otherwise it
        // throws.
        mGridView = view?.findViewById<View>(R.id.chat_grid_view) as GridView
        mGridViewAvatarAdapter = GridViewAvatarAdapter(context, this)
        mGridView!!.adapter = mGridViewAvatarAdapter
    }

    override fun onClick(view: View) {
    }

    /**
     * The name and drawable are passed through from the grid adapter as given, and either may be
     * null.
     */
    interface OnAvatarSelected {
        fun onSelected(sAvatar: String?, drawable: Drawable?)
    }
}
