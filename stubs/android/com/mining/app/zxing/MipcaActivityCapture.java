// Plain stand-in for the ZXing module's MipcaActivityCapture (the camera QR scanner; no registry serves it):
// with no camera, the scanned text is typed into a field; the button returns it as RESULT_OK with extra "code".
package com.mining.app.zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class MipcaActivityCapture extends Activity {
    public interface Callback {
        void onSuccess(Intent intent);
    }

    /** Hands the intent that opens the scanner to the callback (no camera permission to ask for) and returns it. */
    public static Intent getIntent(Activity activity, Callback callback) {
        Intent intent = new Intent(activity, MipcaActivityCapture.class);
        callback.onSuccess(intent);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText text = new EditText(this);
        text.setHint("QR code text");
        Button done = new Button(this);
        done.setText("OK");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("code", text.getText().toString()));
                finish();
            }
        });
        layout.addView(text);
        layout.addView(done);
        setContentView(layout);
    }
}
