package com.valdero.vtcdrivertransport.activity.WebView;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valdero.vtcdrivertransport.R;
import com.valdero.vtcdrivertransport.activity.BaseActivity;

/**
 * Shows the page of extra "postUrl" under the title of extra "titleName".
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ((TextView) findViewById(R.id.txtTitle)).setText(getIntent().getStringExtra("titleName"));
        findViewById(R.id.txtBack).setOnClickListener(v -> onBackPressed());
        WebView webView = findViewById(R.id.webView);
        // Links open inside this screen rather than in an outside browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("postUrl");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
