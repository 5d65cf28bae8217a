/*
 * Shows a menu of seven language entries, and tapping one opens CssActivity with that language's
 * tag in the "kay" extra. The activity is its own click listener, so onCreate binds each entry
 * view to this and onClick tells them apart by view id. The on-screen back button and the system
 * back key both go through onBackPressed, which starts HomeActivity and finishes this screen
 * rather than popping back to the screen below. A StartApp banner is loaded and shown as soon as
 * the layout is inflated.
 */
package com.melvilin.wp_store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class ProgramActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = ProgramActivity.class.getSimpleName();
    /**
     * Each of the seven language entries is looked up once in onCreate and shares this activity as
     * its click listener.
     */
    LinearLayout html_btn, css_btn, java_btn, sql_btn, php_btn, python_btn, c_btn, menu_layout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program);
        // This must come after setContentView, because AdsImplement looks up the banner view in
        // the inflated layout.
        AdsImplement();
        html_btn = findViewById(R.id.html_linear_id);
        css_btn= findViewById(R.id.css_linear_id);
        java_btn = findViewById(R.id.java_linear_id);
        sql_btn = findViewById(R.id.sql_linear_id);
        php_btn = findViewById(R.id.php_linear_id);
        python_btn = findViewById(R.id.python_linear_id);
        c_btn = findViewById(R.id.c_linear_id);
        html_btn.setOnClickListener(this);
        css_btn.setOnClickListener(this);
        java_btn.setOnClickListener(this);
        sql_btn.setOnClickListener(this);
        php_btn.setOnClickListener(this);
        python_btn.setOnClickListener(this);
        c_btn.setOnClickListener(this);

        // The press is routed through onBackPressed, so the on-screen button and the system back
        // key behave the same.
        findViewById(R.id.back_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The branches differ only in the tag string they put in the extra. The back button never
        // reaches this method because it has its own listener.
        if (v.getId() == R.id.html_linear_id){
            Intent intent = new Intent(ProgramActivity.this,CssActivity.class);
            intent.putExtra("kay","html");
            startActivity(intent);
        }
        else if (v.getId() == R.id.css_linear_id){
            Intent intent = new Intent(ProgramActivity.this,CssActivity.class);
            intent.putExtra("kay","css");
            startActivity(intent);
        }
        else if (v.getId() == R.id.java_linear_id){
            Intent intent = new Intent(ProgramActivity.this,CssActivity.class);
            intent.putExtra("kay","java");
            startActivity(intent);
        }
        else if (v.getId() == R.id.sql_linear_id){
            Intent intent = new Intent(ProgramActivity.this,CssActivity.class);
            intent.putExtra("kay","sql");
            startActivity(intent);
        }
        else if (v.getId() == R.id.php_linear_id){
            Intent intent = new Intent(ProgramActivity.this,CssActivity.class);
            intent.putExtra("kay","php");
            startActivity(intent);
        }
        else if (v.getId() == R.id.python_linear_id){
            Intent intent = new Intent(ProgramActivity.this,CssActivity.class);
            intent.putExtra("kay","python");
            startActivity(intent);
        }
        else if (v.getId() == R.id.c_linear_id){
            Intent intent = new Intent(ProgramActivity.this,CssActivity.class);
            // Unlike the other tags, this one is upper case.
            intent.putExtra("kay","C");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // A fresh HomeActivity is started and this screen finished, so repeated visits do not pile
        // up ProgramActivity instances on the back stack.
        Intent intent = new Intent(ProgramActivity.this,HomeActivity.class);
        startActivity(intent);
        finish();
    }
    private void AdsImplement() {
        StartAppSDK.setTestAdsEnabled(false);
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(6));
        // Auto interstitials are disabled right after their interval is set, so the ad this method
        // shows is the banner below.
        StartAppAd.disableAutoInterstitial();

        Banner banner = findViewById(R.id.startAppBanner);
        banner.loadAd();
        banner.showBanner();
    }
}
