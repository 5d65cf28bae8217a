/*
 * Keeps link navigation inside the WebView by loading each requested URL into the same view and
 * returning true.
 */
package com.melvilin.wp_store.adapter;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewController extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }
}
