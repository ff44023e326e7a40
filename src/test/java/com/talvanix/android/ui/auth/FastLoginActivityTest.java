/*
 * Tests the SMS-code login and the countdown on the get-code button. Time is moved with
 * passSeconds, which idles the main looper forward, so countdown ticks and delayed work run
 * without real waiting. enterSmsCode types the code that the backend printed for the phone.
 */
package com.talvanix.android.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.talvanix.android.R;
import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.common.SplashActivity;
import com.talvanix.android.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.hz.framework.base.BaseSplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FastLoginActivityTest extends ScreenTestBase {

    /**
     * idleFor advances the looper's clock and runs every message that falls due within it.
     */
    private static void passSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String codeButton(Activity screen) {
        return text(screen, R.id.get_validate_code_btn);
    }

    @Test
    @Config(instrumentedPackages = "backend") // the backend's clock is the one that passSeconds moves
    public void logsInBySmsCodeAndStaysLoggedInAtTheNextStart() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        FastLoginActivity fast = openFrom(login, R.id.login_by_phone, FastLoginActivity.class);
        enterSmsCode(fast, ACCOUNT);
        passSeconds(1);
        // One second after the code arrives, the button shows the first countdown's 90 s.
        assertEquals("90s", codeButton(fast));
        tap(fast, R.id.btn_confirm);
        waitUntil("the SMS login to end", fast::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(fast).getResultCode());
        // The finished activity's result is handed to the login screen by hand, and that result is
        // what makes it start Home.
        shadowOf(login).receiveResult(new Intent(login, FastLoginActivity.class), Activity.RESULT_OK, null);
        waitForStarted(HomeActivity.class);

        // Eleven minutes pass before the restart, so staying logged in cannot rest on the code
        // still being valid.
        passSeconds(11 * 60); // the code, used once, outlives its ten minutes
        open(SplashActivity.class);
        // Runs the splash's delayed step, which goes to Home rather than to login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseSplashActivity.SPLASH_DELAY));
        waitForStarted(HomeActivity.class);
    }

    @Test
    public void codeButtonNeedsAWorkingPhoneThenBlocksNewCodesUntilTheCountdownEnds() throws Exception {
        FastLoginActivity fast = open(FastLoginActivity.class);
        tap(fast, R.id.get_validate_code_btn);
        // An empty phone field is caught before any request is sent.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(fast, R.id.et_mobile, ACCOUNT);
        tap(fast, R.id.btn_confirm);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());

        // A seven-digit number is refused, and a second later the button still shows its label, so
        // no countdown started.
        type(fast, R.id.et_mobile, "1380000");
        tap(fast, R.id.get_validate_code_btn);
        waitForToast("请输入正确的手机号");
        passSeconds(1);
        assertEquals("获取验证码", codeButton(fast));

        enterSmsCode(fast, ACCOUNT);
        // Each code sent shows a toast, so an unchanged count proves that the tap during the
        // countdown sent nothing.
        int toasts = ShadowToast.shownToastCount();
        passSeconds(2);
        tap(fast, R.id.get_validate_code_btn); // during the countdown: no second request
        Thread.sleep(500); // time for a wrongly sent request to come back
        passSeconds(83); // the first countdown runs 90 s after the code came
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertTrue(codeButton(fast).endsWith("s"));
        // Total elapsed time is 2 + 83 = 85 s, still inside the 90 s countdown, and 10 more
        // seconds take it past the end.
        passSeconds(10);
        assertEquals("获取验证码", codeButton(fast));

        tap(fast, R.id.get_validate_code_btn);
        // After the countdown, a new request goes out and its toast raises the count by one.
        waitUntil("a second code", () -> ShadowToast.shownToastCount() == toasts + 1);
        passSeconds(1);
        // The second code's countdown starts at 60 s, not 90.
        assertEquals("60s", codeButton(fast));
    }
}
