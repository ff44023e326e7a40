package me.hz.framework.util;

import android.app.Activity;

import speech.SpeechEngine;

/**
 * Dictation: startRecorgnize listens once and hands each piece of recognised text to the listener,
 * isNotLast being false for the session's final callback.
 */
public class IatUtil {

    private static IatUtil instance;

    private final SpeechEngine engine = new SpeechEngine();

    public static IatUtil getInstance(Activity activity) {
        if (instance == null) {
            instance = new IatUtil();
        }
        return instance;
    }

    public void startRecorgnize(final IatListener listener) {
        engine.startListening(new SpeechEngine.Listener() {
            @Override
            public void onResult(String text, boolean isLast) {
                listener.onSuccess(text, !isLast);
            }
        });
    }

    public interface IatListener {
        void onSuccess(String text, boolean isNotLast);
    }
}
