package com.talvanix.android.util;

import android.app.Activity;

import com.talvanix.android.ScreenTestBase;
import com.talvanix.android.common.GlobalVariable;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UploadMultiImageUtilTest extends ScreenTestBase {

    private final List<String> result = new ArrayList<>();
    private String outcome;

    private void upload(String... images) throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (InputStream in = getClass().getResourceAsStream("/backend/files/teacher.png")) {
            Files.copy(in, photo.toPath());
        }
        List<String> list = new ArrayList<>(Arrays.asList(images));
        list.replaceAll(image -> image.replace("PHOTO", photo.getPath()));
        UploadMultiImageUtil.upload(1, activity, list, result, new UploadMultiImageUtil.UploadListener() {
            @Override
            public void onUploadSuccess() {
                outcome = "uploaded";
            }

            @Override
            public void onUploadFail(String error) {
                outcome = error;
            }
        });
        waitUntil("the upload", () -> outcome != null);
    }

    @Test
    public void bareNameCountsAsUploadedAndAPathIsUploaded() throws Exception {
        logIn();
        upload("head.png", "PHOTO");
        assertEquals("uploaded", outcome);
        assertEquals(2, result.size());
        assertEquals("head.png", result.get(0));
        assertTrue(result.get(1).startsWith("up1_"));
    }

    @Test
    public void refusedUploadIsReported() throws Exception {
        logIn().setAccess_token("expired");
        upload("PHOTO");
        assertEquals("登录已失效，请重新登录", outcome);
        assertTrue(result.isEmpty());
    }
}
