/*
 * Resets an account password through a phone verification code. The user enters a mobile number
 * and requests a code with getVerCode. A non-empty response is stored in `code` and starts a
 * once-per-second countdown on the request button, driven by handleMessage posting message 101 to
 * itself through mHandler. changePass checks the form, then calls forgetPass with the mobile
 * number, the new password, the typed code and the stored `code` as token. The activity closes
 * when that call delivers a response. Text watchers keep the clear icons in step with each field
 * and strip characters other than letters and digits from both password fields.
 */
package com.talvanix.android.ui.auth

import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Toast

import com.talvanix.android.R
import com.talvanix.android.api.ApiProvider
import com.talvanix.android.api.response.ForgetPassResponse
import com.talvanix.android.api.response.GetVerCodeResponse

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_forget_password.*

import me.hz.framework.base.BaseActivity
import me.hz.framework.http.BaseSubscriber

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ForgetPasswordActivity : BaseActivity(){

    /**
     * Holds the server's response.data from a successful code request. It is set nowhere else;
     * changePass refuses to continue while it is empty and sends it as the "token" parameter.
     */
    internal var code: String? = null
    /**
     * Seconds left in the countdown. handleMessage decrements it once per tick and resets it to 60
     * when it reaches 0, so the next request starts again from 60.
     */
    private var timeRemained = 60
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        setTitle("忘记密码")
        btn_confirm.setOnClickListener(this)
        get_validate_code_btn.setOnClickListener(this)
        iv_clean_phone.setOnClickListener(this)
        iv_show_confirm_pwd.setOnClickListener(this)
        iv_show_pwd.setOnClickListener(this)
        clean_password.setOnClickListener(this)
        clean_confirm_password.setOnClickListener(this)
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                // The clear icon is shown only while the mobile field has text and is hidden again
                // once the field is empty.
                if (!TextUtils.isEmpty(s) && iv_clean_phone.visibility == View.GONE) {
                    iv_clean_phone.visibility = View.VISIBLE
                }
                if (TextUtils.isEmpty(s)) {
                    iv_clean_phone.visibility = View.GONE
                }
            }
        })
        et_confirm_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s) && clean_confirm_password.visibility == View.GONE) {
                    clean_confirm_password.visibility = View.VISIBLE
                }
                if (TextUtils.isEmpty(s)) {
                    clean_confirm_password.visibility = View.GONE
                }
                var text = s.toString();
                if(text.equals("")){
                    return;
                }
                // only letters and digits are allowed; drop the first other character otherwise
                val regEx = "[A-Za-z0-9]+"
                // Changing the Editable inside afterTextChanged calls this watcher again, so one
                // character is removed per call until the text is clean. Example: "ab#c$" loses
                // '#' at index 2 and becomes "abc$", then loses '$' at index 3 and becomes "abc".
                // A toast appears on each pass.
                if (!text.matches(regEx.toRegex())) {
                    Toast.makeText(applicationContext, "请输入数字或字母", Toast.LENGTH_SHORT).show();
                    // The text is non-empty here and failed the pattern, so it holds at least one
                    // such character and find cannot return null.
                    val index = Regex("[^A-Za-z0-9]").find(text)!!.range.first
                    s.delete(index, index + 1)
                    // Puts the cursor back at the end after the deletion.
                    et_confirm_password.setSelection(s.length);
                }
            }
        })
        et_password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                if (!TextUtils.isEmpty(s) && clean_password.visibility == View.GONE) {
                    clean_password.visibility = View.VISIBLE
                }
                if (TextUtils.isEmpty(s)) {
                    clean_password.visibility = View.GONE
                }
                var text = s.toString();
                if(text.equals("")){
                    return;
                }
                // only letters and digits are allowed; drop the first other character otherwise
                val regEx = "[A-Za-z0-9]+"
                // Same filtering as the confirm field: one offending character is removed per
                // call, and the watcher repeats until only letters and digits remain.
                if (!text.matches(regEx.toRegex())) {
                    Toast.makeText(applicationContext, "请输入数字或字母", Toast.LENGTH_SHORT).show();
                    val index = Regex("[^A-Za-z0-9]").find(text)!!.range.first
                    s.delete(index, index + 1)
                    et_password.setSelection(s.length);
                }
            }
        })

    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // verification code countdown tick
            101 -> {
                if (timeRemained > 0) {
                    // Post-decrement shows the value before subtracting. The first tick shows
                    // "60s" and leaves 59; the tick that shows "1s" leaves 0, and the following
                    // tick restores the label.
                    get_validate_code_btn!!.text = (timeRemained--).toString() + "s"
                    mHandler!!.sendEmptyMessageDelayed(101, 1000);
                } else {
                    // The countdown chain ends here because no further 101 is posted.
                    get_validate_code_btn!!.text = "获取验证码"
                    timeRemained = 60
                }
            }
            else -> {
            }
        }
        // Returns true for every message, including those other than 101.
        return true
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_clean_phone -> {

                et_mobile.setText("")
                iv_clean_phone.visibility = View.GONE
            }
            R.id.clean_confirm_password -> {
                et_confirm_password.setText("")
                clean_confirm_password.visibility = View.GONE
            }
            R.id.clean_password -> {
                et_password.setText("")
                clean_password.visibility = View.GONE
            }
            R.id.iv_show_pwd -> {
                // The field's own input type decides which way to toggle, so the eye icon and the
                // field stay in step even if the field was not set up with the visible type.
                if (et_password.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_show_pwd.setImageResource(R.drawable.pass_visuable);
                } else {
                    // The hidden state needs the text class together with the password variation;
                    // the visible state sets only the variation value.
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_show_pwd.setImageResource(R.drawable.pass_gone);
                }
                // After the input type changes, the cursor is moved to the end of any existing
                // text.
                val pwd = et_password.getText().toString()
                if (!TextUtils.isEmpty(pwd))
                    et_password.setSelection(pwd.length)
            }
            R.id.iv_show_confirm_pwd -> {
                if (et_confirm_password.getInputType() != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_confirm_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_show_confirm_pwd.setImageResource(R.drawable.pass_visuable);
                } else {
                    et_confirm_password.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_show_confirm_pwd.setImageResource(R.drawable.pass_gone);
                }
                val pwd = et_confirm_password.getText().toString()
                if (!TextUtils.isEmpty(pwd))
                    et_confirm_password.setSelection(pwd.length)
            }
            R.id.get_validate_code_btn -> {
                // the button shows a countdown ending in "s" while a code request is pending
                if (get_validate_code_btn!!.text.toString().contains("s")) {
                    return
                } else {
                    if ("" == et_mobile!!.text.toString()) {
                        Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                        return
                    }
                }
                // The request sends only the phone number and the fixed "type" value "3".
                var param = HashMap<String, String>()
                param.put("phone", et_mobile!!.text.toString());
                param.put("type", "3");
                ApiProvider.getInstance()
                        .talvanixService
                        .getVerCode(param)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseSubscriber<GetVerCodeResponse>(applicationContext) {
                            override fun onNext(response: GetVerCodeResponse) {
                                super.onNext(response)
                                // An empty data value is treated as no code: the countdown does
                                // not start and `code` keeps its earlier value.
                                if (!TextUtils.isEmpty(response.data)) {
                                    code = response.data;
                                    // Removing pending 101 messages first keeps a single countdown
                                    // chain; two chains would tick twice per second.
                                    mHandler!!.removeMessages(101)
                                    mHandler!!.sendEmptyMessageDelayed(101, 1000)
                                    Toast.makeText(this@ForgetPasswordActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }
            R.id.btn_confirm -> {
                changePass();
            }
        }
    }

    /**
     * Accepts 6 to 12 letters or digits that are not all digits and not all letters. "abc123"
     * passes; "123456", "abcdefg" and "ab1" fail.
     */
    fun rexCheckPassword(input: String): Boolean {
        val pattern = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$"
        val regex = pattern.toRegex()
        return input.matches(regex);
    }
    /**
     * Each check shows a toast and stops at the first failure, in this order: mobile, fetched
     * code, typed code, password, confirmation, match, pattern.
     */
    fun changePass(){
        if ("" == et_mobile!!.text.toString()) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(this, "请获取验证码", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(et_code.text)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(et_password.text)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(et_confirm_password.text)) {
            Toast.makeText(this, "请输入确认密码", Toast.LENGTH_SHORT).show()
            return
        }
        if (et_confirm_password.text.toString() != et_password.text.toString()) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show()
            return
        }
        // The watchers already remove other characters, so in practice this check enforces the
        // length and the mix of letters and digits.
        if (!rexCheckPassword(et_password.text.toString())) {
            Toast.makeText(this, "密码为6~12位字母和数字", Toast.LENGTH_SHORT).show()
            return;
        }

        // The dialog stays up until the request completes or fails; both paths dismiss it below.
        showDialog()
        var param = HashMap<String, String>()
        param.put("mobile", et_mobile.text.toString())
        param.put("password", et_password.text.toString())
        param.put("code", et_code.text.toString())
        // The non-null assertion holds because the isEmpty check above already returned when
        // `code` was null or empty.
        param.put("token", code!!);
        ApiProvider.getInstance()
                .talvanixService
                .forgetPass(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<ForgetPassResponse>(applicationContext) {
                    // Dismisses the dialog on normal completion, matching the error path.
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                    }

                    // Any delivered response counts as success here: the toast is shown and the
                    // activity finishes.
                    override fun onNext(response: ForgetPassResponse) {
                        super.onNext(response)
                        showToast("设置成功，请登录")
                        finish()
                    }
                })
    }
}
