/*
 * Registers a new account by phone number in two server round trips. Tapping the code button asks
 * the service to send a verification code and keeps the value it returns. The confirm button then
 * checks the form and submits it together with that value. A successful code request also starts a
 * one-second countdown: handleMessage handles message 101, which the code posts through mHandler,
 * relabels the button and reposts the message until the count runs out. On successful registration
 * the returned user becomes the login user, the phone and password are saved under "account" and
 * "password", and the activity finishes with RESULT_OK.
 */
package com.talvanix.android.ui.auth

import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.GetVerCodeResponse
import com.talvanix.android.api.response.RegistResponse
import com.talvanix.android.common.GlobalVariable
import com.vondear.rxtools.RxSPTool

import me.hz.framework.base.BaseActivity
import me.hz.framework.http.BaseSubscriber

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RegistActivity : BaseActivity() {
    /**
     * Holds the send-code response's data. It stays null until a request returns non-empty data,
     * login refuses to submit while it is empty, and it is sent in the registration body as
     * "token".
     */
    internal var code: String? = null
    /**
     * Seconds left on the countdown label. It is reset to 60 when the countdown ends, so the next
     * request counts from 60 again.
     */
    private var timeRemained = 60
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_regist)
        setTitle("注册")
        findViewById<View>(R.id.btn_confirm).setOnClickListener(this)
        findViewById<View>(R.id.get_validate_code_btn).setOnClickListener(this)
    }

    override fun handleMessage(msg: Message): Boolean {
        // Each 101 tick shows the count, then decrements it and reposts. After a successful
        // request the button reads 60s, 59s … 1s at one-second steps, and the tick after 1s
        // restores the label and resets the count.
        when (msg.what) {
            // countdown tick for the verification code button
            101 -> if (timeRemained > 0) {
                val button = findViewById<View>(R.id.get_validate_code_btn) as Button
                button.text = timeRemained.toString() + "s"
                timeRemained -= 1
                mHandler!!.sendEmptyMessageDelayed(101, 1000)
            } else {
                val button = findViewById<View>(R.id.get_validate_code_btn) as Button
                button.text = "获取验证码"
                timeRemained = 60
            }
        }
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.get_validate_code_btn -> {
                val button = findViewById<View>(R.id.get_validate_code_btn) as Button
                // The countdown label ends in "s" and the restored label does not, so this blocks
                // a new request while the countdown runs.
                if (button.text.toString().contains("s")) return
                if ((findViewById<View>(R.id.et_mobile) as EditText).text.toString() == "") {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                    return
                }
                showDialog()
                val body: MutableMap<String, String> = HashMap()
                body["phone"] = (findViewById<View>(R.id.et_mobile) as EditText).text.toString()
                body["type"] = "1"
                ApiProvider.getInstance().talvanixService.getVerCode(body).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : BaseSubscriber<GetVerCodeResponse>(applicationContext) {
                        override fun onCompleted() {
                            super.onCompleted()
                            dismissDialog()
                        }

                        override fun onError(e: Throwable) {
                            super.onError(e)
                            dismissDialog()
                        }

                        override fun onNext(response: GetVerCodeResponse) {
                            super.onNext(response)
                            // Empty data leaves code unchanged and starts no countdown, so the
                            // button stays usable for another try.
                            if (!TextUtils.isEmpty(response.data)) {
                                code = response.data
                                // Starts the countdown; the first tick arrives a second later and
                                // shows 60s.
                                mHandler!!.sendEmptyMessageDelayed(101, 1000)
                                Toast.makeText(this@RegistActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
            }
            R.id.btn_confirm -> login()
            else -> {
            }
        }
    }

    /**
     * Accepts 6 to 12 ASCII letters or digits that are neither all digits nor all letters. For
     * example, "abc123" passes, "123456" and "abcdef" fail the lookaheads, and "ab12" fails on
     * length.
     */
    fun rexCheckPassword(input: String): Boolean {
        return Regex("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,12}\$").matches(input)
    }

    /**
     * Validates the form in a fixed order, showing a toast and stopping at the first failure:
     * phone entered, code fetched, code entered, password, confirmation, both passwords equal,
     * then the password pattern. Only after all checks pass is the registration request sent.
     */
    fun login() {
        if ((findViewById<View>(R.id.et_mobile) as EditText).text.toString() == "") {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }
        // Requires a prior successful code request, because code is sent as the token and read
        // with !! below.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty((findViewById<View>(R.id.et_code) as EditText).text)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty((findViewById<View>(R.id.et_password) as EditText).text)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty((findViewById<View>(R.id.et_confirm_password) as EditText).text)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show()
            return
        }
        // Equality is checked before the pattern, so mismatched entries are reported even when
        // both are malformed.
        if ((findViewById<View>(R.id.et_confirm_password) as EditText).text.toString() != (findViewById<View>(R.id.et_password) as EditText).text.toString()) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
            return
        }
        if (!rexCheckPassword((findViewById<View>(R.id.et_password) as EditText).text.toString())) {
            Toast.makeText(this, "密码为6~12位字母和数字", Toast.LENGTH_SHORT).show()
            return
        }
        val body: MutableMap<String, String> = HashMap()
        body["password"] = (findViewById<View>(R.id.et_password) as EditText).text.toString()
        body["mobile"] = (findViewById<View>(R.id.et_mobile) as EditText).text.toString()
        body["code"] = (findViewById<View>(R.id.et_code) as EditText).text.toString()
        // Non-null here because the isEmpty check above returned early on null or empty.
        body["token"] = code!!
        ApiProvider.getInstance().talvanixService.regist(body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSubscriber<RegistResponse>(applicationContext) {
                public override fun onNext(response: RegistResponse) {
                    super.onNext(response)
                    GlobalVariable.setLoginUser(this@RegistActivity, response.data)
                    // The fields are read again when the response arrives, so the saved account
                    // and password are whatever the fields hold at that moment.
                    RxSPTool.putString(applicationContext, "account", (findViewById<View>(R.id.et_mobile) as EditText).text.toString())
                    RxSPTool.putString(applicationContext, "password", (findViewById<View>(R.id.et_password) as EditText).text.toString())
                    showToast("注册成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
    }
}
