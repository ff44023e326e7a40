/*
 * Runs the login screen: account-and-password login, Weixin authorization login, and links to
 * registration, password reset and fast phone login. onCreate sets up the window and then wires
 * the listeners. Text watchers keep the clear icons and the password characters in line, and a
 * layout listener on scrollView slides the form up and shrinks the logo while the soft keyboard
 * covers more than a third of the screen. Both login paths send a parameter map to the same login
 * call with a different login_type, show a dialog until the call ends, store the returned user
 * through GlobalVariable, then finish and open HomeActivity.
 */
package com.talvanix.android.ui.auth

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Toast

import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.LoginResponse
import com.talvanix.android.common.GlobalVariable
import com.talvanix.android.ui.home.HomeActivity
import com.talvanix.android.util.Utils
import com.qxinli.umeng.UmengUtil
import com.qxinli.umeng.login.AuthCallback
import com.qxinli.umeng.login.WeixinInfo
import com.vondear.rxtools.RxAnimationTool
import com.vondear.rxtools.RxBarTool
import com.vondear.rxtools.RxKeyboardTool
import com.vondear.rxtools.RxSPTool
import com.vondear.rxtools.activity.AndroidBug5497Workaround

import kotlinx.android.synthetic.main.activity_login.*

import me.hz.framework.base.BaseActivity
import me.hz.framework.http.BaseSubscriber

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class LoginActivity : BaseActivity(), View.OnClickListener {

    private var screenHeight: Int = 0//屏幕高度
    /**
     * Threshold set in initView to a third of screenHeight; a layout height change larger than
     * this counts as the keyboard opening or closing.
     */
    private var keyHeight: Int = 0 //软件盘弹起后所占高度
    /**
     * Factor passed to RxAnimationTool when the logo is zoomed in and back out.
     */
    private val scale: Float = 0.6f//logo缩放比例
    private var height: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        showToolBar(false)
        RxBarTool.setTransparentStatusBar(this)
        RxBarTool.StatusBarLightMode(this)
        // The workaround is applied only when the window has FLAG_FULLSCREEN, as checked by
        // isFullScreen.
        if (isFullScreen(this)) {//设置键盘相应策略
            AndroidBug5497Workaround.assistActivity(this)
        }
        // initView must run first so that keyHeight is set before the layout listener in initEvent
        // can fire.
        initView()
        initEvent()

    }

    /**
     * Example: with a 1920 px tall display, screenHeight is 1920 and keyHeight is 640.
     */
    private fun initView() {
        val dm = resources.displayMetrics
        screenHeight = dm.heightPixels
        keyHeight = screenHeight / 3
    }

    /**
     * All the clickable views listed here are routed to onClick; btn_login gets its own listener
     * further down.
     */
    private fun initEvent() {
        findViewById<View>(R.id.iv_clean_phone).setOnClickListener(this)
        findViewById<View>(R.id.clean_password).setOnClickListener(this)
        findViewById<View>(R.id.iv_show_pwd).setOnClickListener(this)
        findViewById<View>(R.id.login_by_phone).setOnClickListener(this)
        findViewById<View>(R.id.login_by_wx).setOnClickListener(this)
        findViewById<View>(R.id.regist).setOnClickListener(this)
        findViewById<View>(R.id.forget_password).setOnClickListener(this)

        //监听手机号码输入框
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // The clear icon is shown once the phone field has text and hidden again when the
            // field is emptied.
            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s) && iv_clean_phone.visibility == View.GONE) {
                    iv_clean_phone.visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(s)) {
                    iv_clean_phone.visibility = View.GONE
                }
            }
        })

        //监听密码输入框
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s) && clean_password.visibility == View.GONE) {
                    clean_password.visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(s)) {
                    clean_password.visibility = View.GONE
                }
                // An empty field needs no character check; returning here also stops the regex
                // lookup below from running on an empty string.
                if (s.toString().isEmpty()) {
                    return
                }
                val strPassword = s.toString()
                // 只允许数字或字母，否则删掉第一个非数字字母的字符
                if (!Regex("[A-Za-z0-9]+").matches(strPassword)) {
                    Toast.makeText(applicationContext, "请输入数字或字母", Toast.LENGTH_SHORT).show()
                    val index = Regex("[^A-Za-z0-9]").find(strPassword)!!.range.first
                    // Editing the Editable inside afterTextChanged runs this watcher again, so
                    // each pass removes one bad character. Example: "ab#c$" loses '#' to become
                    // "abc$", the nested call then removes '$', and a toast is shown for each
                    // removal.
                    s.delete(index, index + 1)
                    et_password!!.setSelection(s.length)
                }
            }

        })

        // Returning true consumes every touch event, so the user cannot drag the scroll view; only
        // the layout listener below moves the content.
        scrollView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return true
            }
        })

        //ScrollView自适应
        scrollView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {

                // Both bottoms must be non-zero so the first layout pass, where the old values are
                // 0, is not taken for a keyboard change. Example: with keyHeight 640, bottom
                // dropping from 1920 to 1100 (a change of 820) counts as the keyboard opening.
                if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
                    Log.e("LoginActivity", "up------>" + (oldBottom - bottom))
                    // How far the content's bottom edge sits below the visible bottom. Example:
                    // content.bottom 1400 with bottom 1100 gives dis 300, so content slides up by
                    // 300 px over 300 ms.
                    val dis = content.bottom - bottom
                    if (dis > 0) {
                        val mAnimatorTranslateY = ObjectAnimator.ofFloat(content, "translationY", 0f, (-dis).toFloat())
                        mAnimatorTranslateY.duration = 300
                        mAnimatorTranslateY.interpolator = LinearInterpolator()
                        mAnimatorTranslateY.start()
                        //键盘弹起，logo动画缩小
                        RxAnimationTool.zoomIn(logo, scale, dis.toFloat())
                    }
                    // The service view stays hidden while the keyboard is up and is shown again
                    // when it closes.
                    service.visibility = View.INVISIBLE
                } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
                    Log.e("LoginActivity", "down------>" + (bottom - oldBottom))
                    // Mirrors the dis > 0 check above, so content is moved back only when it could
                    // have been moved up.
                    if (content.bottom - oldBottom > 0) {

                        // Starts from the current translationY rather than a stored distance, so
                        // the return slide begins wherever the content is now.
                        val mAnimatorTranslateY = ObjectAnimator.ofFloat(content, "translationY", content.translationY, 0f)
                        mAnimatorTranslateY.duration = 300
                        mAnimatorTranslateY.interpolator = LinearInterpolator()
                        mAnimatorTranslateY.start()
                        RxAnimationTool.zoomOut(logo, scale)

                    }
                    service.visibility = View.VISIBLE
                }
            }
        })
        btn_login.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Hides the keyboard before the request, which also triggers the layout listener
                // to slide the form back.
                RxKeyboardTool.hideSoftInput(this@LoginActivity)
                login()
            }
        })
    }

    /**
     * Only fast login (1001) and registration (1002) returning RESULT_OK send the user to
     * HomeActivity; other request codes and results leave this screen open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1001 ->if (resultCode == Activity.RESULT_OK) {
                finish()
                val intent = Intent(applicationContext, HomeActivity::class.java)
                startActivity(intent)
            }
            1002 ->if (resultCode == Activity.RESULT_OK) {
                finish()
                val intent = Intent(applicationContext, HomeActivity::class.java)
                startActivity(intent)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun isFullScreen(activity: Activity): Boolean {
        val attr = activity.window.attributes
        val flag = WindowManager.LayoutParams.FLAG_FULLSCREEN
        // Bit test of the window flags. The result is true only when the FLAG_FULLSCREEN bit is
        // set, whatever other flags are present.
        return (attr.flags and flag) == flag
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_clean_phone ->et_mobile!!.setText("")
            R.id.clean_password -> et_password!!.setText("")
            R.id.iv_show_pwd -> {
                // Compares against the bare visible-password variation because that is the exact
                // value set in the branch below, so the two branches toggle between each other.
                if (et_password!!.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {//若为不可见,则变为可见
                    et_password!!.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    iv_show_pwd!!.setImageResource(R.drawable.pass_visuable)
                } else {
                    et_password!!.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    iv_show_pwd!!.setImageResource(R.drawable.pass_gone)
                }
                // After the input type switch, the cursor is put back at the end of any typed
                // text.
                val pwd = et_password!!.getText().toString()
                if (!TextUtils.isEmpty(pwd)) {
                    et_password!!.setSelection(pwd.length)
                }
            }
            R.id.regist->{
                val intent = Intent(applicationContext, RegistActivity::class.java)
                startActivityForResult(intent,1002)
            }
            R.id.forget_password -> {
                val intent = Intent(applicationContext, ForgetPasswordActivity::class.java)
                startActivityForResult(intent,1003)
            }
            R.id.login_by_phone -> {
                val intent = Intent(applicationContext, FastLoginActivity::class.java)
                startActivityForResult(intent, 1001)
            }
            R.id.login_by_wx->
                this@LoginActivity.wxLogin()
        }
    }

    /**
     * The Weixin app must be installed before authorization starts. Error and cancel both end with
     * the same toast, and a completed authorization goes on to loginWithWx only if a uid came
     * back.
     */
    fun wxLogin() {

        if (Utils.isWxInstall(applicationContext)) {
            UmengUtil.loginByWeixin(this,object :AuthCallback<WeixinInfo>(){
                override fun onError(platform: Int, e: Throwable) {
                    Toast.makeText(applicationContext,"授权失败，请稍后重试",Toast.LENGTH_SHORT).show()
                }

                override fun onCancel(platform: Int) {
                    Toast.makeText(applicationContext,"授权失败，请稍后重试",Toast.LENGTH_SHORT).show()
                }

                override fun onComplete(platform: Int, result: WeixinInfo) {
                    if (result.uid!=null){
                        // The unionId, nickname and headUrl from Weixin are saved to preferences
                        // before the server login is sent.
                        RxSPTool.putString(applicationContext,"unionId",result.uid)
                        RxSPTool.putString(applicationContext,"nickname",result.name)
                        RxSPTool.putString(applicationContext,"headUrl",result.iconurl)
                        loginWithWx(result.uid,result.name,result.iconurl)
                    }else{
                        showToast("授权失败，请稍后重试")
                    }
                }
            })
        } else {
            showToast("请先安装微信")
        }
    }

    /**
     * Empty phone or password stops with a toast before any dialog or request. Otherwise an
     * "account" login is run on the io scheduler with results delivered on the main thread.
     */
    fun login() {

        if (et_mobile.text.toString() == "") {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }

        if (et_password.text.toString() == "") {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        showDialog()
        val params = HashMap<String, String>()
        params.put("login_type", "account")
        params.put("account", et_mobile.text.toString())
        params.put("password", et_password.text.toString())
        ApiProvider.getInstance()
                .talvanixService.login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: BaseSubscriber<LoginResponse>(applicationContext){
                    override fun onCompleted() {
                        super.onCompleted()
                        // The dialog is dismissed on completion or on error, so it closes
                        // whichever way the request ends.
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(t: LoginResponse) {
                        super.onNext(t)
                        // The stored user comes from t.data; the typed account and password are
                        // then saved to preferences under "account" and "password".
                        GlobalVariable.setLoginUser(this@LoginActivity,t.data)
                        RxSPTool.putString(applicationContext,"account",et_mobile.text.toString())
                        RxSPTool.putString(applicationContext,"password",et_password.text.toString())

                        // RESULT_OK tells whichever screen started this one that login succeeded,
                        // and HomeActivity is then opened.
                        setResult(Activity.RESULT_OK)
                        finish()
                        val intent = Intent(applicationContext, HomeActivity::class.java)
                        startActivity(intent)
                    }
                })
    }

    /**
     * Sends a "wx_third_party" login with the authorization values from wxLogin. On success the
     * user is stored and HomeActivity is opened, but no result code or account fields are saved,
     * unlike in login.
     */
    fun loginWithWx(unionId:String,nickname:String,headimgurl:String){
        val params = HashMap<String,String>()
        params.put("login_type","wx_third_party")
        params.put("unionId",unionId)
        params.put("nickname",nickname)
        params.put("headimgurl",headimgurl)
        showDialog()
        request(ApiProvider.getInstance().talvanixService.login(params),object :BaseSubscriber<LoginResponse>(applicationContext){
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                dismissDialog()
            }

            override fun onNext(t: LoginResponse) {
                super.onNext(t)
                GlobalVariable.setLoginUser(this@LoginActivity,t.data)
                finish()
                startActivity(Intent(applicationContext,HomeActivity::class.java))
            }
        })
    }

}
