/*
 * Opens a bare WebView screen for a URL; start packs the URL into the intent extra that onCreate
 * reads back and loads.
 */
package com.zenvidor.hongyan.android.function.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenvidor.hongyan.android.R;

/** Shows a web page; extra "url". */
public class WebviewActivity extends Activity {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, WebviewActivity.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the webview id, because the next line casts that view to
        // WebView.
        setContentView(R.layout.activity_webview);
        ((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
    }
}
