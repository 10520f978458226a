package com.brabetra.instagallery;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.brabetra.instagallery.ms_sevices.InstaServe;

public class MainActivity extends Activity {
    private InstaServe instaServe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        EditText url = findViewById(R.id.url);
        // A new InstaServe for each press: its observer takes one subscription only.
        findViewById(R.id.download).setOnClickListener(v -> {
            instaServe = new InstaServe();
            instaServe.getInsData(this, url.getText().toString());
        });
    }

    @Override
    protected void onDestroy() {
        if (instaServe != null) {
            instaServe.destroy();
        }
        super.onDestroy();
    }
}
