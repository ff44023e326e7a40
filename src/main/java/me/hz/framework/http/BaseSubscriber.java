package me.hz.framework.http;

import android.content.Context;
import android.widget.Toast;

import rx.Subscriber;

/**
 * A subscriber whose onError shows the error's message (for a failing answer, the server's msg)
 * as a toast on the given context. onNext and onCompleted are hooks for subclasses.
 */
public class BaseSubscriber<T> extends Subscriber<T> {

    private final Context context;

    /** A fragment may pass a null context once detached; then nothing is shown. */
    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        if (context != null) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(T t) {
    }
}
