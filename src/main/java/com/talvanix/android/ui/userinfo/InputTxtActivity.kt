/*
 * Edits a single text value. The field and title are prefilled from the "txt" and "title" extras.
 * Confirm sends the text back as the "result" extra with RESULT_OK. The voice button appends
 * recognized speech to the field.
 */
package com.talvanix.android.ui.userinfo

import android.app.Activity
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.talvanix.android.R
import me.hz.framework.base.BaseActivity
import me.hz.framework.util.IatUtil

class InputTxtActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_txt)
        setTitle(intent.getStringExtra("title"))
        findViewById<EditText>(R.id.txt).setText(intent.getStringExtra("txt"))
        findViewById<Button>(R.id.confirm).setOnClickListener(this)
        findViewById<ImageView>(R.id.voice).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.confirm -> {
                val txt = findViewById<EditText>(R.id.txt).text
                // Blank or whitespace-only input is refused with a toast, and the screen stays
                // open.
                if (TextUtils.isEmpty(txt.trim())) {
                    showToast("输入不能为空")
                    return
                }
                // The untrimmed text is put on the launching intent itself, so the result also
                // carries the original title and txt extras.
                intent.putExtra("result", findViewById<EditText>(R.id.txt).text.toString())
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            R.id.voice -> {
                IatUtil.getInstance(this).startRecorgnize(object : IatUtil.IatListener {
                    override fun onSuccess(recognizeTxt: String?, isNotLast: Boolean) {
                        // Only chunks flagged isNotLast are appended, and the cursor is moved to
                        // the end so the next chunk lands after it.
                        if (isNotLast) {
                            findViewById<EditText>(R.id.txt).append(recognizeTxt)
                            findViewById<EditText>(R.id.txt).setSelection(findViewById<EditText>(R.id.txt).text.length)
                        }
                    }
                })
            }
        }
    }

    override fun handleMessage(msg: Message): Boolean {

        // Returns false, so no message is consumed here.
        return false
    }

}
