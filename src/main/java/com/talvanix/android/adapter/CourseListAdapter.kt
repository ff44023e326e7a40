/*
 * Binds home-page series-course items to rows showing the name, season, subject, minimum price,
 * buyer count, a statement and a content count. Item and nested fields may be null; safe calls
 * carry the null through, so a missing value gives null text or the literal "null" where toString
 * is applied.
 */
package com.talvanix.android.adapter

import android.content.Context

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvanix.android.R
import com.talvanix.android.api.response.GetHomeDataResponse

class CourseListAdapter(internal var mActivity: Context?, data: List<GetHomeDataResponse.DataBeanX.DataBean>?) :
    BaseQuickAdapter<GetHomeDataResponse.DataBeanX.DataBean, BaseViewHolder>(R.layout.layout_course_list_item, data) {
    override fun convert(helper: BaseViewHolder, item: GetHomeDataResponse.DataBeanX.DataBean?) {
        helper.setText(R.id.name, item?.series_course_name)
        helper.setText(R.id.season, item?.season_info?.season_short_name)
        helper.setText(R.id.subject, item?.subject_info?.subject_short_name)
        // If sale_info or min_price is null, toString on the null result shows the text "null".
        helper.setText(R.id.price, item?.sale_info?.min_price.toString())
        helper.setText(R.id.buyer_count, "${item?.sale_info?.sale_course_num.toString()}人已购买")
        // A category name that contains "体验" counts content_count in lectures ("讲"); every other
        // item, including one with no category, counts it in courses. The intro text is the same
        // in both branches.
        if(item?.course_cat_info!=null&&item?.course_cat_info?.course_cat_name!=null&&item?.course_cat_info?.course_cat_name!!.contains("体验")){
            helper.setText(R.id.course_intro, item?.series_course_statement)
            helper.setText(R.id.course_num, "共${item?.content_count}讲")
        }else{
            helper.setText(R.id.course_intro, item?.series_course_statement)
            helper.setText(R.id.course_num, "共${item?.content_count}个课程")
        }

    }
}
