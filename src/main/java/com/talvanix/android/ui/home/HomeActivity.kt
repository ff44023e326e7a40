/*
 * Hosts the main screen: a four-page ViewPager of fragments kept in step with a radio-group tab
 * bar, plus a QR-scan flow that asks the user to approve a web login and then sends the scanned
 * code to the API. Setup of pages and listeners is deferred when the logged-in user lacks a mobile
 * number or real name; profile editing opens first with request 101, and setup runs when it
 * returns OK. Network calls are collected in one subscription container that onDestroy
 * unsubscribes, and a shared progress dialog is shown before a request and dismissed when it ends.
 * The companion holds the live instance and the double-back-exit flag.
 */
package com.talvanix.android.ui.home

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import com.talvanix.android.R
import com.talvanix.android.adapter.FragmentPagerAdapter
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.QrcodeLoginResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.ui.fragment.FragmentHome
import com.talvanix.android.ui.fragment.FragmentHomework
import com.talvanix.android.ui.fragment.FragmentMine
import com.talvanix.android.ui.fragment.FragmentStudy
import com.talvanix.android.ui.userinfo.EditUserInfoActivity

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

import me.hz.framework.base.AppManager
import me.hz.framework.base.BaseApplication
import me.hz.framework.http.BaseSubscriber
import me.hz.framework.view.statusbar.StatusBarUtil

import com.mining.app.zxing.MipcaActivityCapture

import kotlinx.android.synthetic.main.activity_main.*

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

class HomeActivity : AppCompatActivity(), View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Created lazily by addSubscription and unsubscribed in onDestroy, so request callbacks stop
     * once the activity is gone.
     */
    private var mCompositeSubscription: CompositeSubscription? = null
    /**
     * Progress dialog built on the first showDialog call and reused afterwards.
     */
    private var dialog: MaterialDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this)
        StatusBarUtil.setColor(this, this.resources.getColor(R.color.colorAccent), 0)
        // A null user gives null for both fields through ?., which TextUtils.isEmpty treats as
        // empty, so it takes the profile-editing branch.
        if (!TextUtils.isEmpty(GlobalVariable.getLoginUser()?.mobile) && !TextUtils.isEmpty(GlobalVariable.getLoginUser()?.real_name)) {
            initContentFragment()
            initListener()
            // Set only after the pages exist, so code reading instance never sees an activity
            // without its pager.
            instance = this
        } else {
            // Type 1 is passed to the editor; page setup waits for request 101 in
            // onActivityResult.
            val intent = Intent(applicationContext, EditUserInfoActivity::class.java)
            intent.putExtra("type", 1)
            startActivityForResult(intent, 101)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Application-wide baseData is written into the bundle here and read back in
        // onRestoreInstanceState.
        BaseApplication.app.baseData.save(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        BaseApplication.app.baseData.get(savedInstanceState)
    }

    companion object {
        /**
         * Cleared in onDestroy only when it still points at the activity being destroyed, so a
         * newer instance is not wiped.
         */
        var instance: HomeActivity? = null

        /**
         * Shared by all instances; true for 2000 ms after the first back press.
         */
        private var isExit: Boolean? = false
    }

    fun addSubscription(s: Subscription) {
        if (this.mCompositeSubscription == null) {
            this.mCompositeSubscription = CompositeSubscription()
        }
        // The check above guarantees a non-null container here.
        this.mCompositeSubscription!!.add(s)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance === this) {
            instance = null
        }
        if (this.mCompositeSubscription != null) {
            if (this.mCompositeSubscription!!.hasSubscriptions()) {
                this.mCompositeSubscription!!.unsubscribe()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the back key is routed to the double-press exit logic.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click()      //调用双击退出函数
        }
        return false
    }

    private fun exitBy2Click() {
        // Example: a press at 0 ms sets the flag and shows a toast; a second press before 2000 ms
        // ends the process; after 2000 ms the timer task resets the flag, and the next press
        // starts over.
        if (isExit == false) {
            isExit = true // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show()
            //延迟2秒执行，重置状态 isExit
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    isExit = false
                }

            }, 2000)
        } else {
            // Ends the whole process, not just this activity.
            System.exit(0)
        }
    }

    override fun onClick(v: View) {
    }

    private fun initListener() {
        scan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Scanning needs a logged-in user; the capture helper hands back an intent that is
                // started with request 100.
                if (GlobalVariable.getLoginUser() != null) {
                    MipcaActivityCapture.getIntent(this@HomeActivity, object : MipcaActivityCapture.Callback {
                        override fun onSuccess(intent: Intent?) {
                            startActivityForResult(intent, 100)
                        }
                    })
                } else {
                    Toast.makeText(applicationContext, "请先登录", Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Tab ids map to pages 0 to 3; the guard skips setCurrentItem when that page is already
        // shown.
        rgs.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.tab_a -> if (vp_content.currentItem != 0) vp_content.setCurrentItem(0)
                R.id.tab_b -> if (vp_content.currentItem != 1) vp_content.setCurrentItem(1)
                R.id.tab_c -> if (vp_content.currentItem != 2) vp_content.setCurrentItem(2)
                R.id.tab_d -> if (vp_content.currentItem != 3) vp_content.setCurrentItem(3)

            }
        }
    }

    //添加Fragment
    private fun initContentFragment() {
        // Insertion order fixes page indices 0 to 3, matching tab_a to tab_d in both listeners.
        val fragments = ArrayList<Fragment>()
        fragments.add(FragmentHome())
        fragments.add(FragmentStudy())
        fragments.add(FragmentHomework())
        fragments.add(FragmentMine())

        val pagerAdapter = FragmentPagerAdapter(supportFragmentManager, fragments)
        vp_content.adapter = pagerAdapter
        // Keeps two pages on each side alive; from page 1 this covers pages 0, 2 and 3, so every
        // fragment stays created.
        vp_content.offscreenPageLimit = 2
        // Page changes call onPageSelected, which checks the matching tab.
        vp_content.addOnPageChangeListener(this)
        // The toolbar serves as action bar with its title hidden.
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayShowTitleEnabled(false)
        vp_content.setCurrentItem(0)
    }

    /**
     * Checking a tab fires the radio-group listener, which finds the page already current and does
     * nothing, so the two listeners do not loop.
     */
    override fun onPageSelected(position: Int) {
        when (position) {
            0 -> tab_a.isChecked = true
            1 -> tab_b.isChecked = true
            2 -> tab_c.isChecked = true
            3 -> tab_d.isChecked = true
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 100 is the QR-scan result and 101 the profile-editing result.
        when (requestCode) {
            100 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val builder = MaterialDialog.Builder(this)
                    builder.title("提示")
                    builder.titleColor(Color.parseColor("#000000"))
                    builder.content("是否允许本账号在Web端登陆")
                    builder.contentColor(Color.parseColor("#000000"))
                    builder.positiveText("确定")
                    builder.titleGravity(GravityEnum.CENTER)
                    builder.buttonsGravity(GravityEnum.START)
                    builder.negativeText("拒绝")
                    // The user can only leave through the accept or refuse button.
                    builder.cancelable(false)
                    val materialDialog = builder.build()
                    materialDialog.show()
                    builder.onAny { dialog, which ->
                        if (which === DialogAction.POSITIVE) {
                            Toast.makeText(this@HomeActivity, "确定", Toast.LENGTH_LONG).show()
                            // The scanned value comes from the "code" extra, with an empty string
                            // used when the intent or extra is null.
                            authLoginByQrcode(data?.getStringExtra("code") ?: "")
                            materialDialog.dismiss()
                        } else if (which === DialogAction.NEGATIVE) {
                            materialDialog.dismiss()
                        }
                    }
                }
            }
            // Runs the same setup as onCreate's complete-profile branch; any other result leaves
            // the pager without pages.
            101 -> if (resultCode == Activity.RESULT_OK) {
                initContentFragment()
                initListener()
                instance = this
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 网页登录
     */
    private fun authLoginByQrcode(code: String) {
        // Returns before the dialog is shown when no token is stored, so nothing needs dismissing.
        val params = HashMap<String, String>()
        if (GlobalVariable.getToken(this@HomeActivity) == null) {
            return
        }
        // access_token carries the app's stored token and token carries the scanned code.
        params.put("access_token", GlobalVariable.getToken(this@HomeActivity))
        params.put("token", code)
        showDialog()
        // Runs on the io scheduler and delivers on the main thread; registering the subscription
        // lets onDestroy cancel it.
        addSubscription(ApiProvider.getInstance().talvanixService
                .authLoginByQrcode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<QrcodeLoginResponse>(this@HomeActivity
                        .applicationContext) {
                    override fun onCompleted() {
                        super.onCompleted()
                        // The dialog is dismissed on completion or on error, whichever ends the
                        // stream.
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(response: QrcodeLoginResponse) {
                        super.onNext(response)
                        // A success toast is the only handling of the response body.
                        Toast.makeText(applicationContext, "登陆成功", Toast.LENGTH_SHORT).show()
                    }
                }))
    }

    /**
     * Switches pages from outside the tab bar; onPageSelected then checks the matching tab.
     */
    fun setCurrentItem(position: Int) {
        if (vp_content.currentItem != position)
            vp_content.setCurrentItem(position)
    }

    fun showDialog() {
        // Built once with an indeterminate spinner and no outside-touch dismissal, then reshown on
        // later calls.
        if (dialog != null) {
            dialog!!.show()
        } else {
            dialog = MaterialDialog.Builder(this@HomeActivity)
                    .title("提示")
                    .progress(true, 0)
                    .progressIndeterminateStyle(false)
                    .canceledOnTouchOutside(false)
                    .content("请稍后...")
                    .widgetColorRes(R.color.colorPrimary)
                    .backgroundColorRes(R.color.white)
                    .keyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
                        if (event.action == KeyEvent.ACTION_DOWN) {
                        }
                        // Returning false leaves every key event to the dialog's default handling.
                        false
                    })
                    .show()
        }
    }

    fun dismissDialog() {
        // Does nothing when the dialog was never built or is already hidden, so both onCompleted
        // and onError can call it.
        if (dialog != null) if (dialog!!.isShowing) dialog!!.dismiss()
    }
}
