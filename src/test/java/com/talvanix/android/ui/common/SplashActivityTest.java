/*
 * Checks where the splash screen goes after its delay: to LoginActivity with no saved account, to
 * LoginActivity again when the saved password is wrong, and to HomeActivity once it is right. In
 * each case the splash screen finishes.
 */
package com.talvanix.android.ui.common;

import android.content.Context;
import android.os.Looper;

import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.ui.auth.LoginActivity;
import com.talvanix.android.ui.home.HomeActivity;
import com.vondear.rxtools.RxSPTool;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import me.hz.framework.base.BaseSplashActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends ScreenTestBase {

    /** Starts the app and lets the launch image pass. */
    private static SplashActivity start() {
        SplashActivity splash = open(SplashActivity.class);
        // Idling the main looper for SPLASH_DELAY runs the delayed step that picks the next
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BaseSplashActivity.SPLASH_DELAY));
        return splash;
    }

    @Test
    public void opensLoginWithoutAWorkingSavedAccountAndHomeWithOne() throws Exception {
        assertTrue(start().isFinishing());
        waitForStarted(LoginActivity.class);

        Context app = RuntimeEnvironment.getApplication();
        // Written under the keys the splash screen reads, so each later start sees the saved pair.
        RxSPTool.putString(app, "account", ACCOUNT);
        RxSPTool.putString(app, "password", "abc999");
        SplashActivity splash = start();
        waitForStarted(LoginActivity.class);
        assertTrue(splash.isFinishing());

        RxSPTool.putString(app, "password", PASSWORD);
        splash = start();
        waitForStarted(HomeActivity.class);
        assertTrue(splash.isFinishing());
    }
}
