// Stand-in for the IM kit's TBS web view: the system WebView.
package com.garsavan.cubeware.ui.webview.tbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

public class TbsWebView extends Activity {
    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, TbsWebView.class).putExtra("url", url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
