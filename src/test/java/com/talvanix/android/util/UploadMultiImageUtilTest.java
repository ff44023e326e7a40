/*
 * Checks that UploadMultiImageUtil.upload, when the server refuses the token, reports the re-login
 * message through onUploadFail and adds nothing to the result list.
 */
package com.talvanix.android.util;

import android.app.Activity;

import com.talvanix.android.ScreenTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UploadMultiImageUtilTest extends ScreenTestBase {

    @Test
    public void refusedUploadIsReported() throws Exception {
        // The session token is replaced, so the server refuses the upload.
        logIn().setAccess_token("expired");
        // A bare Activity only supplies the context and a cache directory for the photo.
        Activity activity = Robolectric.setupActivity(Activity.class);
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (InputStream in = getClass().getResourceAsStream("/backend/files/teacher.png")) {
            Files.copy(in, photo.toPath());
        }
        List<String> result = new ArrayList<>();
        // A one-element array lets the anonymous listener store the outcome from inside its
        // methods.
        String[] outcome = new String[1];
        UploadMultiImageUtil.upload(1, activity, new ArrayList<>(Collections.singletonList(photo.getPath())), result,
                new UploadMultiImageUtil.UploadListener() {
                    @Override
                    public void onUploadSuccess() {
                        outcome[0] = "uploaded";
                    }

                    @Override
                    public void onUploadFail(String error) {
                        outcome[0] = error;
                    }
                });
        // Either callback ends the wait.
        waitUntil("the upload", () -> outcome[0] != null);
        assertEquals("登录已失效，请重新登录", outcome[0]);
        assertTrue(result.isEmpty());
    }
}
