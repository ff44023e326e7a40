/*
 * Binds each teacher entry of a purchased-course detail response to one layout_teacher_list_item
 * row. BaseQuickAdapter calls convert for each shown row with the recycled holder and that row's
 * item, and convert fills the round head image, the name and the description text.
 */
package com.talvanix.android.adapter

import android.content.Context
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.GNApplication
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetBuyedCourseDetailResponse

import me.hz.framework.glide.GlideImageLoader

class TeacherListAdapter2(internal var mActivity: Context?,
                          data: List<GetBuyedCourseDetailResponse.DataBean.TeacherInfoBean>)
    : BaseQuickAdapter<GetBuyedCourseDetailResponse.DataBean.TeacherInfoBean, BaseViewHolder>(R.layout.layout_teacher_list_item, data) {


    override fun convert(helper: BaseViewHolder, item: GetBuyedCourseDetailResponse.DataBean.TeacherInfoBean) {


        // The image load uses the application-wide context rather than mActivity, and passes
        // default_head along with the URL built from teacher_header_img.
        GlideImageLoader.showImageViewToCircle(GNApplication.application, R.drawable.default_head, ApiProvider.getImageUrl(item.teacher_header_img), helper.getView<ImageView>(R.id.head_icon))
        helper.setText(R.id.name, item.teacher_name)
        helper.setText(R.id.txt, item.teacher_info_txt)
    }
}
