/*
 * Binds each classwork record to a row with its title, test time, comment and a nested
 * three-column grid of pictures. On every bind convert builds a new PhotoAdapter for the row's
 * pic_file list and attaches a click listener that opens ShowPicActivity with the whole list and
 * the tapped index, animating the tapped view as a shared element.
 */
package com.talvanix.android.adapter

import android.content.Intent
import android.os.Handler
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetClasswordRecordResponse
import com.talvanix.android.ui.classtest.ShowPicActivity

import java.io.Serializable

class ClassworkListAdapter(internal var mActivity: FragmentActivity, data: List<GetClasswordRecordResponse.DataBeanX.DataBean>,
                           private val mHandler: Handler) :
        BaseQuickAdapter<GetClasswordRecordResponse.DataBeanX.DataBean, BaseViewHolder>(R.layout.layout_classwork_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: GetClasswordRecordResponse.DataBeanX.DataBean) {
        helper.setText(R.id.title, item.classwork_info.classwork_name)
        helper.setText(R.id.time, "测试时间：" + item.classwork_info.created_at)
        helper.setText(R.id.judge_content, "评语：" + item.classwork_content)

        val picRecyclerView = helper.getView<RecyclerView>(R.id.pic)
        // A fresh adapter on each bind keeps the nested grid tied to the current item, even when
        // the outer row is recycled.
        val photoAdapter = PhotoAdapter(mActivity, item.pic_file)
        photoAdapter.openLoadAnimation(2)
        photoAdapter.isFirstOnly(false)
        // The first four pictures appear without animation, and because isFirstOnly is false,
        // later ones animate each time they are shown again.
        photoAdapter.setNotDoAnimationCount(4)

        picRecyclerView.setHasFixedSize(true)
        // Three columns, so six pictures lay out as two full rows.
        picRecyclerView.layoutManager = GridLayoutManager(mActivity, 3)
        picRecyclerView.adapter = photoAdapter

        photoAdapter.onItemClickListener = object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, out BaseViewHolder>?, view: View?, position: Int) {
                val intent: Intent = Intent(mActivity, ShowPicActivity::class.java)
                // The whole list is sent, with the tapped position as the index, so the viewer
                // opens at the picture that was tapped and can reach the others.
                intent.putExtra("data", item.pic_file as Serializable)//传递对象要序列化
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("index", position)
                // The tapped picture view is the shared element under the transition name "pic",
                // and transitions are matched by that name.
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, view, "pic")
                mActivity.startActivity(intent, options.toBundle())
            }
        }
    }
}
