/*
 * Shows one lesson passed in through intent extras: a title, a subtitle, an image loaded with
 * Picasso and an HTML description in a WebView. A second WebView loads a fixed web page and can be
 * swapped in as a code editor. AdsImplement reads the stored ad counter and prepares the banner
 * and a rewarded-video ad, implement binds the views and animations, and onCreate then wires the
 * listeners and fills the views. The "store_value" preferences are shared state: they hold the
 * sign-in flag, the email and the "video Ads" counter that decides whether the back button plays a
 * video first.
 */
package com.melvilin.wp_store;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.AutoInterstitialPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class ProgramMain2Activity extends AppCompatActivity {
    private final String TAG = ProgramMain2Activity.class.getSimpleName();
    /**
     * webView renders the lesson description, and codeR loads the fixed editor page.
     */
    WebView webView, codeR;
    TextView name, subtitle;
    ImageView imageView;
    LinearLayout webView_layout, linear_Content_Layout;
    ImageButton code_editor_btn;
    Button codeExit_editor_btn;
    private OkHttpClient mClient;
    String getUrl, strAds;
    ProgressDialog progressDialog;
    Request request;
    Response response;
    SharedPreferences sharedPreferences;
    RequestBody fromBody;
    /**
     * This is a copy of the "video Ads" counter, read once in AdsImplement. The back button
     * branches on it and writes the new value back to preferences.
     */
    int ads;
    Animation fade1, fade2;
    String email;

    CountDownTimer countDownTimer;
    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_main2);
        // AdsImplement must run first because it assigns startAppAd and ads, which the back
        // listener uses. implement assigns codeR, name and the other views that the rest of
        // onCreate dereferences.
        AdsImplement();
        implement();

        findViewById(R.id.back_btn_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ProgramMain2Activity.this, "Please Wait...", Toast.LENGTH_SHORT).show();
                // The stored counter cycles like this. At 0, a rewarded video is loaded, and once
                // it arrives it is shown and 1 is stored; the screen is left when the video
                // completes. At 1, 2 or 3, the counter is incremented, stored and the screen left,
                // so 3 becomes 4. At 4, the counter is reset to 0 and the screen stays. If the
                // video fails to load, nothing happens beyond the toast.
                if (ads == 0){
                    startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
                        @Override
                        public void onReceiveAd(Ad ad) {
                            startAppAd.showAd();
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The key contains a space and must match exactly the key read in
                            // AdsImplement.
                            editor.putInt("video Ads",1);
                            editor.commit();
                        }
                        @Override
                        public void onFailedToReceiveAd(Ad ad) {
                        }
                    });
                }
                else if (ads > 3){
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("video Ads",0);
                    editor.commit();
                }
                else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("video Ads",++ads);
                    editor.commit();
                    onBackPressed();
                }

            }
        });
        // The field is assigned here, after the listener above is created; the listener reads it
        // only when clicked, which is after onCreate returns.
        sharedPreferences = getSharedPreferences("store_value",MODE_PRIVATE);
        getUrl = "https://webtool.example/page.html";

        if (getUrl != null) {
            codeR.setWebChromeClient(new WebChromeClient());
            // The page is requested with a desktop Chrome user-agent string instead of the WebView
            // default.
            codeR.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");

            codeR.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            codeR.setScrollbarFadingEnabled(true);
            codeR.setVerticalScrollBarEnabled(false); //remove vetical scroll
            codeR.setSelected(false);
            WebSettings webSettings = codeR.getSettings();
            // JavaScript and DOM storage are enabled so the loaded page's scripts and local
            // storage can run inside the WebView.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setDefaultTextEncodingName("utf-8");

            codeR.loadUrl(getUrl);
            codeR.requestFocus();
        } else {
            Toast.makeText(this, "Something Went Wrong in Coder !", Toast.LENGTH_SHORT).show();
        }
        // The dialog cannot be cancelled by the user, so only the two description branches below
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        // Check Internet Alert Dialogs
        final ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.toast_layout);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = android.R.style.Animation_Dialog;

        // No active network gives a null NetworkInfo; the dialog then shows, and back closes it
        // while a touch outside does not.
        if (manager.getActiveNetworkInfo() == null) {
            dialog.show();
        }
        // item is used only by the bundled-asset branch; the other extras come from the click
        // handler on the list screen.
        final String item = getIntent().getStringExtra("item");
        String imageSend = getIntent().getStringExtra("imagesend");
        String nameSend = getIntent().getStringExtra("namesend");
        name.setText(nameSend);
        String subtitleSend = getIntent().getStringExtra("subtitlesend");
        subtitle.setText(subtitleSend);
        String descripSend = getIntent().getStringExtra("descriptionsend");

        // A non-null name means the lesson came from the list, so the description HTML from the
        // extra is rendered directly. Otherwise item selects a bundled asset page, and item must
        // then be non-null.
        if (nameSend != null) {
            Picasso.get().load(imageSend).into(imageView);
            webView.setWebChromeClient(new WebChromeClient());
            // With a null base URL, relative URLs inside the description have nothing to resolve
            // against.
            webView.loadDataWithBaseURL(null, descripSend, "text/html", "utf-8", null);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setDisplayZoomControls(false);
            webSettings.setSupportZoom(false);
            webSettings.setDefaultTextEncodingName("utf-8");
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setDisplayZoomControls(false);
            webView.cancelLongPress();
            webView.setLongClickable(false);
            webView.setHapticFeedbackEnabled(false);
            progressDialog.dismiss();
        }
        else if (item.equalsIgnoreCase("CSSdes")){
            progressDialog.dismiss();
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl("file:///android_asset/CSS_Resp_Design.html");
            name.setText("CSS Responsive Design");
        }
        // Exit restores the content view: it re-enables the editor button and hides and disables
        // itself, reversing what the editor button sets.
        codeExit_editor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linear_Content_Layout.setVisibility(View.VISIBLE);
                code_editor_btn.setVisibility(View.VISIBLE);
                code_editor_btn.setEnabled(true);
                codeExit_editor_btn.setVisibility(View.GONE);
                codeExit_editor_btn.setEnabled(false);
                webView_layout.setVisibility(View.GONE);
            }
        });

        code_editor_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This fades in the editor layout and the exit button. The editor button stays
                // visible but disabled until exit is pressed.
                webView_layout.startAnimation(fade1);
                codeExit_editor_btn.startAnimation(fade1);
                webView_layout.setVisibility(View.VISIBLE);
                linear_Content_Layout.setVisibility(View.GONE);
                code_editor_btn.setEnabled(false);
                codeExit_editor_btn.setVisibility(View.VISIBLE);
                codeExit_editor_btn.setEnabled(true);
            }
        });
    }

    private void implement() {
        imageView = findViewById(R.id.image_show_id);
        name = findViewById(R.id.name_show_id);
        subtitle = findViewById(R.id.subtitle_show_id);
        webView = findViewById(R.id.descripstion_show_id);
        codeR = findViewById(R.id.code_editor_id);
        webView_layout = findViewById(R.id.codeLayout_editor_id);
        code_editor_btn = findViewById(R.id.code_btn_id);
        codeExit_editor_btn = findViewById(R.id.codeExit_btn_id);
        linear_Content_Layout = findViewById(R.id.liniyar_menu_id);
        fade2 = AnimationUtils.loadAnimation(this,R.anim.anim_btn);
        fade1 = AnimationUtils.loadAnimation(this,R.anim.anim1);
        imageView.startAnimation(fade1);
        name.startAnimation(fade1);
        // This local shadows the field, which onCreate has not yet assigned when implement runs.
        SharedPreferences sharedPreferences = getSharedPreferences("store_value", MODE_PRIVATE);
        // Falls back to "Data not found" when nothing is stored, so trim always has a string to
        // work on.
        email = sharedPreferences.getString("email", "Data not found").trim();

        String sing = sharedPreferences.getString("Skip", "Data not found").trim();
        // A toast asks the user to sign in unless the stored "Skip" value equals "sing", ignoring
        // case. Nothing else on the screen is blocked.
        if (!sing.equalsIgnoreCase("sing")) {
            Toast.makeText(this, "Please Sing In", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // This is reached from the back button and from the video listener, so a completed
        // rewarded video also leaves the screen.
        super.onBackPressed();
        finish();
    }
    private void AdsImplement() {
        SharedPreferences sharedPreferences = getSharedPreferences("store_value", MODE_PRIVATE);
        // A missing key reads as 0, so the first back press after a fresh install plays a video.
        ads = sharedPreferences.getInt("video Ads",0);
        StartAppSDK.setTestAdsEnabled(false);
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(6));
        StartAppAd.disableAutoInterstitial();
        Banner banner = findViewById(R.id.startAppBanner);
        banner.loadAd();
        banner.showBanner();

        startAppAd = new StartAppAd(this);
        // The screen is left when the video reports completion, not when it is merely shown.
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                onBackPressed();
            }
        });
    }
}
