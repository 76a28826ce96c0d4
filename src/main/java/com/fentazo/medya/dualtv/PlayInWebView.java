/*
 * Shows one web view and loads a single fixed page into it when the activity is created.
 */
package com.fentazo.medya.dualtv;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PlayInWebView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_in_web_view);

        // The layout must hold this id; otherwise findViewById returns null and loadUrl throws.
        WebView webEngine = findViewById(R.id.webView);

        webEngine.loadUrl("https://www.cnnturk.com/canli-yayin");

    }
}
