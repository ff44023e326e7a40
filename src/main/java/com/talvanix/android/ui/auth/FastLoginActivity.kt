package com.talvanix.android.ui.auth

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetVerCodeResponse
import com.talvanix.android.api.response.LoginResponse
import com.talvanix.android.common.GlobalVariable
import com.vondear.rxtools.RxSPTool

import java.util.HashMap

import me.hz.framework.base.BaseActivity
import me.hz.framework.http.BaseSubscriber

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class FastLoginActivity : BaseActivity() {

    /**
     * Countdown seconds left. The first countdown starts at 90, but the reset branch of
     * handleMessage sets it to 60, so each later countdown is shorter.
     */
    private var timeRemained = 90
    /**
     * Holds the non-empty data string returned by getVerCode. login() refuses to run until it is
     * set, then sends it as the token and saves it to preferences after success.
     */
    internal var code: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_fast_login)
        title = "手机号登录"

        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)
        findViewById<Button>(R.id.get_validate_code_btn).setOnClickListener(this)

    }

    // Message 101 drives the once-per-second countdown on the verification code button.
    override fun handleMessage(msg: Message): Boolean {

        if (msg.what == 101) {
            // Each tick shows the current value and then decrements it. From 90, the first tick
            // (one second after sending) shows "90s", and the last countdown tick shows "1s". The
            // next tick finds 0 and restores the label.
            if (timeRemained > 0) {
                val verifyButton = findViewById<Button>(R.id.get_validate_code_btn)
                verifyButton.text = timeRemained.toString() + "s"
                timeRemained--
                mHandler.sendEmptyMessageDelayed(101, 1000)
            } else {
                val verifyButton = findViewById<Button>(R.id.get_validate_code_btn)
                // The restored label contains no "s", so the tap check in onClick lets the button
                // work again.
                verifyButton.text = "获取验证码"
                timeRemained = 60
            }
        }

        // Every message is reported as handled, including ones other than 101.
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_confirm -> {
                login()
            }

            R.id.get_validate_code_btn -> {
                // While the countdown runs the button shows e.g. "59s"; ignore taps until it ends.
                val text = findViewById<Button>(R.id.get_validate_code_btn).text
                // This is a plain substring test on whatever text the button currently shows.
                if (text.toString().contains("s")) {
                    return
                }
                val mobileText = findViewById<EditText>(R.id.et_mobile)

                // Only an empty field is rejected here. Whitespace or an invalid number is sent as
                // entered.
                if (mobileText.text.toString() == "") {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                    return
                }

                val params = HashMap<String, String>()
                params["phone"] = mobileText.text.toString()
                params["type"] = "0"

                ApiProvider.getInstance().talvanixService.getVerCode(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseSubscriber<GetVerCodeResponse>(applicationContext) {
                            override fun onNext(response: GetVerCodeResponse) {
                                super.onNext(response)
                                // The countdown starts only when the response carries data. With
                                // empty data, code keeps its previous value, the button stays
                                // tappable, and no toast is shown.
                                if (!TextUtils.isEmpty(response.data)) {
                                    code = response.data
                                    // Clearing pending ticks first keeps a single chain of delayed
                                    // 101 messages. Otherwise two chains would decrement
                                    // timeRemained twice per second.
                                    mHandler.removeMessages(101)
                                    mHandler.sendEmptyMessageDelayed(101, 1000)
                                    Toast.makeText(this@FastLoginActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }
        }
    }

    /**
     * The checks run in order: phone, then a received code, then the typed code. The first failure
     * shows its toast and returns before any request or dialog.
     */
    fun login() {
        val mobileText = findViewById<EditText>(R.id.et_mobile)

        if (mobileText.text.toString() == "") {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }

        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show()
            return
        }

        val codeText = findViewById<EditText>(R.id.et_code)
        if (TextUtils.isEmpty(codeText.text)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return
        }

        val params = HashMap<String, String>()
        params["login_type"] = "phone_code"
        params["account"] = mobileText.text.toString()
        params["code"] = codeText.text.toString()
        // The isEmpty check on code above returns early for null, so this non-null assertion holds
        // when reached.
        params["token"] = code!!

        // The dialog is dismissed in onCompleted or onError. onNext finishes the activity without
        // dismissing it itself.
        showDialog()
        ApiProvider.getInstance().talvanixService.login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<LoginResponse>(applicationContext) {
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(response: LoginResponse) {
                        super.onNext(response)
                        // After the request, the phone and code fields are read again, so any
                        // edits made while the request was running are what get saved.
                        GlobalVariable.setLoginUser(this@FastLoginActivity, response.data)
                        RxSPTool.putString(applicationContext, "token", code)
                        RxSPTool.putString(applicationContext, "tel", findViewById<EditText>(R.id.et_mobile).text.toString())
                        RxSPTool.putString(applicationContext, "code", findViewById<EditText>(R.id.et_code).text.toString())

                        // RESULT_OK tells the launching screen that login succeeded before this
                        // activity closes.
                        setResult(Activity.RESULT_OK)
                        this@FastLoginActivity.finish()
                    }
                })
    }
}
