// Stands in for MyTextViewEx of the live-video SDK (no registry serves it): a text view that shows a chat
// message's emoji keys as their pictures (see ChatResource).
package com.gensee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.gensee.rtlib.ChatResource;

public class MyTextViewEx extends TextView {
    public MyTextViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRichText(String richText) {
        setText(ChatResource.toRichText(richText));
    }
}
