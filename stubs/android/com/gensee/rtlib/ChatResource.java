// Stands in for ChatResource of the live-video SDK (no registry serves it): the chat's emoji table. An emoji travels
// in a message as its text key and shows as a small picture; here each picture is a plain coloured dot.
package com.gensee.rtlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class ChatResource {
    private static final String[] KEYS = {"[微笑]", "[大笑]", "[鼓掌]", "[赞]", "[疑问]", "[难过]", "[再见]", "[鲜花]"};
    private static final int[] COLORS = {0xFFFFC107, 0xFFFF5722, 0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFF607D8B,
            0xFF795548, 0xFFE91E63};
    private static int size = 24;

    /** Sizes the pictures for the screen of context. */
    public static void initChatResource(Context context) {
        size = Math.round(24 * context.getResources().getDisplayMetrics().density);
    }

    public static String[] getEmojiKeys() {
        return KEYS.clone();
    }

    /** A new picture of the emoji key, or null if key is no emoji. */
    public static Drawable getEmojiDrawable(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
                drawable.getPaint().setColor(COLORS[i]);
                drawable.setIntrinsicWidth(size);
                drawable.setIntrinsicHeight(size);
                drawable.setBounds(0, 0, size, size);
                return drawable;
            }
        }
        return null;
    }

    /** text with each emoji key in it shown as its picture. */
    public static CharSequence toRichText(CharSequence text) {
        SpannableStringBuilder rich = new SpannableStringBuilder(text);
        String plain = text.toString();
        for (String key : KEYS) {
            for (int at = plain.indexOf(key); at >= 0; at = plain.indexOf(key, at + key.length())) {
                rich.setSpan(new ImageSpan(getEmojiDrawable(key)), at, at + key.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return rich;
    }
}
