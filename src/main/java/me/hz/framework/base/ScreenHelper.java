package me.hz.framework.base;

import android.app.ProgressDialog;
import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** What BaseActivity and BaseFragment share: the progress dialog and the running requests. */
class ScreenHelper {

    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private ProgressDialog dialog;

    void showDialog(Context context) {
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Subscribes on the io scheduler and delivers to the subscriber on the main thread. */
    <T> void request(Observable<T> observable, Subscriber<T> subscriber) {
        subscriptions.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /** Cancels the running requests and closes the dialog. */
    void clear() {
        subscriptions.clear();
        dismissDialog();
    }
}
