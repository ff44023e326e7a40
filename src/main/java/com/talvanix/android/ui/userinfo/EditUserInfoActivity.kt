/*
 * Lets the user view and edit their profile. On start it fetches the grade list and the user info
 * in parallel and shows them. Child screens, a grade popup and an image picker then write their
 * results straight into the in-memory userInfo; a picked image is first cropped to a square and
 * kept in destUri. Confirm uploads that image first if there is one, then submit sends every
 * editable field in one request and finishes with RESULT_OK. The type extra switches between the
 * plain editor (0) and a completion mode (1) that hides the up button, requires a bound mobile and
 * a real name, and is not finished by this class on back.
 */
package com.talvanix.android.ui.userinfo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.talvanix.android.GNApplication
import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.EditUserInfoResponse
import com.talvanix.android.api.response.GetGradesResponse
import com.talvanix.android.api.response.GetUserInfoResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.ui.common.BindMobileActivity
import com.talvanix.android.util.UploadMultiImageUtil
import com.yalantis.ucrop.UCrop
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine

import java.io.File

import me.hz.framework.base.BaseActivity
import me.hz.framework.glide.GlideImageLoader
import me.hz.framework.http.BaseSubscriber
import me.hz.framework.model.SelectModel
import me.hz.framework.util.PermissonUtil
import me.hz.framework.view.SelectListDataPopWindow

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func2
import rx.schedulers.Schedulers

class EditUserInfoActivity : BaseActivity() {

    /**
     * Screen mode, read from the "type" extra before anything else. Any value other than 0 or 1
     * keeps the default title and skips the type 1 checks in submit.
     */
    var type = 0

    /**
     * Output Uri of the last successful crop. While it is non-null, confirm uploads the image
     * before submitting. A failed upload or submit leaves it set, so the next confirm uploads the
     * image again.
     */
    private var destUri: Uri? = null

    /**
     * Profile shared by every editor. Results from the child screens and the grade popup write
     * into its data, and submit reads all fields from it. While it is still null those writes are
     * dropped, though the labels may still change.
     */
    private var userInfo: GetUserInfoResponse? = null
    /**
     * Replaced by a copy of the grades response. It maps grade_id to a display name in initView
     * and supplies the rows of the grade picker.
     */
    var gradeList = ArrayList<GetGradesResponse.DataBean>()

    /**
     * The mode is read first so that the title and up button match it. Loading starts before the
     * listeners are set, but its result arrives later on the main thread, so the views already
     * exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        type = intent.getIntExtra("type", 0)

        when (type) {
            0 -> {
                title = "个人资料"
            }
            1 -> {
                title = "完善信息"
                supportActionBar?.setDisplayHomeAsUpEnabled(false)
            }
        }

        getUserInfo()

        findViewById<RelativeLayout>(R.id.user_icon_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.user_name_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.stu_name_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.tel_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.school_name_layout).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.grade_name_layout).setOnClickListener(this)
        findViewById<Button>(R.id.confirm).setOnClickListener(this)
    }

    /**
     * With no token it returns before any request, and the views keep their layout text.
     */
    private fun getUserInfo() {
        val map = HashMap<String, String>()
        if (GlobalVariable.getToken(this)==null) return
        map["access_token"] = GlobalVariable.getToken(this)!!

        // Load the grade list and the user info together, then fill the views
        Observable.zip(ApiProvider.getInstance().talvanixService.getGrades(map),
                ApiProvider.getInstance().talvanixService.getUserInfo(map),
                object : Func2<GetGradesResponse, GetUserInfoResponse, Unit> {
                    // Zip calls this once, with one response from each request, so both fields are
                    // set before the subscriber runs. If either request fails, this is skipped and
                    // the error message is shown as a toast.
                    override fun call(gradesResponse : GetGradesResponse,userInfoResponse : GetUserInfoResponse) {
                        gradeList = ArrayList(gradesResponse.data)
                        userInfo = userInfoResponse
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Runs on the main thread after zip emits its single Unit, so initView sees
                    // both stored responses.
                    initView()
                }, { e ->
                    showToast(e.message)
                })
    }

    /**
     * Fills the views only when userInfo is loaded. The grade label takes the name of the
     * gradeList entry whose id equals grade_id; with no match it keeps its layout text, and if ids
     * repeat the last match wins.
     */
    private fun initView(){

        if(userInfo!=null) {
            GlideImageLoader.showImageViewToCircle(application,R.drawable.default_head,ApiProvider.getImageUrl(userInfo?.data?.header_img),findViewById<ImageView>(R.id.user_icon))

            findViewById<TextView>(R.id.user_name).text = userInfo?.data?.user_name
            findViewById<TextView>(R.id.stu_name).text = userInfo?.data?.real_name
            findViewById<TextView>(R.id.tel).text = userInfo?.data?.mobile
            findViewById<TextView>(R.id.school_name).text = userInfo?.data?.school
            for (grade in gradeList) {
                if(grade.id==userInfo?.data?.grade_id){
                    findViewById<TextView>(R.id.grade_name).text = grade.grade_name
                }
            }
        }

    }



    /**
     * Each launched screen has a request code that picks its branch in onActivityResult: 1001
     * school, 1002 mobile, 1003 real name, 1004 user name, 1005 image picker.
     */
    override fun onClick(v: View) {
        when(v.id){
            R.id.confirm->{
                // A pending crop is uploaded first, and submit runs from the upload's success
                // callback, so the request carries the new header_img.
                if(destUri!=null) uploadHeadImg()
                else submit()
            }

            R.id.user_name_layout-> {
                val intent = Intent(this, InputTxtActivity::class.java)
                intent.putExtra("title", "修改昵称")
                intent.putExtra("txt", userInfo?.data?.user_name)
                startActivityForResult(intent, 1004)
            }

            R.id.stu_name_layout-> {
                val intent = Intent(this, InputTxtActivity::class.java)
                intent.putExtra("title", "修改学生姓名")
                intent.putExtra("txt", userInfo?.data?.real_name)
                startActivityForResult(intent, 1003)
            }

            R.id.tel_layout-> {
                // No number is passed. On RESULT_OK the mobile is re-read from the logged-in user,
                // not from the result intent.
                val intent = Intent(this, BindMobileActivity::class.java)
                intent.putExtra("force", false)
                startActivityForResult(intent, 1002)
            }

            R.id.school_name_layout-> {
                val intent = Intent(this, InputTxtActivity::class.java)
                intent.putExtra("title", "修改学校")
                intent.putExtra("txt", userInfo?.data?.school)
                startActivityForResult(intent, 1001)
            }

            R.id.grade_name_layout->{
                var list = ArrayList<SelectModel<Any>>()
                if (gradeList != null) {
                    for (grade in gradeList) {
                        // Each grade becomes a row keyed by its id as a string. The row is marked
                        // selected when its id equals the current grade_id, and it carries the
                        // DataBean so that onConfirm can read the id back.
                        list.add(SelectModel<Any>(grade.id.toString(), grade.grade_name, userInfo?.data?.grade_id != null && userInfo?.data?.grade_id == grade.id, grade))
                    }
                }
                SelectListDataPopWindow(this, object : SelectListDataPopWindow.OnConfirmListener {
                    // Only the first entry is read. The label changes even when no profile is
                    // loaded, but grade_id is stored only when userInfo.data exists.
                    override fun onConfirm(list: List<SelectModel<Any>>) {
                        findViewById<TextView>(R.id.grade_name).text = list[0].showValue
                        if (userInfo != null && userInfo?.data != null) {
                            userInfo?.data!!.grade_id =  (list[0].obj as GetGradesResponse.DataBean).id
                        }
                    }
                }, "选择年级", list, false).showAtLocation(findViewById<LinearLayout>(R.id.main), Gravity.BOTTOM, 0, 0)
            }

            R.id.user_icon_layout -> {
                // Needs both storage permissions. On success the picker opens for a single item
                // and returns under 1005; on failure nothing happens.
                PermissonUtil.confirmPermission(this, true, object : PermissonUtil.Callback {
                    override fun success() {
                        Matisse.from(this@EditUserInfoActivity)
                                .choose(MimeType.allOf())
                                .countable(true)
                                .maxSelectable(1)
                                .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.grid_expected_size))
                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                .thumbnailScale(0.85f)
                                .imageEngine(GlideEngine())
                                .forResult(1005)
                    }

                    override fun fail() {
                    }

                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }

    }


    /**
     * Sends the one crop path. After success, index 0 of originalResult is taken as the new
     * header_img before submit. On failure a toast shows the error and no submit runs.
     */
    private fun uploadHeadImg() {
        val paths = ArrayList<String>()
        paths.add(destUri!!.path)
        val originalResult = ArrayList<String>()
        UploadMultiImageUtil.upload(1, this, paths, originalResult, object : UploadMultiImageUtil.UploadListener {
            override fun onUploadSuccess() {
                if(userInfo!=null&&userInfo?.data !=null)userInfo?.data!!.header_img = originalResult[0];
                submit()
            }

            override fun onUploadFail(error: String?) {
                Toast.makeText(applicationContext, "" + error, Toast.LENGTH_SHORT).show()
            }
        })
    }


    /**
     * In mode 1 the mobile check reads the logged-in user rather than userInfo.data.mobile. The
     * mobile is never put into the request map.
     */
    private fun submit() {
        if (type == 1) {
            if (TextUtils.isEmpty(GlobalVariable.getLoginUser()?.mobile)) {
                showToast("请绑定手机号")
                return
            }
            if(TextUtils.isEmpty(userInfo?.data?.real_name)){
                showToast("请设置真实姓名")
                return
            }
        }

        val map = HashMap<String, String>()
        // With no token, or no profile loaded, nothing is sent and no dialog is shown, even after
        // the type 1 checks pass.
        if (GlobalVariable.getToken(this)==null || userInfo?.data == null) return
        map["access_token"] = GlobalVariable.getToken(this)!!
        // Null fields are sent as empty strings. grade_id is sent as decimal text, for example 3
        // becomes "3" and null becomes "".
        map["real_name"] = userInfo?.data?.real_name?:""
        map["user_name"] = userInfo?.data?.user_name?:""
        map["school"] = userInfo?.data?.school?:""
        map["grade_id"] = userInfo?.data?.grade_id?.toString()?:""
        map["header_img"] = userInfo?.data?.header_img?:""

        // The dialog is dismissed in both onCompleted and onError. Only onNext reports success,
        // sets RESULT_OK and closes the screen.
        showDialog()
        request(ApiProvider.getInstance().talvanixService.editUserInfo(map), object : BaseSubscriber<EditUserInfoResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(response: EditUserInfoResponse) {
                super.onNext(response)
                showToast("修改成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    /**
     * The crop result comes back under UCrop.REQUEST_CROP, because the 1005 branch starts UCrop
     * with this activity. So the picker flow takes two round trips: first 1005, then the crop,
     * which sets destUri and shows a circular preview.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == UCrop.REQUEST_CROP) {
            if (resultCode == (Activity.RESULT_OK)) {
                if (requestCode == UCrop.REQUEST_CROP && data != null) {
                    destUri = UCrop.getOutput(data)
                    GlideImageLoader.showImageViewToCircle(GNApplication.application, R.drawable.ic_gf_default_photo, destUri.toString(), findViewById<ImageView>(R.id.user_icon))
                }
            }
        } else {
            when (requestCode){
                1001->{
                    if(resultCode== Activity.RESULT_OK){
                        userInfo?.data?.school =data?.getStringExtra("result")
                        findViewById<TextView>(R.id.school_name).text = userInfo?.data?.school
                    }
                }
                1002->{
                    if(resultCode== Activity.RESULT_OK){
                        userInfo?.data?.mobile =GlobalVariable.getLoginUser()?.mobile
                        findViewById<TextView>(R.id.tel).text = userInfo?.data?.mobile
                    }
                }
                1003->{
                    if(resultCode== Activity.RESULT_OK){
                        userInfo?.data?.real_name =data?.getStringExtra("result")
                        findViewById<TextView>(R.id.stu_name).text = userInfo?.data?.real_name
                    }
                }
                1004->{
                    if(resultCode== Activity.RESULT_OK){
                        userInfo?.data?.user_name =data?.getStringExtra("result")
                        findViewById<TextView>(R.id.user_name).text = userInfo?.data?.user_name
                    }
                }
                1005->{
                    if (resultCode == Activity.RESULT_OK) {
                        val selected = Matisse.obtainResult(data)
                        if (selected.isNotEmpty()) {
                            // Crops go into a crop folder under the cache dir. mkdir creates one
                            // level, and the cache dir itself must already exist. Each file is
                            // named <current millis>.jpg, so repeated picks never overwrite each
                            // other.
                            val path = applicationContext.cacheDir.toString() + "/crop/"
                            val cropDir = File(path)
                            if (!cropDir.exists()) {
                                cropDir.mkdir()
                            }

                            val cropFile = File(cropDir, (System.currentTimeMillis().toString() + ".jpg"))
                            // The crop is locked to a 1:1 ratio and capped at 600 by 600 pixels.
                            UCrop.of(selected[0], Uri.fromFile(cropFile))
                                    .withAspectRatio(1F, 1F)
                                    .withMaxResultSize(600, 600)
                                    .start(this)
                        }
                    }
                }
            }

        }
        // Runs for every request code, after the branches above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Reports every message as unhandled.
        return false
    }

    /**
     * In mode 0, back finishes the screen. The method returns false without calling super in every
     * case, so in mode 1 this override never finishes the screen on any key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && type==0) {
            finish()
        }
        return false
    }
}
