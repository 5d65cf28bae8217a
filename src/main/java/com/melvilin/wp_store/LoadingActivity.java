/*
 * Splash screen that reads remote settings from a Firebase database, caches them in the
 * "store_value" preferences file, and then decides where the user goes next. A one-time read of an
 * update code either shows a dialog that cannot be dismissed without choosing, or goes straight to
 * Implement. Implement adds a cover banner and loads a rewarded video ad. When the video
 * completes, a background thread fills the progress bar and then calls StartApp. If the ad fails
 * to load, StartApp is called at once. StartApp opens the home screen when a stored "user_authID"
 * key exists, and the login screen otherwise.
 */
package com.melvilin.wp_store;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.startapp.sdk.ads.banner.Cover;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.startapp.sdk.adsbase.adlisteners.VideoListener;

public class LoadingActivity extends AppCompatActivity {

    private final String TAG = LoadingActivity.class.getSimpleName();
    public ProgressBar Progressbar1;
    /**
     * ProgressInt is the loop counter of DoWork; MobiVCode holds the version code built into this
     * app and fireVCode the remote one.
     */
    public int ProgressInt, MobiVCode, fireVCode;
    /**
     * getFireUrl is itself a database location read from the "url" node, and the value found there
     * is what ends up in fireC.
     */
    String getFireUrl,fireC, userAuthID;
    /**
     * myFireC stays null until the first "url" value arrives, which is why onDestroy checks it
     * before removing its listener.
     */
    Firebase fireUri, myFireC, fireVersion, myFirebaseCheck;
    ValueEventListener uriListener, fireCListener, checkListener;
    String fireCheckValue;

    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_loading);

        //////////////////////////// StartApp
        StartAppSDK.setTestAdsEnabled(false);
        // The SDK's own splash and automatic interstitials are turned off, so the only ad shown
        // here is the rewarded video loaded in Implement.
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        // The Android context must be given to Firebase before the references below are created.
        Firebase.setAndroidContext(getApplicationContext());

        fireUri = new Firebase("https://app-database.example/link/App/WordPressStoreEnable/url");
        myFirebaseCheck = new Firebase("https://app-database.example/link/App/WordPressStoreEnable/checking");
        fireVersion = new Firebase("https://app-database.example/link/App/WordPressStoreEnable/UpdateCode");

        // The url and checking listeners stay attached until onDestroy, so every remote change
        // re-runs them for as long as the activity is alive.
        uriListener = fireUri.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                getFireUrl = dataSnapshot.getValue(String.class);
                // Each change to the "url" node builds a new reference and attaches another
                // listener; myFireC and fireCListener keep only the most recent pair.
                myFireC = new Firebase(getFireUrl.toString());

                fireCListener = myFireC.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        fireC = dataSnapshot.getValue(String.class);

                        // commit writes synchronously, so "firec" is already on disk when this
                        // callback returns; it shares the "store_value" file that StartApp reads.
                        SharedPreferences storePref = getSharedPreferences("store_value", Context.MODE_PRIVATE);
                        SharedPreferences.Editor Ed = storePref.edit();
                        Ed.putString("firec", LoadingActivity.this.fireC);
                        Ed.commit();
                    }

                    @Override
                    public void onCancelled(FirebaseError firebaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });

        checkListener = myFirebaseCheck.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                fireCheckValue = dataSnapshot.getValue(String.class);

                // Same file as above, under the key "checking", rewritten on every remote change.
                SharedPreferences storePref = getSharedPreferences("store_value", Context.MODE_PRIVATE);
                SharedPreferences.Editor Ed = storePref.edit();
                Ed.putString("checking", LoadingActivity.this.fireCheckValue);
                Ed.commit();
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {
            }
        });


        //checking latest version
        fireVersion.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // The local code is fixed at 54. A remote value of 54 or more gives 54 <= 54,
                // which shows UpdateAlert, while a remote 53 goes to Implement.
                MobiVCode = 54; //your app version
                fireVCode = dataSnapshot.getValue(int.class);

                // The version is read once, so the dialog or the ad setup runs only once.
                if (MobiVCode <= fireVCode) {

                    //Alert
                    UpdateAlert();

                } else {

                    Implement();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    private void Implement() {

        RelativeLayout rel_layout = findViewById(R.id.mainLayout);
        // The cover banner is placed centred along the bottom edge of mainLayout.
        Cover mCover = new Cover(this);
        RelativeLayout.LayoutParams params_banner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params_banner.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params_banner.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        rel_layout.addView(mCover, params_banner);

        /// StartApp
        startAppAd = new StartAppAd(this);

        startAppAd.setVideoListener(new VideoListener() {
            @Override
            public void onVideoCompleted() {
                // The progress bar is looked up only once the video has completed, just before
                // DoWork uses it.
                Progressbar1 = findViewById(R.id.Home_Progress_id);

                // DoWork sleeps about ten seconds in total, so it runs off the main thread, and
                // StartApp follows it only after the bar reaches 100.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DoWork();
                        StartApp();
                    }
                }).start();
            }
        });

        startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                // Shown as soon as it loads; if loading fails, the app goes on without it.
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // Without an ad there is no progress animation, and routing happens immediately.
                StartApp();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listeners stops remote changes from writing to preferences after the
        // activity is gone.
        fireUri.removeEventListener(uriListener);
        myFirebaseCheck.removeEventListener(checkListener);
        if (myFireC != null) {
            myFireC.removeEventListener(fireCListener);
        }
    }

    //Alert
    private void UpdateAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("New Update Available");
        builder.setMessage("Please Update Your App & Learn More Fast")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // ACTION_VIEW with this app's package name opens its store listing, and
                        // finish then leaves the splash screen.
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(i);
                        finish();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // "Later" continues down the same path as an up-to-date app.
                        Implement();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    public void DoWork() {
        // 100 steps of 100 ms fill the bar over roughly ten seconds; ProgressInt is left at 101
        // when the loop ends.
        for (ProgressInt = 1; ProgressInt <= 100; ProgressInt++) {
            try {
                Thread.sleep(100);
                Progressbar1.setProgress(ProgressInt);
            } catch (InterruptedException e) {
                // An interruption is only printed, and the loop carries on to the next step.
                e.printStackTrace();
            }
        }
    }

    public void StartApp() {

        SharedPreferences chkLogin = getSharedPreferences("store_value", Context.MODE_PRIVATE);
        // Routing depends only on whether the key exists, so the default "Data not found" is never
        // returned here.
        if (chkLogin.contains("user_authID")) {
            String Auth = chkLogin.getString("user_authID", "Data not found");

            userAuthID = Auth.trim();

            if (userAuthID != null) {

                ///Already LoggedIn
                Intent i = new Intent(LoadingActivity.this, HomeActivity.class);
                ///Skip
                SharedPreferences storePref = getSharedPreferences("store_value", Context.MODE_PRIVATE);
                SharedPreferences.Editor Ed = storePref.edit();
                // A "Skip" marker is written to the same preferences file before the home screen
                // opens.
                Ed.putString("Skip", "Singed");
                Ed.commit();

                startActivity(i);
                // finishAffinity closes this activity and any below it in the task, so back from
                // the home screen does not return here.
                finishAffinity();
            } else {
                Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
                LoadingActivity.this.startActivity(intent);
                finish();
            }
        } else {
            Intent intent = new Intent(LoadingActivity.this, LoginActivity.class);
            LoadingActivity.this.startActivity(intent);
            finish();
        }


    }

    @Override
    public void onBackPressed() {
        //disable back key
    }
}
