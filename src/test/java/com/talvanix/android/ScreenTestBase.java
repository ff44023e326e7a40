package com.talvanix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvanix.android.R;
import com.talvanix.android.api.ApiProvider;
import com.talvanix.android.api.response.LoginResponse;
import com.talvanix.android.api.service.TalvanixService;
import com.talvanix.android.common.GlobalVariable;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendServer;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts a fresh backend stand-in for each test and lets the app's network calls come back to the main looper. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {
    protected static final String ACCOUNT = "13800000001";
    protected static final String PASSWORD = "abc123";

    /** What the backend prints (its SMS codes among it), kept beside the console. */
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (LOG) {
                    LOG.write(b);
                }
            }
        }, true));
    }

    private BackendServer server;
    private TalvanixService service;

    @Before
    public void startBackend() {
        server = BackendServer.start(Integer.getInteger("backend.port", 8686));
    }

    @After
    public void stopBackend() {
        server.stop();
        System.clearProperty("backend.pageSize");
        if (service != null) {
            ApiProvider.getInstance().talvanixService = service;
        }
    }

    /** Makes the backend serve pages of this many items, so that the few seeded ones fill several pages. */
    protected static void pageSize(int items) {
        System.setProperty("backend.pageSize", String.valueOf(items));
    }

    /** Counts the app's calls of a backend method from now on to the end of the test. */
    protected AtomicInteger countCalls(String method) {
        TalvanixService next = keepService();
        AtomicInteger calls = new AtomicInteger();
        ApiProvider.getInstance().talvanixService = (TalvanixService) Proxy.newProxyInstance(
                TalvanixService.class.getClassLoader(), new Class<?>[]{TalvanixService.class}, (proxy, m, args) -> {
                    if (m.getName().equals(method)) {
                        calls.incrementAndGet();
                    }
                    return m.invoke(next, args);
                });
        return calls;
    }

    /** Makes the app's next call of a backend method fail as if the network were down. */
    protected void failNextCall(String method) {
        TalvanixService next = keepService();
        AtomicBoolean failed = new AtomicBoolean();
        ApiProvider.getInstance().talvanixService = (TalvanixService) Proxy.newProxyInstance(
                TalvanixService.class.getClassLoader(), new Class<?>[]{TalvanixService.class}, (proxy, m, args) ->
                        m.getName().equals(method) && !failed.getAndSet(true)
                                ? Observable.error(new IOException("network down")) : m.invoke(next, args));
    }

    /** Keeps the app's own service, to be put back after the test, and returns the one in use now. */
    private TalvanixService keepService() {
        if (service == null) {
            service = ApiProvider.getInstance().talvanixService;
        }
        return ApiProvider.getInstance().talvanixService;
    }

    /** Runs the main looper, letting background calls finish, until the condition holds (10 s at most). */
    protected static void waitUntil(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Waits for the app to start an activity and returns its intent, checking that it is the one expected. */
    protected static Intent waitForStarted(Class<? extends Activity> expected) throws Exception {
        final Intent[] next = new Intent[1];
        waitUntil("the start of " + expected.getSimpleName(), () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        org.junit.Assert.assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    protected static <T extends Activity> T open(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> activity) {
        return open(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view that starts another screen and opens that screen from the intent the app sent. */
    protected static <T extends Activity> T openFrom(Activity from, int id, Class<T> screen) throws Exception {
        tap(from, id);
        return open(screen, waitForStarted(screen));
    }

    /** On an SMS-code screen: types the phone, asks for a code and types the one the backend sent. */
    protected static void enterSmsCode(Activity screen, String phone) throws Exception {
        type(screen, R.id.et_mobile, phone);
        tap(screen, R.id.get_validate_code_btn);
        waitForToast("验证码已发送");
        type(screen, R.id.et_code, smsCode(phone));
    }

    /** Logs the seed student in, opens Home, taps a tab and returns the page it shows, once started. */
    protected static <F extends Fragment> F openTab(int tab, Class<F> page) throws Exception {
        logIn();
        HomeActivity home = open(HomeActivity.class);
        tap(home, tab);
        final Fragment[] shown = new Fragment[1];
        waitUntil(page.getSimpleName(), () -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (page.isInstance(f) && f.isResumed() && f.getUserVisibleHint()) {
                    shown[0] = f;
                }
            }
            return shown[0] != null;
        });
        return page.cast(shown[0]);
    }

    /** Waits for a list to show the item at the position, then touches it as a finger would. */
    protected static void tapItem(RecyclerView list, int position) throws Exception {
        waitUntil("item " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at a position of a list on screen, once the list has laid it out. */
    protected static View row(View root, int listId, int position) {
        if (root.getWidth() == 0) { // a pop-up's content, not laid out by a window here
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        RecyclerView list = root.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String rowText(View root, int listId, int position, int textId) {
        return ((TextView) row(root, listId, position).findViewById(textId)).getText().toString();
    }

    protected static void tapRow(View root, int listId, int position) {
        row(root, listId, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls a list to its end and waits until it is redrawn with what that loaded. */
    protected static void scrollToEnd(View root, int listId) throws Exception {
        RecyclerView list = root.findViewById(listId);
        final boolean[] redrawn = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        list.scrollBy(0, 5000);
        waitUntil("the next page", () -> redrawn[0]);
    }

    /** Loads more with the backend method's answer lost, then, back up the list and down again, once more. */
    protected void loadMoreAfterAFailedTry(View root, int listId, String method) throws Exception {
        failNextCall(method);
        RecyclerView list = root.findViewById(listId);
        list.scrollBy(0, 5000);
        waitForToast("network down");
        list.scrollBy(0, -5000);
        scrollToEnd(root, listId);
    }

    /** Puts the Alipay app on the device, which the payment chooser asks for. */
    protected static void installAlipay() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        alipay.applicationInfo = new ApplicationInfo();
        alipay.applicationInfo.packageName = alipay.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
    }

    /** Waits for the payment chooser and picks an entry (0 WeChat, 1 Alipay). */
    protected static void choosePayment(int position) throws Exception {
        waitUntil("the payment chooser", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView() != null);
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("支付方式", chooser.getTitleView().getText().toString());
        tapRow(chooser.getView(), chooser.getRecyclerView().getId(), position);
    }

    /** Picks a row of the pick list in the pop-up window shown last. */
    protected static void pickInPopup(int listId, int position) throws Exception {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        row(popup, listId, position);
        tapItem((RecyclerView) popup.findViewById(listId), position);
    }

    protected static void waitForToast(String text) throws Exception {
        waitUntil("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Logs the seed student in as LoginActivity does, for tests of the screens behind the login. */
    protected static LoginResponse.DataBean logIn() {
        return logIn(ACCOUNT);
    }

    /** Logs a seed student in (13800000002 has no real name yet). */
    protected static LoginResponse.DataBean logIn(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("login_type", "account");
        params.put("account", account);
        params.put("password", PASSWORD);
        LoginResponse.DataBean user = ApiProvider.getInstance().talvanixService.login(params)
                .toBlocking().first().getData();
        GlobalVariable.setLoginUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** The SMS code that the backend last "sent" to the phone. */
    protected static String smsCode(String phone) {
        String log;
        synchronized (LOG) {
            log = new String(LOG.toByteArray(), StandardCharsets.UTF_8);
        }
        Matcher m = Pattern.compile("SMS to " + phone + "\\D*(\\d{6})").matcher(log);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
