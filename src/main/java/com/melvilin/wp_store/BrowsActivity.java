/*
 * Shows one web page chosen from the launching intent's "about" extra and sends both the on-screen
 * back button and the system back through the page history, so back walks earlier pages first and
 * leaves the screen only when none remain.
 */
package com.melvilin.wp_store;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.melvilin.wp_store.adapter.WebViewController;

/**
 * In-app browser. The "about" extra picks the page: "about" the about page, "game" the game page,
 * anything else the browse start page. Links stay in this WebView.
 */
public class BrowsActivity extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brows);

        // A missing extra gives null, and equalsIgnoreCase(null) is false, so neither branch
        // matches and the search page stays; matching ignores case, so "GAME" also picks the game
        // page.
        String about = getIntent().getStringExtra("about");
        String page = "https://search.example/";
        if ("about".equalsIgnoreCase(about)) {
            page = "https://docs.example/about";
        } else if ("game".equalsIgnoreCase(about)) {
            page = "https://games.example/play";
        }

        webView = findViewById(R.id.brows_webView_id);
        webView.setWebViewClient(new WebViewController());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(page);

        // Calls onBackPressed rather than finish, so this button follows the same history rule as
        // the system back.
        findViewById(R.id.back_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
