// Stands in for ChatEditText of the live-video SDK (no registry serves it): the chat input, where emoji show as
// pictures and are kept as their text keys (see ChatResource).
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.gensee.rtlib.ChatResource;

public class ChatEditText extends EditText {
    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The typed text, emoji as their keys. */
    public String getChatText() {
        return getText().toString();
    }

    /** The text as others see it: the same keys, which MyTextViewEx shows as pictures. */
    public String getRichText() {
        return getText().toString();
    }

    /** Puts the emoji key at the cursor, shown as its picture; resId 0 = the picture of the emoji table. */
    public void insertAvatar(String key, int resId) {
        int start = Math.max(getSelectionStart(), 0);
        int end = Math.max(getSelectionEnd(), 0);
        getText().replace(Math.min(start, end), Math.max(start, end), ChatResource.toRichText(key));
    }
}
