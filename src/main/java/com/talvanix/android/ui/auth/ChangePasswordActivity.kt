/*
 * Lets a user change their password by requesting a verification code for a phone number and then
 * submitting a new password with a confirmation. onCreate sends every tap to the shared onClick
 * and adds text watchers that show or hide the clear icons and strip characters other than letters
 * and digits from both password fields. The code button posts the phone number to getVerCode; a
 * non-empty reply is stored in code and starts a once-a-second countdown that handleMessage drives
 * through message 101. The confirm button runs changePass, which validates the fields in a fixed
 * order, needs both the stored code and an access token, then sends changePass and closes the
 * screen when a response arrives.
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
import com.talvanix.android.api.response.ChangePassResponse
import com.talvanix.android.api.response.GetVerCodeResponse
import com.talvanix.android.common.GlobalVariable

import kotlinx.android.synthetic.main.activity_forget_password.*

import me.hz.framework.base.BaseActivity
import me.hz.framework.http.BaseSubscriber

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChangePasswordActivity : BaseActivity() {
    /**
     * Holds the data string from the last verification-code reply; it is set only when that data
     * is non-empty, and changePass sends it as the "token" field.
     */
    internal var code: String? = null
    /**
     * Seconds left on the resend countdown; handleMessage counts it down and sets it back to 60
     * when it reaches zero.
     */
    private var timeRemained = 60
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forget_password)
        title = "修改密码"
        // Every listener is this activity, so all taps go to onClick, which dispatches on the view
        // id.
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
                // The visibility check means the clear icon is set visible only once, not on every
                // keystroke; it is hidden again only when the field becomes empty.
                if (!TextUtils.isEmpty(s) && iv_clean_phone.visibility == View.GONE) {
                    iv_clean_phone.visibility = View.VISIBLE
                } else if (TextUtils.isEmpty(s)) {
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
                } else if (TextUtils.isEmpty(s)) {
                    clean_confirm_password.visibility = View.GONE
                }
                // Empty text would not match the regex below, and then no character would be found
                // to delete. This early return avoids that.
                if (s.toString().length == 0) {
                    return
                }
                var regex: String = "[A-Za-z0-9]+"
                // Each call removes only the first character that is not a letter or digit;
                // deleting from the Editable calls this watcher again, so any remaining bad
                // characters go in later passes. For example, "ab#c!" becomes "abc!" and then
                // "abc", with a toast each time.
                if (!s.toString().matches(regex.toRegex())) {
                    val text = s.toString()
                    Toast.makeText(applicationContext, "请输入数字或字母", Toast.LENGTH_SHORT).show()
                    // The full match failed on non-empty text, so at least one character outside
                    // the class exists and find cannot return null here.
                    val index = Regex("[^A-Za-z0-9]").find(text)!!.range.first
                    s.delete(index, index + 1)
                    et_confirm_password.setSelection(s.length)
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
                } else if (TextUtils.isEmpty(s)) {
                    clean_password.visibility = View.GONE
                }
                // This is the same early return as in the confirm field: with no text there is
                // nothing to remove.
                if (s.toString().length == 0) {
                    return
                }
                var regex: String = "[A-Za-z0-9]+"
                // This uses the same one-character-per-pass removal as the confirm field and is
                // re-entered through the Editable edit until only letters and digits remain.
                if (!s.toString().matches(regex.toRegex())) {
                    val text = s.toString()
                    Toast.makeText(applicationContext, "请输入数字或字母", Toast.LENGTH_SHORT).show()
                    val index = Regex("[^A-Za-z0-9]").find(text)!!.range.first
                    s.delete(index, index + 1)
                    et_password.setSelection(s.length)
                }

            }

        })
    }

    /**
     * Only message 101 is handled; each tick posts itself again one second later until the count
     * runs out.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // countdown tick for the verification code button
            101 -> if (timeRemained > 0) {
                // Starting from 60, the button shows "60s", "59s" and so on down to "1s". When the
                // count reaches 0, the next tick restores the label, about 61 seconds after the
                // code request succeeds.
                get_validate_code_btn!!.text = "" + timeRemained + "s"
                timeRemained--
                mHandler!!.sendEmptyMessageDelayed(101, 1000)
            } else {
                // Resetting here lets the next successful request start a full countdown again.
                get_validate_code_btn!!.text = "获取验证码"
                timeRemained = 60
            }
        }
        return true
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_show_confirm_pwd -> {
                // The field counts as shown only when its input type equals the visible-password
                // value; any other value is switched to visible on the tap.
                if (et_confirm_password!!.inputType != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_confirm_password!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

                    iv_show_confirm_pwd!!.setImageResource(R.drawable.pass_visuable)
                } else {
                    // Switching back combines the text class with the password variation so
                    // characters are masked again, and the icon follows the new state.
                    et_confirm_password!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                    iv_show_confirm_pwd!!.setImageResource(R.drawable.pass_gone)
                }
                // Changing the input type resets the cursor, so it is moved to the end of
                // non-empty text.
                val text = et_confirm_password.text.toString()
                if (!TextUtils.isEmpty(text)) {
                    et_confirm_password.setSelection(text.length)
                }
            }
            R.id.iv_show_pwd -> {
                if (et_password!!.inputType != InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    et_password!!.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

                    iv_show_pwd!!.setImageResource(R.drawable.pass_visuable)
                } else {
                    et_password!!.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

                    iv_show_pwd!!.setImageResource(R.drawable.pass_gone)
                }
                val text = et_password.text.toString()
                if (!TextUtils.isEmpty(text)) {
                    et_password.setSelection(text.length)
                }
            }
            R.id.get_validate_code_btn -> {
                // While the countdown runs, the label holds a number followed by "s", so taps are
                // ignored until handleMessage restores the default label.
                if (get_validate_code_btn.text.toString().contains("s")) {
                    return
                }
                if (et_mobile.text.toString() == "") {
                    Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
                    return
                }

                //get vercode


                val body = HashMap<String, String>()
                body.put("phone", et_mobile.text.toString())
                // The body carries the phone number as typed and a fixed type value; the number is
                // checked only for being non-empty.
                body.put("type", "3")
                ApiProvider.getInstance().talvanixService.getVerCode(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : BaseSubscriber<GetVerCodeResponse>(applicationContext) {
                            override fun onNext(response: GetVerCodeResponse) {
                                super.onNext(response)
                                // Empty data leaves code unchanged and starts no countdown, so the
                                // button can be tapped again.
                                if (!TextUtils.isEmpty(response.data)) {
                                    code = response.data
                                    // Removing any pending tick first keeps only one countdown
                                    // chain running.
                                    mHandler!!.removeMessages(101)
                                    mHandler!!.sendEmptyMessageDelayed(101, 1000)
                                    Toast.makeText(this@ChangePasswordActivity, "验证码已发送", Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
            }
            R.id.btn_confirm -> {
                changePass()
            }
            R.id.iv_clean_phone ->{
                et_mobile!!.setText("")
                iv_clean_phone!!.visibility = View.GONE
            }
            R.id.clean_password ->{
                et_password!!.setText("")
                clean_password!!.visibility = View.GONE
            }
            R.id.clean_confirm_password ->{
                et_confirm_password!!.setText("")
                clean_confirm_password!!.visibility = View.GONE
            }
        }
    }

    /**
     * Accepts 6 to 12 letters or digits that are neither all digits nor all letters: "abc123"
     * passes, "123456" and "abcdef" fail, and "ab1" is too short.
     */
    fun  rexCheckPassword(input:String):Boolean{
        var regex:String = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,12}$"
        return input.matches(regex.toRegex())
    }

    /**
     * The checks run in a fixed order and stop at the first failure with a toast: phone, received
     * code, typed code, password, confirmation, whether the two match, then the rexCheckPassword
     * rule.
     */
    fun changePass() {
        if (et_mobile.text.toString() == "") {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show()
            return
        }

        // Without a successful code request, code stays empty, so this check also ensures that
        // code is non-null where it is sent below.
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
        if(!rexCheckPassword(et_password!!.text.toString())){
            Toast.makeText(this, "密码为6~12位字母和数字", Toast.LENGTH_SHORT).show()
            return
        }
        // The progress dialog opens before the token lookup, so the missing-token path has to
        // dismiss it itself.
        showDialog()
        val body = HashMap<String, String>()
        // With no stored access token, the request is skipped without any message to the user.
        if (GlobalVariable.getToken(this) == null){
            dismissDialog()
            return
        }
        body.put("access_token", GlobalVariable.getToken(this)!!)
        body.put("password", et_password.text.toString())
        body.put("code", et_code.text.toString())
        // Both the code the user typed and the data returned by the code request are sent, under
        // "code" and "token".
        body.put("token", code!!)
        ApiProvider.getInstance().talvanixService.changePass(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSubscriber<ChangePassResponse>(applicationContext) {


                    // The dialog is closed on both completion and error, the two ways the stream
                    // ends.
                    override fun onCompleted() {
                        super.onCompleted()
                        dismissDialog()
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        dismissDialog()
                    }

                    // Any response that reaches onNext is treated as success after the base class
                    // handles it: a toast is shown and the screen closes.
                    override fun onNext(response: ChangePassResponse) {
                        super.onNext(response)
                        showToast("修改成功")
                        finish()
                    }
                })
    }
}
