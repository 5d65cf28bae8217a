/*
 * Shows one store item passed in through Intent extras and, after a rewarded video ad completes,
 * opens its download link in an external viewer. onCreate binds views through implement() and
 * fills them from the extras. It renders the HTML description in a WebView and reads the sign-in
 * state from the "store_value" SharedPreferences. Pressing download plays the button animation. If
 * the screen was opened without a "v" extra, it also posts an increased download count to an
 * endpoint chosen by "kay". It then loads and shows a rewarded video. The video listener either
 * asks the user to sign in or fires the ACTION_VIEW intent, depending on skipValue.
 */
package com.melvilin.wp_store;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melvilin.wp_store.adapter.MyBounceInterpolator;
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

import java.util.HashMap;
import java.util.Map;

public class MainActivity2 extends AppCompatActivity {
    LinearLayout main_lay;
    ImageView imageView;
    public String imageLink;
    TextView name, subtitle, downtotal;
    ImageButton download_btn, back_btn;
    /**
     * Extras for the shown item, reused later by DownloaderUpdate to build the update request and
     * by the video listener for the link.
     */
    public String setname, setID, setDownloadLink, setdescription, setsubtitle, noty_v, setDown_total;
    WebView webView;
    ProgressDialog progressDialog;
    Animation fade, btn_anim;
    RequestBody fromBody;
    String email;
    String download;
    int retrive = 0;
    private final String TAG = MainActivity2.class.getSimpleName();
    Request request;
    Response response;
    /**
     * Holds the trimmed "Skip" preference; the value "skip" blocks the download after the video
     * ends.
     */
    public String skipValue;
    private OkHttpClient mClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // AdsImplement must run before setVideoListener below, because it creates startAppAd.
        // implement must run before the views are filled.
        AdsImplement();
        implement();
        progressDialog = new ProgressDialog(this);
        progressDialog.show();
        progressDialog.setContentView(R.layout.loading_dialog);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);

        // MainActivity sends "true" for items from its jsonAdapter branch; for those, the download
        // button, subtitle and counter are hidden.
        if(getIntent().getStringExtra("blogs").equalsIgnoreCase("true")){
            download_btn.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
            downtotal.setVisibility(View.GONE);
        }

        setID = getIntent().getStringExtra("idsend");
        imageLink = getIntent().getStringExtra("imagesend");
        // Picasso loads the image asynchronously into imageView.
        Picasso.get().load(imageLink).into(imageView);

        setname = getIntent().getStringExtra("namesend");
        name.setText(setname);

        setDown_total = getIntent().getStringExtra("downtot_send");
        downtotal.setText(setDown_total);
        Log.e(TAG, "onCreate: "+downtotal );
        // The count is parsed back from the TextView, so the "downtot_send" extra must be an
        // integer string, such as the "0" sent for blog items. Otherwise Integer.valueOf throws
        // NumberFormatException.
        myDown = Integer.valueOf(downtotal.getText().toString());


        setsubtitle = getIntent().getStringExtra("subtitlesend");
        subtitle.setText(setsubtitle);

        setDownloadLink = getIntent().getStringExtra("linksend");

        setdescription = getIntent().getStringExtra("descriptionsend");
        Bundle bundle = getIntent().getExtras();
        // value is the "kay" key forwarded by MainActivity; DownloaderUpdate uses it to pick the
        // update endpoint.
        value = bundle.getInt("kay");

        // Any non-null "v" extra also skips the count update on download; the value "noty"
        // additionally hides the back button.
        noty_v = bundle.getString("v");
        if (noty_v!= null &&  noty_v.equalsIgnoreCase("noty")){
            back_btn.setVisibility(View.GONE);
        }

        webView.setWebChromeClient(new WebChromeClient());
        // The description string is rendered directly as HTML in UTF-8, with no base URL.
        webView.loadDataWithBaseURL(null, setdescription, "text/html", "utf-8", null);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(false);

        // Long press and haptic feedback are turned off on the WebView.
        webView.cancelLongPress();
        webView.setLongClickable(false);
        webView.setHapticFeedbackEnabled(false);

        // Dismissed as soon as setup finishes, while the image and WebView may still be loading.
        progressDialog.dismiss();

        // When "Skip" is stored as "skip", the subtitle shows a sign-in prompt instead of the item
        // subtitle.
        SharedPreferences sharedPreferences = getSharedPreferences("store_value", MODE_PRIVATE);
        if (sharedPreferences.contains("Skip")) {
            skipValue = sharedPreferences.getString("Skip", "Data not found").trim();
            if(skipValue!= null && skipValue.equalsIgnoreCase("skip")){
                subtitle.setText("Login/SingUp & Download");
            }
        }

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();

                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Fires after the rewarded video started from the download button plays to the end. A
        // skipped user only gets a toast; anyone else gets the link opened through ACTION_VIEW.
        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
            if(skipValue!= null && skipValue.equalsIgnoreCase("skip")){
                Toast.makeText(MainActivity2.this, "Please SingUp Or Login First", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MainActivity2.this, "Download Your File", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(setDownloadLink));
                startActivity(intent);
            }
            }
        });

        // Each press counts as a download before the ad is requested, so pressing repeatedly
        // raises the count each time even if no video plays.
        download_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                download_btn.startAnimation(btn_anim);
// update total
                if(noty_v == null){
                    DownloaderUpdate();
                }

                try {
                    // When the ad fails to load, nothing happens and no message is shown; on
                    // success the video plays and the listener above handles its completion.
                    startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {

                        @Override
                        public void onReceiveAd(Ad ad) {
                            Toast.makeText(MainActivity2.this, "Please Wait For Download", Toast.LENGTH_SHORT).show();
                            startAppAd.showAd();
                        }
                        @Override
                        public void onFailedToReceiveAd(Ad ad) {
                        }
                    });
                }catch (ActivityNotFoundException anf){
                    Toast.makeText(MainActivity2.this, "Something want wrong, Please try later !", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    /**
     * Loads both animations, binds every view that onCreate uses and starts the fade-in. It then
     * reads the preferences and shows a sign-in toast unless "Skip" equals "sing".
     */
    private void implement(){
        fade = AnimationUtils.loadAnimation(this, R.anim.anim1);
        btn_anim = AnimationUtils.loadAnimation(this, R.anim.anim_btn);
        // The bounce interpolator is applied to the download button animation only.
        final MyBounceInterpolator interpolator = new MyBounceInterpolator(0.1, 20);
        btn_anim.setInterpolator(interpolator);
        main_lay = findViewById(R.id.main_content_lay_id);
        imageView = findViewById(R.id.image_show_id);
        name = findViewById(R.id.name_show_id);
        subtitle = findViewById(R.id.subtitle_show_id);
        downtotal = findViewById(R.id.text_down_total_id);
        webView = findViewById(R.id.descripstion_show_id);
        download_btn = findViewById(R.id.download_btn_id);
        back_btn = findViewById(R.id.back_btn_id);
        main_lay.startAnimation(fade);

        SharedPreferences sharedPreferences = getSharedPreferences("store_value", MODE_PRIVATE);
        email = sharedPreferences.getString("email", "Data not found").trim();

        // A missing "Skip" key yields the default text, which is not "sing", so the toast is shown
        // in that case too.
        String skip = sharedPreferences.getString("Skip", "Data not found").trim();
        if (skip.equalsIgnoreCase("sing")){
        }else {
            Toast.makeText(this, "Please Sing In", Toast.LENGTH_SHORT).show();
        }



    }

    /**
     * myDown is the current download count parsed in onCreate; DownloaderUpdate increases it in
     * place.
     */
    int value, myDown;
    /**
     * Posts all seven item fields with an increased count as form parameters. The += updates the
     * field, so increases add up: a count of 10 is sent as "17", then "24" on the next press.
     */
    private void DownloaderUpdate(){
        final String id = setID;
        // trim requires the name, subtitle, image, link and description extras to be non-null.
        final String name = setname.trim();
        final String down = String.valueOf(myDown += 7);
        final String subtitle = setsubtitle.trim();
        final String image = imageLink.trim();
        final String link = setDownloadLink.trim();
        final String description = setdescription.trim();

        // Only values 1, 2 and 11 have an update endpoint; for any other value, such as 4 or 15,
        // no request is sent.
        if(value == 1){
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://store-api.example/Apps/wp_theme/AppThemeUpdate.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // Both outcomes of the "Data Updated" check do nothing, so the reply has no
                    // visible effect.
                    if(response.equalsIgnoreCase("Data Updated")){
                    }else {
                    }
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley sends this map as the form-encoded POST body.
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id);
                    params.put("name", name);
                    params.put("down", down);
                    params.put("subtitle", subtitle);
                    params.put("image", image);
                    params.put("link", link);
                    params.put("description", description);
                    return params;
                }
            };
            // A new request queue is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
        else if(value == 2){
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://store-api.example/Apps/wp_theme/AppPluginUpdate.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(response.equalsIgnoreCase("Data Updated")){
                        progressDialog.dismiss();
                    }else {
                        progressDialog.dismiss();
                    }
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id);
                    params.put("name", name);
                    params.put("down", down);
                    params.put("subtitle", subtitle);
                    params.put("image", image);
                    params.put("description", description);
                    params.put("link", link);
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
        else if(value == 11){
            StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                    "https://store-api.example/Apps/wp_android/AndroidUpdate.php", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if(response.equalsIgnoreCase("Data Updated")){
                    }else {
                    }
                }
            },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> params = new HashMap<>();
                    params.put("id", id);
                    params.put("name", name);
                    params.put("down", down);
                    params.put("subtitle", subtitle);
                    params.put("image", image);
                    params.put("description", description);
                    params.put("link", link);
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Created in AdsImplement and shared by the video listener and the download button.
     */
    private StartAppAd startAppAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // finish() after super ends this activity, returning to whatever screen opened it.
        super.onBackPressed();

        finish();
    }


    private void AdsImplement() {
        // Creates the ad instance used for rewarded videos, sets a one-second interstitial gap and
        // then disables automatic interstitials. Finally it loads and shows the layout banner.
        StartAppSDK.setTestAdsEnabled(false);
        startAppAd = new StartAppAd(this);
        StartAppAd.setAutoInterstitialPreferences(
                new AutoInterstitialPreferences()
                        .setSecondsBetweenAds(1));
        StartAppAd.disableAutoInterstitial();


        Banner banner = findViewById(R.id.startAppBanner);
        banner.loadAd();
        banner.showBanner();

    }




}
