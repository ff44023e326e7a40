package me.hz.framework.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import rx.Observable;
import rx.Subscriber;

/**
 * Base tab page: shows the layout setContent() names and offers the same helpers as BaseActivity.
 * Requests and handler messages end with the page's views.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, Handler.Callback {

    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private final ScreenHelper helper = new ScreenHelper();

    /** The layout of this page. */
    protected abstract int setContent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setContent(), container, false);
    }

    @Override
    public void onDestroyView() {
        helper.clear();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public void showDialog() {
        helper.showDialog(getActivity());
    }

    public void dismissDialog() {
        helper.dismissDialog();
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    /** Subscribes on the io scheduler, delivers on the main thread; cancelled with the views. */
    public <T> void request(Observable<T> observable, Subscriber<T> subscriber) {
        helper.request(observable, subscriber);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
