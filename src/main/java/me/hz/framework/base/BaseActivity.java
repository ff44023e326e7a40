package me.hz.framework.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import me.hz.framework.R;
import rx.Observable;
import rx.Subscriber;

/**
 * Base screen: puts the layout given to setContentView under a title bar (a Toolbar acting as the
 * support action bar, so setTitle shows there, with an up arrow that finishes the screen), and
 * offers a progress dialog, toasts, a main-thread handler and network requests that end with it.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener, Handler.Callback {

    /** Delivers to handleMessage on the main thread, whichever thread sends. */
    protected Handler mHandler = new Handler(Looper.getMainLooper(), this);

    private final ScreenHelper helper = new ScreenHelper();
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar is the framework's Toolbar, so the window's own action bar is turned off.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(R.layout.framework_activity_base);
        getLayoutInflater().inflate(layoutResID, (ViewGroup) findViewById(R.id.framework_content), true);
        toolbar = findViewById(R.id.framework_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows or hides the title bar; call after setContentView. */
    public void showToolBar(boolean show) {
        toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showDialog() {
        helper.showDialog(this);
    }

    public void dismissDialog() {
        helper.dismissDialog();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Subscribes on the io scheduler and delivers to the subscriber on the main thread. The
     * subscription is cancelled when the screen is destroyed.
     */
    public <T> void request(Observable<T> observable, Subscriber<T> subscriber) {
        helper.request(observable, subscriber);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        helper.clear();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
