/*
 * Lets the user bind a mobile number (when launched with force) or change an existing one. The
 * user first requests an SMS code; the value in the server's reply is kept in code and later sent
 * to bindMobile together with the number and the typed code. A code request starts a countdown:
 * message 101 goes through mHandler to handleMessage, which relabels the button once a second, and
 * onClick reads that label to block repeat requests. login refuses to submit until a code request
 * has succeeded. On success the cached login user's mobile is updated, RESULT_OK is set and the
 * screen closes.
 */
package com.talvanix.android.ui.common

import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Toast

import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.BindMobileResponse
import com.talvanix.android.api.response.GetVerCodeResponse
import com.talvanix.android.common.GlobalVariable

import me.hz.framework.base.BaseActivity
import me.hz.framework.http.BaseSubscriber

/**
 * 绑定手机号
 */

class BindMobileActivity : BaseActivity(), View.OnClickListener {

    /**
     * Read from the intent in onCreate. When true, this is a first-time bind and the back key does
     * not close the screen here.
     */
    var force = false
    /**
     * Seconds left on the code-request countdown. The first run counts down from 90, but the value
     * is reset to 60 when a countdown ends, so later runs count down from 60.
     */
    private var timeRemained = 90

    /**
     * Value returned by getVerCode. login sends it as the token parameter and will not submit
     * while it is null or empty.
     */
    internal var code: String? = null

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 101) {
            // Each tick shows the seconds left, decrements the counter and schedules the next tick
            // one second later. At zero the label is restored, which lets onClick accept requests
            // again.
            if (timeRemained > 0) {
                val getValidateCodeBtn = findViewById<Button>(R.id.get_validate_code_btn)
                getValidateCodeBtn.text = "${timeRemained}s"
                timeRemained--
                mHandler.sendEmptyMessageDelayed(101, 1000)
            } else {
                val getValidateCodeBtn = findViewById<Button>(R.id.get_validate_code_btn)
                getValidateCodeBtn.text = "获取验证码"
                timeRemained = 60
            }
        }
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_mobile)
        force = intent.getBooleanExtra("force", false)
        // Only in change mode is the field prefilled with the cached user's mobile; a null user
        // leaves the field empty.
        if (force) {
            title = "绑定手机号"
        } else {
            title = "修改手机号"
            val tel = findViewById<EditText>(R.id.tel)
            val loginUser = GlobalVariable.getLoginUser()
            tel.setText(loginUser?.mobile)
        }
        val login = findViewById<Button>(R.id.login)
        login.setOnClickListener(this)
        val getValidateCode = findViewById<Button>(R.id.get_validate_code_btn)
        getValidateCode.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.get_validate_code_btn -> {
                val btn = findViewById<Button>(R.id.get_validate_code_btn)
                // a countdown is running while the button shows "<n>s"
                if (btn.text.toString().contains("s"))return
                val tel = findViewById<EditText>(R.id.tel)
                if (tel.text.toString() == "") {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                    return
                }
                val map = HashMap<String, String>()
                val telTextView = findViewById<EditText>(R.id.tel)
                map["phone"] = telTextView.text.toString()
                map["type"] = "2"

                showDialog()
                request(ApiProvider.getInstance().talvanixService.getVerCode(map), object : BaseSubscriber<GetVerCodeResponse>(applicationContext) {
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        dismissDialog()
                    }

                    override fun onNext(result: GetVerCodeResponse) {
                        super.onNext(result)
                        // The countdown and toast happen only when the reply carries non-empty
                        // data; otherwise no countdown runs and code keeps any earlier value.
                        if (!TextUtils.isEmpty(result.data)) {
                            code = result.data
                            mHandler.sendEmptyMessageDelayed(101, 1000)
                            Toast.makeText(this@BindMobileActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }

            R.id.login -> login()
        }

    }

    fun login() {
        val tel = findViewById<EditText>(R.id.tel)
        if (tel.text.toString() == "") {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }

        // A code must have been requested successfully first; typing a code alone is not enough.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show()
            return

        }

        val validateCode = findViewById<EditText>(R.id.validateCode)
        if (TextUtils.isEmpty(validateCode.text)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return

        }

        val param = HashMap<String, String>()
        // Without a stored token, login returns silently, with no toast and no dialog.
        val token = GlobalVariable.getToken(this) ?: return


        param.put("access_token",token)
        val telphone = findViewById<EditText>(R.id.tel)
        param.put("mobile",telphone.text.toString())
        val code = findViewById<EditText>(R.id.validateCode)
        param.put("code",code.text.toString())

        // The local code declared above shadows the field, so this.code is the server value, which
        // was checked to be non-empty earlier.
        param.put("token",this.code!!)

        showDialog()
        request(ApiProvider.getInstance().talvanixService.bindMobile(param), object : BaseSubscriber<BindMobileResponse>(applicationContext) {
            override fun onCompleted() {
                super.onCompleted()
                dismissDialog()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                dismissDialog()

            }

            override fun onNext(result: BindMobileResponse) {
                super.onNext(result)
                // The result is set before finish so that the calling screen receives RESULT_OK.
                setResult(RESULT_OK)

                // refresh mobile
                val loginUser = GlobalVariable.getLoginUser()
                if (loginUser != null) {
                    val tel = findViewById<EditText>(R.id.tel)
                    // Writes the number currently in the field onto the cached user object; when
                    // no user is cached, this step is skipped.
                    loginUser.mobile = tel.text.toString()
                }

                finish()

            }

        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back closes the screen only outside force mode. The method returns false in every case,
        // reporting the key as not consumed.
        if(keyCode== KeyEvent.KEYCODE_BACK && !force){
            finish()
        }
        return false
    }

}
