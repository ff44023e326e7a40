/*
 * Shows the user's profile tab and loads the profile when the view is created and again after any
 * returned activity result. The avatar and display name are filled from the response, and four
 * fields are copied into the login user held by GlobalVariable. Taps on the rows open other
 * screens, show a contact dialog or log out. Logging out blanks the stored preferences, closes the
 * host activity and opens the login screen. Contact numbers are fetched on each tap and shown as a
 * list that dials the chosen entry. Both requests run only when a token exists, and each shows a
 * progress dialog that is dismissed on completion or error.
 */
package com.talvanix.android.ui.fragment

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListAdapter
import com.afollestad.materialdialogs.simplelist.MaterialSimpleListItem
import com.talvanix.android.GNApplication
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetContactInfo
import com.talvanix.android.api.response.GetUserInfoResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.ui.auth.ChangePasswordActivity
import com.talvanix.android.ui.auth.LoginActivity
import com.talvanix.android.ui.classtest.MessageActivity
import com.talvanix.android.ui.order.OrderListActivity
import com.talvanix.android.ui.userinfo.EditUserInfoActivity
import com.talvanix.android.vod.VideoListActivity
import com.vondear.rxtools.RxSPTool
import kotlinx.android.synthetic.main.fragment_mine.*
import me.hz.framework.base.BaseFragment
import me.hz.framework.glide.GlideImageLoader
import me.hz.framework.http.BaseSubscriber
import me.hz.framework.util.CallUtil

class FragmentMine : BaseFragment() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getUserInfo()
        my_course.setOnClickListener(this)
        edit_user_info.setOnClickListener(this)
        my_order.setOnClickListener(this)
        test_layout.setOnClickListener(this)
        contact_layout.setOnClickListener(this)
        login_out.setOnClickListener(this)
        change_pass_layout.setOnClickListener(this)

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.my_order -> {

                startActivity(Intent(context, OrderListActivity::class.java))
            }
            R.id.my_course -> {

                startActivity(Intent(context, VideoListActivity::class.java))

            }
            R.id.edit_user_info -> {

                // Request code 1001 is not checked in onActivityResult. Any result from any
                // started activity triggers a reload.
                startActivityForResult(Intent(context, EditUserInfoActivity::class.java), 1001)

            }
            R.id.contact_layout -> {

                getContactInfo()

            }
            R.id.test_layout -> {

                startActivity(Intent(context, MessageActivity::class.java))

            }
            R.id.login_out -> {
                // Only the positive button logs out; the negative button just closes the dialog.
                AlertDialog.Builder(getActivity())
                        .setTitle("系统提示")
                        .setMessage("是否退出当前用户？")
                        .setPositiveButton("确定") { _, _ ->
                            RxSPTool.putString(getContext(), "unionId", "")
                            // Each stored value is overwritten with an empty string rather than
                            // removed.
                            RxSPTool.putString(context, "nickname", "")
                            RxSPTool.putString(context, "headUrl", "")
                            RxSPTool.putString(context, "token", "")
                            RxSPTool.putString(context, "tel", "")
                            RxSPTool.putString(context, "code", "")
                            RxSPTool.putString(context, "account", "")
                            RxSPTool.putString(context, "password", "")
                            // The host activity is finished so that back navigation from the login
                            // screen does not return to it.
                            activity?.finish()
                            activity?.startActivity(Intent(context, LoginActivity::class.java))
                        }
                        .setNegativeButton("取消") { _, _ -> }
                        .show()
            }
            R.id.change_pass_layout -> {
                startActivity(Intent(context, ChangePasswordActivity::class.java))
            }
        }
    }

    private fun getContactInfo() {

        val map = HashMap<String, String>()
        // Without a token this returns silently, with no dialog or message.
        if(GlobalVariable.getToken(getActivity()) == null){

            return
        }
        map.put("access_token", GlobalVariable.getToken(getActivity()))
        showDialog()
        request(ApiProvider.getInstance().talvanixService.getContactInfo(map), object : BaseSubscriber<GetContactInfo>(context) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(response: GetContactInfo) {
                super.onNext(response)
                // An empty contact list only shows a toast, and no dialog is built.
                if(response.data.size==0){

                    Toast.makeText(context,"暂无咨询电话",Toast.LENGTH_SHORT).show()

                }else {

                    // The selected index maps straight into response.data because rows are added
                    // in the same order. For example, picking the second row dials
                    // data[1].customer_phone.
                    val callback =
                            object : MaterialSimpleListAdapter.Callback {
                                override fun onMaterialListItemSelected(dialog: MaterialDialog?, index: Int, item: MaterialSimpleListItem?) {
                                    dialog?.dismiss()
                                    val phone = response.data[index].customer_phone
                                    CallUtil.call(activity, phone)
                                }
                            }

                    val adapter = MaterialSimpleListAdapter(callback)
                    // Each contact gets one row, labelled with its customer_name.
                    for (c in response.data) {
                        adapter.add(
                                MaterialSimpleListItem.Builder(activity)
                                        .content(c.customer_name)
                                        .backgroundColor(Color.WHITE)
                                        .build()
                        )
                    }

                    // context!! requires the fragment to still be attached when the response
                    // arrives.
                    MaterialDialog.Builder(context!!)
                            .title("咨询客服")
                            .autoDismiss(true)
                            .adapter(adapter, null)
                            .show()
                }
            }
        })
    }


    private fun getUserInfo() {

        val map = HashMap<String, String>()
        if(GlobalVariable.getToken(getActivity()) == null){

            return
        }
        map.put("access_token", GlobalVariable.getToken(getActivity()))
        showDialog()
        request(ApiProvider.getInstance().talvanixService.getUserInfo(map), object : BaseSubscriber<GetUserInfoResponse>(context) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(response: GetUserInfoResponse) {
                super.onNext(response)

                // The fields read in updateUserInfo come from this response.
                updateUserInfo(response)

            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Reloads regardless of requestCode or resultCode, including a cancelled edit.
        getUserInfo()
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updateUserInfo(response: GetUserInfoResponse) {

        // The image URL is built from header_img by ApiProvider.getImageUrl, and
        // R.drawable.default_head is passed along with it.
        GlideImageLoader.showImageViewToCircle(GNApplication.application,R.drawable.default_head, ApiProvider.getImageUrl( response.data.header_img), icon)
        // If getLoginUser returns null, the safe calls skip all four copies, but the name shown
        // below is still updated.
        GlobalVariable.getLoginUser()?.real_name = response.data.real_name
        GlobalVariable.getLoginUser()?.mobile = response.data.mobile
        GlobalVariable.getLoginUser()?.user_name = response.data.user_name
        GlobalVariable.getLoginUser()?.grade_id = response.data.grade_id
        // TextUtils.isEmpty treats null and "" alike. The display name is user_name when present
        // and real_name otherwise.
        if (TextUtils.isEmpty(response.data.user_name)) {
            nick_name.text = response.data.real_name
        } else {
            nick_name.text = response.data.user_name
        }


    }

    override fun setContent(): Int {
        return R.layout.fragment_mine
    }
}
